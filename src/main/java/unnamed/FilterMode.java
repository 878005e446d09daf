/*
 * Wraps a mode number that decides which integer element types accepts lets through.
 */
package unnamed;

public final class FilterMode {
    public static final FilterMode NONE = new FilterMode(0);
    public static final FilterMode NON_DIALOG = new FilterMode(1);
    public static final FilterMode EXACT_TWO = new FilterMode(2);

    public final int mode;

    public FilterMode(int mode) {
        this.mode = mode;
    }

    public final boolean accepts(int elementType) {
        // Mode 0 rejects all; mode 1 rejects only 3 and 5; any other mode, 2 included, accepts
        // only type 2.
        switch (mode) {
            case 0:
                return false;
            case 1:
                return elementType != 3 && elementType != 5;
            default:
                return elementType == 2;
        }
    }

}
