/*
 * A single mutable string field; name starts null.
 */
package unnamed;

/** A label of the Dou Dizhu solver's answer: an opponent's name. */
public final class TextHolder {
    public String name;
}
