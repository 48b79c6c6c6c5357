package com.my.target.ads;

import android.content.Context;

import standin.AdPlaceholderView;

/**
 * Stand-in for myTarget (not served by any registry here; no ad network is reachable):
 * a banner that finds no ad for slot 0 and otherwise shows a light green placeholder.
 */
public class MyTargetView extends AdPlaceholderView {
    private int slotId;
    private MyTargetViewListener listener;

    public MyTargetView(Context context) {
        super(context, 0xFFC8E6C9);
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public void setListener(MyTargetViewListener listener) {
        this.listener = listener;
    }

    public void load() {
        MyTargetViewListener events = listener;
        load(slotId != 0, () -> {
            events.onLoad(this);
            events.onShow(this);
        }, () -> events.onNoAd("No slot id", this));
    }

    public interface MyTargetViewListener {
        void onLoad(MyTargetView myTargetView);

        void onNoAd(String reason, MyTargetView myTargetView);

        void onShow(MyTargetView myTargetView);

        void onClick(MyTargetView myTargetView);
    }
}
