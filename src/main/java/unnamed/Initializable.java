/*
 * Interface with a single no-argument initialize method; implementers define what it sets up.
 */
package unnamed;

public interface Initializable {
    void initialize();
}
