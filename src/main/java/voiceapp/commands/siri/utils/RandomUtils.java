/*
 * Returns true with a probability given as a fraction.
 */
package voiceapp.commands.siri.utils;

import java.util.Random;

public class RandomUtils {
    public static boolean trueWithPercentage(double percentage) {
        // nextDouble lies in [0, 1), so 0.25 is true about a quarter of the time, 0 never and 1
        // always.
        return getRandomDouble() < percentage;
    }

    private static double getRandomDouble() {
        Random generator = new Random();
        return generator.nextDouble();
    }
}
