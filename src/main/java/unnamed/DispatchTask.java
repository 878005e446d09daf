/*
 * Runs one of several background or UI jobs chosen by an integer action code, with up to three
 * untyped arguments held in fixed slots. Each constructor fills the slots in the layout that the
 * matching branch of run() expects. Actions 0 and 1 make authenticated POST requests and post the
 * parsed outcome back to the main-thread handler. Action 2 pushes an overlay state snapshot into
 * the card-count view, the per-seat record view and the analysis panel. Action 7 prepares and
 * starts an APK download with receiver, notification, database and worker bookkeeping. The
 * remaining actions only unpack their slots and forward them to static helpers.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.alliance.ssp.ad.activity.SAAllianceWebViewActivity;
import com.alliance.ssp.ad.service.YTSDKDownloadService;
import com.czhj.sdk.common.Database.SQLiteBuider;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.base.models.rtb.BidResponse;
import com.bribeza.pokerai.OverlayService;

import io.dcloud.openapi.aaaaaaaa.aaaoaaaa.aaaaaaca.aaaaaaaa;
import io.dcloud.openapi.adtask.aaaaaaa0;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state beyond the four final fields, so one instance runs the same branch with the same
 * arguments every time it is executed.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch of run(); values 0 through 9 have their own case, and every other value
     * falls to the default branch.
     */
    public final int action;
    /**
     * The meaning of each argument slot depends on the action; run() casts each slot to the type
     * its branch needs, so a slot filled with the wrong type fails with ClassCastException when
     * the task runs.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * General form used for actions whose slots are already in firstArg, secondArg, thirdArg
     * order, such as 0, 1, 3, 5, 8, 9 and the default branch.
     */
    public DispatchTask(int action, Object firstArg, Object secondArg, Object thirdArg) {
        this.action = action;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Builds an action 2 task; note that the wild name goes into firstArg, the service into
     * secondArg and the state into thirdArg, which is the order run() reads them back in.
     */
    public DispatchTask(OverlayService overlayService, OverlayState overlayState, String wildName) {
        this.action = 2;
        this.secondArg = overlayService;
        this.thirdArg = overlayState;
        this.firstArg = wildName;
    }

    /**
     * Builds an action 6 task; the target is stored in thirdArg and the key and value in the first
     * two slots, matching the static call in case 6.
     */
    public DispatchTask(io.dcloud.openapi.aaaaaaaa.aaaoaaaa.e.aaaaaaaa target, String key, String value) {
        this.action = 6;
        this.thirdArg = target;
        this.firstArg = key;
        this.secondArg = value;
    }

    /**
     * Builds an action 4 task; the message goes to firstArg, the ad task object to secondArg and
     * the extras map to thirdArg.
     */
    public DispatchTask(aaaaaaa0 adTaskBase, String message, HashMap extras) {
        this.action = 4;
        this.secondArg = adTaskBase;
        this.firstArg = message;
        this.thirdArg = extras;
    }

    /**
     * Builds an action 7 task; only the URL, activity and dispatcher are stored, in that slot
     * order, and case 7 reads them back the same way.
     */
    public DispatchTask(DownloadSession session, String url, SAAllianceWebViewActivity activity, ModelDispatcher dispatcher) {
        this.action = 7;
        this.firstArg = url;
        this.secondArg = activity;
        this.thirdArg = dispatcher;
    }

    @Override
    public final void run() {
        // Each case returns on its own, so no branch falls through into the next.
        switch (action) {
            case 0: {
                String userId = (String) firstArg;
                String token = (String) secondArg;
                SplashAdHandler splashHandler = (SplashAdHandler) thirdArg;
                // Network work runs on the calling thread, while every result callback is posted
                // to this handler so listeners always run on the main thread.
                Handler handler = HttpUtils.mainHandler;

                try {
                    // Consumes one minute for the user; the user id is appended to the query
                    // string as given, without URL encoding.
                    String url = HttpUtils.baseUrl() + "/api/user/consume?userId=" + userId + "&minutes=1";
                    HttpURLConnection connection = (HttpURLConnection) (new URL(url)).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Authorization", "Bearer ".concat(token));
                    // Both connect and read time out after 10 seconds; a timeout throws and is
                    // reported through the exception branch below.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // Only an HTTP 200 response is parsed; any other status is reported through
                    // EmptyResponse without reading the body.
                    if (connection.getResponseCode() == 200) {
                        int code;
                        String gson;
                        // The labelled block acts as an if/else: the break after the success post
                        // skips the failure post that follows.
                        parse:
                        {
                            gson = HttpUtils.readBody(connection);
                            JSONObject json = new JSONObject(gson);

                            // A missing or non-integer "code" field becomes -1, so such a body is
                            // treated as a failure rather than throwing.
                            try {
                                code = json.getInt("code");
                            } catch (JSONException ignored) {
                                code = -1;
                            }

                            // Success requires both an HTTP 200 and a body "code" of 200; for
                            // example, HTTP 200 with {"code":401} posts the failure runnable with
                            // the whole JSON object.
                            if (code == 200) {
                                JSONObject data;
                                try {
                                    data = json.getJSONObject("data");
                                } catch (JSONException ignored) {
                                    data = null;
                                }

                                // The "data" object is passed through, or null when the success
                                // body has no usable "data" field.
                                handler.post(new ActionRunnable2(6, splashHandler, data));
                                break parse;
                            }

                            // Failure path for a parsed body whose code is not 200; the full JSON
                            // object is handed over so the receiver can inspect the message.
                            handler.post(new TaskRunnable(splashHandler, json, 3));
                        }
                    } else {
                        handler.post(new EmptyResponse(splashHandler));
                    }

                    connection.disconnect();
                } catch (Exception e) {
                    // Any exception, including a malformed body that JSONObject cannot parse, is
                    // delivered to the handler with kind 4.
                    handler.post(new TaskRunnable(splashHandler, e, 4));
                }
                return;
            }
            // Same request flow as action 0, but calls the watchAd endpoint and reports to an
            // AdCallback with different runnable types.
            case 1: {
                String userId = (String) this.firstArg;
                String token = (String) this.secondArg;
                AdCallback callback = (AdCallback) this.thirdArg;
                Handler handler = HttpUtils.mainHandler;

                try {
                    // Only the user id is sent as a query parameter; the token goes in the
                    // Authorization header below.
                    String userinfo = HttpUtils.baseUrl() + "/api/user/watchAd?userId=" + userId;
                    HttpURLConnection connection = (HttpURLConnection) (new URL(userinfo)).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Authorization", "Bearer ".concat(token));
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (connection.getResponseCode() == 200) {
                        int code;
                        String gson;
                        parse:
                        {
                            gson = HttpUtils.readBody(connection);
                            JSONObject json = new JSONObject(gson);

                            try {
                                code = json.getInt("code");
                            } catch (JSONException ignored) {
                                code = -1;
                            }

                            // As in action 0, success needs body "code" 200; a missing code is
                            // read as -1 and takes the failure path.
                            if (code == 200) {
                                JSONObject data;
                                try {
                                    data = json.getJSONObject("data");
                                } catch (JSONException ignored) {
                                    data = null;
                                }

                                // Kind 0 carries the "data" object (possibly null) as the success
                                // result.
                                handler.post(new CallbackRunnable2(callback, data, 0));
                                break parse;
                            }

                            // Kind 1 carries the whole JSON body when the server code is not 200.
                            handler.post(new CallbackRunnable2(callback, json, 1));
                        }
                    } else {
                        // A non-200 HTTP status is reported without any body.
                        handler.post(new RewardDialogTask(callback, 0));
                    }

                    connection.disconnect();
                } catch (Exception e) {
                    // Exceptions from connecting, reading or parsing are reported with action 5
                    // and the exception itself.
                    handler.post(new ActionRunnable2(5, callback, e));
                }
                return;
            }
            // Applies one overlay state snapshot to three views; each view is skipped
            // independently when it is null, so a missing view never blocks the others.
            case 2: {
                OverlayService overlayService = (OverlayService) this.secondArg;
                OverlayState overlayState = (OverlayState) this.thirdArg;
                String label = overlayState.label;
                String wildName = (String) this.firstArg;
                // The card-count view is updated first; the label computed above is shared by this
                // view and the record view.
                CardCountView countView = overlayService.mainPanel.cardCountView;
                if (countView != null) {
                    Map newCounts = overlayState.counts;
                    int newJokers = overlayState.jokerCount;
                    HashSet highlighted = countView.highlighted;
                    int rankCount = CardCountView.rankCount;
                    // A null counts map is replaced with an empty one, so later lookups never see
                    // null and every rank reads as zero.
                    countView.counts = newCounts == null ? new HashMap() : newCounts;
                    // Negative joker counts are clamped to zero.
                    countView.wildCount = Math.max(0, newJokers);
                    // A null or empty label falls back to a fixed default text.
                    countView.wildLabel = label == null || label.isEmpty() ? "\u765e" : label;
                    int maxCount = 0;

                    // Finds the largest count among ranks 0 through 12; for example counts {0:3,
                    // 5:8} give maxCount 8.
                    for (int rank = 0; rank <= 12; ++rank) {
                        Integer count = (Integer) countView.counts.get(rank);
                        if (count != null && count > maxCount) {
                            maxCount = count;
                        }
                    }

                    // With no positive count the scale defaults to 4, so an empty state still
                    // draws against a non-zero maximum.
                    if (maxCount <= 0) {
                        maxCount = 4;
                    }

                    countView.maxCount = maxCount;
                    // Half the maximum, at least 1: maxCount 8 gives 4, maxCount 4 gives 2,
                    // maxCount 1 gives 1.
                    countView.lowThreshold = Math.max(1, maxCount / 2);
                    countView.hasData = true;
                    int[] newValues = new int[rankCount];

                    // Builds the per-column values in the view's display order taken from
                    // rankValues rather than rank order.
                    for (int index = 0; index < rankCount; ++index) {
                        int rank = CardCountView.rankValues[index];
                        // The column whose rank value is 25 shows the wild count; every other
                        // column reads its count, defaulting to 0 when the rank is absent.
                        newValues[index] = rank == 25 ? countView.wildCount
                                : ((Integer) countView.counts.getOrDefault(rank, 0)).intValue();
                    }

                    // The highlight set is rebuilt from scratch on every update, so only columns
                    // changed by this update stay marked.
                    highlighted.clear();
                    // On the first update there are no previous values, so nothing is highlighted
                    // and no animation starts.
                    if (countView.values != null) {
                        for (int index = 0; index < rankCount; ++index) {
                            if (newValues[index] != countView.values[index]) {
                                highlighted.add(index);
                            }
                        }
                    }

                    countView.values = newValues;
                    // The animation runs only when at least one column changed; an unchanged
                    // snapshot just redraws.
                    if (!highlighted.isEmpty()) {
                        // A running animation is stopped and its listeners removed first, so an
                        // older animation cannot keep driving or resetting selectionScale.
                        if (countView.animator != null) {
                            countView.animator.removeAllListeners();
                            countView.animator.cancel();
                            countView.animator = null;
                        }

                        // Restarts the scale at 0 so the new 0-to-1 animation over 520 ms begins
                        // from the same point as its first frame.
                        countView.selectionScale = 0.0F;
                        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                        animator.setDuration(520L);
                        animator.setInterpolator(new DecelerateInterpolator());
                        // The update and end listeners are tied to this view, so they act on the
                        // view's state while the animation runs and when it ends.
                        animator.addUpdateListener(new AnimationUpdateDispatcher(1, countView));
                        animator.addListener(new AnimationListener(2, countView));
                        countView.animator = animator;
                        animator.start();
                    }

                    // Redraw is requested in every case, including when nothing changed.
                    countView.invalidate();
                }

                // The record view keeps, per seat key, a list of text labels (cardsByKey) and the
                // last hand snapshot used for diffing (pendingByKey).
                SeatLabelView recordView = overlayService.mainPanel.recordView;
                if (recordView != null) {
                    int newCount = overlayState.count;
                    String[] seatNames = overlayState.seatNames;
                    Map handsByKey = overlayState.handsByKey;
                    Map actionsByKey = overlayState.actionsByKey;
                    HashMap cardsByKey = recordView.cardsByKey;
                    HashMap pendingByKey = recordView.pendingByKey;
                    // The seat count is clamped to the range 1 to 3; for example 0 becomes 1 and 5
                    // becomes 3.
                    recordView.count = Math.max(1, Math.min(3, newCount));
                    // Seat names and the deal mark are replaced only when the state provides them,
                    // otherwise the previous values stay.
                    if (seatNames != null) {
                        recordView.seatNames = seatNames;
                    }

                    if (label != null) {
                        recordView.dealMark = label;
                    }

                    // The state counts as empty only when every hand map and every action list is
                    // null or empty.
                    boolean noHands = true;
                    if (handsByKey != null) {
                        Iterator handIterator = handsByKey.values().iterator();

                        while (handIterator.hasNext()) {
                            Map hand = (Map) handIterator.next();
                            if (hand != null && !hand.isEmpty()) {
                                noHands = false;
                                break;
                            }
                        }
                    }

                    // Action lists are checked only if all hands were empty, since one non-empty
                    // entry is enough to decide.
                    if (noHands && actionsByKey != null) {
                        Iterator actionIterator = actionsByKey.values().iterator();

                        while (actionIterator.hasNext()) {
                            List actions = (List) actionIterator.next();
                            if (actions != null && !actions.isEmpty()) {
                                noHands = false;
                                break;
                            }
                        }
                    }

                    // An empty state clears both per-seat maps, which resets the record display.
                    if (noHands) {
                        cardsByKey.clear();
                        pendingByKey.clear();
                        recordView.invalidate();
                    } else {
                        boolean anyActions = false;
                        if (actionsByKey != null && !actionsByKey.isEmpty()) {
                            // Seats are keyed "op1", "op2", "op3" up to the clamped seat count;
                            // keys beyond that are ignored here.
                            for (int seat = 0; seat < recordView.count; ++seat) {
                                String seatKey = "op" + (seat + 1);
                                List plays = (List) actionsByKey.get(seatKey);
                                if (plays != null && !plays.isEmpty()) {
                                    ArrayList playLabels = new ArrayList();

                                    // Plays are walked from last to first, so the label list
                                    // stores the most recent play at index 0.
                                    for (int playIndex = plays.size() - 1; playIndex >= 0; --playIndex) {
                                        List cards = (List) plays.get(playIndex);
                                        if (cards != null && !cards.isEmpty()) {
                                            String playLabel;
                                            if (cards.isEmpty()) {
                                                playLabel = "";
                                            } else {
                                                int cardCount = cards.size();
                                                // Sorts a copy so the incoming play list is not
                                                // reordered; each card is an int array with the rank
                                                // at index 0.
                                                ArrayList sortedCards = new ArrayList(cards);
                                                Collections.sort(sortedCards, new CardComparator(0));
                                                int[] ranks = new int[cardCount];
                                                int[] suits = new int[cardCount];

                                                for (int i = 0; i < cardCount; ++i) {
                                                    int[] card = (int[]) sortedCards.get(i);
                                                    ranks[i] = card[0];
                                                    // The suit is read from index 3 only when the array
                                                    // has more than three entries; shorter cards get
                                                    // suit -1 and are treated as suitless.
                                                    suits[i] = card.length > 3 ? card[3] : -1;
                                                }

                                                StringBuilder rankText = new StringBuilder();

                                                for (int i = 0; i < cardCount; ++i) {
                                                    rankText.append(recordView.rankLabel(ranks[i]));
                                                }

                                                String handText = rankText.toString();
                                                // Suit of a straight flush; rank 25 stands for jokers and fills gaps
                                                Integer flushSuit = null;
                                                // Straight flush detection needs at least five cards
                                                // and considers only non-joker ranks and cards with
                                                // a known suit.
                                                if (cardCount >= 5) {
                                                    ArrayList plainRanks = new ArrayList();
                                                    HashSet plainSuits = new HashSet();

                                                    for (int i = 0; i < cardCount; ++i) {
                                                        int rank = ranks[i];
                                                        if (rank != 25) {
                                                            plainRanks.add(rank);
                                                            if (suits[i] >= 0) {
                                                                plainSuits.add(suits[i]);
                                                            }
                                                        }
                                                    }

                                                    // All suited non-joker cards must share one suit;
                                                    // with no known suit at all the check is skipped.
                                                    if (!plainSuits.isEmpty() && plainSuits.size() <= 1) {
                                                        Integer suit = (Integer) plainSuits.iterator().next();
                                                        HashSet rankSet = new HashSet(plainRanks);
                                                        // Duplicate ranks rule out a straight, since a set
                                                        // of the ranks must be as large as the rank list.
                                                        if (rankSet.size() == plainRanks.size()) {
                                                            boolean inRange = true;
                                                            for (Object rankObject : plainRanks) {
                                                                int value = (Integer) rankObject;
                                                                // Only ranks 0 to 12 can form a straight; any other
                                                                // value cancels the check.
                                                                if (value < 0 || value > 12) {
                                                                    inRange = false;
                                                                    break;
                                                                }
                                                            }

                                                            if (inRange) {
                                                                boolean straight = false;
                                                                // Tries every window of cardCount consecutive ranks
                                                                // ending at or below rank 11; for five cards starts
                                                                // run 0 to 7. With ranks 3,4,5,6 plus a rank-25
                                                                // card, the window 3 to 7 contains all ranks, so it
                                                                // is a straight.
                                                                for (int start = 0; start + cardCount - 1 <= 11; ++start) {
                                                                    HashSet span = new HashSet();

                                                                    for (int offset = 0; offset < cardCount; ++offset) {
                                                                        span.add(start + offset);
                                                                    }

                                                                    if (span.containsAll(rankSet)) {
                                                                        straight = true;
                                                                        break;
                                                                    }
                                                                }

                                                                // For exactly five cards, two wrap-around runs that
                                                                // include rank 12 are also accepted, since the plain
                                                                // windows above never reach rank 12.
                                                                if (!straight && cardCount == 5) {
                                                                    for (int[] wrapRanks : new int[][]{{11, 12, 0, 1, 2}, {12, 0, 1, 2, 3}}) {
                                                                        boolean covered = true;
                                                                        for (Object rankObject : rankSet) {
                                                                            int value = (Integer) rankObject;
                                                                            boolean found = false;
                                                                            for (int wrapRank : wrapRanks) {
                                                                                if (wrapRank == value) {
                                                                                    found = true;
                                                                                    break;
                                                                                }
                                                                            }

                                                                            if (!found) {
                                                                                covered = false;
                                                                                break;
                                                                            }
                                                                        }

                                                                        if (covered) {
                                                                            straight = true;
                                                                            break;
                                                                        }
                                                                    }
                                                                }

                                                                // The shared suit is kept only when some straight
                                                                // pattern matched; otherwise flushSuit stays null.
                                                                if (straight) {
                                                                    flushSuit = suit;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                                // Suit indexes 0 to 3 map to a suit glyph and any
                                                // other value to "?"; the label becomes the rank
                                                // text, the glyph in parentheses and a fixed marker
                                                // text.
                                                if (flushSuit != null) {
                                                    StringBuilder suitBuilder = Utils.newBuilderTwo(handText, "(");
                                                    String suitSymbol;
                                                    switch (flushSuit) {
                                                        case 0:
                                                            suitSymbol = "\u2666";
                                                            break;
                                                        case 1:
                                                            suitSymbol = "\u2665";
                                                            break;
                                                        case 2:
                                                            suitSymbol = "\u2660";
                                                            break;
                                                        case 3:
                                                            suitSymbol = "\u2663";
                                                            break;
                                                        default:
                                                            suitSymbol = "?";
                                                    }

                                                    // Appends the glyph and the closing text to the
                                                    // builder that already holds the rank text and "(".
                                                    playLabel = Utils.appendTwo(suitBuilder, suitSymbol, "\u540c\u82b1\u987a)");
                                                } else {
                                                    // Without a straight, checks for a plain flush: at
                                                    // least five non-joker cards with a known suit, all
                                                    // sharing one suit.
                                                    HashSet handSuits = new HashSet();
                                                    int suitedCards = 0;

                                                    for (int i = 0; i < cardCount; ++i) {
                                                        if (ranks[i] != 25 && suits[i] >= 0) {
                                                            handSuits.add(suits[i]);
                                                            ++suitedCards;
                                                        }
                                                    }

                                                    // For example five hearts with one joker qualify
                                                    // (five suited cards, one suit), while four suited
                                                    // cards plus a joker do not.
                                                    if (cardCount >= 5 && suitedCards >= 5 && handSuits.size() == 1) {
                                                        StringBuilder suitBuilder = Utils.newBuilderTwo(handText, "(");
                                                        String suitSymbol;
                                                        switch (((Integer) handSuits.iterator().next())) {
                                                            case 0:
                                                                suitSymbol = "\u2666";
                                                                break;
                                                            case 1:
                                                                suitSymbol = "\u2665";
                                                                break;
                                                            case 2:
                                                                suitSymbol = "\u2660";
                                                                break;
                                                            case 3:
                                                                suitSymbol = "\u2663";
                                                                break;
                                                            default:
                                                                suitSymbol = "?";
                                                        }

                                                        // A flush label is the rank text followed by the
                                                        // suit glyph in parentheses, without the extra
                                                        // marker text.
                                                        playLabel = Utils.appendTwo(suitBuilder, suitSymbol, ")");
                                                    } else {
                                                        // Any other play is labelled with its rank text
                                                        // only.
                                                        playLabel = handText;
                                                    }
                                                }
                                            }

                                            playLabels.add(playLabel);
                                        }
                                    }

                                    // A seat with plays has its label list replaced, not appended
                                    // to, so it always mirrors the current action history.
                                    cardsByKey.put(seatKey, playLabels);
                                    anyActions = true;
                                }
                            }

                            // After action-based labels are stored, every provided hand is copied
                            // into pendingByKey so later hand-only updates diff against this
                            // snapshot.
                            if (anyActions) {
                                if (handsByKey != null) {
                                    // Copies each hand map so later changes to the state's maps do
                                    // not alter the stored snapshot.
                                    for (Map.Entry entry : (Set<Map.Entry>) handsByKey.entrySet()) {
                                        String entryKey = (String) entry.getKey();
                                        Map entryValue = (Map) entry.getValue();
                                        pendingByKey.put(entryKey, new HashMap(entryValue));
                                    }
                                }

                                recordView.invalidate();
                            }
                        }

                        // Used when no seat had plays, even if actionsByKey itself was non-empty;
                        // labels are then derived from the growth of each seat's hand.
                        if (!anyActions) {
                            for (int seat = 0; seat < recordView.count; ++seat) {
                                String seatKey = "op" + (seat + 1);
                                Map seatHand;
                                if (handsByKey != null) {
                                    seatHand = (Map) handsByKey.get(seatKey);
                                } else {
                                    seatHand = null;
                                }

                                if (seatHand == null) {
                                    seatHand = new HashMap();
                                }

                                List seatLabels = (List) cardsByKey.get(seatKey);
                                if (seatLabels == null) {
                                    seatLabels = new ArrayList();
                                    cardsByKey.put(seatKey, seatLabels);
                                }

                                Map previousHand = (Map) pendingByKey.get(seatKey);
                                if (previousHand == null) {
                                    previousHand = new HashMap();
                                    pendingByKey.put(seatKey, previousHand);
                                }

                                // Maps are compared by content, so an unchanged hand adds nothing
                                // and keeps the previous snapshot.
                                if (!seatHand.equals(previousHand)) {
                                    StringBuilder addedCards = new StringBuilder();

                                    for (Map.Entry entry : (Set<Map.Entry>) seatHand.entrySet()) {
                                        Integer cardKey = (Integer) entry.getKey();
                                        int cardValue = cardKey;
                                        int handCount = (Integer) entry.getValue();
                                        // Counts how many of a card were added since the snapshot;
                                        // with previous {3:1} and current {3:2, 7:1}, rank 3 adds
                                        // one label and rank 7 adds one label. Decreases are
                                        // ignored.
                                        int newCards = handCount - ((Integer) previousHand.getOrDefault(cardKey, 0)).intValue();
                                        if (newCards > 0) {
                                            String cardLabel = recordView.rankLabel(cardValue);
                                            for (int i = 0; i < newCards; i++) {
                                                addedCards.append(cardLabel);
                                            }
                                        }
                                    }

                                    String cardList = addedCards.toString();
                                    if (!cardList.isEmpty()) {
                                        // Newly added cards are inserted at the front, keeping the
                                        // newest entry first as in the action-based path.
                                        seatLabels.add(0, cardList);
                                    }

                                    // The snapshot is advanced even when no card was added, for
                                    // example when counts only dropped.
                                    pendingByKey.put(seatKey, new HashMap(seatHand));
                                }
                            }

                            recordView.invalidate();
                        }
                    }
                }

                // The analysis panel mode depends only on the wild name passed to this task, not
                // on the overlay state.
                AnalysisPanel analysisPanel = overlayService.analysisPanel;
                if (analysisPanel != null) {
                    // Mode is switched on only when the wild name equals this exact text; null or
                    // any other text switches it off.
                    boolean guandan = "\u914d".equals(wildName);
                    analysisPanel.setGuandanMode(guandan);
                }
                return;
            }
            // Forwards the three slots, cast to database, insert builder and callback types, to a
            // static helper.
            case 3:
                com.sigmob.sdk.base.db.a.c((SQLiteDatabase) this.firstArg, (SQLiteBuider.Insert) this.secondArg,
                        (com.sigmob.sdk.base.db.a.a_2) this.thirdArg);
                return;
            // Unpacks the slots in the layout set by the four-argument constructor and forwards
            // them to a static call.
            case 4: {
                aaaaaaa0 adTaskBase = (aaaaaaa0) this.secondArg;
                String message = (String) this.firstArg;
                HashMap extras = (HashMap) this.thirdArg;
                aaaaaaa0.a(adTaskBase, message, extras);
                return;
            }
            // Forwards an object, a TextView and a FrameLayout to a static helper.
            case 5:
                aaaaaaaa.a((aaaaaaaa) this.firstArg, (TextView) this.secondArg, (FrameLayout) this.thirdArg);
                return;
            // Forwards target, key and value, read from the slots used by the matching
            // constructor.
            case 6:
                io.dcloud.openapi.aaaaaaaa.aaaoaaaa.e.aaaaaaaa.r((io.dcloud.openapi.aaaaaaaa.aaaoaaaa.e.aaaaaaaa) this.thirdArg,
                        (String) this.firstArg, (String) this.secondArg);
                return;
            // Starts a download for an APK URL unless a file with the same derived name is already
            // being downloaded.
            case 7: {
                String url = (String) this.firstArg;
                SAAllianceWebViewActivity activity = (SAAllianceWebViewActivity) this.secondArg;
                ModelDispatcher dispatcher = (ModelDispatcher) this.thirdArg;
                // Any uncaught exception on the thread running this task is routed to the shared
                // handler.
                Thread.currentThread().setUncaughtExceptionHandler(NamedThreadFactory.exceptionHandler);

                // Derives the file name from the last ".apk" in the URL and the slash before it; a
                // URL ending in /dl/app.apk?x=1 gives "app.apk". A URL without ".apk" leaves the
                // name empty.
                String filename = "";
                if (!TextUtils.isEmpty(url) && url.contains(".apk")) {
                    int end = url.lastIndexOf(".apk");
                    int start = url.lastIndexOf('/', end) + 1;
                    filename = url.substring(start, end + 4);
                }

                // The shared set of names in progress prevents a second download of the same file
                // name; an empty name is treated like any other name.
                if (!ConnectionFactory.downloadingFiles.contains(filename)) {
                    // Downloads go into a subfolder of the activity's external cache, created on
                    // first use.
                    String basePath = activity.getExternalCacheDir() + "/nmssp_download/";
                    File baseDir = new File(basePath);
                    if (!baseDir.exists()) {
                        baseDir.mkdirs();
                    }

                    // Only one receiver holder exists at a time; the previous one is unregistered
                    // before it is replaced.
                    ReceiverHolder existingHolder = ConnectionFactory.receiverHolder;
                    if (existingHolder != null) {
                        existingHolder.unregister();
                        ConnectionFactory.receiverHolder = null;
                    }

                    // The receiver wraps the download task, so broadcasts it receives act on this
                    // download.
                    DownloadTask downloadTask = new DownloadTask(1, url, filename, dispatcher);
                    ReceiverHolder newHolder = new ReceiverHolder(1);
                    newHolder.activity = activity;
                    ConnectivityReceiver connReceiver = new ConnectivityReceiver(1, downloadTask);
                    newHolder.receiver = connReceiver;
                    ConnectionFactory.receiverHolder = newHolder;

                    // The receiver listens for the same two action strings that the notification
                    // intents below send.
                    String[] notificationActions = new String[]{
                            "SA_TARGET_YT_NOTIFICATION_CANCEL",
                            "SA_TARGET_YT_NOTIFICATION_CLICK"
                    };

                    try {
                        IntentFilter intentFilter = new IntentFilter();
                        for (int i = 0; i < notificationActions.length; ++i) {
                            String action = notificationActions[i];
                            boolean hasAction = false;
                            try {
                                hasAction = action != null && !action.isEmpty();
                            } catch (Exception ignored) {
                            }

                            if (hasAction) {
                                intentFilter.addAction(action);
                            }
                        }

                        if (intentFilter.countActions() > 0) {
                            // From API 33 on, a receiver registered at runtime must state whether
                            // it is exported; the flag value is read from Context by reflection
                            // and passed to the compat helper.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                try {
                                    Class<?> contextClass = Context.class;
                                    Field exportedField = contextClass.getField("RECEIVER_EXPORTED");
                                    int exportedFlag = exportedField.getInt(null);
                                    AndroidCompat.registerReceiverCompat(activity.getApplicationContext(), connReceiver, intentFilter, exportedFlag);
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            } else {
                                activity.getApplicationContext().registerReceiver(connReceiver, intentFilter);
                            }
                            // The holder is marked registered once any action was added, so
                            // unregister() is attempted later.
                            newHolder.registered = true;
                        }
                    } catch (Exception ignored) {
                    }

                    // A previous notification is cancelled and cleared before the new one replaces
                    // it in the shared field.
                    DownloadNotification prevNotification = ConnectionFactory.notification;
                    if (prevNotification != null) {
                        if (prevNotification.shown) {
                            NotificationManager manager = prevNotification.manager;
                            if (manager != null) {
                                manager.cancel(prevNotification.notificationId);
                                prevNotification.manager = null;
                                prevNotification.builder = null;
                                prevNotification.content = null;
                                prevNotification.shown = false;
                            }
                        }
                        ConnectionFactory.notification = null;
                    }

                    // The notification id source is the file's position in the in-progress list,
                    // read before this name is added further down.
                    int taskIndex = ConnectionFactory.downloadingFiles.indexOf(filename);
                    DownloadNotification downloadNotification = new DownloadNotification(activity, taskIndex);
                    ConnectionFactory.notification = downloadNotification;

                    String title = "\u4e0b\u8f7d\u4e2d " + filename;
                    // The notification is built and posted only when the new notification object
                    // reports shown as true.
                    if (downloadNotification.shown) {
                        Intent clickIntent = new Intent(activity, YTSDKDownloadService.class);
                        clickIntent.setAction("SA_TARGET_YT_NOTIFICATION_CLICK");
                        // Both pending intents use request code 0 but carry different actions, so
                        // Android keeps them as two distinct PendingIntents; FLAG_IMMUTABLE is
                        // required on API 31 and later.
                        PendingIntent clickPendingIntent = PendingIntent.getService(activity, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        Intent cancelIntent = new Intent(activity, YTSDKDownloadService.class);
                        cancelIntent.setAction("SA_TARGET_YT_NOTIFICATION_CANCEL");
                        PendingIntent cancelPendingIntent = PendingIntent.getService(activity, 0, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        try {
                            Context notificationContext = activity.getApplicationContext();
                            NotificationCompat.Builder builder = new NotificationCompat.Builder(notificationContext, "download_channel_id");
                            // The small icon is resolved by resource name; a missing drawable
                            // yields id 0.
                            int smallIconId = activity.getResources().getIdentifier("nmadssp_icon_shuffle_on", "drawable", activity.getPackageName());
                            downloadNotification.builder = builder
                                    .setSmallIcon(smallIconId)
                                    .setContentTitle(title)
                                    .setContentText("")
                                    .setPriority(NotificationCompat.PRIORITY_MAX)
                                    .setContentIntent(clickPendingIntent)
                                    .setDeleteIntent(cancelPendingIntent)
                                    .setOnlyAlertOnce(true)
                                    .setSound(null)
                                    .setVibrate(null)
                                    .setAutoCancel(false)
                                    .setOngoing(false);
                        } catch (Exception exception) {
                            exception.getMessage();
                        }

                        // Posts the notification only when a manager is available, using the
                        // builder set above.
                        NotificationManager manager = downloadNotification.manager;
                        if (manager != null) {
                            Notification notification = downloadNotification.builder.build();
                            manager.notify(downloadNotification.notificationId, notification);
                        }
                    }

                    // Opens the helper for the download database; the registry below keeps it only
                    // when it creates its shared instance.
                    DownloadDbHelper dbHelper = new DownloadDbHelper(activity, "download.db", null, 1);

                    File target = new File(basePath, filename);
                    // The name is recorded before the worker starts, so a repeated request for the
                    // same file is rejected by the check above.
                    ConnectionFactory.downloadingFiles.add(filename);
                    String toastText = "\u6b63\u5728\u4e0b\u8f7d" + filename;
                    Toast.makeText(activity, toastText, Toast.LENGTH_LONG).show();

                    // Reports event 0 for the ad tied to this download, using the ad data and its
                    // request id from the dispatcher's payload.
                    AdReporter reporter = new AdReporter();
                    WebDownloadListener info = (WebDownloadListener) dispatcher.payload;
                    int event = 0;
                    reporter.report(event, info.adData, info.adData.getCrequestid());

                    // Resets the shared finished, cancelled and paused flags so the state of an
                    // earlier download does not affect this one.
                    ConnectionFactory.finished = false;
                    ConnectionFactory.cancelled = false;
                    ConnectionFactory.paused = false;

                    ApkDownloadListener callback = new ApkDownloadListener(filename, target, dispatcher, basePath, activity);

                    // The registry is created lazily once and reused; the first creation keeps the
                    // database helper and a writable database.
                    WorkerRegistry registry = WorkerRegistry.instance;
                    if (registry == null) {
                        registry = WorkerRegistry.instance;
                        if (registry == null) {
                            registry = new WorkerRegistry();
                            registry.tableInfos = new HashMap();
                            registry.threads = new HashMap();
                            registry.saveDir = "";
                            registry.dbHelper = dbHelper;
                            registry.listener = callback;
                            registry.database = dbHelper.getWritableDatabase();
                            WorkerRegistry.instance = registry;
                        }
                    }

                    // The listener is replaced on every call, so events go to the callback of the
                    // most recent download.
                    registry.listener = callback;

                    FileInfo fileInfo = new FileInfo();
                    fileInfo.stopped = false;
                    fileInfo.fileName = filename;
                    fileInfo.url = url;

                    HashMap tableInfos = registry.tableInfos;
                    SQLiteOpenHelper registryHelper = registry.dbHelper;
                    SQLiteDatabase database = registry.database;

                    String fileUrl = fileInfo.url;

                    // Looks up a stored row for this URL in the "file" table; the cursor is closed
                    // right after checking for a row.
                    Cursor cursor = database.query("file", null, "url = ?", new String[]{fileUrl}, null, null, null, null);
                    boolean hasRecord = cursor.moveToNext();
                    cursor.close();

                    // A new URL gets a row with its name, URL and the fresh length and finished
                    // values, and is cached in tableInfos.
                    if (!hasRecord) {
                        database = registry.database = registryHelper.getWritableDatabase();
                        ContentValues cv = new ContentValues();
                        cv.put("fileName", fileInfo.fileName);
                        cv.put("url", fileInfo.url);
                        cv.put("length", fileInfo.length);
                        cv.put("finished", fileInfo.finished);
                        database.insert("file", null, cv);
                        tableInfos.put(fileInfo.url, fileInfo);
                    } else {
                        registry.database = database = registryHelper.getWritableDatabase();
                        // A known URL is read back from the database and cached only if no entry
                        // for it exists yet, so an existing cached entry wins.
                        FileInfo storedInfo = DownloadDbHelper.readFileInfo(database, fileInfo.url);
                        if (!tableInfos.containsKey(fileInfo.url)) {
                            tableInfos.put(fileInfo.url, storedInfo);
                        }
                    }

                    // The base directory is stored statically before the worker starts for this
                    // URL.
                    WorkerRegistry.baseDir = basePath;
                    registry.startWorker(url, basePath);
                    // The URL is the key in all three maps, tying the file name, registry and file
                    // info to this download.
                    ConnectionFactory.taskNames.put(url, filename);
                    ConnectionFactory.taskHelpers.put(url, registry);
                    ConnectionFactory.taskData.put(url, fileInfo);
                }
                return;
            }
            // Forwards a native ad object, a bid response and a context to a static helper.
            case 8:
                com.sigmob.sdk.nativead.b.b((com.sigmob.sdk.nativead.b) this.firstArg, (BidResponse) this.secondArg, (Context) this.thirdArg);
                return;
            // Forwards a context, a downloader object and an ad unit to a static helper.
            case 9:
                com.sigmob.sdk.base.common.o.f((Context) this.firstArg, (com.sigmob.sdk.downloader.f) this.secondArg, (BaseAdUnit) this.thirdArg);
                return;
            // Handles every action code without its own case, forwarding a context, a file and an
            // ad unit.
            default:
                com.sigmob.sdk.base.common.q.e((Context) this.firstArg, (File) this.secondArg, (BaseAdUnit) this.thirdArg);
                return;
        }
    }
}
