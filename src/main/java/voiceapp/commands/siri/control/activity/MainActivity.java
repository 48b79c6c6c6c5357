/*
 * Runs the start screen: it initialises Firebase and billing, loads the locale's topic list from
 * raw JSON, sets up Remote Config and ads, and builds one table row per topic. Tapping a row
 * either opens the subscription screen for the eggs topic or opens TopicActivity and may show an
 * interstitial; returning after a shown interstitial can open the subscription screen, capped per
 * process by a remote limit. Two flags, cleared in onResume, let the startActivity override drop a
 * start while both are set.
 */
package voiceapp.commands.siri.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import voiceapp.commands.siri.R;
import voiceapp.commands.siri.ad.AdMixin;
import voiceapp.commands.siri.billing.BillingMixin;
import voiceapp.commands.siri.config.LocalConfig;
import voiceapp.commands.siri.config.RemoteConfig;
import voiceapp.commands.siri.data.JsonParser;
import voiceapp.commands.siri.model.Topic;
import voiceapp.commands.siri.utils.AndroidUtils;

public class MainActivity extends BasicActivity {
  private List<Topic> topicList;
  /**
   * Loaded only in the ru/uk/be/kk branch and read at the same index as topicList, so both files
   * must list topics in the same order.
   */
  private List<Topic> topicListRuUs;

  private FirebaseAnalytics mFirebaseAnalytics;

  private boolean isTipRendered = true;
  private int nextTopicIndex;
  private boolean intendedToStartActivity = false;
  private boolean intendedToStartActivityFromCallback = false;
  private boolean wasInterstitialShown = false;
  /**
   * Static, so they count across the whole process: the start-up subscription screen opens at most
   * once and the post-interstitial one only up to the remote limit.
   */
  private static boolean wasSubDialogShownOnStart = false;
  private static int subIntBackTimes = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FirebaseApp.initializeApp(this);
    BillingMixin.initAndStartBillingClient(this);

    String lang = Locale.getDefault().getLanguage();
    // Any language code starting with ru, plus uk, be and kk, gets the Russian list and its US
    // companion; de gets German; all others get the US list.
    if (lang.startsWith("ru") || lang.equals("uk") || lang.equals("be") || lang.equals("kk")) {
      topicList = JsonParser.parseTopicList(this, R.raw.siri_commands_ru_ru);
      topicListRuUs = JsonParser.parseTopicList(this, R.raw.siri_commands_ru_us);
    } else if (lang.startsWith("de")) {
      topicList = JsonParser.parseTopicList(this, R.raw.siri_commands_de_de);
    } else {
      topicList = JsonParser.parseTopicList(this, R.raw.siri_commands_us_us);
    }

    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

    setContentView(R.layout.activity_main);

    Toolbar toolbar = findViewById(R.id.toolbar);
    ViewGroup layoutAd = findViewById(R.id.layout_ad);

    initToolbar(toolbar, getString(R.string.app_name), null);

    // Settings and defaults are requested before the fetch; the empty callback means nothing here
    // waits for fetched values.
    RemoteConfig.setupRemoteConfig();
    RemoteConfig.setDefaultConfigValues();
    RemoteConfig.fetch(
        MainActivity.this,
        () -> {
          // Next actions
        });

    AdMixin.initAdProviders(this);
    AdMixin.initAdBanner(
        this,
        layoutAd,
        LocalConfig.AD_MOB_BANNER_ID_MAIN,
        LocalConfig.UNITY_BANNER_ID,
        LocalConfig.YANDEX_BANNER_ID,
        LocalConfig.MY_TARGET_BANNER_ID_MAIN);

    AdMixin.initAdInterstitial(
        this,
        LocalConfig.AD_MOB_INTERSTITIAL_ID,
        LocalConfig.UNITY_INTERSTITIAL_ID,
        LocalConfig.YANDEX_INTERSTITIAL_ID,
        LocalConfig.MY_TARGET_INTERSTITIAL_ID);

    initTopicListView();

    BillingMixin.subInfo.observe(
        this,
        (productDetails) -> {
          if (productDetails != null) {
            boolean isSubOnStart =
                AndroidUtils.isLocaleRuOrUkOrBeOrKk()
                    ? FirebaseRemoteConfig.getInstance().getBoolean("SUB_ON_START_RU")
                    : FirebaseRemoteConfig.getInstance().getBoolean("SUB_ON_START");
            // The flag is set before starting, so later subInfo emissions, even in a new
            // MainActivity instance, do not reopen the screen.
            if (!wasSubDialogShownOnStart && !BillingMixin.proVersion.getValue() && isSubOnStart) {
              intendedToStartActivityFromCallback = true;
              wasSubDialogShownOnStart = true;
              startActivity(new Intent(this, SubscriptionActivity.class));
            }
          }
        });

