/*
 * Shows the exit screen: a confirm panel, a rate button and three grids of app links filled from a
 * JSON list that is cached in preferences and refetched when it is six or more hours old. onCreate
 * wires the buttons and calls refreshIfStale, which either fills the grids from the cache through
 * populateAppLists or starts fetchExitApps on a background thread. That thread's callbacks call
 * back into refreshIfStale or populateAppLists, so the grid code runs on either thread and posts
 * setAdapter to the main thread. The parsed entries live in static lists that are shared with the
 * adapters and rebuilt on each fill.
 */
package galmerix.gardenphotoframe;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import galmerix.gardenphotoframe.View.ExpandableGridView;
import galmerix.gardenphotoframe.adapter.FirstAppAdapter;
import galmerix.gardenphotoframe.adapter.SecondAppAdapter;
import galmerix.gardenphotoframe.adapter.ThirdAppAdapter;
import galmerix.gardenphotoframe.gcm_notification.PreferenceStore;

public class BackActivity extends AppCompatActivity {
    /**
     * Each section uses three parallel lists, one each for icon URLs, names and links, kept
     * index-aligned so that a grid position picks the same entry from all three; they are static
     * and are cleared before every refill.
     */
    public static ArrayList<String> topIconUrls = new ArrayList<>();
    public static ArrayList<String> topNames = new ArrayList<>();
    public static ArrayList<String> topLinks = new ArrayList<>();

    public static ArrayList<String> middleIconUrls = new ArrayList<>();
    public static ArrayList<String> middleNames = new ArrayList<>();
    public static ArrayList<String> middleLinks = new ArrayList<>();

    public static ArrayList<String> bottomIconUrls = new ArrayList<>();
    public static ArrayList<String> bottomNames = new ArrayList<>();
    public static ArrayList<String> bottomLinks = new ArrayList<>();
    ExpandableGridView topGrid, middleGrid, bottomGrid;
    TextView yesButton, noButton;
    private TextView rateButton;
    /**
     * Set once a fetch has answered or failed, so an empty cache does not start yet another fetch.
     */
    private boolean hasFetched = false;

    /**
     * Holds two keys that work together: the raw response under exit_json and the fetch time under
     * time_of_get_app_EXIT, written by saveFetchTime.
     */
    private PreferenceStore preferences;
    /**
     * Whole hours since the last fetch, rounded down by integer division, so 5 h 59 min counts as
     * 5.
     */
    private int hoursSinceFetch;

