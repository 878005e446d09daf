/*
 * Checks that a callback added to an ImageTarget is called straight away with the target's size,
 * which for this target is Integer.MIN_VALUE for both width and height.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageTargetTest {

    @Test
    public void reportsItsSizeToACallbackWhenItIsRegistered() {
        ImageTarget target = new ImageTarget(new Handler(Looper.getMainLooper()), 0, 0L);
        int[] size = new int[2];
        target.addCallback((width, height) -> {
            size[0] = width;
            size[1] = height;
        });
        // No looper is run, so the values can only have come from a call made inside addCallback.
        assertArrayEquals(new int[] {Integer.MIN_VALUE, Integer.MIN_VALUE}, size);
    }
}
