/*
 * Interface for a type that exposes its annotations as an untyped list.
 */
package unnamed;

import java.util.List;

public interface AnnotationHolder {
    List getAnnotations();
}
