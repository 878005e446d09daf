// Stand-in for the DCloud uni-AD SDK's ad slot (ad position id and the user it is shown to).
package io.dcloud.ads.core.entry;

public class DCloudAdSlot {
    public final String adpid;
    public final String userId;

    DCloudAdSlot(Builder builder) {
        this.adpid = builder.adpid;
        this.userId = builder.userId;
    }

    public static class Builder {
        String adpid;
        String userId;

        public Builder adpid(String adpid) {
            this.adpid = adpid;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public DCloudAdSlot build() {
            return new DCloudAdSlot(this);
        }
    }
}
