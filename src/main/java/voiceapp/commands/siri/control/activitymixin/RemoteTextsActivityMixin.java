/*
 * Fills text views and buttons from Firebase Remote Config. Keys are built as
 * TOPIC_LINK_..._LABEL, where the label is RU for Russian, Ukrainian, Belarusian or Kazakh locales
 * and EN otherwise. Any view without a remote value is hidden. Buttons walk numbered package
 * entries and take the first app that isn't installed. When the numbered list ends they fall back
 * to the URL entry at that index. A click logs an analytics event and opens the URL.
 */
package voiceapp.commands.siri.control.activitymixin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Locale;

import voiceapp.commands.siri.utils.AndroidUtils;

public class RemoteTextsActivityMixin {

    /**
     * Computed once at class initialization, so a later locale change within the same process
     * keeps the old label.
     */
    private static String firebaseLocaleLabel =
            AndroidUtils.isLocaleRuOrUkOrBeOrKk() ? "RU" : "EN";

    //for getting text from Firebase, initializing tv and appending it if text exists
    public static boolean initText(FirebaseRemoteConfig remoteConfig, String topic,
                                   String link, TextView tv) {
        // Example: topic "alarm", link "intro" with label RU gives "ALARM_INTRO_RU".
        // Locale.ENGLISH keeps the upper-casing independent of locale-specific rules such as the
        // Turkish dotless i.
        String key = topic.toUpperCase(Locale.ENGLISH) + "_"
                                        + link.toUpperCase(Locale.ENGLISH) + "_" + firebaseLocaleLabel;
        String text = remoteConfig.getString(key);
        // Remote Config returns an empty string for an unknown key, so an empty result means no
        // text.
        if (!text.isEmpty()) {
            tv.setText(text);
            return true;
        } else {
            tv.setVisibility(View.GONE);
            return false;
        }
    }

    //for getting the first not-installed app or http link from Firebase, initializing btn and appending it if link exists
    public static boolean initBtnWithFirstNotInstalledAppOrWithHttpUrlOtherwise(Context context, FirebaseRemoteConfig remoteConfig,
                                                                                String topic, String link, Button btn) {
        boolean isBtnInitialized = false;
        String packageKeyPart = topic.toUpperCase(Locale.ENGLISH) + "_"
                + link.toUpperCase(Locale.ENGLISH) + "_PACKAGE";
        String suffix;
        int i = 1;
        // Index 1 uses no suffix and later indexes use the number, giving PACKAGE_EN, PACKAGE2_EN,
        // PACKAGE3_EN, and so on. The loop ends at the first missing package key, or at the first
        // uninstalled app that has both text and URL.
        do {
            suffix = (i == 1 ? "" : Integer.toString(i));
            String key = packageKeyPart + suffix + "_" + firebaseLocaleLabel;
            String packageName = remoteConfig.getString(key);
            // Example: PACKAGE and PACKAGE2 name installed apps and PACKAGE3 is absent. The
            // fallback then reads TEXT3 and URL3.
            if (packageName.isEmpty()) {
                //if there is no more packages the function "initBtnWithHttpUrl" controls does btn exists or not
                isBtnInitialized = initBtnWithHttpUrl(context, remoteConfig, topic, link, suffix, btn);
                break;
            } else {
                // If the app is missing but its TEXT or URL entry is empty, the loop moves on to
                // the next index.
                isBtnInitialized = initBtnWithNotInstalledApp(context, remoteConfig, packageName, topic,
                        link, suffix, btn);
                if (isBtnInitialized)
                    break;
            }
            i++;
        } while (true);

        if (isBtnInitialized) {
            return true;
        } else {
            btn.setVisibility(View.GONE);
            return false;
        }
    }

    private static boolean initBtnWithNotInstalledApp(Context context, FirebaseRemoteConfig remoteConfig,
                                                      String packageName, String topic, String link, String suffix, Button btn) {
        // Installed apps are skipped, since the button only promotes apps the user doesn't have.
        if (!(AndroidUtils.isAppInstalled(context, packageName))) {
            return initBtnWithHttpUrl(context, remoteConfig, topic, link, suffix, btn);
        } else
            return false;
    }

    private static boolean initBtnWithHttpUrl(Context context, FirebaseRemoteConfig remoteConfig,
                                              String topic, String link, String suffix, Button btn) {
        String textKey = topic.toUpperCase(Locale.ENGLISH) + "_"
                + link.toUpperCase(Locale.ENGLISH) + "_TEXT" + suffix + "_" + firebaseLocaleLabel;
        String text = remoteConfig.getString(textKey);

        String urlKey = topic.toUpperCase(Locale.ENGLISH) + "_"
                + link.toUpperCase(Locale.ENGLISH) + "_URL" + suffix + "_" + firebaseLocaleLabel;
        String url = remoteConfig.getString(urlKey);

        // Both entries must be non-empty. A text without a URL, or a URL without a text, leaves
        // the button uninitialized.
        if (!text.isEmpty() && (!url.isEmpty())) {
            btn.setText(text);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The event name is the lower-cased pair, for example "alarm_intro_click",
                    // logged with an empty bundle.
                    FirebaseAnalytics.getInstance(context).logEvent(topic.toLowerCase(Locale.ENGLISH) + "_"
                            + link.toLowerCase(Locale.ENGLISH) + "_click", bundle);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            });
            return true;
        } else
            return false;
    }
}
