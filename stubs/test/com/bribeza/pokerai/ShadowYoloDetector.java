package com.bribeza.pokerai;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;
import java.util.ArrayList;

/*
 * Stand-in for libyolo_onnx_jni's detector (the trained model can't be had), as a Robolectric
 * shadow of YoloDetector registered in robolectric.properties: no library is loaded. It reads
 * the test-frame convention of CardFrame: each 4-connected patch of one ring colour is one
 * object, [cls, left, top, width, height, confidence] in the bitmap's pixels; confidence is how
 * complete the ring is. Patches under 8x8 px or under the confidence floor are dropped.
 */
@Implements(YoloDetector.class)
public class ShadowYoloDetector {
    public static final float MIN_CONFIDENCE = 0.25f;
    public int inputWidth, inputHeight;

    @Implementation
    protected static void __staticInitializer__() {
    }

    /** Succeeds when the model asset is there; the work directory is not used. */
    @Implementation
    protected boolean nativeLoadEncryptedModel(AssetManager am, String modelPath, String key) {
        try (InputStream in = am.open(modelPath)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Implementation
    protected void nativeSetInputSize(int w, int h) {
        inputWidth = w;
        inputHeight = h;
    }

    @Implementation
    protected void nativeSetParams(int centerArea, float edgeIouLimit, float centerIouLimit) {
    }

    @Implementation
    protected void nativeSetDebugMode(boolean enable) {
    }

    @Implementation
    protected void nativeSetDebugImagePath(String path) {
    }

    @Implementation
    protected void nativeRelease() {
    }

    @Implementation
    protected float[] nativeDetect(Bitmap bitmap, int imgSize, int numThreads, int centerArea, int overlap, float conf) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        float floor = conf > 0 ? conf : MIN_CONFIDENCE;
        boolean[] done = new boolean[w * h];
        int[] queue = new int[w * h];
        ArrayList<float[]> found = new ArrayList<>();
        for (int start = 0; start < px.length; start++) {
            int cls = CardFrame.classOf(px[start]);
            if (done[start] || cls < 0) continue;
            int head = 0, tail = 0, minX = w, minY = h, maxX = 0, maxY = 0;
            queue[tail++] = start;
            done[start] = true;
            while (head < tail) {
                int p = queue[head++], x = p % w, y = p / w;
                minX = Math.min(minX, x); maxX = Math.max(maxX, x);
                minY = Math.min(minY, y); maxY = Math.max(maxY, y);
                int[] next = { x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, y > 0 ? p - w : -1, y < h - 1 ? p + w : -1 };
                for (int n : next) {
                    if (n >= 0 && !done[n] && px[n] == px[start]) {
                        done[n] = true;
                        queue[tail++] = n;
                    }
                }
            }
            int bw = maxX - minX + 1, bh = maxY - minY + 1;
            float expected = 2f * CardFrame.RING * (bw + bh) - 4f * CardFrame.RING * CardFrame.RING;
            float confidence = Math.min(1f, tail / expected);
            if (bw >= 8 && bh >= 8 && confidence >= floor) {
                found.add(new float[] { cls, minX, minY, bw, bh, confidence });
            }
        }
        float[] out = new float[1 + 6 * found.size()];
        out[0] = found.size();
        for (int i = 0; i < found.size(); i++) {
            System.arraycopy(found.get(i), 0, out, 1 + 6 * i, 6);
        }
        return out;
    }
}
