/*
 * Hosts a photo-editing screen that shows a frame drawable, chosen by the launching Intent, under
 * a cropped photo taken from CropActivity's static croppedBitmap, and lets the user place stickers
 * on top. Stickers come from eight drawable sets shown in one shared grid, or from a text bitmap
 * made in TextDemoActivity. Each sticker becomes a StickerView added to mainFrameLayout under a
 * random positive view id. That id is recorded in addedStickerIds so hideStickerControls can find
 * every sticker later. A gallery pick goes to CropActivity through static fields and comes back
 * under request code 10 to replace the photo.
 */
package galmerix.gardenphotoframe;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Random;

import galmerix.gardenphotoframe.TextStickerDemo.StickerAdapter;
import galmerix.gardenphotoframe.TextStickerDemo.StickerCallback;
import galmerix.gardenphotoframe.TextStickerDemo.StickerView;
import galmerix.gardenphotoframe.TextStickerDemo.TextDemoActivity;

public class Edit_Image_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set from the gallery pick in onActivityResult and then copied into
     * Edit_Image_Activity_2.selectedImageUri, which is the field CropActivity reads.
     */
    public static Uri selectedImageUri;
    private ImageView imageShowView;
    private ImageView effectButton;
    /**
     * Request code used both to launch TextDemoActivity and to recognise its result in
     * onActivityResult; the two must stay equal.
     */
    public static int textRequestCode = 100;
    /**
     * Most recently created sticker view. It is overwritten on each add, while the earlier
     * stickers stay in mainFrameLayout and are reached only through addedStickerIds.
     */
    private StickerView currentSticker;
    /**
     * View id given to currentSticker, drawn at random and made non-negative before use.
     */
    private int currentStickerId;
    private FrameLayout mainFrameLayout;
    private ImageView textButton;
    private ImageView stickerButton;
    private ImageView hlBackButton;
    private ImageView stickerType01Button;
    private ImageView stickerType02Button;
    private ImageView stickerType03Button;
    private ImageView stickerType04Button;
    private ImageView stickerType05Button;
    private ImageView stickerType06Button;
    private ImageView stickerType07Button;
    private ImageView stickerType08Button;
    private HorizontalScrollView stickerScrollView;
    /**
     * Single grid shared by all eight sticker sets; each show*Panel method replaces both its
     * adapter and its item-click listener.
     */
    private GridView stickerGrid;
    /**
     * Rebuilt each time a set is opened, wrapping the list that set's load method has just filled.
     */
    private StickerAdapter stickerAdapter;


    /**
     * Drawable resource id of the grid cell tapped last, taken from the open set's list at the
     * tapped position.
     */
    private Integer selectedStickerResId;
    /**
     * Sticker-category bar; shown or hidden by the iv_Sticker toggle and hidden by iv_Text.
     */
    private LinearLayout mainStickerLayout;
    /**
     * Panel holding the sticker grid. It is shown, with the header hidden, when a set button is
     * tapped, and hidden again after a pick or on HlBack.
     */
    private LinearLayout hlStickerLayout;
    private LinearLayout headerLayout;
    /**
     * One list of drawable ids per sticker set. Each list is rebuilt by its load method every time
     * its panel opens, and grid positions index straight into it.
     */
    ArrayList<Integer> defaultStickerIds,
            stickerSet02Ids,
            stickerSet03Ids,
            stickerSet04Ids,
            loveStickerIds,
            monsterStickerIds,
            candyStickerIds,
            emojiStickerIds;

    /**
     * Tracks the category bar as this class sets it: true right after iv_Sticker or iv_Text hides
     * mainStickerLayout, false after iv_Sticker shows it again.
     */
    public boolean stickerPanelHidden = false;
    /**
     * View ids of the stickers added so far. Ids are appended here, and hideStickerControls looks
     * each one up in mainFrameLayout.
     */
    ArrayList<Integer> addedStickerIds = new ArrayList<Integer>();
    private ImageView rotateButton;
    private ImageView galleryButton;


    /**
     * Shows the frame drawable whose resource id arrives in the Intent extra "id".
     */
    private ImageView fullImageView;
    /**
     * Handed to every new StickerView; whenever a sticker calls onHideControls, the controls of
     * all recorded stickers are hidden.
     */
    private StickerCallback.HideControlsCallback stickerControlCallback = new StickerCallback.HideControlsCallback() {
        @Override
        public void onHideControls() {
            hideStickerControls();
        }
    };


    /**
     * Builds the screen in a fixed order: inflate the layout, bind the views, then load the two
     * images and attach the frame's touch listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit__image);
        // Must run before the touch listener below is attached, since it is what assigns
        // mainFrameLayout.
        initViews();


        Intent intent = getIntent();
        fullImageView = findViewById(R.id.full_image_view);
        // The caller must put a drawable resource id under "id"; getExtras() returns null when the
        // Intent carries no extras at all.
        int imageId = intent.getExtras().getInt("id");
        fullImageView.setImageResource(imageId);

        imageShowView = findViewById(R.id.image_show);
        // CropActivity.croppedBitmap must already hold the photo when this screen opens, because
        // nothing here loads it.
        imageShowView.setImageBitmap(CropActivity.croppedBitmap);

        // Any touch on the frame hides every sticker's controls first.
        mainFrameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                hideStickerControls();
                // Returning false leaves the touch unconsumed, so the frame's normal click
                // handling, and with it the mainFrame case in onClick, still runs.
                return false;
            }
        });

    }
    /**
     * Looks up each recorded id in mainFrameLayout and hides the controls of every match. The
     * instanceof test also skips ids that no longer resolve to a view, because findViewById then
     * returns null. Cost grows with the number of stickers added.
     */
    private void hideStickerControls() {
        for (int i = 0; i < addedStickerIds.size(); i++) {
            View stickerView = mainFrameLayout.findViewById(addedStickerIds.get(i));
            if (stickerView instanceof StickerView){
                ((StickerView)stickerView).setControlItemsHidden(true);
            }
        }
    }
    /**
     * Turns TextDemoActivity's static textBitmap into a new sticker on top of the frame. It is
     * only called after the text screen returns RESULT_OK, when that bitmap is expected to hold
     * the rendered text.
     */
    private void addTextSticker() {
        currentSticker = new StickerView(this, stickerControlCallback);
        Bitmap bitmap = TextDemoActivity.textBitmap;
        currentSticker.setImageBitmap(bitmap);

        Random random = new Random();
        // nextInt() may return any int, including negatives; for example -42 becomes 42 below.
        currentStickerId = random.nextInt();
        // turn a negative random id into its positive counterpart
        if (currentStickerId < 0) {
            currentStickerId = -currentStickerId;
        }

        // The id lets hideStickerControls find this view again through findViewById.
        currentSticker.setId(currentStickerId);
        addedStickerIds.add(Integer.valueOf(currentStickerId));
        // Tapping a sticker reveals its own controls. The cast holds because this listener is only
        // ever set on StickerViews.
        currentSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerView) v).setControlItemsHidden(false);
            }
        });

        // FrameLayout draws children in the order they were added, so the new sticker appears
        // above the photo and every earlier sticker.
        mainFrameLayout.addView(currentSticker);

    }
    /**
     * Routes the results of three launches by request code: 100 for the text screen, 4 for the
     * gallery picker and 10 for CropActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled text screen or gallery pick adds no sticker and opens no crop screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == textRequestCode) {
                // Only reached after the text screen reports RESULT_OK.
                addTextSticker();
            }
            // 4 is the request code used by openGalleryPicker. These are separate ifs, but the
            // codes differ, so at most one branch runs.
            if (requestCode == 4) {
                // The picked URI reaches CropActivity only through the static field it reads,
                // Edit_Image_Activity_2.selectedImageUri; the Intent below carries no extras.
                selectedImageUri = data.getData();
                Edit_Image_Activity_2.selectedImageUri = selectedImageUri;
                // Request code 10 brings CropActivity's result back to the branch just below.
                startActivityForResult(new Intent(this, CropActivity.class), 10);
            }
            // 10: CropActivity has put the new photo in its static croppedBitmap.
            if (requestCode == 10) {
                imageShowView.setImageBitmap(CropActivity.croppedBitmap);
            }
        }

    }

    /**
     * Binds the views from activity_edit__image and registers this activity as click listener on
     * each one, so onClick can dispatch by view id. It must run after setContentView.
     */
    private void initViews() {
        headerLayout = findViewById(R.id.ll_Header);

        textButton = findViewById(R.id.iv_Text);
        textButton.setOnClickListener(this);

        stickerButton = findViewById(R.id.iv_Sticker);
        stickerButton.setOnClickListener(this);

        mainFrameLayout = findViewById(R.id.mainFrame);
        // A plain tap on empty frame space lands in the mainFrame case, which hides sticker
        // controls.
        mainFrameLayout.setOnClickListener(this);

        stickerScrollView = findViewById(R.id.HSSticker);
        stickerGrid = findViewById(R.id.HLSticker);

        mainStickerLayout = findViewById(R.id.llMainSticker);
        hlStickerLayout = findViewById(R.id.llHLSticker);

        hlBackButton = findViewById(R.id.HlBack);
        hlBackButton.setOnClickListener(this);

        galleryButton = findViewById(R.id.iv_gallery);
        galleryButton.setOnClickListener(this);

        effectButton = findViewById(R.id.iv_effect);
        effectButton.setOnClickListener(this);

        rotateButton = findViewById(R.id.iv_rotate);
        rotateButton.setOnClickListener(this);

        stickerType01Button = findViewById(R.id.sticker_type_01);
        stickerType01Button.setOnClickListener(this);

        stickerType02Button = findViewById(R.id.sticker_type_02);
        stickerType02Button.setOnClickListener(this);

        stickerType03Button = findViewById(R.id.sticker_type_03);
        stickerType03Button.setOnClickListener(this);

        stickerType04Button = findViewById(R.id.sticker_type_04);
        stickerType04Button.setOnClickListener(this);

        stickerType05Button = findViewById(R.id.sticker_type_05);
        stickerType05Button.setOnClickListener(this);

        stickerType06Button = findViewById(R.id.sticker_type_06);
        stickerType06Button.setOnClickListener(this);

        stickerType07Button = findViewById(R.id.sticker_type_07);
        stickerType07Button.setOnClickListener(this);

        stickerType08Button = findViewById(R.id.sticker_type_08);
        stickerType08Button.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Every branch below first hides sticker controls, so opening any tool leaves no sticker
        // showing its handles.
        switch (v.getId()) {
            case R.id.mainFrame: {
                hideStickerControls();
                break;
            }
            // Returns from the grid to the header. The grid keeps its last adapter and listener
            // until another set is opened.
            case R.id.HlBack: {
                hideStickerControls();
                headerLayout.setVisibility(View.VISIBLE);
                hlStickerLayout.setVisibility(View.GONE);
                break;
            }
            // All eight set buttons follow the same pattern: hide the header, show the grid panel,
            // then load that set into the grid. Only the list handed to the grid differs.
            case R.id.sticker_type_08: {
                hideStickerControls();
                headerLayout.setVisibility(View.GONE);
                hlStickerLayout.setVisibility(View.VISIBLE);
                showEmojiSetPanel();
                break;
            }
            case R.id.sticker_type_05: {
                hideStickerControls();
                headerLayout.setVisibility(View.GONE);
                hlStickerLayout.setVisibility(View.VISIBLE);
                showLoveSetPanel();
                break;
            }
            case R.id.sticker_type_01: {
                hideStickerControls();
                headerLayout.setVisibility(View.GONE);
                hlStickerLayout.setVisibility(View.VISIBLE);
                showStickerSet01Panel();
                break;
            }
            case R.id.sticker_type_02: {
                hideStickerControls();
                headerLayout.setVisibility(View.GONE);
                hlStickerLayout.setVisibility(View.VISIBLE);
                showStickerSet02Panel();
                break;
            }
            case R.id.sticker_type_03: {
                hideStickerControls();
                headerLayout.setVisibility(View.GONE);
                hlStickerLayout.setVisibility(View.VISIBLE);
                showStickerSet03Panel();
                break;
            }
            case R.id.sticker_type_04: {
                hideStickerControls();
                headerLayout.setVisibility(View.GONE);
                hlStickerLayout.setVisibility(View.VISIBLE);
                showStickerSet04Panel();
                break;
            }
            case R.id.sticker_type_06: {
                hideStickerControls();
                headerLayout.setVisibility(View.GONE);
                hlStickerLayout.setVisibility(View.VISIBLE);
                showMonsterSetPanel();
                break;
            }
            case R.id.sticker_type_07: {
                hideStickerControls();
                headerLayout.setVisibility(View.GONE);
                hlStickerLayout.setVisibility(View.VISIBLE);
                showCandySetPanel();
                break;
            }
            // On Android 6.0 (API 23) and later, storage read access is checked at run time before
            // the picker opens.
            case R.id.iv_gallery: {
                hideStickerControls();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // With permission already granted, the picker opens at once.
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        openGalleryPicker();
                        return;
                    } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Without permission, this tap only asks for it under request code 3 and
                        // returns; the picker is not opened here.
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                        return;
                    } else {
                        return;
                    }
                }
                // Below API 23, permission is granted at install time, so the picker opens
                // directly.
                openGalleryPicker();
                return;

            }
            case R.id.iv_Sticker: {
                hideStickerControls();
                headerLayout.setVisibility(View.VISIBLE);
                // stickerPanelHidden true always goes with mainStickerLayout set GONE. Each tap
                // flips both together, and the header is made visible either way.
                if (stickerPanelHidden) {
                    stickerPanelHidden = false;
                    mainStickerLayout.setVisibility(View.VISIBLE);
                } else {
                    stickerPanelHidden = true;
                    mainStickerLayout.setVisibility(View.GONE);
                }
                break;
            }
            // Hides the category bar and opens the text screen; the finished text comes back
            // through onActivityResult as a new sticker.
            case R.id.iv_Text: {
                hideStickerControls();
                stickerPanelHidden = true;
                mainStickerLayout.setVisibility(View.GONE);

                startActivityForResult(new Intent(this, TextDemoActivity.class), textRequestCode);
                break;
            }
                default:
                    return;
        }
    }

    /**
     * Opens the system image picker on external storage; request code 4 is what onActivityResult
     * matches to forward the chosen URI to cropping.
     */
    private void openGalleryPicker() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 4);
    }

    /**
     * Fills the grid with set 02, twenty stickers from sticker_type0201 to sticker_type0220.
     * Tapping position 2, for example, places sticker_type0203.
     */
    private void showStickerSet02Panel() {
        loadStickerSet02();
        stickerAdapter = new StickerAdapter(this, stickerSet02Ids);
        stickerGrid.setAdapter(this.stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each pick builds a fresh StickerView wired to the shared hide-controls callback,
                // so any number of copies of one sticker can be placed.
                currentSticker = new StickerView(Edit_Image_Activity.this, stickerControlCallback);
                // The position indexes the same list the adapter was built from, which keeps cell
                // and drawable in step.
                selectedStickerResId = stickerSet02Ids.get(position);

                currentSticker.setImageResource(selectedStickerResId);
                Random random = new Random();
                // Same id scheme as addTextSticker: a random int, flipped to positive when
                // negative.
                currentStickerId = random.nextInt();
                if (currentStickerId < 0) {
                    currentStickerId = -currentStickerId;
                }
                currentSticker.setId(currentStickerId);
                addedStickerIds.add(Integer.valueOf(currentStickerId));
                currentSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerView) v).setControlItemsHidden(false);
                    }
                });
                mainFrameLayout.addView(currentSticker);
                // Closes the grid and restores the header, so each pick adds exactly one sticker
                // and ends the panel.
                hlStickerLayout.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);

            }

        });
    }

    /**
     * Fills the grid with the default set, thirty-seven stickers sticker_type01 to sticker_type37
     * in order; position 0 places sticker_type01.
     */
    private void showStickerSet01Panel() {
        loadStickerSet01();
        stickerAdapter = new StickerAdapter(this, defaultStickerIds);
        stickerGrid.setAdapter(stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentSticker = new StickerView(Edit_Image_Activity.this, stickerControlCallback);
                // The list was rebuilt by loadStickerSet01 just before the adapter was made, so
                // position always falls within its size.
                selectedStickerResId = defaultStickerIds.get(position);

                currentSticker.setImageResource(selectedStickerResId);
                Random random = new Random();
                currentStickerId = random.nextInt();
                if (currentStickerId < 0) {
                    currentStickerId = -currentStickerId;
                }
                currentSticker.setId(currentStickerId);
                // Recording the id is what lets later taps on the frame or on other tools hide
                // this sticker's controls.
                addedStickerIds.add(Integer.valueOf(currentStickerId));
                currentSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerView) v).setControlItemsHidden(false);
                    }
                });
                mainFrameLayout.addView(currentSticker);
                hlStickerLayout.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);

            }

        });
    }

    /**
     * Fills the grid with set 03, whose list runs 0301 to 0311 and then 0313 to 0322, twenty-one
     * entries; position 11 therefore places sticker_type0313.
     */
    private void showStickerSet03Panel() {
        loadStickerSet03();
        stickerAdapter = new StickerAdapter(this, stickerSet03Ids);
        stickerGrid.setAdapter(this.stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentSticker = new StickerView(Edit_Image_Activity.this, stickerControlCallback);
                // Index into stickerSet03Ids, the list this panel's adapter wraps.
                selectedStickerResId = stickerSet03Ids.get(position);

                currentSticker.setImageResource(selectedStickerResId);
                Random random = new Random();
                currentStickerId = random.nextInt();
                if (currentStickerId < 0) {
                    currentStickerId = -currentStickerId;
                }
                currentSticker.setId(currentStickerId);
                addedStickerIds.add(Integer.valueOf(currentStickerId));
                currentSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerView) v).setControlItemsHidden(false);
                    }
                });
                // Added last, so it draws above everything already in the frame.
                mainFrameLayout.addView(currentSticker);
                hlStickerLayout.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);

            }

        });
    }

    /**
     * Fills the grid with set 04, twenty-four entries: 0401 to 0406, then 0408 to 0425. Position 6
     * therefore places sticker_type0408.
     */
    private void showStickerSet04Panel() {
        loadStickerSet04();
        stickerAdapter = new StickerAdapter(this, stickerSet04Ids);
        stickerGrid.setAdapter(this.stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentSticker = new StickerView(Edit_Image_Activity.this, stickerControlCallback);
                // Index into stickerSet04Ids, matching the adapter built from the same list.
                selectedStickerResId = stickerSet04Ids.get(position);

                currentSticker.setImageResource(selectedStickerResId);
                Random random = new Random();
                currentStickerId = random.nextInt();
                if (currentStickerId < 0) {
                    currentStickerId = -currentStickerId;
                }
                currentSticker.setId(currentStickerId);
                addedStickerIds.add(Integer.valueOf(currentStickerId));
                currentSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerView) v).setControlItemsHidden(false);
                    }
                });
                // The new sticker joins the frame, and the panel then closes as in the other sets.
                mainFrameLayout.addView(currentSticker);
                hlStickerLayout.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);

            }

        });
    }

    /**
     * Fills the grid with the thirty-six love stickers, love_1 to love_36; position 0 places
     * love_1.
     */
    private void showLoveSetPanel() {
        loadLoveSet();
        stickerAdapter = new StickerAdapter(this, loveStickerIds);
        stickerGrid.setAdapter(this.stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentSticker = new StickerView(Edit_Image_Activity.this, stickerControlCallback);
                // Index into loveStickerIds, the list this panel's adapter wraps.
                selectedStickerResId = loveStickerIds.get(position);

                currentSticker.setImageResource(selectedStickerResId);
                Random random = new Random();
                currentStickerId = random.nextInt();
                if (currentStickerId < 0) {
                    currentStickerId = -currentStickerId;
                }
                // The random id set here is also the one appended to addedStickerIds on the next
                // line.
                currentSticker.setId(currentStickerId);
                addedStickerIds.add(Integer.valueOf(currentStickerId));
                currentSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerView) v).setControlItemsHidden(false);
                    }
                });
                mainFrameLayout.addView(currentSticker);
                hlStickerLayout.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);

            }

        });
    }

    /**
     * Fills the grid with the twenty-eight monster stickers, monster_01 to monster_28; position 27
     * places monster_28.
     */
    private void showMonsterSetPanel() {
        loadMonsterSet();
        stickerAdapter = new StickerAdapter(this, monsterStickerIds);
        stickerGrid.setAdapter(this.stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentSticker = new StickerView(Edit_Image_Activity.this, stickerControlCallback);
                // Index into monsterStickerIds, the list this panel's adapter wraps.
                selectedStickerResId = monsterStickerIds.get(position);

                currentSticker.setImageResource(selectedStickerResId);
                Random random = new Random();
                currentStickerId = random.nextInt();
                if (currentStickerId < 0) {
                    currentStickerId = -currentStickerId;
                }
                currentSticker.setId(currentStickerId);
                addedStickerIds.add(Integer.valueOf(currentStickerId));
                // Tapping this sticker later reveals only its own controls.
                currentSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerView) v).setControlItemsHidden(false);
                    }
                });
                mainFrameLayout.addView(currentSticker);
                hlStickerLayout.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);

            }

        });
    }

    /**
     * Fills the grid with the twenty-one candy stickers, candy_01 to candy_21; position 20 places
     * candy_21.
     */
    private void showCandySetPanel() {
        loadCandySet();
        stickerAdapter = new StickerAdapter(this, candyStickerIds);
        stickerGrid.setAdapter(this.stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentSticker = new StickerView(Edit_Image_Activity.this, stickerControlCallback);
                // Index into candyStickerIds, the list this panel's adapter wraps.
                selectedStickerResId = candyStickerIds.get(position);

                currentSticker.setImageResource(selectedStickerResId);
                Random random = new Random();
                currentStickerId = random.nextInt();
                if (currentStickerId < 0) {
                    currentStickerId = -currentStickerId;
                }
                currentSticker.setId(currentStickerId);
                addedStickerIds.add(Integer.valueOf(currentStickerId));
                currentSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerView) v).setControlItemsHidden(false);
                    }
                });
                // Added on top of the frame, followed by closing the grid and restoring the
                // header.
                mainFrameLayout.addView(currentSticker);
                hlStickerLayout.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);

            }

        });
    }

    /**
     * Fills the grid with the forty-nine emoji stickers, emoji_001 to emoji_049; position 48
     * places emoji_049.
     */
    private void showEmojiSetPanel() {
        loadEmojiSet();
        stickerAdapter = new StickerAdapter(this, emojiStickerIds);
        stickerGrid.setAdapter(this.stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentSticker = new StickerView(Edit_Image_Activity.this, stickerControlCallback);
                // Index into emojiStickerIds, the list this panel's adapter wraps.
                selectedStickerResId = emojiStickerIds.get(position);

                currentSticker.setImageResource(selectedStickerResId);
                Random random = new Random();
                currentStickerId = random.nextInt();
                if (currentStickerId < 0) {
                    currentStickerId = -currentStickerId;
                }
                currentSticker.setId(currentStickerId);
                addedStickerIds.add(Integer.valueOf(currentStickerId));
                currentSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerView) v).setControlItemsHidden(false);
                    }
                });
                // Added above all earlier children, before the panel closes.
                mainFrameLayout.addView(currentSticker);
                hlStickerLayout.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);

            }

        });
    }


    /**
     * Builds a new list on every call, so reopening the set never appends duplicates. The order of
     * the adds fixes the grid order and the position-to-drawable mapping.
     */
    private void loadStickerSet03() {
        stickerSet03Ids = new ArrayList<>();
        stickerSet03Ids.add(Integer.valueOf(R.drawable.sticker_type0301));
        stickerSet03Ids.add(Integer.valueOf(R.drawable.sticker_type0302));
        stickerSet03Ids.add(Integer.valueOf(R.drawable.sticker_type0303));
        stickerSet03Ids.add(Integer.valueOf(R.drawable.sticker_type0304));
        stickerSet03Ids.add(Integer.valueOf(R.drawable.sticker_type0305));
        stickerSet03Ids.add(Integer.valueOf(R.drawable.sticker_type0306));
        stickerSet03Ids.add(Integer.valueOf(R.drawable.sticker_type0307));
        stickerSet03Ids.add(Integer.valueOf(R.drawable.sticker_type0308));
        stickerSet03Ids.add(Integer.valueOf(R.drawable.sticker_type0309));
        stickerSet03Ids.add(Integer.valueOf(R.drawable.sticker_type0310));
        stickerSet03Ids.add(Integer.valueOf(R.drawable.sticker_type0311));
        stickerSet03Ids.add(Integer.valueOf(R.drawable.sticker_type0313));
        stickerSet03Ids.add(Integer.valueOf(R.drawable.sticker_type0314));
        stickerSet03Ids.add(Integer.valueOf(R.drawable.sticker_type0315));
        stickerSet03Ids.add(Integer.valueOf(R.drawable.sticker_type0316));
        stickerSet03Ids.add(Integer.valueOf(R.drawable.sticker_type0317));
        stickerSet03Ids.add(Integer.valueOf(R.drawable.sticker_type0318));
        stickerSet03Ids.add(Integer.valueOf(R.drawable.sticker_type0319));
        stickerSet03Ids.add(Integer.valueOf(R.drawable.sticker_type0320));
        stickerSet03Ids.add(Integer.valueOf(R.drawable.sticker_type0321));
        stickerSet03Ids.add(Integer.valueOf(R.drawable.sticker_type0322));


    }

    /**
     * Rebuilds the default set, thirty-seven entries, from scratch on every call; list order is
     * grid order.
     */
    private void loadStickerSet01() {

        defaultStickerIds = new ArrayList<>();
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type01));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type02));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type03));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type04));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type05));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type06));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type07));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type08));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type09));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type10));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type11));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type12));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type13));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type14));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type15));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type16));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type17));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type18));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type19));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type20));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type21));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type22));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type23));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type24));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type25));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type26));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type27));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type28));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type29));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type30));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type31));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type32));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type33));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type34));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type35));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type36));
        defaultStickerIds.add(Integer.valueOf(R.drawable.sticker_type37));
    }

    /**
     * Rebuilds set 02, twenty entries, from scratch on every call; list order is grid order.
     */
    private void loadStickerSet02() {
        stickerSet02Ids = new ArrayList<>();
        stickerSet02Ids.add(Integer.valueOf(R.drawable.sticker_type0201));
        stickerSet02Ids.add(Integer.valueOf(R.drawable.sticker_type0202));
        stickerSet02Ids.add(Integer.valueOf(R.drawable.sticker_type0203));
        stickerSet02Ids.add(Integer.valueOf(R.drawable.sticker_type0204));
        stickerSet02Ids.add(Integer.valueOf(R.drawable.sticker_type0205));
        stickerSet02Ids.add(Integer.valueOf(R.drawable.sticker_type0206));
        stickerSet02Ids.add(Integer.valueOf(R.drawable.sticker_type0207));
        stickerSet02Ids.add(Integer.valueOf(R.drawable.sticker_type0208));
        stickerSet02Ids.add(Integer.valueOf(R.drawable.sticker_type0209));
        stickerSet02Ids.add(Integer.valueOf(R.drawable.sticker_type0210));
        stickerSet02Ids.add(Integer.valueOf(R.drawable.sticker_type0211));
        stickerSet02Ids.add(Integer.valueOf(R.drawable.sticker_type0212));
        stickerSet02Ids.add(Integer.valueOf(R.drawable.sticker_type0213));
        stickerSet02Ids.add(Integer.valueOf(R.drawable.sticker_type0214));
        stickerSet02Ids.add(Integer.valueOf(R.drawable.sticker_type0215));
        stickerSet02Ids.add(Integer.valueOf(R.drawable.sticker_type0216));
        stickerSet02Ids.add(Integer.valueOf(R.drawable.sticker_type0217));
        stickerSet02Ids.add(Integer.valueOf(R.drawable.sticker_type0218));
        stickerSet02Ids.add(Integer.valueOf(R.drawable.sticker_type0219));
        stickerSet02Ids.add(Integer.valueOf(R.drawable.sticker_type0220));
    }

    /**
     * Rebuilds set 04, twenty-four entries, from scratch on every call; list order is grid order.
     */
    private void loadStickerSet04() {
        stickerSet04Ids = new ArrayList<>();
        stickerSet04Ids.add(Integer.valueOf(R.drawable.sticker_type0401));
        stickerSet04Ids.add(Integer.valueOf(R.drawable.sticker_type0402));
        stickerSet04Ids.add(Integer.valueOf(R.drawable.sticker_type0403));
        stickerSet04Ids.add(Integer.valueOf(R.drawable.sticker_type0404));
        stickerSet04Ids.add(Integer.valueOf(R.drawable.sticker_type0405));
        stickerSet04Ids.add(Integer.valueOf(R.drawable.sticker_type0406));
        stickerSet04Ids.add(Integer.valueOf(R.drawable.sticker_type0408));
        stickerSet04Ids.add(Integer.valueOf(R.drawable.sticker_type0409));
        stickerSet04Ids.add(Integer.valueOf(R.drawable.sticker_type0410));
        stickerSet04Ids.add(Integer.valueOf(R.drawable.sticker_type0411));
        stickerSet04Ids.add(Integer.valueOf(R.drawable.sticker_type0412));
        stickerSet04Ids.add(Integer.valueOf(R.drawable.sticker_type0413));
        stickerSet04Ids.add(Integer.valueOf(R.drawable.sticker_type0414));
        stickerSet04Ids.add(Integer.valueOf(R.drawable.sticker_type0415));
        stickerSet04Ids.add(Integer.valueOf(R.drawable.sticker_type0416));
        stickerSet04Ids.add(Integer.valueOf(R.drawable.sticker_type0417));
        stickerSet04Ids.add(Integer.valueOf(R.drawable.sticker_type0418));
        stickerSet04Ids.add(Integer.valueOf(R.drawable.sticker_type0419));
        stickerSet04Ids.add(Integer.valueOf(R.drawable.sticker_type0420));
        stickerSet04Ids.add(Integer.valueOf(R.drawable.sticker_type0421));
        stickerSet04Ids.add(Integer.valueOf(R.drawable.sticker_type0422));
        stickerSet04Ids.add(Integer.valueOf(R.drawable.sticker_type0423));
        stickerSet04Ids.add(Integer.valueOf(R.drawable.sticker_type0424));
        stickerSet04Ids.add(Integer.valueOf(R.drawable.sticker_type0425));
    }

    /**
     * Rebuilds the love set, thirty-six entries, from scratch on every call; list order is grid
     * order.
     */
    private void loadLoveSet() {
        loveStickerIds = new ArrayList<>();
        loveStickerIds.add(Integer.valueOf(R.drawable.love_1));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_2));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_3));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_4));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_5));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_6));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_7));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_8));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_9));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_10));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_11));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_12));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_13));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_14));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_15));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_16));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_17));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_18));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_19));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_20));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_21));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_22));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_23));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_24));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_25));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_26));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_27));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_28));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_29));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_30));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_31));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_32));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_33));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_34));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_35));
        loveStickerIds.add(Integer.valueOf(R.drawable.love_36));
    }

    /**
     * Rebuilds the monster set, twenty-eight entries, from scratch on every call; list order is
     * grid order.
     */
    private void loadMonsterSet() {
        monsterStickerIds = new ArrayList<>();
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_01));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_02));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_03));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_04));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_05));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_06));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_07));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_08));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_09));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_10));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_11));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_12));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_13));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_14));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_15));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_16));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_17));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_18));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_19));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_20));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_21));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_22));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_23));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_24));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_25));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_26));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_27));
        monsterStickerIds.add(Integer.valueOf(R.drawable.monster_28));
    }

    /**
     * Rebuilds the candy set, twenty-one entries, from scratch on every call; list order is grid
     * order.
     */
    private void loadCandySet() {
        candyStickerIds = new ArrayList<>();
        candyStickerIds.add(Integer.valueOf(R.drawable.candy_01));
        candyStickerIds.add(Integer.valueOf(R.drawable.candy_02));
        candyStickerIds.add(Integer.valueOf(R.drawable.candy_03));
        candyStickerIds.add(Integer.valueOf(R.drawable.candy_04));
        candyStickerIds.add(Integer.valueOf(R.drawable.candy_05));
        candyStickerIds.add(Integer.valueOf(R.drawable.candy_06));
        candyStickerIds.add(Integer.valueOf(R.drawable.candy_07));
        candyStickerIds.add(Integer.valueOf(R.drawable.candy_08));
        candyStickerIds.add(Integer.valueOf(R.drawable.candy_09));
        candyStickerIds.add(Integer.valueOf(R.drawable.candy_10));
        candyStickerIds.add(Integer.valueOf(R.drawable.candy_11));
        candyStickerIds.add(Integer.valueOf(R.drawable.candy_12));
        candyStickerIds.add(Integer.valueOf(R.drawable.candy_13));
        candyStickerIds.add(Integer.valueOf(R.drawable.candy_14));
        candyStickerIds.add(Integer.valueOf(R.drawable.candy_15));
        candyStickerIds.add(Integer.valueOf(R.drawable.candy_16));
        candyStickerIds.add(Integer.valueOf(R.drawable.candy_17));
        candyStickerIds.add(Integer.valueOf(R.drawable.candy_18));
        candyStickerIds.add(Integer.valueOf(R.drawable.candy_19));
        candyStickerIds.add(Integer.valueOf(R.drawable.candy_20));
        candyStickerIds.add(Integer.valueOf(R.drawable.candy_21));
    }

    /**
     * Rebuilds the emoji set, forty-nine entries, from scratch on every call; list order is grid
     * order.
     */
    private void loadEmojiSet() {
        emojiStickerIds = new ArrayList<>();
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_001));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_002));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_003));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_004));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_005));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_006));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_007));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_008));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_009));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_010));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_011));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_012));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_013));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_014));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_015));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_016));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_017));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_018));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_019));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_020));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_021));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_022));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_023));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_024));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_025));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_026));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_027));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_028));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_029));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_030));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_031));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_032));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_033));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_034));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_035));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_036));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_037));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_038));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_039));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_040));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_041));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_042));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_043));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_044));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_045));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_046));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_047));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_048));
        emojiStickerIds.add(Integer.valueOf(R.drawable.emoji_049));
    }

}
