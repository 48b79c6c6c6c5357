/*
 * An interstitial whose show() reports whether a loaded ad was actually displayed.
 */
package voiceapp.commands.siri.ad;

public interface AdInterstitial {
    boolean show();
}
