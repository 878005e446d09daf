// Stand-in for the DCloud uni-AD SDK's splash-ad config (the size the ad may fill).
package io.dcloud.ads.core.entry;

public class SplashConfig {
    public final int width;
    public final int height;

    SplashConfig(Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
    }

    public static class Builder {
        int width;
        int height;

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public SplashConfig build() {
            return new SplashConfig(this);
        }
    }
}
