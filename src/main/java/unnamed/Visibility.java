/*
 * Four visibility levels; the ordinals follow declaration order, with PUBLIC first.
 */
package unnamed;

public enum Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE;

    Visibility() {
    }
}
