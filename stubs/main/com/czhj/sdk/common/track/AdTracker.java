// Stand-in for the Sigmob (czhj) common SDK's ad tracker (called members only, empty).
package com.czhj.sdk.common.track;

public class AdTracker {
    public void deleteDB() { }
}
