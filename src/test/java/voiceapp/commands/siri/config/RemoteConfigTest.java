/*
 * Exercises RemoteConfig in a Robolectric run, where no server fetch can succeed. Once set up with
 * its defaults, the typed getters return the built-in values, and the per-icon probability prefix
 * holds exactly one key. fetch must call its follow-up only after the looper has run the failed
 * fetch's completion.
 */
package voiceapp.commands.siri.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import voiceapp.commands.siri.AppTestBase;
import voiceapp.commands.siri.control.activity.SubscriptionActivity;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest extends AppTestBase {

    @Test
    public void defaultsAnswerGetsAndFetchCallbackRunsThoughFetchFails() {
        SubscriptionActivity activity = start(SubscriptionActivity.class, null);
        RemoteConfig.setupRemoteConfig();
        RemoteConfig.setDefaultConfigValues();

        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        assertEquals("my_target", config.getString("BANNER_TYPE"));
        assertTrue(config.getBoolean("SUB_ON_SECRET"));
        assertEquals(2, config.getLong("SUB_INT_BACK_TIMES"));
        assertEquals(0.5, config.getDouble("INTERSTITIAL_PROBABILITY_BASIC"), 0);
        assertEquals(Collections.singleton("INTERSTITIAL_PROBABILITY_IC_EGGS"),
                config.getKeysByPrefix("INTERSTITIAL_PROBABILITY_IC_"));

        boolean[] nextActionsRan = {false};
        RemoteConfig.fetch(activity, () -> nextActionsRan[0] = true);
        // Not run yet: the callback waits for the fetch task to complete on the main looper.
        assertFalse(nextActionsRan[0]);
        idle();
        assertTrue(nextActionsRan[0]);
    }
}
