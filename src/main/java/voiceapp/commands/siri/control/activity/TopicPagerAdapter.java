/*
 * Feeds ViewPager2 one TopicFragment per Topic in the list. Each fragment receives its Topic and
 * the shared tip flag through an arguments Bundle, which the fragment framework keeps when it
 * recreates the fragment.
 */
package voiceapp.commands.siri.control.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import voiceapp.commands.siri.model.Topic;

public class TopicPagerAdapter extends FragmentStateAdapter {

    private final boolean isTipRendered;

    private final List<Topic> multiLangTopicList;

    public TopicPagerAdapter(FragmentManager fm, Lifecycle lifecycle, List<Topic> multiLangTopicList,
                             boolean isTipRendered) {
        super(fm, lifecycle);
        this.multiLangTopicList = multiLangTopicList;
        this.isTipRendered = isTipRendered;
    }

    @Override
    public Fragment createFragment(int position) {
        Bundle args = new Bundle();
        args.putSerializable("topic", multiLangTopicList.get(position));
        args.putBoolean("isTipRendered", isTipRendered);
        Fragment fragment = new TopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return multiLangTopicList.size();
    }
}
