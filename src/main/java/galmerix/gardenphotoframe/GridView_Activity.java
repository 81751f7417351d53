/*
 * Lets the user pick a photo frame from a horizontal list and opens Edit_Image_Activity_2 with the
 * chosen frame's id. onCreate first loads an ad only when a network is available, then builds the
 * fixed list of frame items and binds it to the list through EffectGridAdapter. A tap maps the
 * list position straight to the item at that index, so the order in loadFrameItems is the order
 * shown and the order used to pick ids.
 */
package galmerix.gardenphotoframe;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;

public class GridView_Activity extends AppCompatActivity {

    /**
     * Built by loadFrameItems before the adapter is created; the adapter and the click handler
     * both read it by position.
     */
    ArrayList<EffectItem> frameItems;
    EffectGridAdapter frameAdapter;
    /**
     * Holds the id of the last frame tapped; it is null until the first tap.
     */
    public Integer selectedFrameId;
    private HorizontalListView frameList;
    private ImageView backButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_view);

        setupAd();
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);

        backButton = findViewById(R.id.Iv_back_imglist);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run before the adapter is built, because the adapter is given this list.
        loadFrameItems();
        frameList = findViewById(R.id.grid_Frame);
        frameAdapter = new EffectGridAdapter(this, frameItems);
        frameList.setAdapter(frameAdapter);
        frameList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping position 0 takes the id from the first item, which was built
                // from t_4 and f_4.
                selectedFrameId = frameItems.get(position).getFrameId();
                Intent editorIntent = new Intent(getApplicationContext(), Edit_Image_Activity_2.class);
                // The value is passed as an Integer extra under the key "id".
                editorIntent.putExtra("id",selectedFrameId);
                startActivity(editorIntent);

            }
        });



    }
    /**
     * Adds 29 items, each built from two drawables with the same number; their display order is
     * set here, not by the numbers.
     */
    private void loadFrameItems() {
        frameItems = new ArrayList<>();

        frameItems.add(new EffectItem(R.drawable.t_4, R.drawable.f_4));
        frameItems.add(new EffectItem(R.drawable.t_12, R.drawable.f_12));
        frameItems.add(new EffectItem(R.drawable.t_5, R.drawable.f_5));
        frameItems.add(new EffectItem(R.drawable.t_2, R.drawable.f_2));
        frameItems.add(new EffectItem(R.drawable.t_8, R.drawable.f_8));
        frameItems.add(new EffectItem(R.drawable.t_10, R.drawable.f_10));
        frameItems.add(new EffectItem(R.drawable.t_1, R.drawable.f_1));
        frameItems.add(new EffectItem(R.drawable.t_11, R.drawable.f_11));
        frameItems.add(new EffectItem(R.drawable.t_13, R.drawable.f_13));
        frameItems.add(new EffectItem(R.drawable.t_3, R.drawable.f_3));
        frameItems.add(new EffectItem(R.drawable.t_14, R.drawable.f_14));
        frameItems.add(new EffectItem(R.drawable.t_15, R.drawable.f_15));
        frameItems.add(new EffectItem(R.drawable.t_6, R.drawable.f_6));
        frameItems.add(new EffectItem(R.drawable.t_25, R.drawable.f_25));
        frameItems.add(new EffectItem(R.drawable.t_26, R.drawable.f_26));
        frameItems.add(new EffectItem(R.drawable.t_27, R.drawable.f_27));
        frameItems.add(new EffectItem(R.drawable.t_28, R.drawable.f_28));
        frameItems.add(new EffectItem(R.drawable.t_16, R.drawable.f_16));
        frameItems.add(new EffectItem(R.drawable.t_9, R.drawable.f_9));
        frameItems.add(new EffectItem(R.drawable.t_17, R.drawable.f_17));
        frameItems.add(new EffectItem(R.drawable.t_18, R.drawable.f_18));
        frameItems.add(new EffectItem(R.drawable.t_19, R.drawable.f_19));
        frameItems.add(new EffectItem(R.drawable.t_20, R.drawable.f_20));
        frameItems.add(new EffectItem(R.drawable.t_21, R.drawable.f_21));
        frameItems.add(new EffectItem(R.drawable.t_22, R.drawable.f_22));
        frameItems.add(new EffectItem(R.drawable.t_23, R.drawable.f_23));
        frameItems.add(new EffectItem(R.drawable.t_24, R.drawable.f_24));
        frameItems.add(new EffectItem(R.drawable.t_29, R.drawable.f_29));
        frameItems.add(new EffectItem(R.drawable.t_30, R.drawable.f_30));
    }

    /**
     * The network is checked only once in onCreate; offline, the ad view is set to GONE so it
     * takes no space in the layout.
     */
    private void setupAd(){
        NativeExpressAdView mAdView = findViewById(R.id.adView);
        if(isNetworkAvailable()) {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder()

                    .build();

            mAdView.loadAd(adRequest);
        }else {
            mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, which counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
