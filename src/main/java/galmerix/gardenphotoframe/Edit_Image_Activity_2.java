/*
 * Runs a photo editing screen. A drawable named by the launching intent fills one image view. A
 * gallery pick goes through CropActivity into a second view. The user can then add text and
 * drawable stickers, apply one of the ImageFilters looks, and save the composed frame as a JPEG.
 * onClick dispatches every tap by view id and keeps galleryChosen plus two panel flags, which gate
 * the effect, sticker, text and save buttons. Stickers become StickerView children of mainFrame
 * under random positive ids recorded in addedStickerIds, so hideStickerControls can find them
 * again. Values cross screens through public static fields, and two interstitial ads are kept: an
 * AdMob one shown when the gallery opens and a Facebook one shown after a save.
 */
package galmerix.gardenphotoframe;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import galmerix.gardenphotoframe.TextStickerDemo.StickerAdapter;
import galmerix.gardenphotoframe.TextStickerDemo.StickerCallback;
import galmerix.gardenphotoframe.TextStickerDemo.StickerView;
import galmerix.gardenphotoframe.TextStickerDemo.TextDemoActivity;

/**
 * Implements View.OnClickListener itself, so every button registered in initButtons and
 * initEffectButtons routes to the single onClick switch, keyed by the tapped view's resource id.
 */
