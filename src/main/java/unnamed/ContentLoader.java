/*
 * The two default methods call each other, so an implementer must override at least one; otherwise
 * a call recurses until the stack overflows.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

/**
 * Queries the media store for the thumbnails of a content Uri. Implementers name the query query
 * or queryVideoThumbnail: each overrides one, and the defaults join them.
 */
public interface ContentLoader {
    default Cursor query(Uri uri) {
        return queryVideoThumbnail(uri);
    }

    default Cursor queryVideoThumbnail(Uri uri) {
        return query(uri);
    }
}
