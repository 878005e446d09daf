/*
 * Wraps a single untyped list of items in a final field.
 */
package unnamed;

import java.util.List;

public final class ResultList {
    public final List items;

    public ResultList(List items) {
        this.items = items;
    }
}
