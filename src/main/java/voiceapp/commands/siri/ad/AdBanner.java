/*
 * Marker type for a created banner; its nested listener receives load failures.
 */
package voiceapp.commands.siri.ad;

public interface AdBanner {
    interface AdBannerListener {
        void onFail(AdBanner banner);
    }
}
