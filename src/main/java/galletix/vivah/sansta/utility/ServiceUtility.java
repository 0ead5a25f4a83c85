package galletix.vivah.sansta.utility;

import java.util.Random;

/** Helpers for the payment request: a random order number and null-safe values. */
public class ServiceUtility {

    public static int randInt(int min, int max) {
        // Both bounds are inclusive, so randInt(1, 3) gives 1, 2 or 3. This needs max >= min, and
        // max - min must stay below Integer.MAX_VALUE; otherwise nextInt throws.
        return new Random().nextInt((max - min) + 1) + min;
    }

    public static Object chkNull(Object pData) {
        return pData == null ? "" : pData;
    }
}
