// Stand-in for a Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.base.models.rtb;

public class BidResponse {
}
