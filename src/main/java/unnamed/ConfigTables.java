/*
 * Holds a game table's layout and the tracker's tuning. Instance fields describe the game and
 * mode, and the range getters return fixed screen regions. The static per-key tables override
 * tracker settings and are read through getDouble. Each tuning value has a main table and an
 * alternate table.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen geometry of a game table, as fractions of the frame (landscape). Ranges are
 * {minX, maxX, minY, maxY}: the hand at the bottom, 上家 (op1) left, 下家 (op2) right, 对家
 * (op3) top centre. The per-key tables tune the tracker; a key they lack takes the tracker's
 * defaults.
 */
public final class ConfigTables {
    public static final HashMap<String, Double> smoothingByKey = new HashMap<>();
    public static final HashMap<String, Double> alternateSmoothingByKey = new HashMap<>();
    public static final HashMap<String, Integer> minSamplesByKey = new HashMap<>();
    public static final HashMap<String, Integer> alternateMinSamplesByKey = new HashMap<>();
    public static final HashMap<String, Integer> resetFramesByKey = new HashMap<>();
    public static final HashMap<String, Integer> alternateResetFramesByKey = new HashMap<>();
    public static final HashMap<String, Double> opponentYByKey = new HashMap<>();
    public static final HashMap<String, Double> alternateOpponentYByKey = new HashMap<>();

    public String platform;
    public boolean isGuandan;
    public boolean alternateMode;
    public String configKey;

    /**
     * A missing key, or one mapped to null, gives the fallback; getDouble(smoothingByKey, k, 0.5)
     * returns 0.5 when k was never put.
     */
    public static double getDouble(Map<String, Double> table, String key, double fallback) {
        Double v = table.get(key);
        return v != null ? v : fallback;
    }

    /**
     * Each call returns a fresh array, so a caller may change its copy without affecting later
     * calls. The ranges do not depend on platform, mode or configKey.
     */
    public double[] getHandRange() {
        return new double[] { 0.05, 0.95, 0.70, 0.98 };
    }

    /**
     * The two side ranges mirror each other about 0.5 in x (0.10..0.40 and 0.60..0.90) and share
     * the same height, 0.20..0.45.
     */
    public double[] getOp1Range() {
        return new double[] { 0.10, 0.40, 0.20, 0.45 };
    }

    public double[] getOp2Range() {
        return new double[] { 0.60, 0.90, 0.20, 0.45 };
    }

    public double[] getOp3Range() {
        return new double[] { 0.35, 0.65, 0.08, 0.30 };
    }

    /** How near an opponent's anchor a card must lie to count as that opponent's. */
    public double getThreshold() {
        // The same value for every platform, game and mode.
        return 0.2;
    }
}
