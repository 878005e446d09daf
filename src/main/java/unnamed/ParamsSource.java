/*
 * Mutable counterpart of ParamsBundle with the same seven untyped slots, filled field by field.
 */
package unnamed;

/**
 * The seven values every ParamsBundle of a ParamsFactory is made from.
 */
public final class ParamsSource {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    public Object seventh;
}
