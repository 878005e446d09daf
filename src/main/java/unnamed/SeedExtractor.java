package unnamed;

/**
 * A Listenable that follows a lifecycle; adds no methods.
 */
public interface SeedExtractor extends Listenable {
}
