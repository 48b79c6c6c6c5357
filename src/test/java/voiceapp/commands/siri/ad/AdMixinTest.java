/*
 * Checks how AdMixin picks banner and interstitial providers from locale-dependent Remote Config
 * keys, and how failed banners fall through to the next provider. Banner checks look at the first
 * child of layout_ad and whether it is loaded. Interstitial checks call tryToShowInterstitial
 * directly after a main screen has started, then idle the looper so the chosen ad can report
 * through the _ad_interstitial log tag.
 */
package voiceapp.commands.siri.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.my.target.ads.MyTargetView;
import com.unity3d.services.banners.BannerView;
import com.yandex.mobile.ads.banner.BannerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

import standin.AdPlaceholderView;
import voiceapp.commands.siri.AppTestBase;
import voiceapp.commands.siri.config.LocalConfig;
import voiceapp.commands.siri.control.activity.HelpActivity;

@RunWith(RobolectricTestRunner.class)
public class AdMixinTest extends AppTestBase {

    @Test
    public void bannerTypePicksProvider() {
        assertBanner(AdView.class, startMain());

        // The new type takes effect on a screen started after remote(), which is why a fresh
        // HelpActivity follows each change.
        remote("BANNER_TYPE_US", "unity");
        assertBanner(BannerView.class, start(HelpActivity.class, null));
        // On HelpActivity an empty banner type is expected to give Yandex's BannerAdView.
        remote("BANNER_TYPE_US", "");
        assertBanner(BannerAdView.class, start(HelpActivity.class, null));

        // The Russian locale switches AdMixin to the BANNER_TYPE key; the nonzero main myTarget id
        // lets the myTarget banner load.
        useLocale(new Locale("ru"));
        LocalConfig.MY_TARGET_BANNER_ID_MAIN = 7;
        assertBanner(MyTargetView.class, startMain());
    }

    @Test
    public void failedBannerFallsBackFromAdMobToYandexToMyTargetOnlyInRussianLocales() {
        // kk falls in the same locale group as ru, so this chain reads BANNER_TYPE.
        useLocale(new Locale("kk"));
        startMain();
        remote("BANNER_TYPE", "ad_mob");
        // A blank AdMob category id makes the AdMob banner fail, and the chain moves on to Yandex.
        LocalConfig.AD_MOB_BANNER_ID_CATEGORY = "";
        assertBanner(BannerAdView.class, start(HelpActivity.class, null));

        // Blanking Yandex as well moves the chain to myTarget, which loads with the nonzero
        // category id.
        LocalConfig.YANDEX_BANNER_ID = "";
        LocalConfig.MY_TARGET_BANNER_ID_CATEGORY = 7;
        assertBanner(MyTargetView.class, start(HelpActivity.class, null));

        LocalConfig.MY_TARGET_BANNER_ID_CATEGORY = 0;
        assertNull("a failed myTarget banner ends the chain", adIn(start(HelpActivity.class, null)));

        // AD_MOB_BANNER_ID_CATEGORY is still blank here, but in the US locale there is no
        // fallback, so the failed AdView stays attached and unloaded.
        useLocale(Locale.US);
        startMain();
        remote("BANNER_TYPE_US", "ad_mob");
        View failed = adIn(start(HelpActivity.class, null));
        assertTrue(failed instanceof AdView);
        assertFalse(((AdView) failed).isLoaded());
    }

    private static void assertBanner(Class<? extends AdPlaceholderView> provider, Activity activity) {
        // A missing banner fails with NullPointerException; otherwise the exact runtime class must
        // match, so a subclass would not pass.
        View banner = adIn(activity);
        assertEquals(provider, banner.getClass());
        assertTrue(((AdPlaceholderView) banner).isLoaded());
    }

    @Test
    public void interstitialProbabilityIsFirstTimeUntilOneShowsThenPerIconElseBasic() {
        // With a blank interstitial id no AdMob ad is ready, so the first call returns false even
        // at probability 1.0. It also does not use up the first-time chance.
        LocalConfig.AD_MOB_INTERSTITIAL_ID = "";
        startMain();
        remote("INTERSTITIAL_PROBABILITY_FIRSTTIME", 1.0, "INTERSTITIAL_PROBABILITY_BASIC", 0.0,
                "INTERSTITIAL_PROBABILITY_IC_EGGS", 1.0, "INTERSTITIAL_TYPE_US", "ad_mob");
        assertFalse("no AdMob interstitial loaded", AdMixin.tryToShowInterstitial("ic_phone"));

        remote("INTERSTITIAL_PROBABILITY_FIRSTTIME", 1.0, "INTERSTITIAL_PROBABILITY_BASIC", 0.0,
                "INTERSTITIAL_PROBABILITY_IC_EGGS", 1.0, "INTERSTITIAL_TYPE_US", "yandex");
        // Yandex is ready, so the first-time probability 1.0 applies.
        assertTrue("the first-time chance is kept", AdMixin.tryToShowInterstitial("ic_phone"));
        // After the shown ad reports back, later calls use the basic or per-icon value. ic_phone
        // has no key of its own, so basic 0.0 gives false. ic_eggs maps to
        // INTERSTITIAL_PROBABILITY_IC_EGGS at 1.0, so it gives true.
        idle();
        assertFalse("then the basic one", AdMixin.tryToShowInterstitial("ic_phone"));
        assertTrue("or the icon's own", AdMixin.tryToShowInterstitial("ic_eggs"));
    }

    @Test
    public void unityInterstitialIsStartedAndChosen() {
        startMain();
        remote("INTERSTITIAL_PROBABILITY_FIRSTTIME", 1.0, "INTERSTITIAL_TYPE_US", "unity");
        assertTrue(AdMixin.tryToShowInterstitial("ic_phone"));
        idle();
        // The log only appears after idle(), once the Unity interstitial has started.
        assertTrue(ShadowLog.getLogsForTag("_ad_interstitial").stream()
                .anyMatch(log -> log.msg.equals("The ad was started to show")));
    }

    @Test
    public void secondMainScreenStillGetsYandexInterstitials() {
        startMain();
        // A second main screen in a row must not stop the Yandex interstitial from being offered.
        startMain();
        remote("INTERSTITIAL_PROBABILITY_FIRSTTIME", 1.0, "INTERSTITIAL_TYPE_US", "yandex");
        assertTrue(AdMixin.tryToShowInterstitial("ic_phone"));
    }
}
