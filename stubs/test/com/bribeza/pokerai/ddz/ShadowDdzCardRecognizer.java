package com.bribeza.pokerai.ddz;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bribeza.pokerai.CardFrame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

/*
 * Stand-in for libyolo_onnx_jni's suit and joker checks, as a Robolectric shadow of
 * DdzCardRecognizer registered in robolectric.properties: no library is loaded. A card's ink is
 * the mean colour of its pixels that are neither near white nor a ring colour (CardFrame); a
 * suit is the label of the sample image (assets/real_suits) whose ink is nearest.
 */
@Implements(DdzCardRecognizer.class)
public class ShadowDdzCardRecognizer {
    public static final ArrayList<String> labels = new ArrayList<>();
    public static final ArrayList<int[]> inks = new ArrayList<>();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void nativeInitSuitDb() {
        labels.clear();
        inks.clear();
    }

    /** heart_*, diamond_*, spade_*, club_*, pei_*, star_*; any other name is no sample. */
    @Implementation
    protected static String nativeMatchSuitFromFname(String fname) {
        String[] names = { "heart", "diamond", "spade", "club", "pei", "star" };
        String[] suits = { "♥", "♦", "♠", "♣", "配", "★" };
        String prefix = fname.split("_")[0].toLowerCase();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(prefix)) return suits[i];
        }
        return null;
    }

    @Implementation
    protected static void nativeAddSuitSample(String label, Bitmap crop) {
        int[] ink = ink(crop);
        if (ink != null) {
            labels.add(label);
            inks.add(ink);
        }
    }

    @Implementation
    protected static int nativeSuitDbSize() {
        return labels.size();
    }

    @Implementation
    protected static String nativeRecognizeSuit(Bitmap card) {
        int[] ink = ink(card);
        String best = null;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; ink != null && i < labels.size(); i++) {
            int[] s = inks.get(i);
            long d = 0;
            for (int k = 0; k < 3; k++) d += (long) (s[k] - ink[k]) * (s[k] - ink[k]);
            if (d < bestDistance) {
                bestDistance = d;
                best = labels.get(i);
            }
        }
        return best;
    }

    /** "big" when at least a quarter of the centre's pixels are saturated red. */
    @Implementation
    protected static String nativeClassifyJoker(Bitmap card) {
        int[] px = centre(card);
        int red = 0;
        float[] hsv = new float[3];
        for (int c : px) {
            Color.colorToHSV(c, hsv);
            if ((hsv[0] <= 15 || hsv[0] >= 345) && hsv[1] > 0.5f && hsv[2] > 0.3f) red++;
        }
        return red * 4 >= px.length ? "big" : "small";
    }

    /** True when yellow is most of the centre. */
    @Implementation
    protected static boolean nativeConfirmLucky(Bitmap card) {
        int[] px = centre(card);
        int yellow = 0;
        float[] hsv = new float[3];
        for (int c : px) {
            Color.colorToHSV(c, hsv);
            if (hsv[0] > 40 && hsv[0] < 70 && hsv[1] > 0.5f && hsv[2] > 0.5f) yellow++;
        }
        return yellow * 2 > px.length;
    }

    /** The middle half of the card, each way. */
    static int[] centre(Bitmap b) {
        int w = Math.max(1, b.getWidth() / 2), h = Math.max(1, b.getHeight() / 2);
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, b.getWidth() / 4, b.getHeight() / 4, w, h);
        return px;
    }

    static int[] ink(Bitmap b) {
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        long r = 0, g = 0, bl = 0, n = 0;
        for (int c : px) {
            int cr = (c >> 16) & 0xFF, cg = (c >> 8) & 0xFF, cb = c & 0xFF;
            if ((cr > 0xE0 && cg > 0xE0 && cb > 0xE0) || CardFrame.classOf(c) >= 0) continue;
            r += cr; g += cg; bl += cb; n++;
        }
        return n == 0 ? null : new int[] { (int) (r / n), (int) (g / n), (int) (bl / n) };
    }
}
