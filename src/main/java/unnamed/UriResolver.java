package unnamed;

import android.net.Uri;

/**
 * Returns the DataFetcher for a given Uri.
 */
public interface UriResolver
{
    DataFetcher resolve(final Uri uri);
}
