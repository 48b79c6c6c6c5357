/*
 * Small device checks: whether a package is installed, judged by whether the package manager can
 * return its application info, and whether the default locale's language is one of four codes.
 */
package voiceapp.commands.siri.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

public class AndroidUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Compares only the language code, so a locale such as ru_KZ still matches.
     */
    public static boolean isLocaleRuOrUkOrBeOrKk() {
        String currentLanguage = Locale.getDefault().getLanguage();

        return currentLanguage.equals("ru") || currentLanguage.equals("uk")
                || currentLanguage.equals("be") || currentLanguage.equals("kk");
    }
}
