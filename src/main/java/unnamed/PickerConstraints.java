package unnamed;

/**
 * Bounds of a date picker; start is the first month it shows.
 */
public final class PickerConstraints {
    public MonthValue start;
    public int yearCount;
}
