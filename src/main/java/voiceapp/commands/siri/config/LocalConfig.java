/*
 * Holds the shared constants for ad setup: the Remote Config key names that RemoteConfig gives
 * defaults to, the ad unit and placement ids that activities pass to AdMixin, and the provider
 * type strings stored as values under the banner and interstitial type keys.
 */
package voiceapp.commands.siri.config;

public class LocalConfig {
  // Firebase Remote Config
  public static String FIREBASE_REMOTE_CONFIG_KEY_BANNER_TYPE = "BANNER_TYPE";
  public static String FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_TYPE = "INTERSTITIAL_TYPE";
  public static String FIREBASE_REMOTE_CONFIG_KEY_BANNER_TYPE_US = "BANNER_TYPE_US";
  public static String FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_TYPE_US = "INTERSTITIAL_TYPE_US";
  public static String FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_BASIC = "INTERSTITIAL_PROBABILITY_BASIC";
  public static String FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_FIRST_OPEN = "INTERSTITIAL_PROBABILITY_FIRSTTIME";
  public static String FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_IC_EGGS = "INTERSTITIAL_PROBABILITY_IC_EGGS";

  // AdMob ad unit ids
  public static String AD_MOB_BANNER_ID_MAIN = "YOUR_ADMOB_BANNER_ID_MAIN";
  public static String AD_MOB_BANNER_ID_CATEGORY = "YOUR_ADMOB_BANNER_ID_CATEGORY";
  public static String AD_MOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";

  // Unity Ads game id and placements
  public static String UNITY_GAME_ID = "YOUR_UNITY_GAME_ID";
  public static String UNITY_BANNER_ID = "Banner_Android";
  public static String UNITY_INTERSTITIAL_ID = "Interstitial_Android";

  // Yandex Ads ad unit ids
  public static String YANDEX_BANNER_ID = "YOUR_YANDEX_BANNER_ID";
  public static String YANDEX_INTERSTITIAL_ID = "YOUR_YANDEX_INTERSTITIAL_ID";

  // MyTarget ids
  public static int MY_TARGET_BANNER_ID_MAIN = 0;
  public static int MY_TARGET_BANNER_ID_CATEGORY = 0;
  public static int MY_TARGET_INTERSTITIAL_ID = 0;

  /**
   * These are the values the type keys hold: RemoteConfig defaults BANNER_TYPE and
   * INTERSTITIAL_TYPE to my_target and their _US variants to ad_mob.
   */
  public static String AD_TYPE_MY_TARGET = "my_target";
  public static String AD_TYPE_ADMOB = "ad_mob";
  public static String AD_TYPE_UNITY = "unity";
  public static String AD_TYPE_YANDEX = "yandex";
}
