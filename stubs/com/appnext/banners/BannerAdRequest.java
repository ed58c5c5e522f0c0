package com.appnext.banners;

/**
 * Stand-in for the Appnext ad SDK: what a banner asks for. The stand-in keeps it as given.
 */
public class BannerAdRequest {
    public String creativeType;
    public boolean autoPlay;
    public String videoLength;

    public BannerAdRequest setCreativeType(String creativeType) {
        this.creativeType = creativeType;
        return this;
    }

    public BannerAdRequest setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerAdRequest setVideoLength(String videoLength) {
        this.videoLength = videoLength;
        return this;
    }
}
