// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.downloader;

public class f {
    public void E() { }
}
