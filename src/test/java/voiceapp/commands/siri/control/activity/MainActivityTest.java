/*
 * Covers MainActivity's topic table and what a tap on a row leads to. That means the command pages
 * of TopicActivity, the subscription screen for a locked topic, interstitials followed by limited
 * subscription prompts on return, and a subscription screen opened once when product details
 * arrive. Rows are clicked with performClick, and the result is read from the next started intent.
 * That intent is then fed to start, so the follow-on screen gets the same extras.
 */
package voiceapp.commands.siri.control.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

import voiceapp.commands.siri.AppTestBase;
import voiceapp.commands.siri.R;
import voiceapp.commands.siri.billing.BillingMixin;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    @Test
    public void launcherStartsTopicListOfLocale() {
        // Each row holds a locale, the expected first title and the expected second title.
        String[][] localeFirstTitleSecondTitle = {
                {"en", "Calls and Messages", "Music"},
                {"de", "Anrufe und Nachrichten", "Musik"},
                {"ru", "Звонки и сообщения", "Музыка"}};
        for (String[] expected : localeFirstTitleSecondTitle) {
            useLocale(new Locale(expected[0]));
            // The launcher intent shows MainActivity is the entry point, and the screen is then
            // started with that same intent.
            Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
            assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

            TableLayout table = topics(start(MainActivity.class, launch));

            // Five topics in each locale. Row 0 is marked updated, row 1 new, and row 2 neither,
            // which leaves its hot text empty.
            assertEquals(5, table.getChildCount());
            assertEquals(expected[1], text(table.getChildAt(0), R.id.topic_title));
            assertEquals("updated", text(table.getChildAt(0), R.id.topic_hot_text));
            assertEquals(expected[2], text(table.getChildAt(1), R.id.topic_title));
            assertEquals("new", text(table.getChildAt(1), R.id.topic_hot_text));
            assertEquals("", text(table.getChildAt(2), R.id.topic_hot_text));
            assertNotNull(((ImageView) table.getChildAt(0).findViewById(R.id.topic_icon)).getDrawable());
        }
    }

    @Test
    public void tappingTopicOpensItsCommandsOnePagePerLanguage() {
        useLocale(new Locale("ru"));
        // Row 3 is the alarms and timers topic in both locales.
        topics(startMain()).getChildAt(3).performClick();
        Intent intent = nextStarted();
        assertEquals(TopicActivity.class.getName(), intent.getComponent().getClassName());

        TopicActivity topic = start(TopicActivity.class, intent);

        assertEquals("Будильники и таймеры", topic.getTitle());
        TabLayout tabs = topic.findViewById(R.id.tablayout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // In Russian the topic has a Russian and an English page, so the tabs are shown. In
        // English there is one page and the tab bar is gone.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Russian", tabs.getTabAt(0).getText());
        assertEquals("English", tabs.getTabAt(1).getText());
        // Each group: its commands, its tip, then a blank separator row.
        TableLayout russian = page(topic, 0);
        // Rows 0 to 2 are commands, row 3 is the tip, and row 4 is the separator with an empty
        // prefix. Row 5 opens the next group with the "Hey Siri," prefix.
        assertEquals(10, russian.getChildCount());
        assertEquals("Разбуди меня в семь утра", text(russian.getChildAt(0), R.id.text_command));
        assertEquals("Будильники видны в приложении «Часы».", text(russian.getChildAt(3), R.id.text_tip));
        assertEquals("", text(russian.getChildAt(4), R.id.text_precommand));
        assertEquals("Hey Siri,", text(russian.getChildAt(5), R.id.text_precommand));
        assertEquals("Stop the timer", text(page(topic, 1).getChildAt(7), R.id.text_command));

        useLocale(Locale.US);
        topics(startMain()).getChildAt(3).performClick();
        topic = start(TopicActivity.class, nextStarted());
        assertEquals("Alarms and Timers", topic.getTitle());
        assertEquals(View.GONE, topic.findViewById(R.id.tablayout).getVisibility());
        assertEquals("Wake me up at 7 am", text(page(topic, 0).getChildAt(0), R.id.text_command));
    }

    private static TableLayout page(TopicActivity topic, int position) {
        ((ViewPager2) topic.findViewById(R.id.viewpager)).setCurrentItem(position, false);
        idle();
        // Relies on ViewPager2's FragmentStateAdapter tagging page fragments "f" plus the item id,
        // which equals the position for default ids. Jumping without smooth scroll and idling
        // makes sure that page's fragment exists.
        return topic.getSupportFragmentManager().findFragmentByTag("f" + position).getView()
                .findViewById(R.id.table_commands);
    }

    @Test
    public void secretTopicOpensSubscriptionUnlessProOrSwitchedOff() {
        MainActivity main = startMain();
        // Row 4 is the locked topic; an unpaid user is sent to the subscription screen.
        topics(main).getChildAt(4).performClick();
        assertEquals(SubscriptionActivity.class.getName(), nextStartedClass());

        // With pro set, the same screen opens the topic directly, since the value is read at tap
        // time.
        BillingMixin.proVersion.setValue(true);
        topics(main).getChildAt(4).performClick();
        assertEquals(TopicActivity.class.getName(), nextStartedClass());

        BillingMixin.proVersion.setValue(false);
        // Unpaid again, the Russian locale is expected to open the topic without the subscription
        // step.
        useLocale(new Locale("ru"));
        topics(startMain()).getChildAt(4).performClick();
        assertEquals(TopicActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void openingTopicShowsInterstitialThenSubscriptionAtMostLimitTimes() {
        // The controller is kept so that pause and resume can act as coming back from the topic
        // screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Probability 1.0 both first time and afterwards makes every tap show an interstitial;
        // SUB_INT_BACK_TIMES 2 caps the subscription prompts on return.
        remote("INTERSTITIAL_PROBABILITY_FIRSTTIME", 1.0, "INTERSTITIAL_PROBABILITY_BASIC", 1.0,
                "INTERSTITIAL_TYPE_US", "ad_mob", "SUB_INT_BACK_TIMES", 2);
        idle();
        // The first two returns open the subscription screen; the third opens nothing because the
        // limit of 2 is used up.
        String[] afterReturn = {SubscriptionActivity.class.getName(), SubscriptionActivity.class.getName(), null};
        for (int i = 0; i < afterReturn.length; i++) {
            topics(controller.get()).getChildAt(0).performClick();
            assertEquals(TopicActivity.class.getName(), nextStartedClass());
            // The count of shown-ad logs grows by one per tap: 1, 2, 3.
            assertEquals(i + 1, ShadowLog.getLogsForTag("_ad_interstitial").stream()
                    .filter(log -> log.msg.equals("The ad was shown.")).count());

            controller.pause().resume();
            assertEquals(afterReturn[i], nextStartedClass());
        }
    }

    @Test
    public void productDetailsOpenSubscriptionOnStartOnce() {
        startMain();
        // SUB_ON_START is set after the first screen has started, so the prompt comes from the
        // arrival of product details.
        remote("SUB_ON_START", true);

        BillingMixin.subInfo.setValue(productDetails("P1M"));
        assertEquals(SubscriptionActivity.class.getName(), nextStartedClass());

        // A second main screen with the same details opens nothing: the static flag that resetApp
        // clears stays set within the test.
        startMain();
        BillingMixin.subInfo.setValue(productDetails("P1M"));
        assertNull(nextStarted());
    }
}
