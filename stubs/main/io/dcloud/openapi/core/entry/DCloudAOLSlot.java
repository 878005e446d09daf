// Stand-in for a DCloud uni-AD SDK internal class: an ad slot.
package io.dcloud.openapi.core.entry;

public class DCloudAOLSlot {
    public String adpid;
    public int type;

    public String getAdpid() {
        return adpid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
