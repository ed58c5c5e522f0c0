package com.unity3d.ads;

/**
 * Stand-in for Unity's ads SDK, which is not served: how a shown ad ended.
 */
public class UnityAds {
    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }
}
