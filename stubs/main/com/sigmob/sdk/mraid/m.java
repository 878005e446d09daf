// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.mraid;

public class m {
    public interface a {
        void onFailure(f failure);
    }
}