    BillingMixin.proVersion.observe(
        this,
        (isPro) -> {
          layoutAd.setVisibility(isPro ? View.GONE : View.VISIBLE);
        });
  }

  @Override
  public void onResume() {
    super.onResume();
    intendedToStartActivity = false;
    intendedToStartActivityFromCallback = false;
    // Example: outside the RU group the default limit is 2, so the first two returns after a shown
    // interstitial open the subscription screen and the third does not; with the RU default of 0
    // it never opens.
    long subIntBackTimesLimit =
        AndroidUtils.isLocaleRuOrUkOrBeOrKk()
        ? FirebaseRemoteConfig.getInstance().getLong("SUB_INT_BACK_TIMES_RU")
        : FirebaseRemoteConfig.getInstance().getLong("SUB_INT_BACK_TIMES");
    if (wasInterstitialShown
        && !BillingMixin.proVersion.getValue()
        && subIntBackTimes < subIntBackTimesLimit) {
      // Clearing wasInterstitialShown first makes one interstitial lead to at most one
      // subscription screen; intendedToStartActivityFromCallback was just cleared, so this start
      // passes the override.
      wasInterstitialShown = false;
      intendedToStartActivity = true;
      subIntBackTimes = subIntBackTimes + 1;
      startActivity(new Intent(this, SubscriptionActivity.class));
    }
  }

  @Override
  public void startActivity(Intent intent) {
    // The call is skipped only while both flags are true, e.g. a billing-callback start made after
    // a tap has already set intendedToStartActivity is dropped; onResume clears both.
    if (!intendedToStartActivity || !intendedToStartActivityFromCallback) {
      super.startActivity(intent);
    }
  }

  public void startHelpActivity(View view) {
    intendedToStartActivity = true;
    startActivity(new Intent(this, HelpActivity.class));
  }

  private void initTopicListView() {
    TableLayout tableTopics = findViewById(R.id.table_topics);

    for (int i = 0; i < topicList.size(); i++) {
      Topic topic = topicList.get(i);

      boolean isUpdated = topic.isUpdated();
      boolean isNew = topic.isNew();
      String name = topic.getName();
      String iconName = topic.getIcon();
      String hotText = "";
      // Updated wins over new; a topic with neither leaves the hot-text view as inflated.
      if (isUpdated) {
        hotText = getString(R.string.update_text);
      } else {
        if (isNew) {
          hotText = getString(R.string.new_text);
        }
      }
      LayoutInflater inflater = getLayoutInflater();
      View row = inflater.inflate(R.layout.row_topic, null);

      final int idx = i;
      row.setOnClickListener(
          v -> {
            nextTopicIndex = idx;
            startCategoryActivityOrShowSubsDialog(nextTopicIndex);
          });
      TextView topicTitleTv = row.findViewById(R.id.topic_title);
      topicTitleTv.setText(name);

      ImageView topicIconIv = row.findViewById(R.id.topic_icon);
      int iconId = getResources().getIdentifier(iconName, "drawable", getPackageName());
      topicIconIv.setImageResource(iconId);

      if (!hotText.isEmpty()) {
        TextView topicHotTextTv = row.findViewById(R.id.topic_hot_text);
        topicHotTextTv.setText(hotText);
      }
      tableTopics.addView(row);
    }
  }

  private void startCategoryActivityOrShowSubsDialog(int selectedTopicIdx) {
    intendedToStartActivity = true;
    List<Topic> selectedMultiLangTopicList = new ArrayList<>();
    Topic selectedDefaultTopic = topicList.get(selectedTopicIdx);
    selectedMultiLangTopicList.add(selectedDefaultTopic);
    if (AndroidUtils.isLocaleRuOrUkOrBeOrKk()) {
      selectedMultiLangTopicList.add(topicListRuUs.get(selectedTopicIdx));
    }
    // Drops the first three characters of the icon name, e.g. "ic_eggs" becomes "eggs", which is
    // logged as category_name and compared with "eggs" below.
    String topicName = selectedDefaultTopic.getIcon().substring(3);
    Bundle bundle = new Bundle();
    bundle.putString("category_name", topicName);
    mFirebaseAnalytics.logEvent("category_click", bundle);

    boolean isSubOnSecret =
        AndroidUtils.isLocaleRuOrUkOrBeOrKk()
            ? firebaseRemoteConfig.getBoolean("SUB_ON_SECRET_RU")
            : firebaseRemoteConfig.getBoolean("SUB_ON_SECRET");

    // Only non-pro users with the locale group's flag on get the subscription screen here; by
    // default that flag is on outside the RU group and off inside it.
    if (topicName.equals("eggs") && !BillingMixin.proVersion.getValue() && isSubOnSecret) {
      startActivity(new Intent(this, SubscriptionActivity.class));
    } else {
      Intent intent = new Intent(this, TopicActivity.class);
      // Holds the default topic and, in the RU group, its US counterpart from the same index.
      intent.putExtra("multiLangTopicList", (Serializable) selectedMultiLangTopicList);
      intent.putExtra("isTipRendered", isTipRendered);
      startActivity(intent);
      if (!BillingMixin.proVersion.getValue()) {
        // The result is kept so the next onResume can decide on the subscription screen; the full
        // icon name is passed, not the trimmed one.
        wasInterstitialShown = AdMixin.tryToShowInterstitial(selectedDefaultTopic.getIcon());
      }
    }
  }
}
