/*
 * Subclasses Base without adding any members.
 */
package unnamed;

public class ExtendedBase extends Base {
}
