/*
 * Picks share text from remote config by device language and sends it as plain text through the
 * system share chooser.
 */
package voiceapp.commands.siri.control.activitymixin;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Locale;

public class SharingActivityMixin {

    public static void shareText(Context context, String textToShare) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
        sharingIntent.setType("text/plain");
        // The chooser lets the user pick the target app each time. A null title leaves the
        // chooser's title to the system.
        context.startActivity(Intent.createChooser(sharingIntent, null));
    }

    public static String getTextToShareFromFirebaseByLocale(FirebaseRemoteConfig remoteConfig) {
        String language = Locale.getDefault().getLanguage();

        String firebaseTextToShareLabel;

        // Language codes are lower case. Example: "uk" maps to SHARE_TEXT_RU, "de" to
        // SHARE_TEXT_DE, and "fr" to SHARE_TEXT_EN.
        if (language.startsWith("ru") || language.equals("uk")
                || language.equals("be") || language.equals("kk")) {
            firebaseTextToShareLabel = "SHARE_TEXT_RU";
        } else if (language.startsWith("de")) {
            firebaseTextToShareLabel = "SHARE_TEXT_DE";
        } else {
            firebaseTextToShareLabel = "SHARE_TEXT_EN";
        }

        return remoteConfig.getString(firebaseTextToShareLabel);
    }
}
