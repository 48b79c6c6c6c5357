/*
 * Creates a MyTarget banner for a numeric slot and clears the container. The view is added only
 * after it loads, so the container stays empty while loading and after a failure. A no-ad result
 * is logged and passed to the listener.
 */
package voiceapp.commands.siri.ad;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.my.target.ads.MyTargetView;

public class MyTargetBanner implements AdBanner {
    public MyTargetBanner(AppCompatActivity activity, ViewGroup container, int slotId, AdBanner.AdBannerListener listener) {
        MyTargetView adView = new MyTargetView(activity);
        adView.setSlotId(slotId);

        // The old content is removed before the load, not on success, so a failed load leaves an
        // empty container for the next fallback banner.
        container.removeAllViews();
        RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        adView.setListener(new MyTargetView.MyTargetViewListener() {
            @Override
            public void onLoad(MyTargetView myTargetView) {
                // The view is added only after it has loaded, using the WRAP_CONTENT parameters
                // prepared above.
                container.addView(myTargetView, adViewLayoutParams);
            }

            @Override
            public void onNoAd(String reason, MyTargetView myTargetView) {
                Log.d("_ad_banner", reason);
                listener.onFail(MyTargetBanner.this);
            }

            @Override
            public void onShow(MyTargetView myTargetView) {
            }

            @Override
            public void onClick(MyTargetView myTargetView) {
            }
        });
        adView.load();
    }
}
