/*
 * Mutable holder for one inferred sequence; shapes is a raw list that callers set.
 */
package unnamed;

import java.util.ArrayList;

/** A play sequence the Dou Dizhu solver inferred backwards; its shapes are placeholders. */
public final class ReverseEntry {
    public ArrayList shapes;
}
