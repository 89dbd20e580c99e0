// Stand-in for vivo's ad SDK, which no registry here serves: only what this app calls. No ad is
// fetched here, so only the position id is kept.
package com.vivo.mobilead.unified.base;

public class AdParams {
    public final String posId;

    AdParams(String posId) {
        this.posId = posId;
    }

    public static class Builder {
        final String posId;

        public Builder(String posId) {
            this.posId = posId;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            return this;
        }

        public AdParams build() {
            return new AdParams(posId);
        }
    }
}
