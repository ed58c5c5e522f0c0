package ch.calteria.lawnchair.personal.personality.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ch.calteria.lawnchair.personal.activity.PersonalActivity;
import ch.calteria.lawnchair.personal.widget.LinearLayoutRatio;

import com.aplus.launcher.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static WallpaperListFragment tab(FragmentActivity activity, int position) {
        WallpaperFragment wallpapers = (WallpaperFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        return (WallpaperListFragment) wallpapers.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    /**
     * The ids keep the list's order, so comparing them checks the order and not only the contents.
     */
    private static List<String> ids(List<Wallpaper> wallpapers) {
        List<String> ids = new ArrayList<>();
        for (Wallpaper wallpaper : wallpapers) {
            ids.add(wallpaper.getId());
        }
        return ids;
    }

    @Test
    public void theAppStartsOnTheThreeWallpaperTabs() {
        PersonalActivity activity = Robolectric.setupActivity(PersonalActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("New", tabs.getTabAt(0).getText());
        assertEquals("Rating", tabs.getTabAt(1).getText());
        assertEquals("Popular", tabs.getTabAt(2).getText());
    }

    @Test
    public void eachTabListsTheServersWallpapersInItsOrder() {
        PersonalActivity activity = Robolectric.setupActivity(PersonalActivity.class);
        // Each tab gets the same five wallpapers, w1 to w5, from the server in its own order.
        List<List<String>> expected = Arrays.asList(
                Arrays.asList("w4", "w2", "w5", "w1", "w3"),
                Arrays.asList("w3", "w5", "w1", "w2", "w4"),
                Arrays.asList("w2", "w5", "w3", "w1", "w4"));
        for (int position = 0; position < 3; position++) {
            WallpaperListFragment tab = tab(activity, position);
            // Waits until the adapter holds all five items before the ids are read.
            StandInServerRule.waitFor(() -> tab.mList.getAdapter().getItemCount() == 5);
            assertEquals(expected.get(position), ids(tab.mWallpapers));
        }
    }

    @Test
    public void aTapOpensTheDetailPagerAtTheTappedWallpaper() {
        PersonalActivity activity = Robolectric.setupActivity(PersonalActivity.class);
        WallpaperListFragment tab = tab(activity, 0);
        // findViewHolderForAdapterPosition returns null until row 2 is bound, so the test waits
        // for it before tapping its thumbnail.
        StandInServerRule.waitFor(() -> tab.mList.findViewHolderForAdapterPosition(2) != null);
        View thumb = tab.mList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.thumb);
        thumb.performClick();

        // Row 2 of the first tab is w5, so the pager must open with all five wallpapers at index
        // 2, showing w5.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        DetailWallpaperActivity detail = Robolectric.buildActivity(DetailWallpaperActivity.class, intent).setup().get();
        assertEquals(5, detail.mViewpager.getAdapter().getCount());
        assertEquals(2, detail.mViewpager.getCurrentItem());
        // instantiateItem hands back the page fragment for index 2, whether it already exists or
        // is made on this call.
        WallpaperDetailFragment page = (WallpaperDetailFragment) detail.mViewpager.getAdapter()
                .instantiateItem(detail.mViewpager, 2);
        assertEquals("w5", page.mWallpaper.getId());
    }

    @Test
    public void aFailedLoadLeavesTheTabEmpty() throws InterruptedException {
        // With the server stopped before launch, the tab's load fails.
        server.server.stop();
        PersonalActivity activity = Robolectric.setupActivity(PersonalActivity.class);
        WallpaperListFragment tab = tab(activity, 0);
        // A disposed mDisposable marks the end of the failed load, after which the adapter still
        // holds no items.
        StandInServerRule.waitFor(() -> tab.mDisposable.isDisposed());
        assertEquals(0, tab.mList.getAdapter().getItemCount());
    }

    @Test
    public void theRatioLayoutsHeightFollowsItsWidth() {
        LinearLayoutRatio layout = new LinearLayoutRatio(Robolectric.setupActivity(PersonalActivity.class), null);
        // With a 9:16 ratio and an exact width of 90, the height becomes 90 × 16 / 9 = 160; the
        // UNSPECIFIED height spec leaves the height to the layout.
        layout.setRatio(9, 16);
        layout.measure(View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(90, layout.getMeasuredWidth());
        assertEquals(160, layout.getMeasuredHeight());
    }
}
