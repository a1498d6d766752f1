// Stand-in for TakePhoto's com.jph.takephoto.compress.CompressConfig: how pictures are compressed.
// As in the library, the longest side is scaled down to at most 1200 px and, with quality
// compression on, the JPEG quality is lowered until the file is at most 100 KB.
package com.jph.takephoto.compress;

public class CompressConfig {

    /**
     * The library's defaults, used where the app sets none.
     */
    private int maxPixel = 1200;
    private int maxSize = 100 * 1024;
    private boolean enableQualityCompress = true;
    private boolean enableReserveRaw = true;

    private CompressConfig() {
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isEnableQualityCompress() {
        return enableQualityCompress;
    }

    /**
     * Keep the uncompressed picture. The pictures handed out here are never deleted, so this is
     * always the case.
     */
    public boolean isEnableReserveRaw() {
        return enableReserveRaw;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder enableQualityCompress(boolean enable) {
            config.enableQualityCompress = enable;
            return this;
        }

        public Builder enableReserveRaw(boolean enable) {
            config.enableReserveRaw = enable;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
