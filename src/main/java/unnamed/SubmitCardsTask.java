/*
 * Builds one log line from the capture service's data and appends it to a file in the app's
 * external files directory. The file is opened in append mode and closed again for every line.
 */
package unnamed;

import com.bribeza.pokerai.ScreenCaptureService;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Appends one play to game_timeline.txt: time, seat, the combination and the cards still unseen
 * after it. Runs on the service's single executor, so lines keep their order. Nothing leaves the
 * device.
 */
public final class SubmitCardsTask implements Runnable {
    public final ScreenCaptureService service;
    public final long timeMs;
    public final ArrayList<int[]> cards;
    public final HashMap<Integer, Integer> poolSnapshot;
    public final int[][] remaining;
    public final String seatName;

    public SubmitCardsTask(ScreenCaptureService service, long timeMs, ArrayList<int[]> cards, HashMap<Integer, Integer> poolSnapshot, int[][] remaining, String seatName) {
        this.service = service;
        this.timeMs = timeMs;
        this.cards = cards;
        this.poolSnapshot = poolSnapshot;
        this.remaining = remaining;
        this.seatName = seatName;
    }

    @Override
    public final void run() {
        int unseen = 0;
        // unseen is the sum of every count in the snapshot; for example, {3=2, 14=1} gives 3.
        for (int count : poolSnapshot.values()) unseen += count;
        // The time uses the device's default time zone, and Locale.US keeps the digits ASCII.
        String time = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(timeMs));
        try {
            Writer writer = new FileWriter(new File(service.getExternalFilesDir(null), "game_timeline.txt"), true);
            writer.write("[" + time + "] " + seatName + " | 出牌: " + ScreenCaptureService.describeCombo(cards) + " | 未出: " + unseen + "\n");
            writer.close();
        } catch (Exception e) {}
    }
}
