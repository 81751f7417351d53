/*
 * Resolves the launcher intent within the app's package, expects it to find only MainActivity, and
 * builds that activity by the resolved class name with the same intent. It then checks that the
 * start button opens GridView_Activity and that back starts BackActivity and finishes.
 */
package galmerix.gardenphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The launcher is MainActivity; its button opens the frame list; back opens the exit screen. */
    @Test
    public void startsFromTheLauncherOpensFramesAndExitScreen() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);

        // Building the resolved class by name, rather than MainActivity.class, tests the
        // manifest's launcher entry itself.
        Activity main = Robolectric.buildActivity(
                Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        main.findViewById(R.id.btnStart).performClick();
        assertEquals(GridView_Activity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Back starts the exit screen and finishes MainActivity.
        main.onBackPressed();
        assertEquals(BackActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
