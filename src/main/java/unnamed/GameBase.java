package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class GameBase {
    public HashMap cache;
    public int level = 1;
    public boolean paused = false;
    public final int playerCount = 3;
    public int round = 0;
    public final ConfigTables settings;
    public int seat = 0;

    public GameBase(String name, String mode) {
        if (name == null) {
            name = "huanle";
        }
        this.cache = new HashMap();
        if (mode == null) {
            mode = "经典斗地主";
        }
        ConfigTables cfg = new ConfigTables();
        cfg.platform = name;
        cfg.isGuandan = mode.contains("掼蛋");
        this.settings = cfg;
        unpackRoundData();
    }

    public static HashMap histogram(ArrayList data) {
        HashMap freq = new HashMap();
        int i = 0;
        for (int size = data.size(); i < size; i++) {
            int[] row = (int[]) data.get(i);
            freq.merge(row[0], 1, new IntSumFunction());
        }
        return freq;
    }

    public final void unpackRoundData() {
        ConfigTables tables = this.settings;
        double[] v1 = tables.getHandRange();
        double[] v2 = tables.getOp1Range();
        double[] v3 = tables.getOp2Range();
        double[] v4 = tables.getOp3Range();
        double v1a = v1[0];
        double v1b = v1[1];
        double v1c = v1[2];
        double v1d = v1[3];
        double v2a = v2[0];
        double v2b = v2[1];
        double v2c = v2[2];
        double v2d = v2[3];
        double v3a = v3[0];
        double v3b = v3[1];
        double v3c = v3[2];
        double v3d = v3[3];
        double v4a = 0.0;
        double v4b = 0.0;
        double v4c = 0.0;
        double v4d = 0.0;
        if (v4 != null) {
            v4a = v4[0];
            v4b = v4[1];
            v4c = v4[2];
            v4d = v4[3];
        }
    }

    public abstract String getName();

    public abstract int getMaxPlayers();

    public boolean supportsRematch() {
        return false;
    }

    public abstract FrameResult simulate(ArrayList<DetectedObject> objects, int imgWidth, int imgHeight, double timeNow);

    /** The wild card's name: 配 (Guandan) or 癞 (Dou Dizhu). */
    public String luckyName() {
        return getName();
    }

    public int opponentCount() {
        return getMaxPlayers();
    }

    /** Called when a round resets: re-reads the geometry tables. */
    public void resetState() {
        unpackRoundData();
    }
}
