package unnamed;

/**
 * The job a JobCancellationException names.
 */
public class Dispatcher {
}
