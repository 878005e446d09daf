/*
 * One loader class with three modes for MediaStore URIs. Mode 0 accepts any MediaStore URI and
 * always builds a MultiSourceFetcher. Mode 1 takes non-video URIs and mode 2, or any other value,
 * takes video URIs; both return a thumbnail load only for requests of at most 512×384 and null
 * otherwise. Modes 1 and 2 keep the application context.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class MediaStoreModelLoader implements ModelLoader {
	public final int mode;
	public final Context context;

	public MediaStoreModelLoader(final Context context, final int mode) {
		this.mode = mode;
		// Any mode other than 1 and 2, including 0, keeps the context as given.
		switch (mode) {
			default: {
				this.context = context;
				break;
			}
			case 2: {
				this.context = context.getApplicationContext();
				break;
			}
			case 1: {
				this.context = context.getApplicationContext();
				break;
			}
		}
	}

	@Override
	public final LoadResult buildLoadData(final Object o, final int n, final int n2, final Options options) {
		final int mode = this.mode;
		LoadResult o2 = null;
		final Context context = this.context;
		switch (mode) {
			default: {
				final Uri uri = (Uri)o;
				// Integer.MIN_VALUE is Glide's original-size marker, so a request of unknown size
				// is refused; e.g. 512×384 passes and 513×384 returns null.
				if (n != Integer.MIN_VALUE && n2 != Integer.MIN_VALUE && n <= 512 && n2 <= 384) {
					final Long n3 = (Long)options.getOptionValue(VideoOptions.FRAME_POSITION);
					// The video path also requires the frame-position option to be exactly -1; an
					// absent or different value returns null.
					if (n3 != null && n3 == -1L) {
						o2 = new LoadResult(new UriKey(uri), new SourceFetcher(1, uri, new WeakResourceCache(new ArrayList(Glide.get(context).getRegistry().getImageHeaderParsers()), new ThumbnailSource(context.getContentResolver(), 0), Glide.get(context).getArrayPool(), context.getContentResolver())));
					}
				}
				return o2;
			}
			case 1: {
				final Uri uri2 = (Uri)o;
				if (n != Integer.MIN_VALUE && n2 != Integer.MIN_VALUE && n <= 512 && n2 <= 384) {
					o2 = new LoadResult(new UriKey(uri2), new SourceFetcher(1, uri2, new WeakResourceCache(new ArrayList(Glide.get(context).getRegistry().getImageHeaderParsers()), new MediaStoreThumbnailLoader(context.getContentResolver()), Glide.get(context).getArrayPool(), context.getContentResolver())));
				}
				return o2;
			}
			case 0: {
				final Uri uri3 = (Uri)o;
				return new LoadResult(new UriKey(uri3), new MultiSourceFetcher(0, context, uri3));
			}
		}
	}

	@Override
	public final boolean canHandle(final Object o) {
		switch (this.mode) {
			default: {
				final Uri uri = (Uri)o;
				// A URI counts as video when one whole path segment equals "video", so each
				// MediaStore URI matches exactly one of the two thumbnail modes.
				return ApkUtil.isMediaStoreUri(uri) && uri.getPathSegments().contains("video");
			}
			case 1: {
				final Uri uri2 = (Uri)o;
				return ApkUtil.isMediaStoreUri(uri2) && !uri2.getPathSegments().contains("video");
			}
			case 0: {
				return ApkUtil.isMediaStoreUri((Uri)o);
			}
		}
	}
}