public class Edit_Image_Activity_2 extends AppCompatActivity implements
    View.OnClickListener {

    /**
     * Facebook interstitial. A new instance replaces it on every onResume, and only
     * showInterstitialAd shows it, after a save whose file write succeeded.
     */
    private InterstitialAd interstitialAd;
    /**
     * Every StickerView is added to this container. captureMainFrame draws this view and its
     * children, so whatever it shows when save is tapped ends up in the JPEG.
     */
    private FrameLayout mainFrame;

    private ImageView textButton;
    private ImageView stickerButton;
    private ImageView galleryButton;
    private ImageView effectButton;
    private ImageView saveButton;

    /**
     * Static, so it is reachable without an Intent extra. saveImage sets it to the frame capture
     * just before SaveActivity is started.
     */
    public static Bitmap capturedBitmap;
    /**
     * This class only reads this field. imageShow receives it when the crop screen returns, and
     * every effect thumbnail receives it on each effect tap. As a static field it starts null.
     */
    public static Bitmap selectedBitmap;
    /**
     * Set from the gallery pick result immediately before CropActivity is started with no extras;
     * this class never reads it back.
     */
    public static Uri selectedImageUri;
    public static String savedImagePath;
    /**
     * Request code for the text screen. It is distinct from the 4 and 10 used for the gallery and
     * crop screens, which keeps the branches of onActivityResult apart.
     */
    public static int textRequestCode=100;
    /**
     * Shows the cropped gallery image. onCreate gives it a touch listener, and every effect
     * thumbnail tap applies a filter to it.
     */
    private ImageView imageShow;
    /**
     * Shows the drawable whose resource id arrived in the launching intent's "id" extra.
     */
    private ImageView fullImageView;
    private int imageResId;
    /**
     * Holds only the most recently created sticker; earlier stickers are reached through their ids
     * in addedStickerIds.
     */
    private StickerView stickerView;
    /**
     * Drawable id of the last sticker picked from the grid; it is only used to set the new view's
     * image.
     */
    private Integer selectedStickerRes;
    private int stickerId;

    /**
     * Replaced by a new adapter on every category tap.
     */
    private StickerAdapter stickerAdapter;
    /**
     * Drawable id lists, one per sticker category. Each is rebuilt by its load method when its
     * category button is tapped, and grid positions index into the list that was loaded last for
     * that category.
     */
    ArrayList<Integer> sticker01Ids;
    ArrayList<Integer> sticker02Ids;
    ArrayList<Integer> sticker03Ids;
    ArrayList<Integer> sticker04Ids;
    ArrayList<Integer> loveIds;
    ArrayList<Integer> monsterIds;
    ArrayList<Integer> candyIds;
    ArrayList<Integer> emojiIds;


    private HorizontalScrollView stickerScroll;
    /**
     * Shows the current category's stickers. Its adapter and item listener are both replaced on
     * every category tap, so a tapped position always maps into the list that filled the grid.
     */
    private GridView stickerGrid;


    /**
     * Scroll strip for the effect thumbnails. It is hidden at the end of initEffectButtons, and
     * only the effect button shows it, after a gallery pick.
     */
    private HorizontalScrollView effectScroll;
    private LinearLayout effectLayout;

    /**
     * Panel holding the eight category buttons. The sticker button shows it; gallery, effect and
     * text taps hide it.
     */
    private LinearLayout mainStickerLayout;
    /**
     * Holds the sticker grid. Each category tap shows it, and placing one sticker hides it again.
     */
    private LinearLayout hlStickerLayout;

    /**
     * Thumbnail for the unfiltered look. Thumbnails 1 to 22 map one to one onto ids ef1 to ef22,
     * and onto the filter at the same position in initEffectButtons and in onClick.
     */
    private ImageView effectOriginalThumb;

    private ImageView effectThumb1;
    private ImageView effectThumb2;
    private ImageView effectThumb3;
    private ImageView effectThumb4;
    private ImageView effectThumb5;
    private ImageView effectThumb6;
    private ImageView effectThumb7;
    private ImageView effectThumb8;
    private ImageView effectThumb9;
    private ImageView effectThumb10;
    private ImageView effectThumb11;
    private ImageView effectThumb12;
    private ImageView effectThumb13;
    private ImageView effectThumb14;
    private ImageView effectThumb15;
    private ImageView effectThumb16;
    private ImageView effectThumb17;
    private ImageView effectThumb18;
    private ImageView effectThumb19;
    private ImageView effectThumb20;
    private ImageView effectThumb21;
    private ImageView effectThumb22;



    /**
     * Each flag is true while its panel is hidden: the next effect or sticker tap then shows its
     * strip and sets the flag to false. A gallery tap sets both.
     */
    private boolean effectMenuHidden = false;
    /**
     * Set to true on the first gallery tap and never reset, even when the pick is canceled or the
     * permission is refused. The effect, sticker, text and save buttons all check it.
     */
    private boolean galleryChosen = false;

    /**
     * Starts false, but every branch that reads it first needs galleryChosen. The gallery tap that
     * sets galleryChosen also sets this flag to true, so the starting value is never seen.
     */
    public boolean stickerMenuHidden = false;

    /**
     * Ids of every StickerView added to mainFrame, in order of creation. Entries are only
     * appended, never removed, so the list grows for the life of the activity.
     */
    ArrayList<Integer> addedStickerIds = new ArrayList<Integer>();

    /**
     * Category buttons with ids sticker_type_01 to sticker_type_08. Each one loads one of the
     * eight drawable lists into the grid through onClick.
     */
    private ImageView stickerTypeButton1;
    private ImageView stickerTypeButton2;
    private ImageView stickerTypeButton3;
    private ImageView stickerTypeButton4;
    private ImageView stickerTypeButton5;
    private ImageView stickerTypeButton6;
    private ImageView stickerTypeButton7;
    private ImageView stickerTypeButton8;


    //  ADD ADMOB Interstitial
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Ad setup runs before the views are found, so mInterstitialAd exists before any tap can reach
     * openGallery. The launching intent must carry an extras bundle; if getExtras() returns null,
     * the getInt call below throws a NullPointerException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which otherwise return null.
        setContentView(R.layout.activity_edit__image_2);

        // Built with this activity as its context. The first load starts at once, so an ad may be
        // ready by the first gallery tap.
        mInterstitialAd = createAdMobInterstitial();
        loadAdMobAd();


        // initButtons must run before the frame's touch listener is set below, because it is what
        // assigns mainFrame.
        initButtons();
        imageShow = findViewById(R.id.image_show);
        Intent intent = getIntent();
        fullImageView = findViewById(R.id.full_image_view);

        // Touch handling for the cropped image lives in MyTouch.TouchListener; this class only
        // installs it.
        imageShow.setOnTouchListener(new galmerix.gardenphotoframe.MyTouch.TouchListener());
        // Get the image resource ID from intent extras
        imageResId = intent.getExtras().getInt("id");

        // Set the full image view to the corresponding resource
        fullImageView.setImageResource(imageResId);

        // Every touch on the frame hides all sticker controls. Returning false leaves the touch
        // unconsumed, so the frame's click listener from initButtons still fires afterwards.
        mainFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideStickerControls();
                return false;
            }
        });
    }

    /**
     * Finds the toolbar buttons, panels and category buttons and registers this activity as their
     * click listener. initEffectButtons is called before effectLayout is assigned; it uses only
     * the thumbnails and effectScroll, so that order works.
     */
    private void initButtons() {



        textButton=findViewById(R.id.iv_Text);
        textButton.setOnClickListener(this);

        stickerButton = findViewById(R.id.iv_Sticker);
        stickerButton.setOnClickListener(this);

        mainFrame = findViewById(R.id.mainFrame);
        mainFrame.setOnClickListener(this);

        stickerScroll = findViewById(R.id.HSSticker);
        stickerGrid = findViewById(R.id.HLSticker);

        mainStickerLayout = findViewById(R.id.llMainSticker);
        hlStickerLayout = findViewById(R.id.llHLSticker);


        galleryButton = findViewById(R.id.iv_gallery);
        galleryButton.setOnClickListener(this);
        effectButton = findViewById(R.id.iv_effect);
        effectButton.setOnClickListener(this);

        saveButton= findViewById(R.id.iv_save);
        saveButton.setOnClickListener(this);

        effectScroll = findViewById(R.id.HL_Effact);
        initEffectButtons();
        effectLayout = findViewById(R.id.ll_effect_list);

        stickerTypeButton1=findViewById(R.id.sticker_type_01);
        stickerTypeButton1.setOnClickListener(this);

        stickerTypeButton2=findViewById(R.id.sticker_type_02);
        stickerTypeButton2.setOnClickListener(this);

        stickerTypeButton3=findViewById(R.id.sticker_type_03);
        stickerTypeButton3.setOnClickListener(this);

        stickerTypeButton4=findViewById(R.id.sticker_type_04);
        stickerTypeButton4.setOnClickListener(this);

        stickerTypeButton5=findViewById(R.id.sticker_type_05);
        stickerTypeButton5.setOnClickListener(this);

        stickerTypeButton6=findViewById(R.id.sticker_type_06);
        stickerTypeButton6.setOnClickListener(this);

        stickerTypeButton7=findViewById(R.id.sticker_type_07);
        stickerTypeButton7.setOnClickListener(this);

        stickerTypeButton8=findViewById(R.id.sticker_type_08);
        stickerTypeButton8.setOnClickListener(this);
    }






    /**
     * Registers the 23 effect thumbnails, original plus ef1 to ef22, and passes each one to the
     * same ImageFilters call that onClick later passes imageShow for that id. A thumbnail and the
     * main image therefore get matching treatment.
     */
    private void initEffectButtons(){
        effectOriginalThumb=findViewById(R.id.ef_original);
        effectOriginalThumb.setOnClickListener(this);

        effectThumb1=findViewById(R.id.ef1);
        effectThumb1.setOnClickListener(this);

        effectThumb2=findViewById(R.id.ef2);
        effectThumb2.setOnClickListener(this);

        effectThumb3=findViewById(R.id.ef3);
        effectThumb3.setOnClickListener(this);

        effectThumb4=findViewById(R.id.ef4);
        effectThumb4.setOnClickListener(this);

        effectThumb5=findViewById(R.id.ef5);
        effectThumb5.setOnClickListener(this);

        effectThumb6=findViewById(R.id.ef6);
        effectThumb6.setOnClickListener(this);

        effectThumb7=findViewById(R.id.ef7);
        effectThumb7.setOnClickListener(this);

        effectThumb8=findViewById(R.id.ef8);
        effectThumb8.setOnClickListener(this);

        effectThumb9=findViewById(R.id.ef9);
        effectThumb9.setOnClickListener(this);

        effectThumb10=findViewById(R.id.ef10);
        effectThumb10.setOnClickListener(this);

        effectThumb11=findViewById(R.id.ef11);
        effectThumb11.setOnClickListener(this);

        effectThumb12=findViewById(R.id.ef12);
        effectThumb12.setOnClickListener(this);

        effectThumb13=findViewById(R.id.ef13);
        effectThumb13.setOnClickListener(this);

        effectThumb14=findViewById(R.id.ef14);
        effectThumb14.setOnClickListener(this);

        effectThumb15=findViewById(R.id.ef15);
        effectThumb15.setOnClickListener(this);

        effectThumb16=findViewById(R.id.ef16);
        effectThumb16.setOnClickListener(this);

        effectThumb17=findViewById(R.id.ef17);
        effectThumb17.setOnClickListener(this);

        effectThumb18=findViewById(R.id.ef18);
        effectThumb18.setOnClickListener(this);

        effectThumb19=findViewById(R.id.ef19);
        effectThumb19.setOnClickListener(this);

        effectThumb20=findViewById(R.id.ef20);
        effectThumb20.setOnClickListener(this);

        effectThumb21=findViewById(R.id.ef21);
        effectThumb21.setOnClickListener(this);

        effectThumb22=findViewById(R.id.ef22);
        effectThumb22.setOnClickListener(this);


        // The filters go on here before any image is set. The effect button later only sets each
        // thumbnail's bitmap and does not repeat these calls.
        ImageFilters.applyIdentity(effectOriginalThumb);
        ImageFilters.applyGrayscale(effectThumb1);
        ImageFilters.applyDesaturateTint(effectThumb2);
        ImageFilters.applyColorShift(effectThumb3);
        ImageFilters.applyStrongContrast(effectThumb4);
        ImageFilters.applyMildContrast(effectThumb5);
        ImageFilters.applyDoubleBrightness(effectThumb6);
        ImageFilters.applyBrightContrast(effectThumb7);
        ImageFilters.applyInvertLuminance(effectThumb8);
        ImageFilters.applyDarkTone(effectThumb9);
        ImageFilters.applyDarkLuminance(effectThumb10);
        ImageFilters.applyDarkInvertLuminance(effectThumb11);
        ImageFilters.applyWarmLuminance(effectThumb12);
        ImageFilters.applyAlphaOnly(effectThumb13);
        ImageFilters.applyWarmFade(effectThumb14);
        ImageFilters.applyPeachTone(effectThumb15);
        ImageFilters.applyGreenTint(effectThumb16);
        ImageFilters.applyGoldTone(effectThumb17);
        ImageFilters.applyPurpleTone(effectThumb18);
        ImageFilters.applyBlueFade(effectThumb19);
        ImageFilters.applySoftWarm(effectThumb20);
        ImageFilters.applyCoolFade(effectThumb21);
        ImageFilters.applyCoolFadeStrong(effectThumb22);

        // The strip starts hidden. effectMenuHidden is false at this point, but the effect button
        // does nothing useful until a gallery tap has set it to true.
        effectScroll.setVisibility(View.GONE);
    }

    /**
     * Looks up every recorded id inside mainFrame and hides that sticker's controls. The
     * instanceof check skips ids that find no view or a non-sticker view, so such ids do not
     * throw. The cost grows with the number of stickers ever added, since the list is never
     * trimmed.
     */
    private void hideStickerControls() {
        for (int i = 0; i < addedStickerIds.size(); i++) {
            View sticker = mainFrame.findViewById(addedStickerIds.get(i));
            if (sticker instanceof StickerView) {
                ((StickerView) sticker).setControlItemsHidden(true);
            }
        }
    }

    /**
     * One shared callback is handed to every StickerView, so when any sticker asks for controls to
     * be hidden, the controls of all stickers are hidden.
     */
    private StickerCallback.HideControlsCallback stickerListener = new StickerCallback.HideControlsCallback() {
        @Override
        public void onHideControls() {
            hideStickerControls();
        }
    };

    /**
     * Wraps the static TextDemoActivity.textBitmap in a new StickerView, the same way drawable
     * stickers are built, but it leaves the grid panel alone. It runs only on a RESULT_OK for
     * textRequestCode.
     */
    private void addTextSticker() {
        stickerView = new StickerView(Edit_Image_Activity_2.this, stickerListener);
        Bitmap bitmap = TextDemoActivity.textBitmap;
        stickerView.setImageBitmap(bitmap);
        Random random = new Random();

        // Negative random ids are flipped to positive. Ids are not checked against
        // addedStickerIds; on a repeat, findViewById finds only the first matching view.
        stickerId = random.nextInt();
        // For example, nextInt returning -73 gives id 73. Integer.MIN_VALUE is the single
        // exception: its negation overflows back to itself, so it stays negative.
        if (stickerId < 0) {
            stickerId = -stickerId;
        }
        // The id is what lets hideStickerControls find this view again through
        // mainFrame.findViewById.
        stickerView.setId(stickerId);
        addedStickerIds.add(stickerId);
        // Tapping a sticker shows only its own controls. Other stickers keep their state until
        // something calls hideStickerControls.
        stickerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((StickerView) v).setControlItemsHidden(false);

            }
        });

        // Added as the last child of the FrameLayout, so it draws above the views already there.
        mainFrame.addView(stickerView);
    }


    /**
     * Handles three request codes, each only on RESULT_OK, so a canceled screen changes nothing.
     * Text (100) adds a text sticker. Gallery (4) chains straight into the crop screen. Crop (10)
     * then shows selectedBitmap in imageShow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (resultCode == Activity.RESULT_OK) {

            // addTextSticker reads a static bitmap and does not use imageReturnedIntent.
            if(requestCode == textRequestCode){
                addTextSticker();
            }




            // The gallery result does not go straight to imageShow; it first passes through the
            // crop screen, started with code 10.
            if (requestCode == 4) {

                // getData holds the picked image's content Uri. CropActivity is started with no
                // extras, so this static is the only value this method leaves for it.
                selectedImageUri = imageReturnedIntent.getData();
                startActivityForResult(new Intent(this, CropActivity.class), 10);
            }

            // The crop result is read from the static selectedBitmap, not from the returned
            // intent.
            if (requestCode == 10) {
                imageShow.setImageBitmap(selectedBitmap);
            }
        }

    }

    /**
     * Taps fall into four groups: the frame itself, the eight sticker categories, the five toolbar
     * buttons (gallery, effect, sticker, save, text) and the 23 effect thumbnails. Of the toolbar
     * buttons, all but gallery only show a toast until galleryChosen is true. The effect
     * thumbnails make no such check.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // The touch listener set in onCreate has already hidden the controls before this click
            // arrives, so this call repeats that step.
            case R.id.mainFrame:
                hideStickerControls();

                break;

            // Every category case hides sticker controls, shows the grid panel and reloads the
            // grid with that category's list. The eight cases differ only in which list they load.
            case R.id.sticker_type_01:
                hideStickerControls();
                hlStickerLayout.setVisibility(View.VISIBLE);
                showSticker01Category();
                break;

            case R.id.sticker_type_02:
                hideStickerControls();
                hlStickerLayout.setVisibility(View.VISIBLE);
                showSticker02Category();
                break;

            case R.id.sticker_type_03:
                hideStickerControls();
                hlStickerLayout.setVisibility(View.VISIBLE);
                showSticker03Category();
                break;
            case R.id.sticker_type_04:
                hideStickerControls();
                hlStickerLayout.setVisibility(View.VISIBLE);
                showSticker04Category();
                break;

            case R.id.sticker_type_05:
                hideStickerControls();
                hlStickerLayout.setVisibility(View.VISIBLE);
                showLoveCategory();
                break;
            case R.id.sticker_type_06:
                hideStickerControls();
                hlStickerLayout.setVisibility(View.VISIBLE);
                showMonsterCategory();
                break;
            case R.id.sticker_type_07:
                hideStickerControls();
                hlStickerLayout.setVisibility(View.VISIBLE);
                showCandyCategory();
                break;
            case R.id.sticker_type_08:
                hideStickerControls();
                hlStickerLayout.setVisibility(View.VISIBLE);
                showEmojiCategory();
                break;

            // The flags and galleryChosen change before the permission check, so they change even
            // when permission is missing and no picker opens.
            case R.id.iv_gallery:
                hideStickerControls();

                galleryChosen = true;
                effectMenuHidden = true;
                stickerMenuHidden = true;
                // Check if the device is running Android 6.0 or higher
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Check if the permission is granted
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // Permission already granted
                        openGallery();
                    } else {
                        // Permission not granted
                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Request the READ_EXTERNAL_STORAGE permission
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                        }
                    }
                } else {
                    // Permission not required for devices running versions lower than Android 6.0
                    openGallery();
                }

                // The effect strip and sticker panel close on every gallery tap, which matches
                // both menu flags having just been set to true.
                effectLayout.setVisibility(View.GONE);
                effectScroll.setVisibility(View.GONE);
                mainStickerLayout.setVisibility(View.GONE);

                break;

            // Every thumbnail gets selectedBitmap as its image on each effect tap, whether the
            // strip is opening or closing and even before the galleryChosen check below.
            case R.id.iv_effect:


                effectOriginalThumb.setImageBitmap(selectedBitmap);
                effectThumb1.setImageBitmap(selectedBitmap);
                effectThumb2.setImageBitmap(selectedBitmap);
                effectThumb3.setImageBitmap(selectedBitmap);
                effectThumb4.setImageBitmap(selectedBitmap);
                effectThumb5.setImageBitmap(selectedBitmap);
                effectThumb6.setImageBitmap(selectedBitmap);
                effectThumb7.setImageBitmap(selectedBitmap);
                effectThumb8.setImageBitmap(selectedBitmap);
                effectThumb9.setImageBitmap(selectedBitmap);
                effectThumb10.setImageBitmap(selectedBitmap);
                effectThumb11.setImageBitmap(selectedBitmap);
                effectThumb12.setImageBitmap(selectedBitmap);
                effectThumb13.setImageBitmap(selectedBitmap);
                effectThumb14.setImageBitmap(selectedBitmap);
                effectThumb15.setImageBitmap(selectedBitmap);
                effectThumb16.setImageBitmap(selectedBitmap);
                effectThumb17.setImageBitmap(selectedBitmap);
                effectThumb18.setImageBitmap(selectedBitmap);
                effectThumb19.setImageBitmap(selectedBitmap);
                effectThumb20.setImageBitmap(selectedBitmap);
                effectThumb21.setImageBitmap(selectedBitmap);
                effectThumb22.setImageBitmap(selectedBitmap);

                // Opening the effect strip closes the sticker panel and sets stickerMenuHidden to
                // true, so the next sticker tap opens stickers instead of closing them.
                if(galleryChosen){
                    // The first effect tap after a gallery, sticker or text tap finds
                    // effectMenuHidden true and opens the strip. The next effect tap finds it
                    // false and closes the strip.
                    if(effectMenuHidden){

                        effectMenuHidden=false;

                        stickerMenuHidden=true;

                        hideStickerControls();

                        effectLayout.setVisibility(View.VISIBLE);
                        effectScroll.setVisibility(View.VISIBLE);

                        mainStickerLayout.setVisibility(View.GONE);

                    }

                    else {
                        // Closing the strip also marks the sticker panel hidden, so the next
                        // sticker tap opens that panel rather than closing it.
                        effectMenuHidden=true;
                        stickerMenuHidden=true;


                        effectLayout.setVisibility(View.GONE);
                        effectScroll.setVisibility(View.GONE);

                        mainStickerLayout.setVisibility(View.GONE);
                    }

                }
                else {
                    Toast.makeText(getApplicationContext(),"Please First Select Gallery",Toast.LENGTH_SHORT).show();
                }


                break;


            // Mirrors the effect branch: a hidden sticker panel opens and the effect strip closes,
            // while an open panel closes. hideStickerControls runs on both paths here, but the
            // effect branch's closing path skips it.
            case R.id.iv_Sticker:


                if(galleryChosen){
                    if(stickerMenuHidden){

                        stickerMenuHidden=false;

                        effectMenuHidden=true;

                        hideStickerControls();

                        // Only effectScroll is hidden when the sticker panel opens; effectLayout
                        // keeps whatever visibility it had.
                        effectScroll.setVisibility(View.GONE);
                        mainStickerLayout.setVisibility(View.VISIBLE);

                    }

                    else {
                        effectMenuHidden=true;
                        stickerMenuHidden=true;

                        hideStickerControls();

                        effectScroll.setVisibility(View.GONE);
                        mainStickerLayout.setVisibility(View.GONE);

                    }

                }
                else {
                    Toast.makeText(getApplicationContext(),"Please First Select Gallery",Toast.LENGTH_SHORT).show();
                }


                break;



            // On Android 6.0 and later the save runs only when WRITE_EXTERNAL_STORAGE is already
            // granted. hideStickerControls runs before saveImage draws mainFrame, and again
            // afterwards.
            case R.id.iv_save:


                if(galleryChosen){
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

                        hideStickerControls();


                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED) {

                            saveImage();
                            hideStickerControls();



                        } else {

                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                                hideStickerControls();
                                // Request code 3 is shared with the gallery's read permission
                                // request, and this tap itself saves nothing.
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},3);
                            }
                        }

                    }
                    else {
                        // Below Android 6.0, storage permission is granted at install, so the save
                        // runs directly.
                        saveImage();
                        hideStickerControls();
                    }
                }
                else {
                    Toast.makeText(getApplicationContext(),"Please First Select Gallery",Toast.LENGTH_SHORT).show();
                }

                break;


            // Closes the sticker panel and marks both menus hidden before leaving, so after
            // returning, the next effect or sticker tap opens its panel.
            case R.id.iv_Text:


                hideStickerControls();
                if(galleryChosen){

                    stickerMenuHidden=true;
                    effectMenuHidden=true;
                    mainStickerLayout.setVisibility(View.GONE);
                    // The result comes back through onActivityResult under textRequestCode, where
                    // RESULT_OK leads to addTextSticker.
                    startActivityForResult(new Intent( this , TextDemoActivity.class), textRequestCode);

                }

                else {
                    Toast.makeText(getApplicationContext(),"Please First Select Gallery",Toast.LENGTH_SHORT).show();
                }




                break;

            // Effect taps change imageShow only. They leave the thumbnails alone and make no
            // galleryChosen check.
            case R.id.ef_original:
                ImageFilters.applyIdentity(imageShow);

                break;
            case R.id.ef1:
                ImageFilters.applyGrayscale(imageShow);

                break;
            case R.id.ef2:
                ImageFilters.applyDesaturateTint(imageShow);
                break;
            case R.id.ef3:
                ImageFilters.applyColorShift(imageShow);
                break;
            case R.id.ef4:
                ImageFilters.applyStrongContrast(imageShow);

                break;
            case R.id.ef5:
                ImageFilters.applyMildContrast(imageShow);
                break;
            case R.id.ef6:
                ImageFilters.applyDoubleBrightness(imageShow);

                break;
            case R.id.ef7:
                ImageFilters.applyBrightContrast(imageShow);
                break;
            case R.id.ef8:
                ImageFilters.applyInvertLuminance(imageShow);
                break;
            case R.id.ef9:
                ImageFilters.applyDarkTone(imageShow);

                break;
            case R.id.ef10:
                ImageFilters.applyDarkLuminance(imageShow);
                break;
            case R.id.ef11:
                ImageFilters.applyDarkInvertLuminance(imageShow);
                break;
            case R.id.ef12:
                ImageFilters.applyWarmLuminance(imageShow);
                break;
            case R.id.ef13:
                ImageFilters.applyAlphaOnly(imageShow);
                break;
            case R.id.ef14:
                ImageFilters.applyWarmFade(imageShow);
                break;
            case R.id.ef15:
                ImageFilters.applyPeachTone(imageShow);
                break;
            case R.id.ef16:
                ImageFilters.applyGreenTint(imageShow);
                break;
            case R.id.ef17:
                ImageFilters.applyGoldTone(imageShow);
                break;
            case R.id.ef18:
                ImageFilters.applyPurpleTone(imageShow);
                break;
            case R.id.ef19:
                ImageFilters.applyBlueFade(imageShow);
                break;
            case R.id.ef20:
                ImageFilters.applySoftWarm(imageShow);

                break;
            case R.id.ef21:
                ImageFilters.applyCoolFade(imageShow);
                break;
            case R.id.ef22:
                ImageFilters.applyCoolFadeStrong(imageShow);
                break;


        }
    }


    /**
     * Order matters. The capture and file write run first, so capturedBitmap and savedImagePath
     * are set before SaveActivity starts; a failed write only shows a toast. The Facebook
     * interstitial is shown last, only if it has already loaded.
     */
    private void saveImage()  {
        // A false return from the write below stops the method before SaveActivity or the ad.
        Log.v("TAG", "saveImageInCache is called");
        capturedBitmap = captureMainFrame();
        if (!saveBitmapToFile(capturedBitmap)) {
            Toast.makeText(getApplicationContext(),"Image Not Saved",Toast.LENGTH_SHORT).show();
            return;
        }


        // SaveActivity is started with no extras, and only after the file write has returned true.
        startActivity(new Intent( this , SaveActivity.class));

        // If the Facebook ad has not finished loading, nothing is shown here and no new load
        // starts; the next onResume starts one.
        showInterstitialAd();

    }
    /**
     * Draws mainFrame and all its children, stickers included, into a new ARGB_8888 bitmap at the
     * frame's current pixel size. For example, a 1080 by 1440 frame takes 1080*1440*4 = 6,220,800
     * bytes. A width or height of 0, as before layout, makes Bitmap.createBitmap throw
     * IllegalArgumentException.
     */
    private Bitmap captureMainFrame() {

        Bitmap bitmap = Bitmap.createBitmap(mainFrame.getWidth(), mainFrame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mainFrame.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to the AppInfo.appLabel folder under shared
     * external storage, and returns whether the write finished without an exception. The file name
     * comes from the current time to the second, so two saves in the same second get the same
     * name, and FileOutputStream overwrites the first file.
     */
    private boolean saveBitmapToFile(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File storageDir = Environment.getExternalStorageDirectory();
        File dir = new File(storageDir.getAbsolutePath() + "/"+AppInfo.appLabel);
        // The mkdirs result is ignored. If the folder cannot be made, the FileOutputStream below
        // throws and the method returns false.
        dir.mkdirs();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = dateFormat.format(new Date());
        // The time part follows HHmmss, so 2:05:09 pm becomes 140509 after the underscore,
        // followed by the .jpeg suffix.
        String fileName = timeStamp+".jpeg";

        File file = new File(dir, fileName);
        file.renameTo(file);
        // outPutUrl only feeds the debug log below.
        String outPutUrl = "file://"+storageDir.getAbsolutePath()+"/"+AppInfo.appLabel+"/"+fileName;
        // Set before the write is attempted. It holds the path even if the write below fails, but
        // then saveImage opens no SaveActivity.
        savedImagePath = storageDir.getAbsolutePath()+"/"+AppInfo.appLabel+"/"+fileName;
        Log.d("cache uri=",outPutUrl);

        try (OutputStream fOutputStream = new FileOutputStream(file)) {
            // The boolean result of compress is not checked, so only an exception counts as a
            // failed write.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);
            fOutputStream.flush();
        } catch (Exception e) {
            // The stream is closed all the same; saveImage then opens no SaveActivity.
            e.printStackTrace();
            return false;
        }
        // The media-scan broadcast is sent only when the stream was written and closed without
        // an exception.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file)));
        return true;
    }

    /**
     * Starts the system picker for images with request code 4, then shows the AdMob interstitial
     * if one has loaded. The ad call does not wait for the picker.
     */
    private void openGallery(){

        // ACTION_PICK on the images content Uri asks for one image; its Uri comes back as
        // getData() in onActivityResult.
        Intent gallery = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(gallery, 4);


        showAdMobAd();

    }

    // SHOW STICKER

    private void showSticker02Category(){

        // Like every show...Category method, this one reloads its list, puts a new StickerAdapter
        // on the grid and sets an item listener. The listener turns the tapped position into a new
        // StickerView with a fresh random id, records the id, adds the view to mainFrame and hides
        // the grid panel. Tapping the same sticker twice adds two copies.
        loadSticker02Ids();

        stickerAdapter=new StickerAdapter(this, sticker02Ids);

        stickerGrid.setAdapter(stickerAdapter);

        // The listener reads sticker02Ids when tapped. Only this method reloads that list, and any
        // other category tap replaces the listener first, so position always indexes the list the
        // adapter shows.
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerView = new StickerView(Edit_Image_Activity_2.this, stickerListener);

                selectedStickerRes = sticker02Ids.get(position);
                stickerView.setImageResource(selectedStickerRes);


                Random random = new Random();
                // A fresh Random is created for every tap. The id is not checked against ids
                // already in addedStickerIds.
                stickerId = random.nextInt();
                if (stickerId < 0) {
                    stickerId = -stickerId;
                }
                stickerView.setId(stickerId);

                addedStickerIds.add(stickerId);
                stickerView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        ((StickerView) v).setControlItemsHidden(false);

                    }
                });
                mainFrame.addView(stickerView);
                // Hiding the grid after one pick means each further sticker needs another category
                // tap.
                hlStickerLayout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Same flow as showSticker02Category, over the 37 drawables from loadSticker01Ids.
     */
    private void showSticker01Category(){

        loadSticker01Ids();

        stickerAdapter=new StickerAdapter(this, sticker01Ids);

        stickerGrid.setAdapter(stickerAdapter);

        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerView = new StickerView(Edit_Image_Activity_2.this, stickerListener);

                // position is 0-based: position 0 gives sticker_type01, and position 36 gives
                // sticker_type37.
                selectedStickerRes = sticker01Ids.get(position);
                stickerView.setImageResource(selectedStickerRes);


                Random random = new Random();
                stickerId = random.nextInt();
                if (stickerId < 0) {
                    stickerId = -stickerId;
                }
                stickerView.setId(stickerId);

                addedStickerIds.add(stickerId);
                stickerView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        ((StickerView) v).setControlItemsHidden(false);

                    }
                });
                mainFrame.addView(stickerView);
                hlStickerLayout.setVisibility(View.GONE);
            }
        });
    }



    /**
     * Same flow as showSticker02Category, over the 21 drawables from loadSticker03Ids.
     */
    private void showSticker03Category(){

        loadSticker03Ids();

        stickerAdapter=new StickerAdapter(this, sticker03Ids);

        stickerGrid.setAdapter(stickerAdapter);

        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerView = new StickerView(Edit_Image_Activity_2.this, stickerListener);

                // The list runs from 0311 straight to 0313, so position 10 gives sticker_type0311
                // and position 11 gives sticker_type0313.
                selectedStickerRes = sticker03Ids.get(position);
                stickerView.setImageResource(selectedStickerRes);


                Random random = new Random();
                stickerId = random.nextInt();
                if (stickerId < 0) {
                    stickerId = -stickerId;
                }
                stickerView.setId(stickerId);

                addedStickerIds.add(stickerId);
                stickerView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        ((StickerView) v).setControlItemsHidden(false);

                    }
                });
                mainFrame.addView(stickerView);
                hlStickerLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same flow as showSticker02Category, over the 24 drawables from loadSticker04Ids.
     */
    private void showSticker04Category(){

        loadSticker04Ids();

        stickerAdapter=new StickerAdapter(this, sticker04Ids);

        stickerGrid.setAdapter(stickerAdapter);

        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerView = new StickerView(Edit_Image_Activity_2.this, stickerListener);

                // The list runs from 0406 straight to 0408, so position 6 gives sticker_type0408.
                selectedStickerRes = sticker04Ids.get(position);
                stickerView.setImageResource(selectedStickerRes);


                Random random = new Random();
                stickerId = random.nextInt();
                if (stickerId < 0) {
                    stickerId = -stickerId;
                }
                stickerView.setId(stickerId);

                addedStickerIds.add(stickerId);
                stickerView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        ((StickerView) v).setControlItemsHidden(false);

                    }
                });
                mainFrame.addView(stickerView);
                hlStickerLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same flow as showSticker02Category, over the 36 love drawables.
     */
    private void showLoveCategory(){

        loadLoveIds();

        stickerAdapter=new StickerAdapter(this, loveIds);

        stickerGrid.setAdapter(stickerAdapter);

        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerView = new StickerView(Edit_Image_Activity_2.this, stickerListener);

                // position n gives love_(n+1); for example, position 35 gives love_36.
                selectedStickerRes = loveIds.get(position);
                stickerView.setImageResource(selectedStickerRes);


                Random random = new Random();
                stickerId = random.nextInt();
                if (stickerId < 0) {
                    stickerId = -stickerId;
                }
                stickerView.setId(stickerId);

                addedStickerIds.add(stickerId);
                stickerView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        ((StickerView) v).setControlItemsHidden(false);

                    }
                });
                mainFrame.addView(stickerView);
                hlStickerLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same flow as showSticker02Category, over the 28 monster drawables.
     */
    private void showMonsterCategory(){

        loadMonsterIds();

        stickerAdapter=new StickerAdapter(this, monsterIds);

        stickerGrid.setAdapter(stickerAdapter);

        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerView = new StickerView(Edit_Image_Activity_2.this, stickerListener);

                // position n gives monster_ numbered n+1, so position 9 gives monster_10.
                selectedStickerRes = monsterIds.get(position);
                stickerView.setImageResource(selectedStickerRes);


                Random random = new Random();
                stickerId = random.nextInt();
                if (stickerId < 0) {
                    stickerId = -stickerId;
                }
                stickerView.setId(stickerId);

                addedStickerIds.add(stickerId);
                stickerView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        ((StickerView) v).setControlItemsHidden(false);

                    }
                });
                mainFrame.addView(stickerView);
                hlStickerLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same flow as showSticker02Category, over the 21 candy drawables.
     */
    private void showCandyCategory(){

        loadCandyIds();

        stickerAdapter=new StickerAdapter(this, candyIds);

        stickerGrid.setAdapter(stickerAdapter);

        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerView = new StickerView(Edit_Image_Activity_2.this, stickerListener);

                selectedStickerRes = candyIds.get(position);
                stickerView.setImageResource(selectedStickerRes);


                Random random = new Random();
                stickerId = random.nextInt();
                if (stickerId < 0) {
                    stickerId = -stickerId;
                }
                stickerView.setId(stickerId);

                addedStickerIds.add(stickerId);
                stickerView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        ((StickerView) v).setControlItemsHidden(false);

                    }
                });
                mainFrame.addView(stickerView);
                hlStickerLayout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Same flow as showSticker02Category, over the 49 emoji drawables.
     */
    private void showEmojiCategory(){

        loadEmojiIds();

        stickerAdapter=new StickerAdapter(this, emojiIds);

        stickerGrid.setAdapter(stickerAdapter);

        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerView = new StickerView(Edit_Image_Activity_2.this, stickerListener);

                // position n gives emoji_ numbered n+1, so position 48 gives emoji_049.
                selectedStickerRes = emojiIds.get(position);
                stickerView.setImageResource(selectedStickerRes);


                Random random = new Random();
                stickerId = random.nextInt();
                if (stickerId < 0) {
                    stickerId = -stickerId;
                }
                stickerView.setId(stickerId);

                addedStickerIds.add(stickerId);
                stickerView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        ((StickerView) v).setControlItemsHidden(false);

                    }
                });
                mainFrame.addView(stickerView);
                hlStickerLayout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Builds a new list on every call, so each category tap allocates afresh and drops the earlier
     * list. The order here is the grid order.
     */
    private void loadSticker03Ids() {

        sticker03Ids = new ArrayList<>();

        sticker03Ids.add(R.drawable.sticker_type0301);
        sticker03Ids.add(R.drawable.sticker_type0302);
        sticker03Ids.add(R.drawable.sticker_type0303);
        sticker03Ids.add(R.drawable.sticker_type0304);
        sticker03Ids.add(R.drawable.sticker_type0305);
        sticker03Ids.add(R.drawable.sticker_type0306);
        sticker03Ids.add(R.drawable.sticker_type0307);
        sticker03Ids.add(R.drawable.sticker_type0308);
        sticker03Ids.add(R.drawable.sticker_type0309);
        sticker03Ids.add(R.drawable.sticker_type0310);
        sticker03Ids.add(R.drawable.sticker_type0311);

        sticker03Ids.add(R.drawable.sticker_type0313);
        sticker03Ids.add(R.drawable.sticker_type0314);
        sticker03Ids.add(R.drawable.sticker_type0315);
        sticker03Ids.add(R.drawable.sticker_type0316);
        sticker03Ids.add(R.drawable.sticker_type0317);
        sticker03Ids.add(R.drawable.sticker_type0318);
        sticker03Ids.add(R.drawable.sticker_type0319);
        sticker03Ids.add(R.drawable.sticker_type0320);
        sticker03Ids.add(R.drawable.sticker_type0321);
        sticker03Ids.add(R.drawable.sticker_type0322);

    }

    /**
     * 37 entries, sticker_type01 to sticker_type37, in grid order.
     */
    private void loadSticker01Ids() {

        sticker01Ids = new ArrayList<>();

        sticker01Ids.add(R.drawable.sticker_type01);
        sticker01Ids.add(R.drawable.sticker_type02);
        sticker01Ids.add(R.drawable.sticker_type03);
        sticker01Ids.add(R.drawable.sticker_type04);
        sticker01Ids.add(R.drawable.sticker_type05);
        sticker01Ids.add(R.drawable.sticker_type06);
        sticker01Ids.add(R.drawable.sticker_type07);
        sticker01Ids.add(R.drawable.sticker_type08);
        sticker01Ids.add(R.drawable.sticker_type09);
        sticker01Ids.add(R.drawable.sticker_type10);
        sticker01Ids.add(R.drawable.sticker_type11);
        sticker01Ids.add(R.drawable.sticker_type12);
        sticker01Ids.add(R.drawable.sticker_type13);
        sticker01Ids.add(R.drawable.sticker_type14);
        sticker01Ids.add(R.drawable.sticker_type15);
        sticker01Ids.add(R.drawable.sticker_type16);
        sticker01Ids.add(R.drawable.sticker_type17);
        sticker01Ids.add(R.drawable.sticker_type18);
        sticker01Ids.add(R.drawable.sticker_type19);
        sticker01Ids.add(R.drawable.sticker_type20);
        sticker01Ids.add(R.drawable.sticker_type21);
        sticker01Ids.add(R.drawable.sticker_type22);
        sticker01Ids.add(R.drawable.sticker_type23);
        sticker01Ids.add(R.drawable.sticker_type24);
        sticker01Ids.add(R.drawable.sticker_type25);
        sticker01Ids.add(R.drawable.sticker_type26);
        sticker01Ids.add(R.drawable.sticker_type27);
        sticker01Ids.add(R.drawable.sticker_type28);
        sticker01Ids.add(R.drawable.sticker_type29);
        sticker01Ids.add(R.drawable.sticker_type30);
        sticker01Ids.add(R.drawable.sticker_type31);
        sticker01Ids.add(R.drawable.sticker_type32);
        sticker01Ids.add(R.drawable.sticker_type33);
        sticker01Ids.add(R.drawable.sticker_type34);
        sticker01Ids.add(R.drawable.sticker_type35);
        sticker01Ids.add(R.drawable.sticker_type36);
        sticker01Ids.add(R.drawable.sticker_type37);
    }

    /**
     * 20 entries, sticker_type0201 to sticker_type0220, in grid order.
     */
    private void loadSticker02Ids() {

        sticker02Ids = new ArrayList<>();

        sticker02Ids.add(R.drawable.sticker_type0201);
        sticker02Ids.add(R.drawable.sticker_type0202);
        sticker02Ids.add(R.drawable.sticker_type0203);
        sticker02Ids.add(R.drawable.sticker_type0204);
        sticker02Ids.add(R.drawable.sticker_type0205);
        sticker02Ids.add(R.drawable.sticker_type0206);
        sticker02Ids.add(R.drawable.sticker_type0207);
        sticker02Ids.add(R.drawable.sticker_type0208);
        sticker02Ids.add(R.drawable.sticker_type0209);
        sticker02Ids.add(R.drawable.sticker_type0210);
        sticker02Ids.add(R.drawable.sticker_type0211);
        sticker02Ids.add(R.drawable.sticker_type0212);
        sticker02Ids.add(R.drawable.sticker_type0213);
        sticker02Ids.add(R.drawable.sticker_type0214);
        sticker02Ids.add(R.drawable.sticker_type0215);
        sticker02Ids.add(R.drawable.sticker_type0216);
        sticker02Ids.add(R.drawable.sticker_type0217);
        sticker02Ids.add(R.drawable.sticker_type0218);
        sticker02Ids.add(R.drawable.sticker_type0219);
        sticker02Ids.add(R.drawable.sticker_type0220);
    }

    /**
     * 24 entries in grid order; 0407 is not in the list.
     */
    private void loadSticker04Ids() {

        sticker04Ids = new ArrayList<>();

        sticker04Ids.add(R.drawable.sticker_type0401);
        sticker04Ids.add(R.drawable.sticker_type0402);
        sticker04Ids.add(R.drawable.sticker_type0403);
        sticker04Ids.add(R.drawable.sticker_type0404);
        sticker04Ids.add(R.drawable.sticker_type0405);
        sticker04Ids.add(R.drawable.sticker_type0406);
        sticker04Ids.add(R.drawable.sticker_type0408);
        sticker04Ids.add(R.drawable.sticker_type0409);
        sticker04Ids.add(R.drawable.sticker_type0410);
        sticker04Ids.add(R.drawable.sticker_type0411);
        sticker04Ids.add(R.drawable.sticker_type0412);
        sticker04Ids.add(R.drawable.sticker_type0413);
        sticker04Ids.add(R.drawable.sticker_type0414);
        sticker04Ids.add(R.drawable.sticker_type0415);
        sticker04Ids.add(R.drawable.sticker_type0416);
        sticker04Ids.add(R.drawable.sticker_type0417);
        sticker04Ids.add(R.drawable.sticker_type0418);
        sticker04Ids.add(R.drawable.sticker_type0419);
        sticker04Ids.add(R.drawable.sticker_type0420);
        sticker04Ids.add(R.drawable.sticker_type0421);
        sticker04Ids.add(R.drawable.sticker_type0422);
        sticker04Ids.add(R.drawable.sticker_type0423);
        sticker04Ids.add(R.drawable.sticker_type0424);
        sticker04Ids.add(R.drawable.sticker_type0425);
    }

    /**
     * 36 entries, love_1 to love_36, in grid order.
     */
    private void loadLoveIds() {

        loveIds = new ArrayList<>();

        loveIds.add(R.drawable.love_1);
        loveIds.add(R.drawable.love_2);
        loveIds.add(R.drawable.love_3);
        loveIds.add(R.drawable.love_4);
        loveIds.add(R.drawable.love_5);
        loveIds.add(R.drawable.love_6);
        loveIds.add(R.drawable.love_7);
        loveIds.add(R.drawable.love_8);
        loveIds.add(R.drawable.love_9);
        loveIds.add(R.drawable.love_10);
        loveIds.add(R.drawable.love_11);
        loveIds.add(R.drawable.love_12);
        loveIds.add(R.drawable.love_13);
        loveIds.add(R.drawable.love_14);
        loveIds.add(R.drawable.love_15);
        loveIds.add(R.drawable.love_16);
        loveIds.add(R.drawable.love_17);
        loveIds.add(R.drawable.love_18);
        loveIds.add(R.drawable.love_19);
        loveIds.add(R.drawable.love_20);
        loveIds.add(R.drawable.love_21);
        loveIds.add(R.drawable.love_22);
        loveIds.add(R.drawable.love_23);
        loveIds.add(R.drawable.love_24);
        loveIds.add(R.drawable.love_25);
        loveIds.add(R.drawable.love_26);
        loveIds.add(R.drawable.love_27);
        loveIds.add(R.drawable.love_28);
        loveIds.add(R.drawable.love_29);
        loveIds.add(R.drawable.love_30);
        loveIds.add(R.drawable.love_31);
        loveIds.add(R.drawable.love_32);
        loveIds.add(R.drawable.love_33);
        loveIds.add(R.drawable.love_34);
        loveIds.add(R.drawable.love_35);
        loveIds.add(R.drawable.love_36);

    }

    /**
     * 28 entries, monster_01 to monster_28, in grid order.
     */
    private void loadMonsterIds() {

        monsterIds = new ArrayList<>();

        monsterIds.add(R.drawable.monster_01);
        monsterIds.add(R.drawable.monster_02);
        monsterIds.add(R.drawable.monster_03);
        monsterIds.add(R.drawable.monster_04);
        monsterIds.add(R.drawable.monster_05);
        monsterIds.add(R.drawable.monster_06);
        monsterIds.add(R.drawable.monster_07);
        monsterIds.add(R.drawable.monster_08);
        monsterIds.add(R.drawable.monster_09);
        monsterIds.add(R.drawable.monster_10);
        monsterIds.add(R.drawable.monster_11);
        monsterIds.add(R.drawable.monster_12);
        monsterIds.add(R.drawable.monster_13);
        monsterIds.add(R.drawable.monster_14);
        monsterIds.add(R.drawable.monster_15);
        monsterIds.add(R.drawable.monster_16);
        monsterIds.add(R.drawable.monster_17);
        monsterIds.add(R.drawable.monster_18);
        monsterIds.add(R.drawable.monster_19);
        monsterIds.add(R.drawable.monster_20);
        monsterIds.add(R.drawable.monster_21);
        monsterIds.add(R.drawable.monster_22);
        monsterIds.add(R.drawable.monster_23);
        monsterIds.add(R.drawable.monster_24);
        monsterIds.add(R.drawable.monster_25);
        monsterIds.add(R.drawable.monster_26);
        monsterIds.add(R.drawable.monster_27);
        monsterIds.add(R.drawable.monster_28);

    }

    /**
     * 21 entries, candy_01 to candy_21, in grid order.
     */
    private void loadCandyIds() {

        candyIds = new ArrayList<>();

        candyIds.add(R.drawable.candy_01);
        candyIds.add(R.drawable.candy_02);
        candyIds.add(R.drawable.candy_03);
        candyIds.add(R.drawable.candy_04);
        candyIds.add(R.drawable.candy_05);
        candyIds.add(R.drawable.candy_06);
        candyIds.add(R.drawable.candy_07);
        candyIds.add(R.drawable.candy_08);
        candyIds.add(R.drawable.candy_09);
        candyIds.add(R.drawable.candy_10);
        candyIds.add(R.drawable.candy_11);
        candyIds.add(R.drawable.candy_12);
        candyIds.add(R.drawable.candy_13);
        candyIds.add(R.drawable.candy_14);
        candyIds.add(R.drawable.candy_15);
        candyIds.add(R.drawable.candy_16);
        candyIds.add(R.drawable.candy_17);
        candyIds.add(R.drawable.candy_18);
        candyIds.add(R.drawable.candy_19);
        candyIds.add(R.drawable.candy_20);
        candyIds.add(R.drawable.candy_21);

    }


    /**
     * 49 entries, emoji_001 to emoji_049, in grid order.
     */
    private void loadEmojiIds() {

        emojiIds = new ArrayList<>();

        emojiIds.add(R.drawable.emoji_001);
        emojiIds.add(R.drawable.emoji_002);
        emojiIds.add(R.drawable.emoji_003);
        emojiIds.add(R.drawable.emoji_004);
        emojiIds.add(R.drawable.emoji_005);
        emojiIds.add(R.drawable.emoji_006);
        emojiIds.add(R.drawable.emoji_007);
        emojiIds.add(R.drawable.emoji_008);
        emojiIds.add(R.drawable.emoji_009);
        emojiIds.add(R.drawable.emoji_010);
        emojiIds.add(R.drawable.emoji_011);
        emojiIds.add(R.drawable.emoji_012);
        emojiIds.add(R.drawable.emoji_013);
        emojiIds.add(R.drawable.emoji_014);
        emojiIds.add(R.drawable.emoji_015);
        emojiIds.add(R.drawable.emoji_016);
        emojiIds.add(R.drawable.emoji_017);
        emojiIds.add(R.drawable.emoji_018);
        emojiIds.add(R.drawable.emoji_019);
        emojiIds.add(R.drawable.emoji_020);
        emojiIds.add(R.drawable.emoji_021);
        emojiIds.add(R.drawable.emoji_022);
        emojiIds.add(R.drawable.emoji_023);
        emojiIds.add(R.drawable.emoji_024);
        emojiIds.add(R.drawable.emoji_025);
        emojiIds.add(R.drawable.emoji_026);
        emojiIds.add(R.drawable.emoji_027);
        emojiIds.add(R.drawable.emoji_028);
        emojiIds.add(R.drawable.emoji_029);
        emojiIds.add(R.drawable.emoji_030);
        emojiIds.add(R.drawable.emoji_031);
        emojiIds.add(R.drawable.emoji_032);
        emojiIds.add(R.drawable.emoji_033);
        emojiIds.add(R.drawable.emoji_034);
        emojiIds.add(R.drawable.emoji_035);
        emojiIds.add(R.drawable.emoji_036);
        emojiIds.add(R.drawable.emoji_037);
        emojiIds.add(R.drawable.emoji_038);
        emojiIds.add(R.drawable.emoji_039);
        emojiIds.add(R.drawable.emoji_040);
        emojiIds.add(R.drawable.emoji_041);
        emojiIds.add(R.drawable.emoji_042);
        emojiIds.add(R.drawable.emoji_043);
        emojiIds.add(R.drawable.emoji_044);
        emojiIds.add(R.drawable.emoji_045);
        emojiIds.add(R.drawable.emoji_046);
        emojiIds.add(R.drawable.emoji_047);
        emojiIds.add(R.drawable.emoji_048);
        emojiIds.add(R.drawable.emoji_049);


    }

    // ADD INTERSTITION
    private void loadInterstitialAd() {
        // A new Facebook interstitial is built and loaded on every onResume; the earlier one is
        // destroyed first. Its listener callbacks take no action.
        if (interstitialAd != null) {
            // The old ad is released before the field points to the new one.
            interstitialAd.destroy();
        }
        // The placement id comes from the fb_interstitial string resource.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // Loading finishes later. Until then isAdLoaded is false, and that is what
        // showInterstitialAd checks.
        interstitialAd.loadAd();
    }

    /**
     * Does nothing if the ad is null, still loading or failed to load, so a save soon after resume
     * may show no ad.
     */
    private  void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }

    }

    /**
     * Runs after onCreate and on each return to this screen, for example from the gallery, crop,
     * text or save screens, so each return starts a fresh Facebook load.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadInterstitialAd();
    }


    // ADD ADMOB interstitial
    private  com.google.android.gms.ads.InterstitialAd createAdMobInterstitial() {

        // One AdMob interstitial lives for the whole activity. Its listener reloads it after each
        // close, so a new ad starts loading once the previous one has been shown.
        com.google.android.gms.ads.InterstitialAd adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);

        // The ad unit id comes from the interstitial_full_screen string resource.
        adMobInterstitial.setAdUnitId(getString(R.string.interstitial_full_screen));

        adMobInterstitial.setAdListener(new AdListener() {

            // A shown interstitial is not shown again, so a new request is made here for the next
            // gallery tap.
            @Override
            public void onAdClosed() {
                // Load the next advertisement.
                loadAdMobAd();

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }

        });
        return adMobInterstitial;
    }

    /**
     * Builds a default request with no extra options. It is called from onCreate and after each
     * close.
     */
    private void loadAdMobAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * Called only from openGallery. It skips silently when no ad has finished loading, so the
     * picker opens without an ad in that case.
     */
    private void showAdMobAd() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
