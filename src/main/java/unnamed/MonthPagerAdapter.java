/*
 * Holds a single mutable constraints reference, null until set.
 */
package unnamed;

/**
 * Pages through the months its constraints allow.
 */
public final class MonthPagerAdapter {
    public PickerConstraints constraints;
}
