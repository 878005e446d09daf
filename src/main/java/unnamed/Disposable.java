/*
 * Contract with one no-argument method, dispose, that implementers run on demand.
 */
package unnamed;

public interface Disposable {
	void dispose();
}
