/*
 * Maps an ISO 8601 subscription period code to a localized label taken from string resources.
 */
package voiceapp.commands.siri.utils;

import android.content.Context;

import voiceapp.commands.siri.R;

public class DateUtils {
    public static String convertIso8601SubsPeriodToReadableString(Context context, String isoPeriod) {
        // Only these five exact codes match; any other value, such as P2W or lowercase p1m,
        // returns an empty string, and a null isoPeriod throws NullPointerException from the
        // string switch.
        switch (isoPeriod) {
            case "P1W":
                return context.getString(R.string.period_week);
            case "P1M":
                return context.getString(R.string.period_month);
            case "P3M":
                return context.getString(R.string.period_month_3);
            case "P6M":
                return context.getString(R.string.period_month_6);
            case "P1Y":
                return context.getString(R.string.period_year);
            default:
                return "";
        }
    }
}
