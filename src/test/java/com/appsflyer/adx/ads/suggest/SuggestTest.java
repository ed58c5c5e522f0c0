/*
 * Tests the app-suggestion screens against the local server that StandInServerRule starts for each
 * test. SuggestActivity fills a grid from the server's app list, or from the stored pack once the
 * server is gone. A tap opens either DetailSuggestAppActivity or GameActivity.
 * AppDetailRandomActivity either opens one app's detail or just finishes.
 * SuggestActivity.parseApps turns JSON into AppSuggest items.
 */
package com.appsflyer.adx.ads.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.adx.ads.game.GameActivity;
import com.appsflyer.adx.commons.AppConfig;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class SuggestTest {

    /**
     * Starts a server on a new port for each test and points the app's server_url at it.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Reaches the grid through the content frame's first child, so it throws if SuggestActivity
     * sets any other root view.
     */
    private static GridView grid(SuggestActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((SuggestLayout) content.getChildAt(0)).suggestView.gridView;
    }

    private static GridView loadedGrid() {
        GridView grid = grid(Robolectric.setupActivity(SuggestActivity.class));
        // The adapter stays null until the app list has arrived; waitFor idles the looper every 10
        // ms and fails after five seconds.
        StandInServerRule.waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    @Test
    public void showsTheServersAppsThenTheCachedPack() {
        GridView grid = loadedGrid();
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Weather Live", ((AppSuggest) grid.getAdapter().getItem(1)).getTitle());

        // With the server stopped, a new activity has its adapter right after setup, without
        // waitFor, so the list must come from the pack saved by the first load.
        server.server.stop();
        GridView cached = grid(Robolectric.setupActivity(SuggestActivity.class));
        assertEquals(3, cached.getAdapter().getCount());
        assertEquals("Photo Editor Pro", ((AppSuggest) cached.getAdapter().getItem(2)).getTitle());
    }

    @Test
    public void aTapOpensTheAppsDetailWhoseButtonOpensItsLink() {
        GridView grid = loadedGrid();
        SuggestActivity activity = (SuggestActivity) grid.getContext();
        // Position 1 is the Weather Live entry; SuggestActivity starts its detail screen and
        // finishes itself.
        grid.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailSuggestAppActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        DetailSuggestAppActivity detail = Robolectric.buildActivity(DetailSuggestAppActivity.class, intent).setup().get();
        // Children are read by index: 1 holds the title, 2 the developer name and 3 the button
        // that opens the app's link.
        LinearLayout layout = (LinearLayout) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Weather Live", ((TextView) layout.getChildAt(1)).getText());
        assertEquals("Sky Apps", ((TextView) layout.getChildAt(2)).getText());
        layout.getChildAt(3).performClick();
        Intent link = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("market://details?id=com.example.weather", link.getDataString());
    }

    @Test
    public void aTapOnTheInstantGameOpensGameActivity() {
        GridView grid = loadedGrid();
        grid.performItemClick(null, 0, 0);
        Intent intent = shadowOf((SuggestActivity) grid.getContext()).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        // The port differs per test, so the expected game URL is built from the server's current
        // URL.
        assertEquals(server.server.getUrl() + "/game/puzzle.html", intent.getStringExtra(GameActivity.EXTRA_URL));
    }

    @Test
    public void randomDetailOpensOneOfTheApps() {
        AppDetailRandomActivity activity = Robolectric.setupActivity(AppDetailRandomActivity.class);
        StandInServerRule.waitFor(activity::isFinishing);
        AppSuggest app = shadowOf(activity).getNextStartedActivity().getParcelableExtra(DetailSuggestAppActivity.EXTRA_APP);
        // Any of the three short names passes, because which app is picked is random.
        assertTrue(Arrays.asList("Puzzle", "Weather", "Photo").contains(app.getAppShortName()));
    }

    @Test
    public void anEmptyPackOrAFailedRequestOpensNoDetail() {
        // With an empty stored pack the activity finishes during setup, with no waiting, and
        // starts nothing.
        AppConfig.getInstance(RuntimeEnvironment.getApplication()).setAppPack("[]");
        AppDetailRandomActivity activity = Robolectric.setupActivity(AppDetailRandomActivity.class);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Clearing the pack and stopping the server makes the request fail; the activity still
        // finishes, only later, and again starts nothing.
        AppConfig.getInstance(RuntimeEnvironment.getApplication()).setAppPack(null);
        server.server.stop();
        AppDetailRandomActivity failed = Robolectric.setupActivity(AppDetailRandomActivity.class);
        StandInServerRule.waitFor(failed::isFinishing);
        assertNull(shadowOf(failed).getNextStartedActivity());
    }

    @Test
    public void parseAppsKeepsWhatCameBeforeABadEntry() {
        // Both malformed and null input give an empty list instead of throwing.
        assertEquals(0, SuggestActivity.parseApps("not json").size());
        assertEquals(0, SuggestActivity.parseApps(null).size());
        // The second entry has only a title: it is left out of the result, while the complete
        // first entry is kept.
        List<AppSuggest> apps = SuggestActivity.parseApps("[{\"title\": \"A\", \"package_name\": \"a\", \"app_shortname\": \"A\","
                + " \"icon\": \"i\", \"link\": \"l\", \"dev_name\": \"d\"}, {\"title\": \"B\"}]");
        assertEquals(1, apps.size());
        assertEquals("a", apps.get(0).getPackageName());
    }
}
