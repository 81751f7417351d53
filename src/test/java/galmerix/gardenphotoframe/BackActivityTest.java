/*
 * Tests the exit screen, BackActivity, against a catalogue served over HTTP on the loopback
 * address. Before each test, a server is started from stubs/catalogue/exit_6, AppConstants.baseUrl
 * is pointed at it and a Picasso singleton is installed whose downloader fails every icon load.
 * Tests seed or clear the cached catalogue in PreferenceStore ("exit_json" and
 * "time_of_get_app_EXIT") with cache, or swap in a counting server with counter. They then launch
 * the activity and check the three grids, the stored cache and how many requests arrived. Results
 * that come from a fetch are awaited with waitFor.
 */
package galmerix.gardenphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import catalogue.CatalogueServer;
import galmerix.gardenphotoframe.gcm_notification.PreferenceStore;

/** The exit screen, with the catalogue stand-in of stubs/ on this machine. */
@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {

    /**
     * Started fresh for each test and stopped after it, so each test gets its own port and
     * handler.
     */
    private HttpServer catalogue;
    /**
     * The app's own preference store, written to seed a cache before launch and read afterwards to
     * see what the activity stored.
     */
    private PreferenceStore preferences;

    @Before
    public void startTheCatalogue() throws IOException {
        // Port 0 lets the system choose a free port, which is read back through getAddress on the
        // next line.
        catalogue = CatalogueServer.start(0, Paths.get("stubs/catalogue/exit_6"));
        // baseUrl is static and outlives a test, so it is set again here for every test, including
        // after tests that replaced it with a counter server.
        AppConstants.baseUrl = "http://127.0.0.1:" + catalogue.getAddress().getPort() + "/";
        preferences = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        // setSingletonInstance throws IllegalStateException once a singleton exists, so within one
        // run only the first test's instance is installed.
        try {
            // The icons' host is on the internet, which tests do not reach.
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
                    .downloader(new Downloader() {
                        @Override
                        public Response load(Uri uri, int networkPolicy) throws IOException {
                            // Each icon request fails at once, so no icon load waits on a network
                            // that tests cannot reach.
                            throw new IOException("no internet in tests: " + uri);
                        }

                        @Override
                        public void shutdown() {
                        }
                    }).build());
        } catch (IllegalStateException alreadySet) {
            // An earlier test of this run set it.
        }
    }

    @After
    public void stopTheCatalogue() {
        // A delay of 0 closes the server without waiting for open exchanges, freeing its port.
        catalogue.stop(0);
    }

    /** With nothing cached the catalogue is fetched, cached and split 6, 4 and the rest. */
    @Test
    public void fetchesTheCatalogueWhenNothingIsCached() throws Exception {
        BackActivity back = Robolectric.setupActivity(BackActivity.class);
        // waitFor gives up and fails after 5 s if the third grid never gets an adapter.
        waitFor(() -> grid(back, R.id.gvAppList2).getAdapter() != null);

        // The 14 apps of exit_6 split as 6 + 4 + 4, the third grid taking what the first two
        // leave.
        assertEquals(6, grid(back, R.id.gvAppList).getAdapter().getCount());
        assertEquals(4, grid(back, R.id.gvAppList1).getAdapter().getCount());
        assertEquals(4, grid(back, R.id.gvAppList2).getAdapter().getCount());
        assertEquals(14, new JSONObject(preferences.getString("exit_json")).getJSONArray("data").length());
        // A non-empty fetch time shows the answer was stamped when stored, which later launches
        // read to judge the cache's age.
        assertFalse(preferences.getString("time_of_get_app_EXIT").isEmpty());
    }

    @Test
    public void aFreshCacheIsUsedAndAnOldOneFetchedAgain() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // counter() overwrites baseUrl, so the catalogue server's URL is kept here to restore
        // later.
        String catalogueUrl = AppConstants.baseUrl;
        // Any request the activity makes in the first half lands on this server and is counted.
        HttpServer counter = counter(500, requests);
        try {
            // Twelve apps stamped with the current time form a fresh cache.
            cache(12, 0);
            BackActivity fresh = Robolectric.setupActivity(BackActivity.class);
            // The grids are filled from the cache during setup, without waiting: 12 − 6 − 4 leaves
            // 2 for the third grid.
            assertEquals(2, grid(fresh, R.id.gvAppList2).getAdapter().getCount());
            // Expanded inside the scroll view, the grid lays out both of its rows of three.
            assertEquals(6, grid(fresh, R.id.gvAppList).getChildCount());
            // Gives a fetch started off the main thread time to reach the counter before checking
            // that none came.
            Thread.sleep(300);
            assertEquals(0, requests.get());
        } finally {
            counter.stop(0);
            // Restored so the stale-cache half below fetches the 14-app catalogue again.
            AppConstants.baseUrl = catalogueUrl;
        }

        // A stamp 7 hours old makes the activity fetch again and overwrite both the stamp and the
        // data.
        String oldTime = cache(12, 7);
        BackActivity old = Robolectric.setupActivity(BackActivity.class);
        waitFor(() -> !oldTime.equals(preferences.getString("time_of_get_app_EXIT")));
        // After the refetch, the third grid holds 14 − 6 − 4 = 4 instead of the cached 2.
        waitFor(() -> grid(old, R.id.gvAppList2).getAdapter() != null
                && grid(old, R.id.gvAppList2).getAdapter().getCount() == 4);
        assertEquals(14, new JSONObject(preferences.getString("exit_json")).getJSONArray("data").length());
    }

    /** A failed fetch leaves the old cache in the grids; an empty answer is not asked for again. */
    @Test
    public void aFailedOrEmptyFetchIsNotRepeated() throws Exception {
        AtomicInteger failures = new AtomicInteger();
        // Answers 500 with no body, so this fetch fails.
        HttpServer failing = counter(500, failures);
        try {
            cache(12, 7);
            BackActivity old = Robolectric.setupActivity(BackActivity.class);
            // The old 12-app cache stays in the grids after the failure: 2 apps in the third grid.
            waitFor(() -> grid(old, R.id.gvAppList2).getAdapter() != null);
            assertEquals(2, grid(old, R.id.gvAppList2).getAdapter().getCount());
            // Exactly one request means the failed fetch was not retried.
            assertEquals(1, failures.get());
        } finally {
            failing.stop(0);
        }

        AtomicInteger emptyAnswers = new AtomicInteger();
        HttpServer empty = counter(200, emptyAnswers);
        try {
            // An empty cache makes the activity fetch, and this server answers 200 with no body.
            preferences.putString("exit_json", "");
            Robolectric.setupActivity(BackActivity.class);
            waitFor(() -> emptyAnswers.get() > 0);
            // The pause after the first answer lets any repeated request arrive before the count
            // is checked.
            Thread.sleep(300);
            assertEquals(1, emptyAnswers.get());
        } finally {
            empty.stop(0);
        }
    }

    @Test
    public void fewerThanTenAppsFillNothing() throws Exception {
        cache(5, 0);
        BackActivity back = Robolectric.setupActivity(BackActivity.class);
        // Five cached apps leave the first grid without an adapter, yet the activity stays open.
        assertNull(grid(back, R.id.gvAppList).getAdapter());
        assertFalse(back.isFinishing());
    }

    @Test
    public void appsAndRateOpenTheirLinks() throws Exception {
        cache(12, 0);
        BackActivity back = Robolectric.setupActivity(BackActivity.class);
        // The first grid holds apps 1 to 6 and the second apps 7 to 10, so position 1 of the
        // second grid is app 8.
        grid(back, R.id.gvAppList1).performItemClick(null, 1, 1);
        Intent app = shadowOf(back).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals(Uri.parse("market://details?id=cached.app8"), app.getData());

        back.findViewById(R.id.btnRate).performClick();
        assertEquals(Uri.parse(AppConstants.storeUrl), shadowOf(back).getNextStartedActivity().getData());

        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // for intents nothing resolves, so this second Rate tap takes the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        back.findViewById(R.id.btnRate).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void yesLeavesAndNoReturnsToTheStart() throws Exception {
        cache(12, 0);
        BackActivity yes = Robolectric.setupActivity(BackActivity.class);
        yes.findViewById(R.id.btnYes).performClick();
        assertTrue(yes.isFinishing());
        // Yes finishes without starting anything else.
        assertNull(shadowOf(yes).getNextStartedActivity());

        BackActivity no = Robolectric.setupActivity(BackActivity.class);
        no.findViewById(R.id.btnNo).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(no).getNextStartedActivity().getComponent().getClassName());
        assertTrue(no.isFinishing());
    }

    @Test
    public void backExitsOnASecondPressWithinTwoSecondsOrAtOnceFromANotification() throws Exception {
        cache(12, 0);
        BackActivity back = Robolectric.setupActivity(BackActivity.class);
        // Opened normally, the screen shows its confirmation panel.
        assertEquals(View.VISIBLE, back.findViewById(R.id.llConfirmExit).getVisibility());
        back.onBackPressed();
        assertFalse(back.isFinishing());
        // After 2.1 s the first press has expired, so the next press again only arms the exit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        back.onBackPressed();
        assertFalse(back.isFinishing());
        // This press comes 1.9 s after the previous one, within 2 s, so it finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        back.onBackPressed();
        assertTrue(back.isFinishing());

        // With the fromNotification extra the panel is hidden and a single back press finishes.
        Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), BackActivity.class)
                .putExtra("fromNotification", true);
        BackActivity notified = Robolectric.buildActivity(BackActivity.class, fromNotification).setup().get();
        assertEquals(View.GONE, notified.findViewById(R.id.llConfirmExit).getVisibility());
        notified.onBackPressed();
        assertTrue(notified.isFinishing());
    }

    /** Caches a catalogue of count apps ("cached.appN" links), fetched hoursAgo; returns that time. */
    private String cache(int count, int hoursAgo) throws Exception {
        JSONArray apps = new JSONArray();
        for (int i = 1; i <= count; i++) {
            apps.put(new JSONObject().put("application_name", "Cached " + i)
                    .put("application_link", "market://details?id=cached.app" + i).put("icon", i + ".png"));
        }
        preferences.putString("exit_json", new JSONObject().put("data", apps).toString());
        String time = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - hoursAgo * 3600_000L));
        preferences.putString("time_of_get_app_EXIT", time);
        return time;
    }

    /** A server on this machine, made the app's catalogue, that counts requests and answers status with no body. */
    private static HttpServer counter(int status, AtomicInteger requests) throws IOException {
        // Bound to the loopback address on a system-chosen port; backlog 0 takes the system
        // default.
        HttpServer counter = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        counter.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        counter.start();
        // The app's catalogue now points here; callers that need the previous URL must save and
        // restore it.
        AppConstants.baseUrl = "http://127.0.0.1:" + counter.getAddress().getPort() + "/";
        return counter;
    }

    private static GridView grid(BackActivity back, int id) {
        return back.findViewById(id);
    }

    /** Lets the fetch thread and the main looper run until condition holds, 5 s at most. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms, so the wait is capped at 5 s.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Runs work posted to the main thread, such as setting an adapter after a fetch.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final check makes a timeout fail the test instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }
}
