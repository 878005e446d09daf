/*
 * Lets several threads settle on one shared decision. The state starts at the no-decision marker,
 * and the first proposal that replaces it by compare-and-set wins. Every caller of decide gets the
 * winning value, and onDecided runs once per call with that value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ConsensusDecider
{
    public static final AtomicReferenceFieldUpdater consensusUpdater;
    private volatile Object _consensus;
    
    static {
        consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(ConsensusDecider.class, Object.class, "_consensus");
    }
    
    public ConsensusDecider() {
        this._consensus = SideSheetCalculator.SHADOW_NO_DECISION_STATE;
    }
    
    public abstract SplashAdHandler propose(final Object target);
    
    public final Object decide(final Object target) {
        Object decision = this._consensus;
        final SplashAdHandler noDecision = SideSheetCalculator.SHADOW_NO_DECISION_STATE;
        if (decision == noDecision) {
            // propose may run on several threads at the same time; only one proposal is stored and
            // the rest are discarded.
            final SplashAdHandler proposal = this.propose(target);
            decision = this._consensus;
            if (decision == noDecision) {
                final AtomicReferenceFieldUpdater updater = consensusUpdater;
                do {
                    // The compare-and-set succeeds only while the state still holds the marker.
                    // The loop retries as long as it does; once another thread has stored its
                    // proposal, the winner is read back below.
                    if (updater.compareAndSet(this, noDecision, proposal)) {
                        decision = proposal;
                        this.onDecided(target, decision);
                        return decision;
                    }
                } while (updater.get(this) == noDecision);
                decision = this._consensus;
            }
        }
        // Reached when a decision already exists, either found on entry or stored by another
        // thread, so this caller reports that decision rather than its own proposal.
        this.onDecided(target, decision);
        return decision;
    }
    
    public abstract void onDecided(final Object target, final Object decision);
    
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getSimpleName());
        sb.append("@");
        sb.append(SideSheetCalculator.identityHex(this));
        return sb.toString();
    }
}
