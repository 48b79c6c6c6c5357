/*
 * Checks that the subscription period converter turns five ISO 8601 periods into readable English
 * and gives an empty string for any other, running under Robolectric so that a real application
 * context is available.
 */
package voiceapp.commands.siri.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void mapsTheFiveSubscriptionPeriodsAndNothingElse() {
        Context context = RuntimeEnvironment.getApplication();
        // Each pair is input then expected text; P2W is the unmapped case, so it must give "".
        String[][] periods = {{"P1W", "week"}, {"P1M", "month"}, {"P3M", "3 months"},
                {"P6M", "6 months"}, {"P1Y", "year"}, {"P2W", ""}};
        for (String[] period : periods) {
            assertEquals(period[1], DateUtils.convertIso8601SubsPeriodToReadableString(context, period[0]));
        }
    }
}
