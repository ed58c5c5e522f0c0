/*
 * Initializes Unity Monetization once and acts as the SDK's single listener, passing each
 * placement and error event on to every registered listener. Wrappers add themselves with
 * addListener and leave with removeListener.
 */
package com.appsflyer.adx.ads.wrapper;

import android.app.Activity;

import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.util.ArrayList;
import java.util.List;

public class UnityMonetizationManager implements IUnityMonetizationListener {

    public static UnityMonetizationManager instance;
    public List<IUnityMonetizationListener> listeners = new ArrayList<>();

    public UnityMonetizationManager(Activity context, String key) {
        // The fourth argument is test mode, turned off here.
        UnityMonetization.initialize(context, key, this, false);
    }

    /**
     * Lazily created; the first call's activity and key initialize the SDK, and later calls return
     * the same instance, ignoring their arguments.
     */
    public static UnityMonetizationManager getInstance(Activity context, String key) {
        if (instance == null) instance = new UnityMonetizationManager(context, key);
        return instance;
    }

    /**
     * Duplicates are allowed: a listener added twice receives each event twice, and one remove
     * drops one copy.
     */
    public void addListener(IUnityMonetizationListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(IUnityMonetizationListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void onPlacementContentReady(String placementId, PlacementContent placementContent) {
        // Events go to listeners in registration order.
        for (IUnityMonetizationListener listener : listeners)
            listener.onPlacementContentReady(placementId, placementContent);
    }

    @Override
    public void onPlacementContentStateChange(String placementId, PlacementContent placementContent, UnityMonetization.PlacementContentState previousState, UnityMonetization.PlacementContentState newState) {
        for (IUnityMonetizationListener listener : listeners)
            listener.onPlacementContentStateChange(placementId, placementContent, previousState, newState);
    }

    @Override
    public void onUnityServicesError(UnityServices.UnityServicesError unityServicesError, String message) {
        for (IUnityMonetizationListener listener : listeners)
            listener.onUnityServicesError(unityServicesError, message);
    }
}
