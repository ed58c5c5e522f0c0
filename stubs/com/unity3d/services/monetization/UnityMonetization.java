package com.unity3d.services.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

/**
 * Stand-in for Unity's monetization API, which is not served: started with a game id, it makes
 * the "video" placement ready and tells its listener so on the main thread; without a game id it
 * reports an error and nothing is ready.
 */
public class UnityMonetization {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public static String gameId;

    public enum PlacementContentState {
        NOT_AVAILABLE,
        READY
    }

    public static void initialize(Activity activity, final String gameId, final IUnityMonetizationListener listener,
                                  boolean testMode) {
        final boolean valid = gameId != null && !gameId.isEmpty();
        UnityMonetization.gameId = valid ? gameId : null;
        MAIN.post(() -> {
            if (valid) {
                PlacementContent video = getPlacementContent("video");
                listener.onPlacementContentStateChange("video", video, PlacementContentState.NOT_AVAILABLE,
                        PlacementContentState.READY);
                listener.onPlacementContentReady("video", video);
            } else {
                listener.onUnityServicesError(UnityServices.UnityServicesError.INVALID_ARGUMENT, "no game id");
            }
        });
    }

    public static boolean isReady(String placementId) {
        return gameId != null && "video".equals(placementId);
    }

    public static PlacementContent getPlacementContent(String placementId) {
        return isReady(placementId) ? new ShowAdPlacementContent(placementId) : null;
    }
}