    /**
     * True for 2000 ms after the first back press, during which a second press exits.
     */
    boolean backPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);

        preferences = PreferenceStore.getInstance(this);
        // When the screen is opened from a notification, the confirm panel is hidden and
        // onBackPressed exits on the first press.
        if(getIntent().hasExtra("fromNotification")){
            findViewById(R.id.llConfirmExit).setVisibility(View.GONE);
        }

        yesButton = findViewById(R.id.btnYes);
        noButton = findViewById(R.id.btnNo);
        rateButton = findViewById(R.id.btnRate);

        rateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(AppConstants.storeUrl);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK with CLEAR_TASK opens the store page as the root of a new task.
                goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG)
                            .show();
                }
            }
        });
        yesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        noButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Choosing not to exit reopens MainActivity and closes this screen so it is not
                // left on the back stack.
                Intent intent = new Intent(BackActivity.this, MainActivity.class);
                startActivity(intent);

                finish();
            }
        });

        topGrid = findViewById(R.id.gvAppList);
        // Expanded grids size to all their items, so the three sections stack in one scrolling
        // layout.
        topGrid.setExpanded(true);
        middleGrid = findViewById(R.id.gvAppList1);
        middleGrid.setExpanded(true);
        bottomGrid = findViewById(R.id.gvAppList2);
        bottomGrid.setExpanded(true);

        refreshIfStale();

    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, so the null check counts
     * that case as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    /**
     * The request runs off the main thread. On success the response and fetch time are saved
     * before refreshIfStale runs, so it sees an age of zero and fills the grids from the new cache
     * instead of fetching again. On a failure the old cache stays and fills the grids.
     */
    private void fetchExitApps() {

        // The background thread keeps the network request off the main thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run()
            {
                ApiClient.request("", "exit_6/" + AppConstants.requestCode, false, new ApiClient.ResponseCallback() {

                    @Override
                    public void onFailure(int code, String res) {
                        hasFetched = true;
                        populateAppLists();
                    }

                    @Override
                    public void onSuccess(int code, String res) {
                        hasFetched = true;
                        System.out.println("Response-" + res);
                        System.out.println("Code-" + code);
                        preferences.putString("exit_json", res);
                        saveFetchTime();
                        refreshIfStale();
                    }
                });
            }
        });
        thread.start();


    }

    private void refreshIfStale() {
        Calendar calendar = Calendar.getInstance();
        // Formatting the current time and parsing it back drops milliseconds, so both dates are
        // compared at the same one-second precision.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "dd-MM-yyyy HH:mm:ss");
        String currentTimeString = simpleDateFormat.format(calendar.getTime());
        String storedTimeOfGetApp = preferences.getString("time_of_get_app_EXIT");

        Date currentDateTime = null;
        try {
            currentDateTime = simpleDateFormat.parse(currentTimeString);
            Date storedDateTime = simpleDateFormat.parse(storedTimeOfGetApp);
            // Example: stored at 10:00:00 and now 16:30:00 gives 23,400,000 ms, which divides to 6
            // hours and triggers a fetch.
            hoursSinceFetch = (int) ((currentDateTime.getTime() - storedDateTime.getTime()) / (60 * 60 * 1000));
        } catch (Exception e1) {
            e1.printStackTrace();
            // If the stored time cannot be parsed, the age is taken as zero and the cache is used;
            // an empty cache then starts a fetch from populateAppLists unless one has already
            // answered.
            hoursSinceFetch =0;
        }

        // The cached list is reused for six hours before it is fetched again
        if (hoursSinceFetch>=0&&(hoursSinceFetch < 6)) {
            populateAppLists();
        } else {
            if (isNetworkAvailable()) {
                fetchExitApps();
            } else {
                populateAppLists();
            }
        }
    }

    private void populateAppLists() {
        JSONArray jsonArray = null;

        String exitJson = preferences.getString("exit_json");
        if (!TextUtils.isEmpty(exitJson)) {
            try {
                jsonArray = new JSONObject(exitJson).getJSONArray("data");
                // The first ten entries must exist: with fewer, getJSONObject throws
                // JSONException, the catch below logs it and no adapter is set.
                if (jsonArray.length() > 0) {
                    topIconUrls.clear();
                    topNames.clear();
                    topLinks.clear();

                    middleIconUrls.clear();
                    middleNames.clear();
                    middleLinks.clear();

                    bottomIconUrls.clear();
                    bottomNames.clear();
                    bottomLinks.clear();

                    // Entries are split by position: 0–5 go to the top grid, 6–9 to the middle and
                    // the rest to the bottom, so 14 entries give 6, 4 and 4.
                    for (int i = 0; i < 6; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String j_name = jsonObject.getString("application_name");
                        String j_link = jsonObject.getString("application_link");
                        String j_icon = jsonObject.getString("icon");

                        System.out.println("photo_name -" + j_name);
                        System.out.println("photo_link -" + j_link);
                        System.out.println("photo_icon -" + j_icon);

                        topIconUrls.add("http://appcatalog.example/images/" + j_icon);
                        topNames.add(j_name);
                        topLinks.add(j_link);

                    }
                    for (int i = 6; i < 10; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String j_name = jsonObject.getString("application_name");
                        String j_link = jsonObject.getString("application_link");
                        String j_icon = jsonObject.getString("icon");

                        System.out.println("photo_name -" + j_name);
                        System.out.println("photo_link -" + j_link);
                        System.out.println("photo_icon -" + j_icon);

                        middleIconUrls.add("http://appcatalog.example/images/" + j_icon);
                        middleNames.add(j_name);
                        middleLinks.add(j_link);
                    }
                    for (int i = 10; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String j_name = jsonObject.getString("application_name");
                        String j_link = jsonObject.getString("application_link");
                        String j_icon = jsonObject.getString("icon");

                        System.out.println("photo_name -" + j_name);
                        System.out.println("photo_link -" + j_link);
                        System.out.println("photo_icon -" + j_icon);

                        bottomIconUrls.add("http://appcatalog.example/images/" + j_icon);
                        bottomNames.add(j_name);
                        bottomLinks.add(j_link);
                    }
                    // Adapters receive the shared static lists, so they show whatever those lists
                    // hold when the grid draws.
                    final FirstAppAdapter topAdapter = new FirstAppAdapter(BackActivity.this, topLinks, topIconUrls, topNames);
                    // setAdapter is posted to the main thread because this method can also be
                    // reached from the fetch callbacks.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            topGrid.setAdapter(topAdapter);
                        }
                    });

                    final SecondAppAdapter middleAdapter = new SecondAppAdapter(BackActivity.this, middleLinks, middleIconUrls, middleNames);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            middleGrid.setAdapter(middleAdapter);
                        }
                    });

                    final ThirdAppAdapter bottomAdapter = new ThirdAppAdapter(BackActivity.this, bottomLinks, bottomIconUrls, bottomNames);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bottomGrid.setAdapter(bottomAdapter);
                        }
                    });

                } else {
                    // For an empty array, fetch only if no fetch has answered yet, so an empty
                    // response does not trigger refetching in a loop.
                    if (!hasFetched)
                        fetchExitApps();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With no cached JSON at all, fetch unless a fetch has already answered or failed.
            if (!hasFetched)
                fetchExitApps();
        }

        // The listeners are set on each call, even when no adapter was set, and pos indexes the
        // links list built in the same order as the adapter.
        topGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos,
                                    long id) {
                Uri uri = Uri.parse(topLinks.get(pos));
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG)
                            .show();
                }
            }
        });

        middleGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos,
                                    long id) {
                Uri uri = Uri.parse(middleLinks.get(pos));
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG)
                            .show();
                }
            }
        });

        bottomGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos,
                                    long id) {
                Uri uri = Uri.parse(bottomLinks.get(pos));
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG)
                            .show();
                }
            }
        });

    }

    /**
     * The pattern must match the one in refreshIfStale; if it differs, parsing fails, the age
     * reads as zero and the cache is never refreshed.
     */
    void saveFetchTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTimeString = simpleDateFormat.format(calendar.getTime());
        preferences.putString("time_of_get_app_EXIT", currentTimeString);
    }


    @Override
    public void onBackPressed() {
        // Outside the notification path, a first press only shows a hint and arms backPressedOnce;
        // a second press within 2000 ms calls the default handler and exits.
        if(!getIntent().hasExtra("fromNotification")){
            if (backPressedOnce) {
                super.onBackPressed();
            } else {
                backPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            }
        }else{
            super.onBackPressed();
        }

    }
}
