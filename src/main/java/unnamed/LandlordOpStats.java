package unnamed;

/** The Dou Dizhu opponents' plays (上家 op1, 下家 op2): any set seen twice is a play. */
public final class LandlordOpStats extends StateTracker {
}
