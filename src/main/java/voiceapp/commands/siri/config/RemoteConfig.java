/*
 * Wraps the Firebase Remote Config singleton in three static steps that MainActivity calls in
 * order at start-up: setting the fetch interval, registering in-app defaults, and fetching and
 * activating server values. Every getter elsewhere reads the same FirebaseRemoteConfig instance,
 * so the defaults here decide the ad types, interstitial probabilities, share texts, help links
 * and subscription prompts until a fetch succeeds or when it fails. The fetch reports completion
 * through FetchCallback whether or not it worked.
 */
package voiceapp.commands.siri.config;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfig {

  /**
   * Passed as the minimum fetch interval in seconds; nothing in this class assigns it, so it keeps
   * Java's default of 0.
   */
  private static long CACHE_EXPIRATION;

  public static void setupRemoteConfig() {
    FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    FirebaseRemoteConfigSettings firebaseRemoteConfigSettings =
        new FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(CACHE_EXPIRATION)
            .build();
    // The returned task is not awaited; the settings apply asynchronously.
    firebaseRemoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings);
  }

  public static void setDefaultConfigValues() {
    FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    // Values have mixed types (strings, doubles, booleans, ints), and each must be read back with
    // the matching getter, e.g. getBoolean for SUB_ON_START and getLong for SUB_INT_BACK_TIMES.
    Map<String, Object> remoteConfigDefaults = new HashMap<>();
    remoteConfigDefaults.put(
        LocalConfig.FIREBASE_REMOTE_CONFIG_KEY_BANNER_TYPE, LocalConfig.AD_TYPE_MY_TARGET);
    remoteConfigDefaults.put(
        LocalConfig.FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_TYPE, LocalConfig.AD_TYPE_MY_TARGET);
    remoteConfigDefaults.put(
        LocalConfig.FIREBASE_REMOTE_CONFIG_KEY_BANNER_TYPE_US, LocalConfig.AD_TYPE_ADMOB);
    remoteConfigDefaults.put(
        LocalConfig.FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_TYPE_US, LocalConfig.AD_TYPE_ADMOB);
    // Probability defaults are doubles: 1.0 for the first-open case and 0.5 for the basic and eggs
    // cases.
    remoteConfigDefaults.put(
        LocalConfig.FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_FIRST_OPEN, 1.0);
    remoteConfigDefaults.put(
        LocalConfig.FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_BASIC, 0.5);
    remoteConfigDefaults.put(
        LocalConfig.FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_IC_EGGS, 0.5);

    // One share text per language suffix, RU, EN or DE; HelpActivity passes this config to
    // SharingActivityMixin to pick the text to share.
    remoteConfigDefaults.put(
        "SHARE_TEXT_RU",
        "Узнай про все возможности голосового помощника от Apple, встроенного в iPhone, Mac и HomePod в приложении ”Команды Siri”: \n"
            + "Android: https://play.google.com/store/apps/details?id=voiceapp.commands.siri\n"
            + "iOS: https://itunes.apple.com/ru/app/id1344955618");
    remoteConfigDefaults.put(
        "SHARE_TEXT_EN",
        "Find out all the features of Apple's virtual assistant built into iPhone, Mac and HomePod in the reference app “Commands for Siri”: \n"
            + "Android: https://play.google.com/store/apps/details?id=voiceapp.commands.siri\n"
            + "iOS: https://itunes.apple.com/app/id1344955618");
    remoteConfigDefaults.put(
        "SHARE_TEXT_DE",
        "Entdecken Sie alle Funktionen von Apples virtuellem Assistenten in der Hilfe App \"Befehle für Siri\":\n"
            + "Android: https://play.google.com/store/apps/details?id=voiceapp.commands.siri\n"
            + "iOS: https://itunes.apple.com/app/id1344955618");

    remoteConfigDefaults.put(
        "HELP_INTRO1_RU",
        "А на андроиде вы можете использовать русский голосовой помощник Алиса.");
    remoteConfigDefaults.put("HELP_LINK1_TEXT_RU", "Скачать Яндекс с Алисой");
    remoteConfigDefaults.put("HELP_LINK1_URL_RU", "http://helper-links.example/yandex");
    remoteConfigDefaults.put("HELP_LINK1_PACKAGE_RU", "ru.yandex.searchplugin");

    // Subscription prompts differ by locale group: outside it the screen opens from the eggs topic
    // and up to 2 times after interstitials, while for the RU group all three are off (false,
    // false, 0); MainActivity picks the _RU variants through AndroidUtils.isLocaleRuOrUkOrBeOrKk.
    remoteConfigDefaults.put("SUB_ON_START", false);
    remoteConfigDefaults.put("SUB_ON_SECRET", true);
    remoteConfigDefaults.put("SUB_INT_BACK_TIMES", 2);
    remoteConfigDefaults.put("SUB_ON_START_RU", false);
    remoteConfigDefaults.put("SUB_ON_SECRET_RU", false);
    remoteConfigDefaults.put("SUB_INT_BACK_TIMES_RU", 0);

    // Defaults stay in effect for any key the server does not supply.
    firebaseRemoteConfig.setDefaultsAsync(remoteConfigDefaults);
  }

  public interface FetchCallback {
    void nextActions();
  }

  /**
   * Binding the listener to the activity ties it to that activity's lifecycle, so the callback can
   * be dropped if the activity stops before the fetch completes.
   */
  public static void fetch(Activity activity, FetchCallback fetchCallback) {
    FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    firebaseRemoteConfig
        .fetchAndActivate()
        .addOnCompleteListener(
            activity,
            new OnCompleteListener<Boolean>() {
              @Override
              public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                  // True only when newly fetched values replaced the active ones; it is logged but
                  // not passed on.
                  boolean updated = task.getResult();
                  Log.d("_config", "Fetch and activate succeeded");
                  Log.d("_config", "Config params updated: " + updated);
                } else {
                  Log.d("_config", "Fetch failed");
                }
                // Runs after both success and failure, so callers go on with defaults or
                // previously activated values when the fetch fails.
                fetchCallback.nextActions();
              }
            });
  }
}
