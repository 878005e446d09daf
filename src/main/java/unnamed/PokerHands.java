/*
 * Classifies lists of integer card codes into ComboResult plays and decides whether one play may
 * follow another; the class also holds static helpers for coroutines, theme attributes, stack
 * traces and session preferences. classifyHand sorts a copy of the cards and sets the wild code 25
 * and the special codes 13, 14 and 26 apart from the natural ranks. It then tries combo shapes in
 * a fixed order and returns the first match, or type 1 with value -1. classifyHandWithSuits first
 * looks for a five-card run in one suit and otherwise defers to classifyHand. canBeat ranks two
 * results by bombPower and, on equal power or for ordinary plays, by compareValue, which orders
 * values with adjustRank, or with nextRank for run types.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;

import androidx.core.graphics.PathParser;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.lifecycle.LifecycleCoroutineScope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import kotlin.ExceptionsKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.TypeIntrinsics;

/**
 * All members are static, so the class is used without instances.
 */
public abstract class PokerHands {
    public static Context appContext;
    /**
     * Two shared SplashAdHandler instances that are built with the same first argument 9 and
     * differ only in their label.
     */
    public static final SplashAdHandler NULL_VALUE = new SplashAdHandler(9, "NULL");
    public static final SplashAdHandler CLOSED_EMPTY = new SplashAdHandler(9, "CLOSED_EMPTY");

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise equals
     * decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return first != null ? first.equals(second) : second == null;
    }

    /**
     * Returns the sign of comparing two combo values. Only when both types are outside 6, 7, 8 and
     * 10 does adjustRank apply trumps; if either is among them, both values go through nextRank
     * below. Example with trumpRank 5 and values 5 and 11: adjustRank gives 13 and 12, so 5 wins,
     * but as runs nextRank gives 6 and 12, so 11 wins.
     */
    public static int compareValue(ComboResult first, ComboResult second, int trumpRank) {
        int firstType = first.type;
        int firstValue = first.value;
        if (firstType != 6 && firstType != 7 && firstType != 8 && firstType != 10) {
            int secondType = second.type;
            if (secondType != 6 && secondType != 7 && secondType != 8 && secondType != 10) {
                return Integer.compare(adjustRank(firstValue, trumpRank), adjustRank(second.value, trumpRank));
            }
        }
        // sequence-like combos compare by plain rank order
        return Integer.compare(nextRank(firstValue), nextRank(second.value));
    }

    // Strength of bomb-like combos; 0 for every other combo
    public static int bombPower(ComboResult comboResult) {
        if (comboResult != null) {
            int type = comboResult.type;
            if (type != 0) {
                // The switch keys on Utils.decrement(type), not on the raw type; only cases 8, 9
                // and 10 have any power.
                switch (Utils.decrement(type)) {
                    case 8: {
                        int cardCount = comboResult.cardCount;
                        // Power grows with card count but not evenly: 4 cards give 40 and 5 give
                        // 50, then 6 jump to 70, above the flat 60 of case 9. Counts outside 4 to
                        // 8 use count*10+30, so 9 cards give 120 and 3 give 60.
                        switch (cardCount) {
                            case 4:
                                return 40;
                            case 5:
                                return 50;
                            case 6:
                                return 70;
                            case 7:
                                return 80;
                            case 8:
                                return 90;
                            default:
                                return cardCount * 10 + 30;
                        }
                    }
                    case 9:
                        return 60;
                    case 10:
                        return 100;
                    default:
                        break;
                }
            }
        }
        return 0;
    }

    /**
     * A null previous, or a previous of type 1 (such as an empty hand), can be followed by
     * anything, and a type 1 play beats nothing. Two plays without power need the same type, the
     * same card count and a higher compareValue. Otherwise the higher bombPower wins, so a play
     * with power 40 beats a non-bomb of any type, and equal power falls back to compareValue.
     */
    public static boolean canBeat(ComboResult play, ComboResult previous, int trumpRank) {
        if (previous == null) {
            return true;
        }
        int previousType = previous.type;
        if (previousType == 1) {
            return true;
        }
        int playType = play.type;
        if (playType == 1) {
            return false;
        }
        int playPower = bombPower(play);
        int previousPower = bombPower(previous);
        if (playPower <= 0 && previousPower <= 0) {
            return playType == previousType && play.cardCount == previous.cardCount
                    && compareValue(play, previous, trumpRank) > 0;
        }
        if (playPower != previousPower) {
            return playPower > previousPower;
        }
        return compareValue(play, previous, trumpRank) > 0;
    }

    /**
     * Returns a ComboResult holding the sorted copy, a type code, the value that compareValue
     * reads and the card count; the caller's list is left as it was. The first matching check
     * wins, so the order of the checks below decides between shapes that fit the same cards.
     */
    public static ComboResult classifyHand(ArrayList<Integer> cards) {
        if (cards.isEmpty()) {
            return new ComboResult(cards, 1, -1, 0);
        }
        ArrayList<Integer> sorted = new ArrayList<>(cards);
        Collections.sort(sorted);
        int size = sorted.size();
        HashMap<Integer, Integer> counts = new HashMap<>();
        // 25 counts as a wild card, 13, 14 and 26 are kept apart from the rank counts
        int wildCount = 0;
        int specialCount = 0;
        // Codes 25, 13, 14 and 26 never enter counts, so counts holds only the natural ranks and
        // how often each occurs.
        for (Integer card : sorted) {
            if (card.intValue() == 25) {
                wildCount++;
            } else if (card.intValue() == 13 || card.intValue() == 14 || card.intValue() == 26) {
                specialCount++;
            } else {
                counts.put(card, counts.getOrDefault(card, 0) + 1);
            }
        }
        // Exactly four cards, all special or wild, form type 11 with the fixed value 14. This
        // check comes before every other, so [13,13,14,14] or four wilds land here and not as a
        // pair or a type 9.
        if (size == 4 && specialCount + wildCount == 4) {
            return new ComboResult(sorted, 11, 14, 4);
        }
        // With no specials and one natural rank, every non-wild card shares that rank, so the
        // count test passes for any size from 4 to 10. Example: [5,5,5,25] gives type 9 with value
        // 5 and count 4.
        if (specialCount == 0 && counts.size() == 1) {
            Map.Entry<Integer, Integer> entry = counts.entrySet().iterator().next();
            if (entry.getValue() + wildCount >= 4 && 4 <= size && size <= 10) {
                return new ComboResult(sorted, 9, entry.getKey(), size);
            }
        }
        // Any single card is type 2 with its own code as the value, a wild or special included.
        if (size == 1) {
            return new ComboResult(sorted, 2, sorted.get(0), 1);
        }
        // Two cards pair when they are the same special, when counts holds one rank, or when
        // exactly one card is wild. The value is that rank, or the lower code when counts is
        // empty, so [13,25] gives 13.
        if (size == 2) {
            if (specialCount == 2 && sorted.get(0).equals(sorted.get(1))) {
                return new ComboResult(sorted, 3, sorted.get(0), 2);
            }
            if (counts.size() == 1 || wildCount == 1) {
                return new ComboResult(sorted, 3, counts.isEmpty() ? sorted.get(0).intValue() : counts.keySet().iterator().next().intValue(), 2);
            }
        }
        // Three cards with no specials form type 4 when they share one natural rank, wilds
        // allowed, or are all wild, in which case the value is 25.
        if (size == 3 && specialCount == 0 && (counts.size() == 1 || (counts.size() == 0 && wildCount == 3))) {
            return new ComboResult(sorted, 4, counts.isEmpty() ? 25 : counts.keySet().iterator().next().intValue(), 3);
        }
        // Looks for a triple plus a pair, adding the wilds to each rank's count separately.
        // tripleRank takes the first qualifying entry in the HashMap's iteration order, and any
        // later entry that reaches two sets hasPair.
        if (size == 5) {
            int tripleRank = -1;
            boolean hasPair = false;
            for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
                if (entry.getValue() + wildCount >= 3 && tripleRank == -1) {
                    tripleRank = entry.getKey();
                } else if (entry.getValue() + wildCount >= 2) {
                    hasPair = true;
                }
            }
            // With two specials and no natural pair, the specials count as the pair only if both
            // come from 13 and 14, or both are 26. Example: [4,4,4,13,14] gives type 5 with value
            // 4.
            if (tripleRank != -1 && !hasPair && specialCount == 2) {
                int lowSpecialCount = 0;
                int highSpecialCount = 0;
                for (int index = 0; index < size; index++) {
                    int card = sorted.get(index).intValue();
                    if (card == 13 || card == 14) {
                        lowSpecialCount++;
                    } else if (card == 26) {
                        highSpecialCount++;
                    }
                }
                if (lowSpecialCount == 2 || highSpecialCount == 2) {
                    hasPair = true;
                }
            }
            // A wild fills the triple or the pair, not both, so the hand holds two groups at most.
            if (tripleRank != -1 && hasPair && counts.size() + (specialCount == 0 ? 0 : 1) <= 2) {
                // Example: in [3,3,7,7,25] each rank reaches three with the wild, so the first one
                // iterated becomes tripleRank, the other sets hasPair, and the hand is type 5.
                return new ComboResult(sorted, 5, tripleRank, 5);
            }
        }
        // Runs of pairs and of triples allow only natural ranks and wilds. Pairs are tried first,
        // so [1,1,2,2,25,25], which fits both three pairs and two triples, comes back as type 7
        // with value 2.
        if (specialCount == 0) {
            if (size >= 6 && size % 2 == 0) {
                Integer pairSequence = findSequence(wildCount, size, 2, counts);
                if (pairSequence != null) {
                    return new ComboResult(sorted, 7, pairSequence.intValue(), size);
                }
            }
            if (size >= 6 && size % 3 == 0) {
                Integer tripleSequence = findSequence(wildCount, size, 3, counts);
                if (tripleSequence != null) {
                    return new ComboResult(sorted, 8, tripleSequence.intValue(), size);
                }
            }
        }
        // Straights of 5 to 12 cards. The emptiness check keeps Collections.min and max from
        // throwing on a hand with no natural card.
        if (5 <= size && size <= 12) {
            ArrayList<Integer> ranks = new ArrayList<>(counts.keySet());
            if (!ranks.contains(13) && !ranks.contains(14) && !ranks.isEmpty()) {
                int minRank = Collections.min(ranks);
                int maxRank = Collections.max(ranks);
                // Five-card runs that wrap through rank 12 are 11,12,0,1,2 (value 2) and
                // 12,0,1,2,3 (value 3). missing counts which of 12, 0, 1 and 2 are absent, plus
                // one if neither end rank 11 nor 3 is present, and the wilds must cover that
                // number. Example: [12,0,1,2,3] has none missing and gives type 6 with value 3.
                if (size == 5) {
                    if (counts.size() + wildCount == size) {
                        int missing = 0;
                        for (int rank : new int[]{12, 0, 1, 2}) {
                            if (!ranks.contains(rank)) {
                                missing++;
                            }
                        }
                        boolean hasRank11 = ranks.contains(11);
                        boolean hasRank3 = ranks.contains(3);
                        if (missing + ((hasRank11 || hasRank3) ? 0 : 1) <= wildCount) {
                            return new ComboResult(sorted, 6, hasRank11 ? 2 : 3, size);
                        }
                    }
                }
                // The general run fails if it holds rank 12, if a natural repeats or a special is
                // present (distinct ranks plus wilds then fall short of size), or if the span from
                // minRank to maxRank is longer than size. The value is maxRank even when the wilds
                // could carry the run higher, so [4,5,6,25,25] gives type 6 with value 6.
                return (ranks.contains(12) || counts.size() + wildCount != size || (maxRank - minRank) + 1 > size) ? new ComboResult(sorted, 1, -1, size) : new ComboResult(sorted, 6, maxRank, size);
            }
        }
        // Every other hand is type 1 with value -1 and its real card count.
        return new ComboResult(sorted, 1, -1, size);
    }

    /**
     * Uses suits, matched to cards by index, only to find a five-card run in a single suit, which
     * becomes type 10; every other case goes to classifyHand. The suit entry of a wild (25) is not
     * read.
     */
    public static ComboResult classifyHandWithSuits(ArrayList<Integer> cards, int[] suits) {
        if (cards.isEmpty()) {
            return new ComboResult(cards, 1, -1, 0);
        }
        int highRank = -1;
        if (cards.size() == 5 && suits.length == 5) {
            ArrayList<Integer> naturalCards = new ArrayList<>();
            int flushSuit = -1;
            int wildCount = 0;
            for (int index = 0; index < 5; index++) {
                Integer card = cards.get(index);
                if (card.intValue() == 25) {
                    wildCount++;
                } else {
                    int suit = suits[index];
                    // A natural code outside ranks 0 to 12, such as a special, or a suit outside 0
                    // to 3 rules out type 10.
                    if (card.intValue() < 0 || card.intValue() > 12 || suit < 0 || suit > 3) {
                        return classifyHand(cards);
                    }
                    if (flushSuit == -1) {
                        flushSuit = suit;
                    } else if (flushSuit != suit) {
                        return classifyHand(cards);
                    }
                    naturalCards.add(card);
                }
            }
            // Three or more wilds, or a repeated natural rank, skip the run search and end in
            // classifyHand.
            if (wildCount <= 2) {
                HashSet<Integer> distinct = new HashSet<>(naturalCards);
                if (distinct.size() == naturalCards.size()) {
                    // highest run of five ranks holding every natural card
                    windows:
                    for (int low = 7; low >= 0; low--) {
                        for (int rank : distinct) {
                            if (rank < low || rank > low + 4) {
                                continue windows;
                            }
                        }
                        // Scanning low from 7 down finds the highest window first, so the top is
                        // at most 11; runs holding 12 are the wrapping ones below. Example: 8, 9,
                        // 11 with two wilds gives 11.
                        highRank = low + 4;
                        break;
                    }
                    // Runs holding 12 wrap below 0. {11,12,0,1,2} is tried before {12,0,1,2,3}, so
                    // [12,0,1] with two wilds gets 2, though 3 would also fit. Through nextRank
                    // these tops become 3 and 4, below every plain run, whose top of at least 4
                    // becomes 5 or more.
                    if (highRank < 0) {
                        int[][] wrapRuns = {{11, 12, 0, 1, 2}, {12, 0, 1, 2, 3}};
                        int[] wrapHighs = {2, 3};
                        runs:
                        for (int run = 0; run < 2; run++) {
                            ranks:
                            for (int rank : distinct) {
                                for (int allowed : wrapRuns[run]) {
                                    if (allowed == rank) {
                                        continue ranks;
                                    }
                                }
                                continue runs;
                            }
                            highRank = wrapHighs[run];
                            break;
                        }
                    }
                }
            }
        }
        // The cards come back sorted, as in classifyHand, with the count fixed at 5.
        if (highRank >= 0) {
            ArrayList<Integer> sorted = new ArrayList<>(cards);
            Collections.sort(sorted);
            return new ComboResult(sorted, 10, highRank, 5);
        }
        return classifyHand(cards);
    }

    // Highest rank of a run of groupSize-sized groups that the wild cards fill up exactly
    public static Integer findSequence(int wildCount, int size, int groupSize, HashMap<Integer, Integer> counts) {
        // size must split into whole groups; a pair run needs at least three ranks and a triple
        // run at least two, while other group sizes have no minimum.
        if (size == 0 || size % groupSize == 0) {
            int length = size / groupSize;
            if ((groupSize != 2 || length >= 3) && (groupSize != 3 || length >= 2)) {
                // Every natural rank must lie in 0 to 11 and occur at most groupSize times, so
                // rank 12 or an over-full rank gives null.
                for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
                    if (entry.getKey() >= 0 && entry.getKey() <= 11 && entry.getValue() <= groupSize) {
                        continue;
                    }
                    return null;
                }
                // Slides a window of length ranks upward from 0 and returns the top of the first,
                // and so lowest, window that holds every rank and whose gaps the wilds fill.
                // Example for pairs [3,3,4,4,25,25]: the windows from 0 and from 1 each lack a
                // rank, and the one from 2 needs 2+0+0=2 wilds, so the result is 4, not 5. The
                // search ends with null once the top would pass 11.
                int start = 0;
                while (true) {
                    int end = start + length;
                    int high = end - 1;
                    if (high > 11) {
                        return null;
                    }
                    boolean allInside = true;
                    for (Integer rank : counts.keySet()) {
                        if (rank < start || rank >= end) {
                            allInside = false;
                            break;
                        }
                    }
                    if (allInside) {
                        // needed must equal wildCount exactly, so that every wild gets placed;
                        // since no rank exceeds groupSize, no term is negative.
                        int needed = 0;
                        for (int rank = start; rank < end; rank++) {
                            needed += groupSize - counts.getOrDefault(rank, 0);
                        }
                        if (needed == wildCount) {
                            return high;
                        }
                    }
                    start++;
                }
            }
        }
        return null;
    }

    /**
     * Gives the trump-aware order that compareValue uses: 14 and 26 map to 15, 13 maps to 14, and
     * both the wild 25 and the trump rank map to 13. Other ranks go through nextRank, so 12 drops
     * to 0. With trumpRank 5, rank 5 gives 13 and beats rank 11, which gives 12; a trumpRank
     * outside 0 to 12 turns the trump step off.
     */
    public static int adjustRank(int rank, int trumpRank) {
        return (rank == 14 || rank == 26) ? 15 : rank == 13 ? 14 : rank == 25 ? 13 : (trumpRank < 0 || trumpRank > 12) ? nextRank(rank) : rank == trumpRank ? 13 : nextRank(rank);
    }

    /**
     * Shifts ranks 0 to 11 up by one and sends 12, and any code outside 0 to 11, to 0, so 12 sorts
     * lowest: 11 gives 12, and 12 gives 0.
     */
    public static int nextRank(int rank) {
        if (rank == 12) {
            return 0;
        }
        if (0 > rank || rank >= 12) {
            return 0;
        }
        return rank + 1;
    }

    /**
     * Throws on every call.
     */
    public static void unsupportedReified() {
        throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
    }

    /**
     * Hands an uncaught coroutine exception to the ExceptionPreHandler stored under ByteSource.KEY
     * and returns once that handler has run. If the lookup or the handler throws something other
     * than th, that error is wrapped in a RuntimeException with th added as suppressed. The
     * wrapped error, or th when there is no handler, then goes to
     * CoroutineExceptions.handleCoroutineException.
     */
    public static final void handleCoroutineException(ContextChain coroutineContext, Throwable th) {
        try {
            ExceptionPreHandler exceptionPreHandler = (ExceptionPreHandler) coroutineContext.get(ByteSource.KEY);
            if (exceptionPreHandler != null) {
                exceptionPreHandler.dispatchUncaughtException(th);
                return;
            }
        } catch (Throwable handlerError) {
            if (th != handlerError) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                ExceptionsKt.addSuppressed(runtimeException, th);
                th = runtimeException;
            }
        }
        CoroutineExceptions.handleCoroutineException(coroutineContext, th);
    }

    /**
     * Merges the scope's context with the given one, adds the default dispatcher when the merged
     * context is not that dispatcher and holds nothing under ConstructorSpec.KEY, and starts block
     * in the mode that Utils.decrement(1) returns. The ErrorAwareCallback comes back from every
     * branch that does not throw.
     */
    public static ErrorAwareCallback launchCoroutine(LifecycleCoroutineScope scope, ContextChain context, Function2 block, int flags) {
        // Bit 1 of flags drops the given context in favour of EmptyContext.INSTANCE.
        ContextChain startContext = (flags & 1) != 0 ? EmptyContext.INSTANCE : context;
        ContextChain newContext = ContextUtils.newCoroutineContext(scope.getCoroutineContext(), startContext, true);
        ContextChain defaultDispatcher = DispatcherRegistry.defaultDispatcher;
        ContextChain launchContext = newContext != defaultDispatcher && newContext.get(ConstructorSpec.KEY) == null ? newContext.plus(defaultDispatcher) : newContext;
        ErrorAwareCallback coroutine = new ErrorAwareCallback(launchContext, true);
        int start = Utils.decrement(1);
        // Mode 0 starts through UiHelpers.startCoroutine and mode 1 leaves the coroutine
        // unstarted. Mode 2 creates it unintercepted and resumes it through its interceptor with
        // Unit, and mode 3 runs block at once on the calling thread.
        switch (start) {
            case 0:
                UiHelpers.startCoroutine(block, coroutine, coroutine);
                break;
            case 1:
                break;
            case 2:
                CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutineUnintercepted(coroutine, coroutine, block)).resumeWith(kotlin.Unit.INSTANCE);
                break;
            case 3: {
                Object result;
                try {
                    ContextChain coroutineContext = coroutine.context;
                    // The thread context is switched for the call and restored in finally, even
                    // when block throws.
                    Object oldState = UiHelpers.updateThreadContext(coroutineContext, null);
                    try {
                        TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
                        result = block.invoke(coroutine, coroutine);
                    } finally {
                        UiHelpers.restoreThreadContext(coroutineContext, oldState);
                    }
                } catch (Throwable ex) {
                    // A throw from block completes the coroutine with a ResultFailure instead of
                    // propagating to the caller.
                    coroutine.resumeWith(new ResultFailure(ex));
                    break;
                }
                // COROUTINE_SUSPENDED means there is no result yet, so only an immediate value
                // completes the coroutine here.
                if (result != SuspendState.COROUTINE_SUSPENDED) {
                    coroutine.resumeWith(result);
                }
                break;
            }
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        return coroutine;
    }

    public static int resolveIntAttr(Context context, int attrId, int fallback) {
        TypedValue typedValue = ThemeUtils.resolveTypedValue(context, attrId);
        // Hex ints, booleans and unresolved attributes all yield fallback.
        return (typedValue == null || typedValue.type != TypedValue.TYPE_INT_DEC) ? fallback : typedValue.data;
    }

    /**
     * An unresolved attribute returns fallbackInterpolator. A string of the form cubic-bezier(...)
     * or path(...) is parsed into a PathInterpolatorCompat, and any other string is loaded as an
     * interpolator resource through its resourceId.
     */
    public static TimeInterpolator resolveMotionEasing(Context context, int attrRes, TimeInterpolator fallbackInterpolator) {
        TypedValue easingAttr = new TypedValue();
        if (!context.getTheme().resolveAttribute(attrRes, easingAttr, true)) {
            return fallbackInterpolator;
        }
        // A missing attribute yields the fallback, but a wrong type yields null after reporting.
        if (easingAttr.type != TypedValue.TYPE_STRING) {
            ErrorLogger.report("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
            return null;
        }
        String easingString = String.valueOf(easingAttr.string);
        if (!isCallOf(easingString, "cubic-bezier") && !isCallOf(easingString, "path")) {
            return AnimationUtils.loadInterpolator(context, easingAttr.resourceId);
        }
        if (isCallOf(easingString, "cubic-bezier")) {
            // 13 is the length of "cubic-bezier(" and the last character is the closing
            // parenthesis, so "cubic-bezier(0.4,0,0.2,1)" splits into the four parts 0.4, 0, 0.2
            // and 1.
            String[] controlPoints = easingString.substring(13, easingString.length() - 1).split(",");
            if (controlPoints.length != 4) {
                throw new IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: "
                        + controlPoints.length);
            }
            return PathInterpolatorCompat.create(parseControlPoint(controlPoints, 0), parseControlPoint(controlPoints, 1), parseControlPoint(controlPoints, 2), parseControlPoint(controlPoints, 3));
        }
        if (isCallOf(easingString, "path")) {
            // The offset 5 skips "path(" and the closing parenthesis is dropped, which leaves SVG
            // path data for PathParser.
            return PathInterpolatorCompat.create(PathParser.createPathFromPathData(easingString.substring(5, easingString.length() - 1)));
        }
        ErrorLogger.report("Invalid motion easing type: ".concat(easingString));
        return null;
    }

    /**
     * A value outside 0 to 1 is reported and replaced by 0, so 1.2 becomes 0, while a non-numeric
     * part throws NumberFormatException from Float.parseFloat.
     */
    public static float parseControlPoint(String[] split, int index) {
        float value = Float.parseFloat(split[index]);
        if (value < 0.0f || value > 1.0f) {
            ErrorLogger.reportWithValue("Motion easing control point value must be between 0 and 1; instead got: ", value);
            return 0.0f;
        }
        return value;
    }

    /**
     * Only the form name(...) matches, as with "path(M0,0)" and "path"; a bare name or a missing
     * closing parenthesis does not.
     */
    public static boolean isCallOf(String value, String functionName) {
        return value.startsWith(functionName + "(") && value.endsWith(")");
    }

    /**
     * Drops the last frame of className and every frame before it, so the trace resumes right
     * after that frame. Frames A, X, B, X, C with className X keep only C; with no match lastIndex
     * stays -1 and the whole trace is kept.
     */
    public static void trimStackTrace(RuntimeException e, String className) {
        StackTraceElement[] stackTrace = e.getStackTrace();
        int length = stackTrace.length;
        int lastIndex = -1;
        for (int index = 0; index < length; index++) {
            if (className.equals(stackTrace[index].getClassName())) {
                lastIndex = index;
            }
        }
        e.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex + 1, length));
    }

    /**
     * Runs block under baseCallback's context combined with context. A context whose fold finds
     * thread-context elements is merged through newCoroutineContext, and any other is added with
     * plus. An inactive job in the result throws its cancellation exception before block runs.
     */
    public static final Object runInContext(ContextElementValue context, Function2 block, BaseCallback baseCallback) {
        ContextChain oldContext = baseCallback.getContext();
        boolean simpleMerge = !((Boolean) context.fold(Boolean.FALSE, ContextFoldOps.isThreadContextFold)).booleanValue();
        ContextChain newContext = simpleMerge ? oldContext.plus(context) : ContextUtils.newCoroutineContext(oldContext, context, false);
        ActiveElement newJob = (ActiveElement) newContext.get(ConstructorSpec.jobKey);
        if (newJob != null && !newJob.isActive()) {
            throw ((Dispatcher) newJob).getCancellationException();
        }
        // The same context instance: block starts undispatched in place with a ContinuationBase.
        if (newContext == oldContext) {
            ContinuationBase coroutine = new ContinuationBase(baseCallback, newContext);
            return CoroutineIntrinsics.startCoroutineUninterceptedOrReturn(coroutine, coroutine, block);
        } else if (areEqual(newContext.get(ConstructorSpec.KEY), oldContext.get(ConstructorSpec.KEY))) {
            ContextMarker marker = ContextMarker.key;
            ThreadLocalContinuation uCont = new ThreadLocalContinuation(baseCallback, newContext.get(marker) == null ? newContext.plus(marker) : newContext);
            ThreadLocal threadState = uCont.threadState = new ThreadLocal();
            // If the old context's ConstructorSpec.KEY element is not a ContextElementValue, the
            // thread-context value is captured by an update and an immediate restore, then stored
            // with newContext in threadState.
            if (!(baseCallback.getContext().get(ConstructorSpec.KEY) instanceof ContextElementValue)) {
                Object threadValue = UiHelpers.updateThreadContext(newContext, null);
                UiHelpers.restoreThreadContext(newContext, threadValue);
                threadState.set(new Pair(newContext, threadValue));
            }
            Object oldValue = UiHelpers.updateThreadContext(newContext, null);
            try {
                return CoroutineIntrinsics.startCoroutineUninterceptedOrReturn(uCont, uCont, block);
            } finally {
                UiHelpers.restoreThreadContext(newContext, oldValue);
            }
        } else {
            // A different element under ConstructorSpec.KEY: block starts through a
            // BlockingContinuation and the caller gets the result of joinBlocking.
            BlockingContinuation blocking = new BlockingContinuation(baseCallback, newContext);
            UiHelpers.startCoroutine(block, blocking, blocking);
            return blocking.joinBlocking();
        }
    }

    /**
     * Each call opens the private preferences file named user_session.
     */
    public static SharedPreferences getSessionPrefs(Context context) {
        return context.getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when no userId has been stored.
     */
    public static String getUserId(Context context) {
        return getSessionPrefs(context).getString("userId", null);
    }
}
