package com.bribeza.pokerai;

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
