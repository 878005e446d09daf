package unnamed;

import android.net.Uri;

/**
 * Returns the DataFetcher for a given Uri. Implementers name the method resolve, buildFetcher or
 * createRequest: each overrides one, and the defaults join them.
 */
public interface UriResolver
{
    default DataFetcher resolve(final Uri uri) {
        return buildFetcher(uri);
    }

    default DataFetcher buildFetcher(final Uri uri) {
        return createRequest(uri);
    }

    default DataFetcher createRequest(final Uri uri) {
        return resolve(uri);
    }
}
