/*
 * Sequence whose iterator depends on kind. Kind 0 starts the stored suspending block as a
 * coroutine that drives a fresh iterator. Any other kind returns the stored iterator itself.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;

public final class SequenceIterable implements Sequence {
    public final int kind;
    public final Object source;

    public SequenceIterable(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        Object src = this.source;
        switch (this.kind) {
            case 0: {
                Function2 block = (Function2) src;
                SequenceIterator iter = new SequenceIterator();
                // The coroutine is created but not started; the iterator runs it step by step as
                // values are requested.
                iter.nextStep = CoroutineIntrinsics.createCoroutineUnintercepted(iter, iter, block);
                return iter;
            }
            default:
                // The same iterator comes back on every call, so all callers share its position.
                return (Iterator) src;
        }
    }
}
