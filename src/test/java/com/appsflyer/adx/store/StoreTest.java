/*
 * Checks both ways into StorePageActivity. StoreActivity starts it and finishes, and the page
 * shows the title Recommend with a grid of the server's three apps. StoreButton's intent gives the
 * title Store on a black background.
 */
package com.appsflyer.adx.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import ch.calteria.lawnchair.personal.activity.StoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * Starts the local server whose app list the store page loads.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void storeActivityOpensTheStoreScreenWithItsTitleAndApps() {
        StoreActivity activity = Robolectric.setupActivity(StoreActivity.class);
        assertTrue(activity.isFinishing());
        Intent intent = shadowOf(activity).getNextStartedActivity();

        StorePageActivity store = Robolectric.buildActivity(StorePageActivity.class, intent).setup().get();
        assertEquals("Recommend", store.titleView.getText());
        // The apps arrive asynchronously, so the looper is polled until the adapter is set.
        StandInServerRule.waitFor(() -> store.suggestView.gridView.getAdapter() != null);
        assertEquals(3, store.suggestView.gridView.getAdapter().getCount());
    }

    @Test
    public void storeButtonOpensTheStoreScreenInItsColour() {
        Activity host = Robolectric.setupActivity(Activity.class);
        new StoreButton(host).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();

        StorePageActivity store = Robolectric.buildActivity(StorePageActivity.class, intent).setup().get();
        assertEquals("Store", store.titleView.getText());
        assertEquals(Color.BLACK, ((ColorDrawable) store.titleView.getBackground()).getColor());
    }
}
