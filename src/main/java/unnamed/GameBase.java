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
        double[] hand = tables.getHandRange();
        double[] op1 = tables.getOp1Range();
        double[] op2 = tables.getOp2Range();
        double[] op3 = tables.getOp3Range();
        double handLeft = hand[0];
        double handRight = hand[1];
        double handTop = hand[2];
        double handBottom = hand[3];
        double op1Left = op1[0];
        double op1Right = op1[1];
        double op1Top = op1[2];
        double op1Bottom = op1[3];
        double op2Left = op2[0];
        double op2Right = op2[1];
        double op2Top = op2[2];
        double op2Bottom = op2[3];
        double op3Left = 0.0;
        double op3Right = 0.0;
        double op3Top = 0.0;
        double op3Bottom = 0.0;
        if (op3 != null) {
            op3Left = op3[0];
            op3Right = op3[1];
            op3Top = op3[2];
            op3Bottom = op3[3];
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
