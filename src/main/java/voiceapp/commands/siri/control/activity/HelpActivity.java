/*
 * Builds the help screen: a toolbar with back button, swipeable scroll content, intro texts and
 * two link buttons filled from Remote Config, a share action, and a pro banner plus ad block whose
 * visibility follows the billing state. All setup happens once in onCreate after setContentView,
 * and the LiveData observer keeps the banner and ad areas in step with BillingMixin.proVersion
 * while the activity lives.
 */
package voiceapp.commands.siri.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import voiceapp.commands.siri.R;
import voiceapp.commands.siri.ad.AdMixin;
import voiceapp.commands.siri.billing.BillingMixin;
import voiceapp.commands.siri.config.LocalConfig;
import voiceapp.commands.siri.control.activitymixin.RemoteTextsActivityMixin;
import voiceapp.commands.siri.control.activitymixin.SharingActivityMixin;

public class HelpActivity extends BasicActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getIdentifier returns 0 when no drawable named ic_help exists, and that 0 is then passed as
    // the toolbar image id.
    int helpIconResId = getResources().getIdentifier("ic_help", "drawable", getPackageName());
    setContentView(R.layout.activity_help);

    Toolbar toolbar = findViewById(R.id.toolbar);
    ScrollView scrollView = findViewById(R.id.scrollview);
    TextView text = findViewById(R.id.text);
    TextView introText1 = findViewById(R.id.text_intro1);
    TextView introText2 = findViewById(R.id.text_intro2);
    Button link1Button = findViewById(R.id.btn_link1);
    Button link2Button = findViewById(R.id.btn_link2);
    ViewGroup blockBannerPro = findViewById(R.id.block_banner_pro);
    ViewGroup blockBannerProActive = findViewById(R.id.block_banner_pro_active);
    ViewGroup layoutAd = findViewById(R.id.layout_ad);

    initToolbar(toolbar, getString(R.string.help_title), helpIconResId);
    setToolbarBackButton(toolbar);
    setViewSwipeable(scrollView);
    // LinkMovementMethod makes links inside the text clickable; the text is also made swipeable
    // like its scroll view.
    text.setMovementMethod(LinkMovementMethod.getInstance());
    setViewSwipeable(text);
    // Each element is looked up under the screen name "help" plus an element name such as "intro1"
    // or "link1".
    RemoteTextsActivityMixin.initText(firebaseRemoteConfig, "help", "intro1", introText1);
    RemoteTextsActivityMixin.initText(firebaseRemoteConfig, "help", "intro2", introText2);
    RemoteTextsActivityMixin.initBtnWithFirstNotInstalledAppOrWithHttpUrlOtherwise(
        this, firebaseRemoteConfig, "help", "link1", link1Button);
    RemoteTextsActivityMixin.initBtnWithFirstNotInstalledAppOrWithHttpUrlOtherwise(
        this, firebaseRemoteConfig, "help", "link2", link2Button);

    blockBannerPro.setOnClickListener(
        view -> startActivity(new Intent(this, SubscriptionActivity.class)));

    // The observer fires with the current value and on every change; pro shows the active-pro
    // block and hides the offer banner and ad layout, non-pro does the reverse.
    BillingMixin.proVersion.observe(
        this,
        (isPro) -> {
          if (isPro) {
            blockBannerPro.setVisibility(View.GONE);
            blockBannerProActive.setVisibility(View.VISIBLE);
            layoutAd.setVisibility(View.GONE);
          } else {
            blockBannerPro.setVisibility(View.VISIBLE);
            blockBannerProActive.setVisibility(View.GONE);
            layoutAd.setVisibility(View.VISIBLE);
          }
        });

    // Uses the category banner ids rather than the main-screen ones.
    AdMixin.initAdBanner(
        this,
        layoutAd,
        LocalConfig.AD_MOB_BANNER_ID_CATEGORY,
        LocalConfig.UNITY_BANNER_ID,
        LocalConfig.YANDEX_BANNER_ID,
        LocalConfig.MY_TARGET_BANNER_ID_CATEGORY);
  }

  /**
   * Public with a View parameter so a layout onClick attribute can bind it; the text comes from
   * Remote Config for the device locale.
   */
  public void onShareBtnClick(View view) {
    String textToShare = SharingActivityMixin.getTextToShareFromFirebaseByLocale(firebaseRemoteConfig);
    SharingActivityMixin.shareText(this, textToShare);
  }
}
