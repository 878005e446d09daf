/*
 * Declares a range of comparable values by its start and inclusive end.
 */
package unnamed;

public interface ComparableRange {
    Comparable getEndInclusive();

    Comparable getStart();
}
