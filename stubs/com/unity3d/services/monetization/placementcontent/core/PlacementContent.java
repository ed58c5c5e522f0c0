package com.unity3d.services.monetization.placementcontent.core;

/**
 * Stand-in for Unity's ads SDK: what a placement holds, by type.
 */
public class PlacementContent {
    public final String placementId;
    public final String type;

    public PlacementContent(String placementId, String type) {
        this.placementId = placementId;
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
