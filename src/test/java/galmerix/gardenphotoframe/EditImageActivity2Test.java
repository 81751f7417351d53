/*
 * Tests Edit_Image_Activity_2, opened with frame f_4 in the "id" extra as the frame list opens it.
 * Each test clears the static selectedBitmap, builds the activity, supplies a photo with
 * PickedPhoto.putIn, grants permissions with PickedPhoto.grant and drives the tools by clicks and
 * by touch events made with touch. Results are read from views and from statics the editor shares
 * with other screens (selectedBitmap, savedImagePath, capturedBitmap). The save test continues
 * into SaveActivity with the intent the editor started. assertClose compares colours with a
 * per-channel tolerance, which the JPEG checks rely on.
 */
package galmerix.gardenphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealImagesMedia.class)
public class EditImageActivity2Test {

    private Edit_Image_Activity_2 editor;
    private ImageView imageShow;

    @Before
    public void openTheEditorAsTheFrameListDoes() {
        // The static would otherwise carry a photo from an earlier test, so the editor would start
        // with a photo already picked.
        Edit_Image_Activity_2.selectedBitmap = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Edit_Image_Activity_2.class)
                .putExtra("id", R.drawable.f_4);
        editor = Robolectric.buildActivity(Edit_Image_Activity_2.class, intent).setup().get();
        imageShow = editor.findViewById(R.id.image_show);
    }

    /** Before a gallery tap, the other tools only toast; then pick, crop, and the photo shows. */
    @Test
    public void photoFromTheGalleryShowsAfterCrop() {
        ImageView frame = editor.findViewById(R.id.full_image_view);
        // The frame view is drawn from the resource passed in "id".
        assertEquals(R.drawable.f_4, shadowOf(frame.getDrawable()).getCreatedFromResId());
        for (int tool : new int[]{R.id.iv_effect, R.id.iv_Sticker, R.id.iv_Text, R.id.iv_save}) {
            // Clearing toasts before each click ensures the toast checked came from that tool.
            ShadowToast.reset();
            editor.findViewById(tool).performClick();
            assertEquals("Please First Select Gallery", ShadowToast.getTextOfLatestToast());
        }
        // None of the four tools started an activity while no photo was picked.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals(View.GONE, editor.findViewById(R.id.HL_Effact).getVisibility());

        // The shown photo is expected to be the 60 by 60 centred crop of the 80 by 60 picture.
        PickedPhoto.putIn(editor, PickedPhoto.halves(80, 60));
        Bitmap shown = ((BitmapDrawable) imageShow.getDrawable()).getBitmap();
        assertSame(Edit_Image_Activity_2.selectedBitmap, shown);
        assertEquals(60, shown.getWidth());
        assertEquals(60, shown.getHeight());
    }

    @Test
    public void galleryWithoutPermissionAsksForIt() {
        editor.findViewById(R.id.iv_gallery).performClick();
        // Robolectric records a permission request as a started ACTION_REQUEST_PERMISSIONS intent;
        // the null that follows shows the gallery was not opened as well.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(editor).getNextStartedActivity().getAction());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals(3, shadowOf(editor).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** One finger drags the photo, two fingers pinch-scale it. */
    @Test
    public void dragMovesAndPinchScalesThePhoto() {
        PickedPhoto.putIn(editor, PickedPhoto.halves(80, 60));
        touch(imageShow, MotionEvent.ACTION_DOWN, 50, 50);
        // Moving from (50, 50) to (80, 90) should translate the photo by (30, 40), read back as
        // entries 2 and 5 (translate X and Y) of the matrix.
        touch(imageShow, MotionEvent.ACTION_MOVE, 80, 90);
        touch(imageShow, MotionEvent.ACTION_UP, 80, 90);
        float[] values = new float[9];
        imageShow.getImageMatrix().getValues(values);
        assertEquals(30, values[2], 0.01);
        assertEquals(40, values[5], 0.01);

        touch(imageShow, MotionEvent.ACTION_DOWN, 100, 100);
        // Pointer index 1, shifted into the action, marks the second finger as the one going down;
        // the fingers start 50 px apart.
        touch(imageShow, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 100);
        // The fingers end 100 px apart, double the starting 50, so the scale becomes 2.
        touch(imageShow, MotionEvent.ACTION_MOVE, 75, 100, 175, 100);
        imageShow.getImageMatrix().getValues(values);
        assertEquals(2, values[0], 0.01);
        assertEquals(2, values[4], 0.01);
        // Scaled about the fingers' midpoint (125, 100): the photo's corner (30, 40) goes to (-65, -20).
        assertEquals(-65, values[2], 0.01);
        assertEquals(-20, values[5], 0.01);
    }

    /** The strip shows the photo in its thumbnails; a filter changes the drawn photo. */
    @Test
    public void effectsFilterThePhoto() {
        PickedPhoto.putIn(editor, PickedPhoto.halves(80, 60));
        editor.findViewById(R.id.iv_effect).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.HL_Effact).getVisibility());
        ImageView thumb = editor.findViewById(R.id.ef1);
        // The thumbnails show the selected photo itself rather than a copy.
        assertSame(Edit_Image_Activity_2.selectedBitmap, ((BitmapDrawable) thumb.getDrawable()).getBitmap());

        editor.findViewById(R.id.ef1).performClick();
        // Pixel (5, 5) lies in the red half, so the filter's effect on pure red is checked.
        int grey = PickedPhoto.drawn(imageShow).getPixel(5, 5);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        // Equal channels mean grey; the range accepts a mid-dark grey made from pure red.
        assertTrue(Color.red(grey) > 40 && Color.red(grey) < 120);

        editor.findViewById(R.id.ef8).performClick();
        assertEquals(Color.CYAN, PickedPhoto.drawn(imageShow).getPixel(5, 5));

        editor.findViewById(R.id.ef_original).performClick();
        assertEquals(Color.RED, PickedPhoto.drawn(imageShow).getPixel(5, 5));

        // The effect button toggles the strip, so a second tap hides it.
        editor.findViewById(R.id.iv_effect).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.HL_Effact).getVisibility());
    }

    /** Save writes the framed photo as a JPEG and announces it; SaveActivity shows and shares it. */
    @Test
    public void saveWritesTheFramedPhotoAndShowsAndSharesIt() throws Exception {
        PickedPhoto.putIn(editor, PickedPhoto.halves(80, 60));
        // With write permission granted, save goes ahead instead of asking.
        PickedPhoto.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.findViewById(R.id.iv_save).performClick();

        File saved = new File(Edit_Image_Activity_2.savedImagePath);
        // The picture goes into a folder named AppInfo.appLabel at the root of external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppInfo.appLabel), saved.getParentFile());
        // The name is eight digits, an underscore, six digits and ".jpeg".
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        View mainFrame = editor.findViewById(R.id.mainFrame);
        // The JPEG is mainFrame drawn at its own width.
        assertEquals(mainFrame.getWidth(), jpeg.getWidth());
        int frameColour = BitmapFactory.decodeResource(editor.getResources(), R.drawable.f_4).getPixel(0, 0);
        // Corner (3, 3) takes the frame's colour, so the frame is drawn over the photo.
        assertClose(frameColour, jpeg.getPixel(3, 3));
        // An offset of 15 px from the photo view's left edge falls in the red half of the shown
        // photo.
        assertClose(Color.RED, jpeg.getPixel(imageShow.getLeft() + 15, imageShow.getTop() + 40));

        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast is the media-scan request for the saved file.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
        Intent saveScreen = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), saveScreen.getComponent().getClassName());

        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, saveScreen).setup().get();
        ImageView shown = save.findViewById(R.id.ivSaved);
        assertSame(Edit_Image_Activity_2.capturedBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        save.findViewById(R.id.ivShare).performClick();
        // The started intent carries the actual share intent in EXTRA_INTENT, as a chooser intent
        // does.
        Intent share = shadowOf(save).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(saved.getName(), stream.getLastPathSegment());
        // Equal byte counts show the shared stream decodes to the same dimensions as the saved
        // file.
        assertEquals(jpeg.getByteCount(), BitmapFactory.decodeStream(
                save.getContentResolver().openInputStream(stream)).getByteCount());
    }

    @Test
    public void saveWithoutPermissionAsksAndWritesNothing() {
        PickedPhoto.putIn(editor, PickedPhoto.halves(80, 60));
        // Cleared so that a path left by another test cannot pass for a new save.
        Edit_Image_Activity_2.savedImagePath = null;
        editor.findViewById(R.id.iv_save).performClick();
        assertNull(Edit_Image_Activity_2.savedImagePath);
        // Not even the folder is created when permission is missing.
        assertFalse(new File(Environment.getExternalStorageDirectory(), AppInfo.appLabel).exists());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(editor).getNextStartedActivity().getAction());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void aFailedWriteOpensNoSaveScreen() throws Exception {
        PickedPhoto.putIn(editor, PickedPhoto.halves(80, 60));
        PickedPhoto.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A file where the app's folder belongs, so that no picture can be written into it.
        assertTrue(new File(Environment.getExternalStorageDirectory(), AppInfo.appLabel).createNewFile());
        editor.findViewById(R.id.iv_save).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
    }

    static void assertClose(int expected, int actual) {
        // Each channel must differ by less than 10 and alpha is ignored; the message gives the
        // actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 10
                && Math.abs(Color.green(expected) - Color.green(actual)) < 10
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 10);
    }

    /** Sends view a touch event with one pointer at (x, y), or two at (x, y) and (x2, y2). */
    static void touch(View view, int action, float... xy) {
        // Each pair in xy is one pointer, so two values give one pointer and four give two.
        int pointers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indices, so index 1 in an action refers to id 1.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down and event time are both now; meta and button state, device id, edge flags, source
        // and flags are 0, and the x and y precision are 1.
        MotionEvent event = MotionEvent.obtain(now, now, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool after dispatch.
        event.recycle();
    }
}
