package unnamed;

/**
 * A role of the merged dispatcher, picked by its type.
 */
public interface Dispatchable {
}
