package unnamed;

/**
 * The decode job's side of a generator's fetch outcomes.
 */
public interface DecodeCallback extends FetcherReadyCallback {
}
