/*
 * Recognizes card-face properties from bitmaps by handing most of the work to the native library
 * loaded in the static block. loadSuitSamples fills the native suit database from asset images and
 * then sets suitDbReady; resolveSuit returns null until that flag is set. resolveSuit first
 * measures the colours in the card's central area, then uses that verdict either to answer
 * directly or to swap the suit the native matcher returns. classifyJoker and confirmLucky are thin
 * wrappers that turn a null bitmap or any native error into a default.
 */
package com.bribeza.pokerai.ddz;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/** 牌面识别：花色 / 王 / 幸二（native pipeline）。 */
public abstract class DdzCardRecognizer {

    /**
     * Volatile so that a load finished on one thread is seen by resolveSuit on another; it is also
     * set true when no samples could be read, so resolveSuit may then run against an empty
     * database.
     */
    public static volatile boolean suitDbReady;

    static {
        // If the library cannot be loaded, initializing the class fails, so none of these methods
        // can be used.
        System.loadLibrary("yolo_onnx_jni");
        suitDbReady = false;
    }

    /** 判断大小王；位图为空或 native 出错时返回 "small"。 */
    public static String classifyJoker(Bitmap bmp) {
        if (bmp == null) return "small";
        try {
            return nativeClassifyJoker(bmp);
        } catch (Throwable t) {
            return "small";
        }
    }

    /**
     * The native boolean result is discarded, and errors are swallowed.
     */
    public static void confirmLucky(Bitmap bmp) {
        if (bmp == null) return;
        try {
            nativeConfirmLucky(bmp);
        } catch (Throwable t) {}
    }

