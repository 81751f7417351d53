/*
 * Tests the frame list, GridView_Activity: its HorizontalListView adapter holds 29 thumbnails, a
 * tap starts Edit_Image_Activity_2 with the matching frame resource in the "id" extra, and back
 * finishes. It also checks that the ad view is visible with an active network and gone without
 * one.
 */
package galmerix.gardenphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridViewActivityTest {

    /** The 29 thumbnails in loadFrameItems' order; a tap opens the editor with that frame. */
    @Test
    public void tappingAFrameOpensTheEditorWithIt() {
        GridView_Activity activity = Robolectric.setupActivity(GridView_Activity.class);
        HorizontalListView list = activity.findViewById(R.id.grid_Frame);
        assertEquals(29, list.getAdapter().getCount());
        ImageView first = (ImageView) list.getAdapter().getView(0, null, list);
        // Thumbnail t_4 comes first, and tapping it opens frame f_4.
        assertEquals(R.drawable.t_4, shadowOf(first.getDrawable()).getCreatedFromResId());

        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Edit_Image_Activity_2.class.getName(), opened.getComponent().getClassName());
        assertEquals(R.drawable.f_4, opened.getIntExtra("id", 0));

        list.performItemClick(null, 6, 6);
        // Position 6 opens f_1, so list positions do not follow the frames' numbering.
        assertEquals(R.drawable.f_1, shadowOf(activity).getNextStartedActivity().getIntExtra("id", 0));

        activity.findViewById(R.id.Iv_back_imglist).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adViewShowsOnlyOnline() {
        GridView_Activity online = Robolectric.setupActivity(GridView_Activity.class);
        assertEquals(View.VISIBLE, online.findViewById(R.id.adView).getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next activity built sees the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GridView_Activity offline = Robolectric.setupActivity(GridView_Activity.class);
        assertEquals(View.GONE, offline.findViewById(R.id.adView).getVisibility());
    }
}
