/*
 * Drives HelpActivity with clicks and touch events. It covers opening the screen from
 * MainActivity, the Remote Config link buttons in the Russian locale, the Pro banner, going back
 * with the toolbar arrow or a right swipe, and the locale texts of the share buttons. Each started
 * intent is read with nextStarted and passed to start, so the next screen receives the same extras
 * the app sent.
 */
package voiceapp.commands.siri.control.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import voiceapp.commands.siri.AppTestBase;
import voiceapp.commands.siri.R;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest extends AppTestBase {

    @Test
    public void helpButtonOpensHelpWithRemoteTextsLinkAndProBanner() {
        // In the Russian locale the screen is expected to show the first intro and first link and
        // hide the second ones.
        useLocale(new Locale("ru"));
        MainActivity main = startMain();
        clickText(main.getWindow().getDecorView(), "Help");
        Intent intent = nextStarted();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());

        // Started from the captured intent so it carries whatever MainActivity put into it.
        HelpActivity help = start(HelpActivity.class, intent);

        assertEquals("Help", help.getTitle());
        assertEquals("А на андроиде вы можете использовать русский голосовой помощник Алиса.",
                text(help.getWindow().getDecorView(), R.id.text_intro1));
        assertEquals(View.GONE, help.findViewById(R.id.text_intro2).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.btn_link2).getVisibility());
        clickText(help.getWindow().getDecorView(), "Скачать Яндекс с Алисой");
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://helper-links.example/yandex", link.getDataString());

        // The user has not paid, so the active-Pro block stays hidden and the Pro banner opens the
        // subscription screen.
        assertEquals(View.GONE, help.findViewById(R.id.block_banner_pro_active).getVisibility());
        help.findViewById(R.id.block_banner_pro).performClick();
        assertEquals(SubscriptionActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void backArrowAndRightSwipeGoBack() {
        HelpActivity help = start(HelpActivity.class, null);
        // The navigation arrow has no id of its own, so it is found as the toolbar's first
        // ImageButton child; a drawable proves it is shown.
        ImageButton arrow = navigationButton(help.findViewById(R.id.toolbar));
        assertNotNull(arrow.getDrawable());
        arrow.performClick();
        assertTrue(help.isFinishing());

        help = start(HelpActivity.class, null);
        View scroll = help.findViewById(R.id.scrollview);
        swipe(scroll, 400, 100);
        assertFalse("a left swipe stays", help.isFinishing());
        // A 300-pixel move to the right closes the screen.
        swipe(scroll, 100, 400);
        assertTrue(help.isFinishing());
    }

    private static ImageButton navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("No navigation button");
    }

    /**
     * Swipes across the help text, near the top of the scroll view.
     */
    private static void swipe(View view, float fromX, float toX) {
        // One DOWN and one UP event 10 ms apart, with no MOVE between them. y only goes from 30 to
        // 40, so the gesture is almost purely horizontal.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 40, 0));
    }

    @Test
    public void shareButtonsShareTheLocaleText() {
        useLocale(Locale.GERMANY);
        startMain();
        HelpActivity help = start(HelpActivity.class, null);
        clickText(help.getWindow().getDecorView(), "Share");
        // substring(0, 13) throws if the shared text is shorter than the expected prefix.
        assertEquals("Entdecken Sie", sharedText().substring(0, 13));

        useLocale(new Locale("uk"));
        // A topic screen is reached by tapping the first row and starting TopicActivity with the
        // captured intent.
        topics(startMain()).getChildAt(0).performClick();
        TopicActivity topic = start(TopicActivity.class, nextStarted());
        clickText(topic.getWindow().getDecorView(), "Share");
        assertEquals("Узнай про все", sharedText().substring(0, 13));
    }

    private static String sharedText() {
        // Share goes through a chooser: the SEND intent sits in EXTRA_INTENT of an ACTION_CHOOSER
        // intent, as Intent.createChooser builds it.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
