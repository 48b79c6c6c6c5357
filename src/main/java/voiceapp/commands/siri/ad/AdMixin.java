/*
 * Creates ad banners and interstitials across four ad networks. At each call it picks the network
 * from a Firebase Remote Config string, and the key it reads depends on the device locale.
 * initAdProviders starts the AdMob, Yandex and Unity SDKs. initAdBanner builds one banner and
 * wires a failure callback that, for the ru/uk/be/kk locale group, chains from AdMob to Yandex to
 * MyTarget. initAdInterstitial creates one interstitial per network; tryToShowInterstitial then
 * rolls a remote-configured percentage and shows the selected interstitial with the same fallback
 * chain. All state is static, so it is shared by every caller in the process.
 */
package voiceapp.commands.siri.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.unity3d.ads.UnityAds;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import voiceapp.commands.siri.config.LocalConfig;
import voiceapp.commands.siri.utils.AndroidUtils;
import voiceapp.commands.siri.utils.RandomUtils;

public class AdMixin {

    // Interstitial that shows only in first fulfilled probability test
    private static boolean isInterstitialFirst = true;

    /**
     * Remote Config keys for the banner and interstitial type, set once by the static initializer:
     * the ru/uk/be/kk group reads the plain keys and every other locale reads the _US keys.
     */
    private static String bannerTypeField;
    private static String interstitialTypeField;
    /**
     * One instance per network, all replaced together on each initAdInterstitial call, so only the
     * instances built for the latest activity are kept; they stay null until that method first
     * runs.
     */
    private static AdInterstitial admobInterstitial;
    private static AdInterstitial mytargetInterstitial;
    private static AdInterstitial yandexInterstitial;
    private static AdInterstitial unityInterstitial;

    static {
        // The locale is checked once, when the class loads, so a later locale change in the same
        // process doesn't switch which keys are read.
        if (AndroidUtils.isLocaleRuOrUkOrBeOrKk()) {
            bannerTypeField = "BANNER_TYPE";
            interstitialTypeField = "INTERSTITIAL_TYPE";
        } else {
            bannerTypeField = "BANNER_TYPE_US";
            interstitialTypeField = "INTERSTITIAL_TYPE_US";
        }
    }

    /**
     * MyTarget gets no initialization call here; only the AdMob, Yandex and Unity SDKs are
     * started.
     */
    public static void initAdProviders(Context context) {
        initAdMob(context);
        initYandex(context);
        initUnity(context);
    }

    /**
     * Builds a single banner in container. Each failure lambda captures all four ids, so that
     * onAdBannerFail can build the next network's banner into the same container.
     */
    public static void initAdBanner(AppCompatActivity activity, ViewGroup container, String adMobBannerId,
                                    String unityBannerId, String yandexBannerId, int myTargetBannerId) {
        // Any value other than the AdMob, MyTarget or Unity type, including an empty string, falls
        // through to Yandex.
        String bannerType = FirebaseRemoteConfig.getInstance().getString(bannerTypeField);
        if (bannerType.equals(LocalConfig.AD_TYPE_ADMOB)) {
            // The returned AdBanner isn't kept; the banner lives on through the view it attaches
            // to container and through its listener.
            initAdMobBanner(
                    activity, container, adMobBannerId,
                    ad -> onAdBannerFail(ad, activity, container, adMobBannerId, unityBannerId, yandexBannerId, myTargetBannerId)
            );
        } else if (bannerType.equals(LocalConfig.AD_TYPE_MY_TARGET)) {
            initMyTargetBanner(
                    activity, container, myTargetBannerId,
                    ad -> onAdBannerFail(ad, activity, container, adMobBannerId, unityBannerId, yandexBannerId, myTargetBannerId)
            );
        } else if (bannerType.equals(LocalConfig.AD_TYPE_UNITY)) {
            initUnityBanner(
                    activity, container, unityBannerId,
                    ad -> onAdBannerFail(ad, activity, container, adMobBannerId, unityBannerId, yandexBannerId, myTargetBannerId)
            );
        } else {
            initYandexBanner(
                    activity, container, yandexBannerId,
                    ad -> onAdBannerFail(ad, activity, container, adMobBannerId, unityBannerId, yandexBannerId, myTargetBannerId)
            );
        }
    }

    /**
     * Initializes all Interstitials
     */
    public static void initAdInterstitial(AppCompatActivity activity, String adMobInterstitialId,
                                          String unityInterstitialId, String yandexInterstitialId,
                                          int myTargetInterstitialId) {
        // The AdMob, MyTarget and Unity constructors start loading right away, so all of these
        // networks preload, even though a single show attempt displays only one ad.
        admobInterstitial = AdMixin.initAdMobInterstitial(activity, adMobInterstitialId);
        mytargetInterstitial = AdMixin.initMyTargetInterstitial(activity, myTargetInterstitialId);
        yandexInterstitial = AdMixin.initYandexInterstitial(activity, yandexInterstitialId);
        unityInterstitial = AdMixin.initUnityInterstitial(activity, unityInterstitialId);
    }

