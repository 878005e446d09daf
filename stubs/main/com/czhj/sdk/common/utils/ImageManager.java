// Stand-in for the Sigmob (czhj) common SDK's image manager (called members only).
package com.czhj.sdk.common.utils;

public class ImageManager {
    public interface BitmapLoadedListener {
        void onBitmapLoadFailed();
    }
}
