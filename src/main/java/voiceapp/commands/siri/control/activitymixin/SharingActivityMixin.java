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
        // A null chooser title leaves the system default title.
        context.startActivity(Intent.createChooser(sharingIntent, null));
    }

    public static String getTextToShareFromFirebaseByLocale(FirebaseRemoteConfig remoteConfig) {
        String locale = Locale.getDefault().getLanguage();

        String firebaseTextToShareLabel;

        // Russian, Ukrainian, Belarusian and Kazakh users share the Russian text; German gets its
        // own; everything else falls back to English.
        if (locale.startsWith("ru") || locale.equals("uk")
                || locale.equals("be") || locale.equals("kk")) {
            firebaseTextToShareLabel = "SHARE_TEXT_RU";
        } else if (locale.startsWith("de")) {
            firebaseTextToShareLabel = "SHARE_TEXT_DE";
        } else {
            firebaseTextToShareLabel = "SHARE_TEXT_EN";
        }

        String textToShare = remoteConfig.getString(firebaseTextToShareLabel);

        return textToShare;
    }
}
