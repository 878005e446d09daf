/*
 * Holds a single PickerState reference, fixed at construction.
 */
package unnamed;

public final class ModelHolder
{
    public final PickerState source;
    
    public ModelHolder(final PickerState source) {
        this.source = source;
    }
}
