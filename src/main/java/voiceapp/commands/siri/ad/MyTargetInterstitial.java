/*
 * Wraps a MyTarget interstitial for a numeric slot. The constructor starts the load, the onLoad
 * callback sets isReady, and show() displays the ad and returns true only once isReady is set. All
 * other listener events, including no-ad, are ignored, so a failed load leaves show() returning
 * false.
 */
package voiceapp.commands.siri.ad;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.my.target.ads.InterstitialAd;

public class MyTargetInterstitial implements AdInterstitial {
    private final InterstitialAd interstitialAd;
    /**
     * Written by the SDK load callback and read by show().
     */
    private boolean isReady = false;

    public MyTargetInterstitial(AppCompatActivity activity, int slotId) {
        interstitialAd = new InterstitialAd(slotId, activity);
        interstitialAd.setListener(new InterstitialAd.InterstitialAdListener() {
            @Override
            public void onLoad(InterstitialAd ad) {
                isReady = true;
            }

            @Override
            public void onDismiss(InterstitialAd ad) {

            }

            @Override
            public void onDisplay(InterstitialAd ad) {

            }

            @Override
            public void onClick(InterstitialAd ad) {

            }

            @Override
            public void onNoAd(String reason, InterstitialAd ad) {

            }

            @Override
            public void onVideoCompleted(InterstitialAd interstitialAd) {

            }
        });
        interstitialAd.load();
    }

    @Override
    public boolean show() {
        if (isReady) {
            interstitialAd.show();
            return true;
        } else {
            Log.d("MyTargetInterstitial", "The interstitial wasn't loaded yet.");
            return false;
        }

    }
}