    /**
     * @param screenName screen name used to look up the interstitial probability
     * @return true if the interstitial has been shown successfully
     */
    public static boolean tryToShowInterstitial(String screenName) {
        // For example, screenName "main" gives INTERSTITIAL_PROBABILITY_MAIN; Locale.ENGLISH keeps
        // the upper-casing the same on every device locale, such as Turkish, where "i" would
        // otherwise become a dotted capital.
        String probabilityName = "INTERSTITIAL_PROBABILITY_" + screenName.toUpperCase(Locale.ENGLISH);
        boolean isInterstitialShown = false;
        double probabilityInPercent;
        // The first-time probability is used until an interstitial has shown, regardless of the
        // screen name.
        if (isInterstitialFirst) {
            probabilityInPercent = FirebaseRemoteConfig.getInstance()
                    .getDouble("INTERSTITIAL_PROBABILITY_FIRSTTIME");
            Log.d("_ad_interstitial", "Trying to show interstitial with firsttime probability = " + probabilityInPercent);
        } else if (FirebaseRemoteConfig.getInstance()
                .getKeysByPrefix(probabilityName)
                .isEmpty()) {
            // No key starting with the screen-specific name is configured, so the shared basic
            // probability applies to this screen.
            probabilityInPercent = FirebaseRemoteConfig.getInstance()
                    .getDouble("INTERSTITIAL_PROBABILITY_BASIC");
            Log.d("_ad_interstitial", "Trying to show interstitial with basic probability = " +
                    probabilityInPercent + " (probability with name " + probabilityName + " isn't found)");
        } else {
            probabilityInPercent = FirebaseRemoteConfig.getInstance()
                    .getDouble(probabilityName);
            Log.d("_ad_interstitial", "Trying to show interstitial with " + probabilityName + " probability = " +
                    probabilityInPercent);
        }
        // The value is passed as a percentage; if the roll fails, nothing is shown and the
        // first-time state is left unchanged.
        if (RandomUtils.trueWithPercentage(probabilityInPercent)) {
            isInterstitialShown = showAppropriateInterstitial();
            // The flag turns false for the rest of the process as soon as any interstitial shows;
            // a roll that passes but finds no loaded ad keeps the first-time probability for the
            // next attempt.
            isInterstitialFirst = !isInterstitialShown && isInterstitialFirst;
        }
        return isInterstitialShown;
    }


    private static void initAdMob(Context context) {
        // Test device ids are configured before initialize, so the configuration is in place for
        // the first AdMob requests.
        setAdMobTestDevices();
        // The initialization status is ignored; nothing here waits for it before ads are created.
        MobileAds.initialize(context, initializationStatus -> {
        });
    }

    private static void initYandex(Context context) {
        com.yandex.mobile.ads.common.MobileAds.initialize(context, () -> {
        });
    }

    private static void initUnity(Context context) {
        // The third argument is Unity's test-mode flag, set off here.
        UnityAds.initialize(context, LocalConfig.UNITY_GAME_ID, false);
    }

    private static void setAdMobTestDevices() {
        // AdMob serves test ads to the devices whose ids are in this list.
        List<String> testDeviceIds = Arrays.asList(
                "A8B71F056FFFA35F1D14AA54DB4CCC89",
                "7F82BB5E4DA80F01D323487A2957FEEB",
                "CE85EDF994B5BCCEED12DEC6943C34E8",
                "0AD86B79E95C846BFD560123E04753A2",
                "3E3711856F80F9C54CEF18CFB0AF41BA",
                "5CD65BD27ADFBB5DBBDD282A9EC2C35B",
                "035859DD0E067567805B044CEAAF4B85",
                "7CC2F459162E16BD70D16C0C0EB8F9BF",
                "9005475123C80FB77491CA6BD59A470F",
                "1DAA0FCBC044309FD09338847270BE2B",
                "412076A978E5D5B21C078D3E9583A513",
                "1689B551A9D7D7511033738FB843FE7E",
                "F6651F2771D70068B7C710F2F09EF28B",
                "83342825F763E02C309D899B91A0CF26"
        );
        RequestConfiguration requestConfiguration = new RequestConfiguration
                .Builder()
                .setTestDeviceIds(testDeviceIds)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
    }

    private static AdBanner initAdMobBanner(AppCompatActivity activity, ViewGroup container,
                                            String adUnitId, AdBanner.AdBannerListener listener) {
        Log.d("_ad_banner", "Creating AdMob banner with id = " + adUnitId);
        // Constructing the banner attaches its view to container and starts the load; the other
        // init*Banner helpers below follow the same pattern for their networks.
        return new AdMobBanner(activity, container, adUnitId, listener);
    }

    private static AdBanner initMyTargetBanner(AppCompatActivity activity, ViewGroup container,
                                               int slotId, AdBanner.AdBannerListener listener) {
        Log.d("_ad_banner", "Creating MyTarget banner with id = " + slotId);
        return new MyTargetBanner(activity, container, slotId, listener);
    }

