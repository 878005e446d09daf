package com.bribeza.pokerai;

import android.graphics.PixelFormat;
import android.media.Image;

import java.nio.ByteBuffer;

/*
 * Stand-in for the screen's picture of a card table: draws test frames by the plain convention
 * that the detector and suit stand-ins (ShadowYoloDetector, ShadowDdzCardRecognizer) read.
 * Each object is a rectangle ringed RING px wide in ring(cls); a card's face inside is white with
 * a centred pip, half its width and 40 % of its height, in the suit's ink.
 */
public final class CardFrame {
    public static final int RING = 2;
    public static final int FELT = 0xFF0A6030;
    public static final int WHITE = 0xFFFFFFFF;
    public static final int HEART = 0xFFE01010, DIAMOND = 0xFF900C0C, SPADE = 0xFF101010,
            CLUB = 0xFF102060, PEI = 0xFFF0D000, STAR = 0xFF8020C0;

    /** The ring colour that names class c (0..26): bluish purple, one red step per class. */
    public static int ring(int cls) {
        return 0xFF000000 | (0x30 + 6 * cls) << 16 | 0x5A << 8 | 0xC3;
    }

    /** The class a pixel's colour names, or -1. */
    public static int classOf(int argb) {
        int r = (argb >> 16) & 0xFF;
        if ((argb & 0xFF00FFFF) != 0xFF005AC3 || r < 0x30 || (r - 0x30) % 6 != 0 || r > 0x30 + 6 * 26) return -1;
        return (r - 0x30) / 6;
    }

    /** Suit codes of the service: 0 ♦, 1 ♥, 2 ♠, 3 ♣. */
    public static int ink(int suit) {
        return new int[] { DIAMOND, HEART, SPADE, CLUB }[suit];
    }

    public static int[] felt(int w, int h) {
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, FELT);
        return px;
    }

    static final String[] RANKS = { "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2" };

    /**
     * A w x h screen by a frame spec, e.g. "hand=3,3,5s,10h,小王,大王 op1=5,5 ui=18": areas hand,
     * op1 (上家), op2 (下家), op3 (对家) and ui (marker classes 14..24, lower right) at the
     * places ConfigTables names; a card is a rank 3..10 J Q K A 2 with an optional suit s h c d
     * (♠ by default), 小王, 大王, or 配 (class 25, yellow; with a suit, the
     * level card as the detector classes it). "empty" is the bare table.
     */
    public static int[] spec(String spec, int w, int h) {
        int[] px = felt(w, h);
        for (String area : spec.trim().split("\\s+")) {
            String[] kv = area.split("=", 2);
            if (kv.length < 2) continue;
            String[] cards = kv[1].split(",");
            int n = cards.length, ch = h * 12 / 100;
            double cx = kv[0].equals("op1") ? 0.25 : kv[0].equals("op2") ? 0.75 : kv[0].equals("ui") ? 0.85 : 0.5;
            double cy = kv[0].equals("hand") ? 0.84 : kv[0].equals("op3") ? 0.19 : kv[0].equals("ui") ? 0.66 : 0.32;
            int step = (int) Math.min(w * 0.04, w * (kv[0].equals("hand") ? 0.9 : 0.28) / n), cw = step * 17 / 20;
            for (int i = 0; i < n; i++) {
                String c = cards[i];
                int suit = "dhsc".indexOf(c.charAt(c.length() - 1));
                String rank = suit >= 0 ? c.substring(0, c.length() - 1) : c;
                int cls = kv[0].equals("ui") ? Integer.parseInt(c) : java.util.Arrays.asList(RANKS).indexOf(rank);
                int ink = c.equals("大王") ? HEART : suit >= 0 ? ink(suit) : SPADE;
                if (c.equals("小王") || c.equals("大王")) cls = 13;
                if (rank.equals("配")) { cls = 25; if (suit < 0) ink = PEI; }
                if (cls < 0) throw new IllegalArgumentException("no such card: " + c);
                draw(px, w, (int) (cx * w) - step * n / 2 + step * i, (int) (cy * h) - ch / 2, cw, ch, cls, ink);
            }
        }
        return px;
    }

    /** The screen's picture as the capture's ImageReader hands it on: one RGBA_8888 plane. */
    public static Image image(int[] px, int w, int h) {
        ByteBuffer rgba = ByteBuffer.allocate(w * h * 4);
        for (int p : px) rgba.put((byte) (p >> 16)).put((byte) (p >> 8)).put((byte) p).put((byte) (p >>> 24));
        Image.Plane plane = new Image.Plane() {
            public int getRowStride() { return w * 4; }
            public int getPixelStride() { return 4; }
            public ByteBuffer getBuffer() { return rgba; }
        };
        return new Image() {
            public int getFormat() { return PixelFormat.RGBA_8888; }
            public int getWidth() { return w; }
            public int getHeight() { return h; }
            public long getTimestamp() { return 0; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            public Image.Plane[] getPlanes() { return new Image.Plane[] { plane }; }
            public void close() { }
        };
    }

    /** The screen shows the spec: one frame handed to the capture (400 ms after its last), on its capture thread when it has one. */
    public static void feed(ScreenCaptureService service, String spec) throws Exception {
        int w = service.screenWidth, h = service.screenHeight;
        Image frame = image(spec(spec, w, h), w, h);
        // the capture takes a frame at most every 400 ms of the device's wall clock
        Thread.sleep(Math.max(0, service.lastFrameTime + 410 - System.currentTimeMillis()));
        if (service.handler == null) {
            service.processFrame(frame);
            return;
        }
        java.util.concurrent.FutureTask<Void> done = new java.util.concurrent.FutureTask<>(() -> service.processFrame(frame), null);
        service.handler.post(done);
        done.get(20, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Draws one object of class cls at (x, y), cw x ch px, into a w-wide frame. */
    public static void draw(int[] px, int w, int x, int y, int cw, int ch, int cls, int ink) {
        for (int j = 0; j < ch; j++) {
            for (int i = 0; i < cw; i++) {
                boolean edge = i < RING || j < RING || i >= cw - RING || j >= ch - RING;
                boolean pip = Math.abs(2 * i - cw + 1) < cw / 2 && Math.abs(2 * j - ch + 1) < ch * 2 / 5;
                px[(y + j) * w + x + i] = edge ? ring(cls) : pip ? ink : WHITE;
            }
        }
    }
}
