package com.huawei.hms.petalspeed.speedtest;

/**
 * Petal speed test config
 *
 */
public class SpeedTestConfig {
    /**
     * Immutable snapshot of a Builder. Values are copied once in the constructor, so later changes
     * to the builder do not affect a config that is already built.
     */
    public final boolean aiEnable;

    public final int probability;

    public final int uploadTime;

    public final int downloadTime;

    /**
     * The builder must not be null. Its fields are read as they are, and the range checks live
     * only in the Builder setters.
     */
    public SpeedTestConfig(Builder builder) {
        this.aiEnable = Builder.isAiEnable(builder);
        this.probability = Builder.getProbability(builder);
        this.uploadTime = Builder.getUploadTime(builder);
        this.downloadTime = Builder.getDownloadTime(builder);
    }

    /**
     * Get download time
     *
     * @return {@link Integer} download time
     */
    public int getDownloadTime() {
        return downloadTime;
    }

    /**
     * Get test data size
     *
     * @param downloadTest boolean download task or not
     * @return {@link Integer} data size.
     */
    public int getTestDataSize(boolean downloadTest) {
        // Data size is the phase time multiplied by 20. For example, a download time of 10 gives
        // 200. The upload time is used when downloadTest is false.
        return (downloadTest ? getDownloadTime() : getUploadTime()) * 20;
    }

    /**
     * get probability
     *
     * @return {@link Integer} probability
     */
    public int getProbability() {
        return probability;
    }

    /**
     * Get upload time.
     *
     * @return {@link Integer} upload time
     */
    public int getUploadTime() {
        return uploadTime;
    }

    /**
     * check AI function is enable.
     *
     * @return {@link Boolean} AI function is enable or not
     */
    public boolean isAiEnable() {
        return aiEnable;
    }

    public static final class Builder {
        /**
         * Inclusive bounds for uploadTime and downloadTime. Both defaults of 10 lie inside them.
         */
        public static final int MIN_TIME = 3;

        public static final int MAX_TIME = 15;

        public boolean aiEnable = false;

        /**
         * The default of 0 means AI evaluation never runs, whatever aiEnable says.
         */
        public int probability = 0;

        public int uploadTime = 10;

        public int downloadTime = 10;

        public Builder() {
        }

        /**
         * get aiEnable
         *
         * @param builder builder
         * @return {@link Boolean} aiEnable
         */
        public static boolean isAiEnable(Builder builder) {
            return builder.aiEnable;
        }

        /**
         * get probability
         *
         * @param builder builder
         * @return {@link Integer} probability
         */
        public static int getProbability(Builder builder) {
            return builder.probability;
        }

        /**
         * Get upload time
         *
         * @param builder builder
         * @return {@link Integer} upload time
         */
        public static int getUploadTime(Builder builder) {
            return builder.uploadTime;
        }

        /**
         * Get download time
         *
         * @param builder builder
         * @return {@link Integer} download time
         */
        public static int getDownloadTime(Builder builder) {
            return builder.downloadTime;
        }

        /**
         * Set probability
         *
         * @param probability probability
         * @return {@link Builder} builder
         */
        public Builder setProbability(int probability) {
            // Accepts 0 to 100 inclusive. Anything else throws before the field changes, so the
            // builder keeps its previous value.
            if (probability > 100 || probability < 0) {
                throw new IllegalStateException("The probability of petal speed test is not in the range of 0-100.");
            }
            this.probability = probability;
            return this;
        }

        /**
         * set aiEnable
         *
         * @param aiEnable aiEnable
         * @return {@link Builder} builder
         */
        public Builder setAiEnable(boolean aiEnable) {
            this.aiEnable = aiEnable;
            return this;
        }

        /**
         * Build SpeedTestConfig
         *
         * @return {@link SpeedTestConfig} SpeedTestConfig
         */
        public SpeedTestConfig build() {
            return new SpeedTestConfig(this);
        }

        /**
         * Set download time
         *
         * @param downloadTime download time
         * @return {@link Builder} builder
         */
        public Builder downloadTime(int downloadTime) {
            // Bounds are inclusive: 3 and 15 pass, 2 and 16 throw.
            if (downloadTime > Builder.MAX_TIME || downloadTime < Builder.MIN_TIME) {
                throw new IllegalStateException(
                        String.format("The download time of petal speed test is not in the range of %s-%s second.",
                                Builder.MIN_TIME, Builder.MAX_TIME));
            }
            this.downloadTime = downloadTime;
            return this;
        }

        /**
         * Set upload time
         *
         * @param uploadTime upload time
         * @return {@link Builder} builder
         */
        public Builder uploadTime(int uploadTime) {
            if (uploadTime > Builder.MAX_TIME || uploadTime < Builder.MIN_TIME) {
                throw new IllegalStateException(
                        String.format("The upload time of petal speed test is not in the range of %s-%s second.",
                                Builder.MIN_TIME, Builder.MAX_TIME));
            }
            this.uploadTime = uploadTime;
            return this;
        }
    }
}
