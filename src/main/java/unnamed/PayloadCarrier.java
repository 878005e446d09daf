package unnamed;

/**
 * Carries the payload that its role works on.
 */
public interface PayloadCarrier {
}
