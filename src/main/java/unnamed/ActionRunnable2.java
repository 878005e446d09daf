/*
 * Runs one of several small jobs picked by kind. Kinds 1 and 5 hand a failure to ErrorNotifier,
 * and kind 6 delivers data to a ResultCallback. Kind 16 appends a timestamped line to a log file,
 * and kind 17 runs the structure solver on card counts. For kind 17, describeLandlord and
 * describeStructure turn the counts and the solver's answer into the status text, and that text is
 * sent to the service, the overlay status, the analysis log and the report.
 */
package unnamed;

import com.bribeza.pokerai.OverlayService;
import com.bribeza.pokerai.ScreenCaptureService;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Merged task; kind picks its role. Kinds 1 and 5: a request failed with an exception, reported to
 * its callback as a network error. Kind 6: a request's data handed to its callback. Kind 16: an analysis text appended to game_analysis_log.txt;
 * kind 17: the Dou Dizhu analysis, its text posted where the Guandan one goes.
 */
public final class ActionRunnable2 implements Runnable {
    /**
     * Rank index order used by knownCounts and StructureCard.rank: 0 is "3", 12 is "2", and 13 and
     * 14 are the two jokers.
     */
    public static final String[] RANK_NAMES = {"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2", "小王", "大王"};
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActionRunnable2(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1, 5:
                // ErrorNotifier is built with mode 0 and run on this thread.
                new ErrorNotifier((ResultCallback) this.target, (Exception) this.payload, 0).run();
                return;
            case 6:
                ((ResultCallback) this.target).onSuccess(this.payload);
                return;
            case 16: {
                ScreenCaptureService service = (ScreenCaptureService) target;
                // Locale.US keeps the digits of the HH:mm:ss stamp in ASCII.
                String time = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
                try {
                    // The true flag opens the file in append mode, so each call adds one line to
                    // the file in the app's external files directory.
                    Writer writer = new FileWriter(new File(service.getExternalFilesDir(null), "game_analysis_log.txt"), true);
                    writer.write("[" + time + "] " + payload + "\n");
                    writer.close();
                } catch (Exception e) {}
                return;
            }
            case 17: {
                ScreenCaptureService service = (ScreenCaptureService) target;
                CardCounts counts = (CardCounts) payload;
                // The solver's JSON answer is parsed into a WeakResourceCache holding labels,
                // top3Entries and notes.
                WeakResourceCache answer = WeakResourceCache.fromJson(com.pokerai.sdk.StructureSdk.analyze(counts));
                String status = describeLandlord(counts, answer);
                // The same status string goes to four places in order: the service's text handler,
                // the overlay status line, the analysis log and the report file.
                service.handleText(status);
                OverlayService.updateStatus(status);
                AnalysisLog.log(service, status);
                service.writeReport(status);
                return;
            }
            default:
                return;
        }
    }

    // "剩余：…", then per opponent "【上家】剩N" and its structure, then the solver's notes
    public static String describeLandlord(CardCounts counts, WeakResourceCache answer) {
        // Example: knownCounts[0] = 2 and knownCounts[11] = 1 give "剩余：3×2 A×1 " and a newline.
        // Ranks with a zero count are left out.
        StringBuilder sb = new StringBuilder("剩余：");
        for (int rank = 0; rank < RANK_NAMES.length; rank++) {
            if (counts.knownCounts[rank] > 0) sb.append(RANK_NAMES[rank]).append("×").append(counts.knownCounts[rank]).append(" ");
        }
        sb.append("\n");
        ArrayList labels = (ArrayList) answer.labels;
        ArrayList structures = (ArrayList) answer.top3Entries;
        for (int i = 0; i < labels.size(); i++) {
            // Label i reads hiddenCounts[i + 1], so index 0 is never shown. If the array is too
            // short, the count shows as 0.
            int left = i + 1 < counts.hiddenCounts.length ? counts.hiddenCounts[i + 1] : 0;
            sb.append("【").append(((TextHolder) labels.get(i)).name).append("】剩").append(left).append("\n");
            // There may be fewer structures than labels. Those labels get no 牌型 line, and neither
            // does an empty description.
            if (i < structures.size()) {
                String shape = describeStructure((StructureGroup) structures.get(i));
                if (!shape.isEmpty()) sb.append("牌型: ").append(shape).append("\n");
            }
        }
        for (Object note : (ArrayList) answer.notes) sb.append(note).append("\n");
        // trim drops the trailing space or newline left by the last append.
        return sb.toString().trim();
    }

    public static String describeStructure(StructureGroup group) {
        StringBuilder sb = new StringBuilder();
        // Indexed by card count: 1 单, 2 对, 3 三张, 4 炸. A count of 5 or more prints as "5张" and so
        // on.
        String[] kinds = {"", "单", "对", "三张", "炸"};
        for (StructureCard card : group.fixed) {
            // Entries with no cards or a rank outside RANK_NAMES are skipped rather than failing.
            if (card.count <= 0 || card.rank < 0 || card.rank >= RANK_NAMES.length) continue;
            sb.append(card.count < kinds.length ? kinds[card.count] : card.count + "张").append(RANK_NAMES[card.rank]).append(" ");
        }
        // numbers and names are parallel arrays of equal length, so an entry added to one must be
        // added to the other at the same index. Example: rocket 1 and pair 2 give "王炸×1 对子×2".
        int[] numbers = {group.rocket, group.bomb, group.plane, group.planeSingle, group.planePair, group.straight,
                group.straightPair, group.fourTwo, group.fourTwoPair, group.triplePair, group.tripleSingle,
                group.triple, group.pair, group.single};
        String[] names = {"王炸", "炸弹", "飞机", "飞机带单", "飞机带对", "顺子", "连对", "四带二", "四带两对",
                "三带二", "三带一", "三张", "对子", "单张"};
        for (int i = 0; i < numbers.length; i++) {
            if (numbers[i] > 0) sb.append(names[i]).append("×").append(numbers[i]).append(" ");
        }
        return sb.toString().trim();
    }
}
