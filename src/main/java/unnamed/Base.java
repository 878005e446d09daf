package unnamed;

/**
 * Plain base class; ExtendedBase adds nothing to it.
 */
public class Base {
}
