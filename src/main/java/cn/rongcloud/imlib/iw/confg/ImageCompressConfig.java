/*
 * Carries eight integer limits for image, thumbnail and sight compression, set only through the
 * nested builder. Each build call copies the builder's current values into a new object. One
 * builder can therefore produce several configs, and later setter calls leave configs already
 * built unchanged. Any value never set stays 0.
 */
package cn.rongcloud.imlib.iw.confg;

public class ImageCompressConfig {

    private int imageMaxSize;
    private int imageMinLength;
    private int imageQuality;
    private int sightCompressHeight;
    private int sightCompressWidth;
    private int thumbMaxSize;
    private int thumbMinSize;
    private int thumbQuality;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Each setter stores one value and returns the same builder so calls can be chained. No range
     * check is made, so zero or negative values pass through as given.
     */
    public static final class Builder {
        private int imageMaxSize;
        private int imageMinLength;
        private int imageQuality;
        private int sightCompressHeight;
        private int sightCompressWidth;
        private int thumbMaxSize;
        private int thumbMinSize;
        private int thumbQuality;

        private Builder() {
        }

        /**
         * Fields are copied one by one, so a field added to both classes must also be copied here
         * or it will stay 0 in every built config.
         */
        public ImageCompressConfig build() {
            ImageCompressConfig imageCompressConfig = new ImageCompressConfig();
            imageCompressConfig.thumbQuality = thumbQuality;
            imageCompressConfig.thumbMaxSize = thumbMaxSize;
            imageCompressConfig.imageQuality = imageQuality;
            imageCompressConfig.imageMaxSize = imageMaxSize;
            imageCompressConfig.sightCompressHeight = sightCompressHeight;
            imageCompressConfig.imageMinLength = imageMinLength;
            imageCompressConfig.thumbMinSize = thumbMinSize;
            imageCompressConfig.sightCompressWidth = sightCompressWidth;
            return imageCompressConfig;
        }

        public Builder imageMaxSize(int val) {
            imageMaxSize = val;
            return this;
        }

        public Builder imageMinLength(int val) {
            imageMinLength = val;
            return this;
        }

        public Builder imageQuality(int val) {
            imageQuality = val;
            return this;
        }

        public Builder sightCompressHeight(int val) {
            sightCompressHeight = val;
            return this;
        }

        public Builder sightCompressWidth(int val) {
            sightCompressWidth = val;
            return this;
        }

        public Builder thumbMaxSize(int val) {
            thumbMaxSize = val;
            return this;
        }

        public Builder thumbMinSize(int val) {
            thumbMinSize = val;
            return this;
        }

        public Builder thumbQuality(int val) {
            thumbQuality = val;
            return this;
        }
    }
}
