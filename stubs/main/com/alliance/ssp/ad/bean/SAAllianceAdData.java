// Stand-in for the Alliance SSP ad SDK's ad data.
package com.alliance.ssp.ad.bean;

public class SAAllianceAdData {
    public String crequestid;

    public String getCrequestid() {
        return crequestid;
    }
}
