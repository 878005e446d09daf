package unnamed;

/**
 * A ModelLoaderFactory under the name some factories implement.
 */
public interface LoaderFactory extends ModelLoaderFactory {
}
