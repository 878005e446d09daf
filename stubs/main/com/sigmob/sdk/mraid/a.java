// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.mraid;

import com.sigmob.sdk.base.models.BaseAdUnit;
import org.json.JSONObject;

public class a {
    public static void c(JSONObject json, BaseAdUnit unit, Object extra) { }
}
