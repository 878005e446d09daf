/*
 * Reuses PokerStateTracker's stages and changes only the thresholds in its constructor, plus its
 * name and its opponent count.
 */
package unnamed;

/**
 * The Dou Dizhu tracker: the same stages as PokerStateTracker with one deck's numbers. A hand
 * of 17 locks (15..20 seen), up to 2 jokers; the 3 底牌 join it when I become the landlord.
 * Two opponents, and 癞 is the wild card.
 */
public final class LandlordStateTracker extends PokerStateTracker {

    public LandlordStateTracker(String cfgFamily, String cfgMode) {
        super(cfgFamily, cfgMode);
        handMin = 15;
        handMax = 20;
        fullHand = 17;
        jokerMax = 2;
        growFrom = 16;
        growTo = 18;
        grownMin = 20;
        // 17 + 3 = 20, which equals grownMin, the size of the hand once the 底牌 join it; growFrom
        // 16 and growTo 18 bracket the 17-card hand.
        growBy = 3;
        newDealMin = 15;
        prevMax = 13;
    }

    @Override
    public final String getName() {
        return "癞";
    }

    @Override
    public final int getMaxPlayers() {
        return 2;
    }
}