    private static AdBanner initYandexBanner(Context context, ViewGroup container,
                                             String blockId, AdBanner.AdBannerListener listener) {
        Log.d("_ad_banner", "Creating Yandex banner with id = " + blockId);
        return new YandexBanner(context, container, blockId, listener);
    }

    private static AdBanner initUnityBanner(Activity activity, ViewGroup container,
                                            String placementId, AdBanner.AdBannerListener listener) {
        Log.d("_ad_banner", "Creating Unity banner with id = " + placementId);
        return new UnityBanner(activity, container, placementId, listener);
    }

    /**
     * Fallback happens only in the ru/uk/be/kk locale group: an AdMob failure builds a Yandex
     * banner, and a Yandex failure builds a MyTarget banner. A MyTarget or Unity failure, or any
     * failure in other locales, ends the chain, so it can't loop. Each new banner clears the
     * container, which replaces the failed one.
     */
    private static void onAdBannerFail(AdBanner ad, AppCompatActivity activity, ViewGroup container,
                                       String adMobBannerId, String unityBannerId, String yandexBannerId,
                                       int myTargetBannerId) {
        if (AndroidUtils.isLocaleRuOrUkOrBeOrKk()) {
            if (ad instanceof AdMobBanner) {
                initYandexBanner(
                        activity, container, yandexBannerId,
                        failedAd -> onAdBannerFail(failedAd, activity, container, adMobBannerId, unityBannerId, yandexBannerId, myTargetBannerId)
                );
            } else if (ad instanceof YandexBanner) {
                initMyTargetBanner(
                        activity, container, myTargetBannerId,
                        failedAd -> onAdBannerFail(failedAd, activity, container, adMobBannerId, unityBannerId, yandexBannerId, myTargetBannerId)
                );
            }
        }
    }

    private static AdInterstitial initAdMobInterstitial(AppCompatActivity activity, String adUnitId) {
        Log.d("_ad_interstitial", "Creating AdMob interstitial with unit id = " + adUnitId);
        return new AdMobInterstitial(activity, adUnitId);
    }

    private static AdInterstitial initMyTargetInterstitial(AppCompatActivity activity, int slotId) {
        Log.d("_ad_banner", "Creating MyTarget interstitial with id = " + slotId);
        return new MyTargetInterstitial(activity, slotId);
    }

    private static AdInterstitial initYandexInterstitial(AppCompatActivity activity, String adUnitId) {
        Log.d("_ad_banner", "Creating Yandex interstitial with id = " + adUnitId);
        return new YandexInterstitial(activity, adUnitId);
    }

    private static AdInterstitial initUnityInterstitial(AppCompatActivity activity, String adUnitId) {
        Log.d("_ad_interstitial", "Creating Unity interstitial with id = " + adUnitId);
        return new UnityInterstitial(activity, adUnitId);
    }

    /**
     * Uses the same AdMob/MyTarget/Unity/Yandex selection rule as the banner; a NullPointerException
     * from an interstitial not yet created is logged and reported as not shown.
     */
    private static boolean showAppropriateInterstitial() {
        // The type is read from Remote Config on every attempt instead of being cached like the
        // field names.
        String interstitialType = FirebaseRemoteConfig.getInstance().getString(interstitialTypeField);
        try {
            return showInterstitialOrProcessFail(
                    interstitialType.equals(LocalConfig.AD_TYPE_ADMOB) ? admobInterstitial :
                            interstitialType.equals(LocalConfig.AD_TYPE_MY_TARGET) ? mytargetInterstitial :
                                    interstitialType.equals(LocalConfig.AD_TYPE_UNITY) ? unityInterstitial : yandexInterstitial
            );
        } catch (NullPointerException error) {
            Log.d("_ad_interstitial", error.getMessage());
            return false;
        }
    }

    /**
     * Tries one interstitial; if it has nothing loaded, this hands off to onAdInterstitialFail,
     * which may call back here with the next network.
     */
    private static boolean showInterstitialOrProcessFail(AdInterstitial interstitial) {
        if (interstitial.show()) {
            return true;
        } else {
            return onAdInterstitialFail(interstitial);
        }
    }

    /**
     * Mirrors the banner chain: in the ru/uk/be/kk group, AdMob falls back to Yandex and Yandex to
     * MyTarget. MyTarget and Unity end the chain with false, as does every failure outside that
     * group, so at most three networks are tried per attempt.
     */
    private static boolean onAdInterstitialFail(AdInterstitial ad) {
        if (AndroidUtils.isLocaleRuOrUkOrBeOrKk()) {
            if (ad instanceof AdMobInterstitial) {
                return showInterstitialOrProcessFail(yandexInterstitial);
            } else if (ad instanceof YandexInterstitial) {
                return showInterstitialOrProcessFail(mytargetInterstitial);
            }
        }
        return false;
    }
}