    /** 从 assets/real_suits 加载花色样本到 native 花色库。 */
    public static void loadSuitSamples(AssetManager am) {
        // Called before any early exit, so every path that sets the ready flag has initialized the
        // database first.
        nativeInitSuitDb();
        if (am == null) { suitDbReady = true; return; }
        String[] files;
        try { files = am.list("real_suits"); } catch (IOException e) { suitDbReady = true; return; }
        if (files == null || files.length == 0) { suitDbReady = true; return; }
        // The order of AssetManager.list is not fixed, so sorting makes samples get added in the
        // same name order each time.
        Arrays.sort(files);
        for (String fname : files) {
            String lower = fname.toLowerCase();
            if (!(lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".bmp"))) continue;
            // The native side derives the label from the file name; files it returns null for are
            // skipped.
            String label = nativeMatchSuitFromFname(fname);
            if (label == null) continue;
            Bitmap crop; String path = "real_suits/" + fname;
            try (InputStream is = am.open(path)) {
                crop = BitmapFactory.decodeStream(is);
            } catch (IOException e) { crop = null; }
            if (crop == null) continue;
            // Recycling in finally frees the pixels even when the native add throws, but that
            // exception is not caught here, so suitDbReady would stay false.
            try { nativeAddSuitSample(label, crop); } finally { crop.recycle(); }
        }
        // The size result is not used.
        nativeSuitDbSize();
        suitDbReady = true;
    }

    public static String resolveSuit(Bitmap bmp) {
        if (!suitDbReady || bmp == null) return null;
        try {
            // ── 颜色检测：只采样牌面中央区域，统计 HSV 颜色分布 ──
            int w = bmp.getWidth(), h = bmp.getHeight();
            int x0, x1, y0, y1;
            // Landscape crops take the right-centre area, for example w=200, h=100 gives x
            // 110..170 and y 20..70; portrait w=100, h=200 gives x 25..75 and y 50..130.
            if (w > h) {
                x0 = (int)(w * 0.55f); x1 = (int)(w * 0.85f);
                y0 = (int)(h * 0.20f); y1 = (int)(h * 0.70f);
            } else {
                x0 = (int)(w * 0.25f); x1 = (int)(w * 0.75f);
                y0 = (int)(h * 0.25f); y1 = (int)(h * 0.65f);
            }
            int cw = x1 - x0, ch = y1 - y0;
            int jokerVerdict = 0; // 0=普通, 1=偏红, -1=偏暗, 2=偏黄(配)
            if (cw > 0 && ch > 0) {
                int[] px = new int[cw * ch];
                // The stride cw packs the region row by row, so pixel (x, y) sits at y*cw+x.
                bmp.getPixels(px, 0, cw, x0, y0, cw, ch);
                int red = 0, yellow = 0, dark = 0, total = 0;
                float[] hsv = new float[3];
                outer:
                for (int y = 0; y < ch; y += 2) {
                    for (int x = 0; x < cw; x += 2) {
                        int c = px[y * cw + x];
                        int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
                        Color.RGBToHSV(r, g, b, hsv);
                        float hue = hsv[0], sat = hsv[1], val = hsv[2];
                        // 白色/浅色像素(V>0.85 且 S<0.15)排除,不计入total
                        if (val > 0.85f && sat < 0.15f) continue;
                        total++;
                        // Red hue wraps around 0/360, hence the two ranges.
                        if ((hue <= 10 || hue >= 350) && sat > 0.6f && val > 0.3f) red++;
                        else if (hue > 13 && hue <= 65 && sat > 0.50f && val > 0.50f) yellow++;
                        else if (val < 0.25f) dark++;
                        // Once more than 100 pixels are counted, a clear yellow or red majority
                        // ends the scan early.
                        if (total > 100) {
                            if (yellow > total * 0.80f) { jokerVerdict = 2; break outer; }
                            if (red > total * 0.70f) { jokerVerdict = 1; break outer; }
                        }
                    }
                }
                // With fewer than 30 coloured samples the verdict stays 0; for example total=60,
                // yellow=35, red=10 gives 35>30 and 35>15, so verdict 2.
                if (total >= 30) {
                    //   - yellow > 50% 且 yellow > 1.5×red → 判"配"
                    //   - red > 40% → 偏红
                    //   - dark > 20% → 偏暗
                    if (yellow > total * 0.5f && yellow > red * 1.5f) {
                        jokerVerdict = 2;
                    } else if (red > total * 0.4f) {
                        jokerVerdict = 1;
                    } else if (dark > total * 0.2f) {
                        jokerVerdict = -1;
                    }
                }
            }

            // A yellow verdict answers without calling the native matcher.
            if (jokerVerdict == 2) return "配";

            String suit = nativeRecognizeSuit(bmp);
            if (suit == null) return null;

            if ("配".equals(suit) || "★".equals(suit)) {
                // native 返回 配 或 ★：偏暗时改为 ♠，否则原样返回
                if (jokerVerdict == -1) return "♠";
                return suit;
            }

            // 偏红时把黑色花色换成对应红色花色 (♠→♥, ♣→♦)；
            // 偏暗时把红色花色换成对应黑色花色 (♥→♠, ♦→♣)。
            if (jokerVerdict == 1) {
                if ("♠".equals(suit)) { return "♥"; }
                if ("♣".equals(suit)) { return "♦"; }
                return suit;
            }
            if (jokerVerdict == -1) {
                if ("♥".equals(suit)) { return "♠"; }
                if ("♦".equals(suit)) { return "♣"; }
                return suit;
            }

            // 普通花色识别
            return suit;
        } catch (Throwable t) {
            // Any failure, native ones included, gives the same null as an unresolved suit.
            return null;
        }
    }

    private static native void    nativeInitSuitDb();
    private static native void    nativeAddSuitSample(String label, Bitmap crop);
    private static native String  nativeMatchSuitFromFname(String fname);
    private static native int     nativeSuitDbSize();
    private static native String  nativeClassifyJoker(Bitmap cardSmall);
    private static native boolean nativeConfirmLucky(Bitmap cardSmall);
    private static native String  nativeRecognizeSuit(Bitmap cardSmall);
}
