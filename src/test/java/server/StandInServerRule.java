package server;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appnext.base.Appnext;
import com.appsflyer.adx.ads.RewardAdsHelper;
import com.appsflyer.adx.ads.wrapper.UnityMonetizationManager;
import com.appsflyer.adx.commons.AppConfig;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.services.monetization.UnityMonetization;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the server stand-in on a free port for one test and points the app's "server_url" at it.
 * It also clears what a test leaves behind in the app's singletons and the ad stand-ins.
 */
public class StandInServerRule extends ExternalResource {

    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        AppConfig.instance = null;
        RewardAdsHelper.rewardAdsHelper = null;
        UnityMonetizationManager.instance = null;
        MobileAds.rewardedVideoAd = null;
        Appnext.initialized = false;
        StartAppSDK.appId = null;
        UnityMonetization.gameId = null;
        serve(new File("stubs/server/data"));
    }

    /**
     * Serves the data of the given folder, on a new free port, from now on.
     */
    public void serve(File data) throws IOException {
        if (server != null) {
            server.stop();
        }
        server = new StandInServer(0, data).start();
        AppConfig.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .putString("server_url", server.getUrl()).commit();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Sets the interstitial ads config, from which the banners take their networks too.
     */
    public static void setAdsConfig(String json) {
        AppConfig.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .putString("config_interstitial", json).commit();
    }

    /**
     * Runs the main looper until the condition holds, for five seconds at most.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
