/*
 * Base class for the Robolectric tests. Before each test it puts static billing, ad and config
 * state back to known values. It then offers helpers that drive activities through full lifecycles
 * and read navigation from the intents the shadow application records. Helpers that inspect
 * started activities idle the main looper first, so posted work has already run. Call useLocale
 * before starting the screens it should affect.
 */
package voiceapp.commands.siri;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.ProductDetails;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import voiceapp.commands.siri.ad.AdMixin;
import voiceapp.commands.siri.billing.BillingMixin;
import voiceapp.commands.siri.config.LocalConfig;
import voiceapp.commands.siri.control.activity.MainActivity;
import voiceapp.commands.siri.control.activitymixin.RemoteTextsActivityMixin;
import voiceapp.commands.siri.utils.AndroidUtils;

/**
 * Robolectric keeps static state from test to test: each test starts from a fresh process state in
 * the English locale.
 */
public abstract class AppTestBase {

    @Before
    public void resetApp() {
        // New LiveData objects rather than setValue, so observers left on the old instances by
        // activities of earlier tests no longer receive values.
        BillingMixin.proVersion = new MutableLiveData<>(false);
        BillingMixin.subInfo = new MutableLiveData<>();
        // Private static fields can only be reached by reflection here; the ints and booleans are
        // autoboxed and unboxed again by Field.set.
        setStatic(MainActivity.class, "wasSubDialogShownOnStart", false);
        setStatic(MainActivity.class, "subIntBackTimes", 0);
        setStatic(AdMixin.class, "isInterstitialFirst", true);
        // AdMixinTest blanks these ids to make banners fail, so each test starts from the
        // configured values again.
        LocalConfig.AD_MOB_BANNER_ID_CATEGORY = "YOUR_ADMOB_BANNER_ID_CATEGORY";
        LocalConfig.AD_MOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
        LocalConfig.YANDEX_BANNER_ID = "YOUR_YANDEX_BANNER_ID";
        // Zero myTarget ids; tests set 7 when they need a myTarget banner to load.
        LocalConfig.MY_TARGET_BANNER_ID_MAIN = 0;
        LocalConfig.MY_TARGET_BANNER_ID_CATEGORY = 0;
        // An empty map drops whatever keys the previous test's remote() call installed.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<>());
        useLocale(Locale.US);
    }

    /**
     * Sets the locale and what the app derives from it once per process.
     */
    protected static void useLocale(Locale locale) {
        // Set first, because isLocaleRuOrUkOrBeOrKk reads the default locale and the three fields
        // below follow from its answer.
        Locale.setDefault(locale);
        // As the tests use it, new Locale("kk") gives true and Locale.GERMANY gives false, so a
        // German run reads BANNER_TYPE_US and the EN label.
        boolean ru = AndroidUtils.isLocaleRuOrUkOrBeOrKk();
        // These fields hold the Remote Config key names AdMixin looks up, so after a locale switch
        // remote() must set the other key family.
        setStatic(AdMixin.class, "bannerTypeField", ru ? "BANNER_TYPE" : "BANNER_TYPE_US");
        setStatic(AdMixin.class, "interstitialTypeField", ru ? "INTERSTITIAL_TYPE" : "INTERSTITIAL_TYPE_US");
        setStatic(RemoteTextsActivityMixin.class, "firebaseLocaleLabel", ru ? "RU" : "EN");
    }

    /**
     * Replaces the Remote Config defaults with these key, value pairs.
     */
    protected static void remote(Object... keysAndValues) {
        Map<String, Object> values = new HashMap<>();
        // Arguments alternate key and value: remote("A", 1.0, "B", "x") gives {A=1.0, B=x}. An odd
        // count throws ArrayIndexOutOfBoundsException, and a non-String key throws
        // ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // The map replaces the defaults rather than merging with them, so a second call must
        // repeat every key the test still needs.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
    }

    protected static MainActivity startMain() {
        // setup() runs create, start, post-create, resume and visible, so the returned screen is
        // laid out and its observers are registered.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static Intent nextStarted() {
        // Without idling, startActivity calls still queued on the looper would not be recorded
        // yet. Each call removes one intent from the queue and returns null when none is left.
        idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    protected static String nextStartedClass() {
        Intent intent = nextStarted();
        // Null means nothing was started, which tests assert to show a screen was not opened.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static TableLayout topics(Activity main) {
        return main.findViewById(R.id.table_topics);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static View adIn(Activity activity) {
        ViewGroup layoutAd = activity.findViewById(R.id.layout_ad);
        // The banner is taken as the first child of layout_ad; null when no ad view was attached.
        return layoutAd.getChildCount() == 0 ? null : layoutAd.getChildAt(0);
    }

    /**
     * Clicks the view under root that shows this text, as a person would.
     */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            // AssertionError names the missing label instead of failing later with a
            // NullPointerException.
            throw new AssertionError("No view shows " + text);
        }
        view.performClick();
    }

    private static View findText(View view, String text) {
        // The search is depth-first in child index order, so the first match in layout order wins.
        // contentEquals compares against the CharSequence, which may be spanned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Product details as Play Billing sends them: one offer with one pricing phase.
     */
    protected static ProductDetails productDetails(String billingPeriod) {
        // billingPeriod is spliced into the only pricing phase; SubscriptionActivityTest expects
        // P1M to show as the price followed by "per month".
        String json = "{\"productId\":\"commands_siri_pro_monthly\",\"type\":\"subs\",\"title\":\"Pro\","
                + "\"name\":\"Pro\",\"subscriptionOfferDetails\":[{\"basePlanId\":\"monthly\","
                + "\"offerIdToken\":\"token\",\"offerTags\":[],\"pricingPhases\":[{\"billingPeriod\":\""
                + billingPeriod + "\",\"formattedPrice\":\"€4.99\",\"priceCurrencyCode\":\"EUR\","
                + "\"priceAmountMicros\":4990000,\"recurrenceMode\":1,\"billingCycleCount\":0}]}]}";
        try {
            // ProductDetails exposes no public constructor, so the one taking the JSON string is
            // called by reflection. Any failure becomes an AssertionError that stops the test.
            Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            return constructor.newInstance(json);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setStatic(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            // set(null, value) only works for static fields. A renamed field fails as an
            // AssertionError wrapping NoSuchFieldException.
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
