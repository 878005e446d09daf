// Stand-in for a DCloud uni-AD SDK internal class: keeps the ad response it parses.
package io.dcloud.openapi.ad.impl.response;

import org.json.JSONObject;

public class AdResponseParser {
    public JSONObject response;
    public int type;

    public AdResponseParser parse(JSONObject response, int type) {
        this.response = response;
        this.type = type;
        return this;
    }
}
