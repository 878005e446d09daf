package unnamed;

/**
 * The headers a URL is loaded with when none are given.
 */
public final class DefaultRequestHeaders implements RequestHeaders {
}
