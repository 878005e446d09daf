/*
 * Kotlin Sequence built from a seed holder and a step function. Each iterator() call makes a fresh
 * iterator, so the sequence can be walked again and restarts from the seed.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * Sequence of a seed and the values nextFunction derives from it, up to the first null.
 */
public final class GeneratedSequence implements Sequence {
    /**
     * The iterator reads this only as a ConstantSupplier, whose value becomes the first element.
     */
    public final Object initialSupplier;
    public final Function1 nextFunction;

    public GeneratedSequence(Object initialSupplier, Function1 nextFunction) {
        this.initialSupplier = initialSupplier;
        this.nextFunction = nextFunction;
    }

    @Override
    public Iterator iterator() {
        return new GeneratedSequenceIterator(this);
    }
}
