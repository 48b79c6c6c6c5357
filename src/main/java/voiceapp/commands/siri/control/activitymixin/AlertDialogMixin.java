/*
 * Static helpers that show a single-button alert. The two specific alerts load their message and
 * an OK label from string resources and pass the shared builder a click listener that dismisses
 * the dialog.
 */
package voiceapp.commands.siri.control.activitymixin;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import voiceapp.commands.siri.R;

public class AlertDialogMixin {

    public static void showAlertDialogWithOneBtn(Context context, String message, String positiveBtnText,
                                                 DialogInterface.OnClickListener posBtnListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // With setCancelable(false), neither the back key nor a tap outside the dialog closes it,
        // so the positive button is the only way out.
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveBtnText, posBtnListener);
        // The dialog is created and shown immediately. The context must be able to host a window,
        // such as an Activity.
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shown when a requested feature can't be used on this device. The user can only acknowledge
     * it.
     */
    public static void showFeatureUnsupportedAlert(Context context) {
        String alertFeatureUnsupportedMessage = context.getString(R.string.alert_feature_unsupported);
        String alertFeatureUnsupportedPositiveBtn = context.getString(R.string.basic_ok);
        showAlertDialogWithOneBtn(context, alertFeatureUnsupportedMessage,
                alertFeatureUnsupportedPositiveBtn,
                (dialog, id) -> dialog.dismiss());
    }

    /**
     * Same single-OK dialog as above, with the billing error message.
     */
    public static void showBillingErrorAlert(Context context) {
        String alertBillingErrorMessage = context.getString(R.string.alert_billing_error);
        String alertBillingErrorPositiveBtn = context.getString(R.string.basic_ok);
        showAlertDialogWithOneBtn(context, alertBillingErrorMessage,
                alertBillingErrorPositiveBtn,
                (dialog, id) -> dialog.dismiss());
    }
}
