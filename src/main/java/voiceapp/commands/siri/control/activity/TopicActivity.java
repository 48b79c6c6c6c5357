/*
 * Shows one topic's voice commands. It reads a serialized list of per-language Topic objects and a
 * tip flag from the launching Intent, and the pager gets one page per list entry. Tabs are
 * attached only when the list has more than one entry. The toolbar title and icon come from entry
 * 0. A banner ad is set up, then shown or hidden by observing the pro-version LiveData. Sharing
 * fetches locale-specific text from remote config.
 */
package voiceapp.commands.siri.control.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import voiceapp.commands.siri.R;
import voiceapp.commands.siri.ad.AdMixin;
import voiceapp.commands.siri.billing.BillingMixin;
import voiceapp.commands.siri.config.LocalConfig;
import voiceapp.commands.siri.control.activitymixin.SharingActivityMixin;
import voiceapp.commands.siri.model.Topic;

public class TopicActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Precondition: the extra holds a non-empty list, because entry 0 is read below with no
        // size check and supplies the title and icon for the whole screen.
        List<Topic> multiLangTopicList = (List<Topic>) getIntent().getSerializableExtra("multiLangTopicList");

        boolean isTipRendered = getIntent().getBooleanExtra("isTipRendered", false);

        String topicName = multiLangTopicList.get(0).getName();
        // Icons have a white variant named by suffix, e.g. icon "ic_alarm" loads drawable
        // "ic_alarm_white"; a missing drawable yields resource id 0.
        String topicDrawableName = multiLangTopicList.get(0).getIcon() + "_white";
        int topicDrawableResId = getResources().getIdentifier(topicDrawableName, "drawable", getPackageName());

        TopicPagerAdapter adapter = new TopicPagerAdapter(getSupportFragmentManager(),
                getLifecycle(), multiLangTopicList, isTipRendered);

        setContentView(R.layout.activity_topic);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TabLayout tabLayout = findViewById(R.id.tablayout);
        ViewPager2 viewPager = findViewById(R.id.viewpager);
        ViewGroup adLayout = findViewById(R.id.layout_ad);

        initToolbar(toolbar, topicName, topicDrawableResId);
        setToolbarBackButton(toolbar);
        viewPager.setAdapter(adapter);

        // Tab labels are taken by page position from array_tabs, so that array needs at least as
        // many items as the list. Example: with two topics, page 0 gets arrTabs[0] and page 1 gets
        // arrTabs[1]. With a single topic the tab layout's visibility is left as the layout
        // defines it.
        if (multiLangTopicList.size() != 1) {
            String[] arrTabs = getResources().getStringArray(R.array.array_tabs);

            tabLayout.setVisibility(View.VISIBLE);
            new TabLayoutMediator(tabLayout, viewPager,
                    (tab, position) -> tab.setText(arrTabs[position])
            ).attach();
        }

        // Passes the category banner ids for each ad network to the shared helper, which fills
        // adLayout.
        AdMixin.initAdBanner(this, adLayout, LocalConfig.AD_MOB_BANNER_ID_CATEGORY,
                LocalConfig.UNITY_BANNER_ID, LocalConfig.YANDEX_BANNER_ID, LocalConfig.MY_TARGET_BANNER_ID_CATEGORY);

        // The observer uses this activity as lifecycle owner, so it runs only while the activity
        // is alive. It toggles the ad container on every pro-status change, hiding ads as soon as
        // pro becomes true.
        BillingMixin.proVersion.observe(this, isProVersion -> {
            adLayout.setVisibility(isProVersion ? View.GONE : View.VISIBLE);
        });
    }

    /**
     * firebaseRemoteConfig is the inherited remote-config instance. The chosen text depends on the
     * device language at click time.
     */
    public void onShareBtnClick(View view) {
        String textToShare = SharingActivityMixin.getTextToShareFromFirebaseByLocale(firebaseRemoteConfig);
        SharingActivityMixin.shareText(this, textToShare);
    }
}
