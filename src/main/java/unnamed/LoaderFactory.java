package unnamed;

/**
 * A CursorLoader under the name some factories implement.
 */
public interface LoaderFactory extends CursorLoader {
}
