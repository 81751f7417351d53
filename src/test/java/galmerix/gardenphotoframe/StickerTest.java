/*
 * Robolectric tests of the editor's stickers and text stickers, each starting from an editor that
 * already holds a photo. The @Before method opens Edit_Image_Activity_2 with a frame drawable as
 * the "id" extra and puts a picked 80x60 photo in through the gallery and crop screens; the
 * RealImagesMedia shadow lets that photo decode. Helpers add a sticker through the category grid
 * and drive it with touches. The tests treat a StickerView's child 0 as its picture, child 1 as
 * its delete control and child 2 as its scale-and-rotate handle.
 */
package galmerix.gardenphotoframe;

import static galmerix.gardenphotoframe.EditImageActivity2Test.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import galmerix.gardenphotoframe.TextStickerDemo.StickerView;
import galmerix.gardenphotoframe.TextStickerDemo.TextDemoActivity;

/** Stickers and text stickers in the editor, after a photo is in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealImagesMedia.class)
public class StickerTest {

    private Edit_Image_Activity_2 editor;
    private FrameLayout mainFrame;

    @Before
    public void putAPhotoIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Edit_Image_Activity_2.class)
                .putExtra("id", R.drawable.f_4);
        editor = Robolectric.buildActivity(Edit_Image_Activity_2.class, intent).setup().get();
        // Cropping saves the largest centred square, so the editor receives a 60x60 square cut
        // from x=10 of the 80x60 photo.
        PickedPhoto.putIn(editor, PickedPhoto.halves(80, 60));
        mainFrame = editor.findViewById(R.id.mainFrame);
    }

    /** A category fills the grid; a tap adds that sticker; tap, frame touch and delete. */
    @Test
    public void stickersAreAddedSelectedAndDeleted() {
        editor.findViewById(R.id.iv_Sticker).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llMainSticker).getVisibility());

        StickerView first = addSticker(R.id.sticker_type_05, 2);
        assertEquals(36, ((GridView) editor.findViewById(R.id.HLSticker)).getAdapter().getCount());
        assertEquals(R.drawable.love_3, shadowOf(picture(first).getDrawable()).getCreatedFromResId());
        // Picking a sticker hides the grid's panel again, so each later addSticker call reopens it
        // by clicking a category.
        assertEquals(View.GONE, editor.findViewById(R.id.llHLSticker).getVisibility());
        StickerView second = addSticker(R.id.sticker_type_08, 0);
        assertEquals(R.drawable.emoji_001, shadowOf(picture(second).getDrawable()).getCreatedFromResId());

        tap(first);
        assertTrue(controlsShown(first));
        assertFalse(controlsShown(second));

        // A down/up pair on the frame itself, not on a sticker, deselects whatever was selected.
        touch(mainFrame, MotionEvent.ACTION_DOWN, 2, 2);
        touch(mainFrame, MotionEvent.ACTION_UP, 2, 2);
        assertFalse(controlsShown(first));

        tap(first);
        // Child 1 is the delete control; only the selected sticker leaves the frame, and the other
        // one stays.
        first.getChildAt(1).performClick();
        assertEquals(-1, mainFrame.indexOfChild(first));
        assertTrue(mainFrame.indexOfChild(second) >= 0);
    }

    @Test
    public void aDragMovesTheStickerWithoutSelectingIt() {
        StickerView sticker = addSticker(R.id.sticker_type_01, 0);
        // Controls start hidden so the test can check that dragging does not show them the way a
        // tap does.
        sticker.setControlItemsHidden(true);
        touch(sticker, MotionEvent.ACTION_DOWN, 20, 20);
        touch(sticker, MotionEvent.ACTION_MOVE, 70, 50);
        touch(sticker, MotionEvent.ACTION_UP, 70, 50);
        // Translation follows the finger: 70-20 = 50 across and 50-20 = 30 down.
        assertEquals(50, sticker.getTranslationX(), 0.01);
        assertEquals(30, sticker.getTranslationY(), 0.01);
        assertFalse(controlsShown(sticker));
    }

    @Test
    public void theHandleScalesAndRotatesAboutTheCentre() {
        StickerView sticker = addSticker(R.id.sticker_type_01, 0);
        tap(sticker);
        View handle = sticker.getChildAt(2);
        int[] frameOnScreen = new int[2];
        mainFrame.getLocationOnScreen(frameOnScreen);
        // Sticker centre in screen coordinates: the frame's screen origin, plus the sticker's
        // position in the frame, plus half its size.
        float centreX = frameOnScreen[0] + sticker.getX() + sticker.getWidth() / 2f;
        float centreY = frameOnScreen[1] + sticker.getY() + sticker.getHeight() / 2f;
        // The handle's touches are read in screen terms, so where in the handle they land does not matter.
        touchAt(handle, MotionEvent.ACTION_DOWN, centreX + 40, centreY);
        // The finger goes from 40 px right of the centre to 80 px below it, so its distance
        // doubles (scale 2) and its angle turns from 0° to 90°, since screen y grows downward.
        touchAt(handle, MotionEvent.ACTION_MOVE, centreX, centreY + 80);
        assertEquals(2, sticker.getScaleX(), 0.01);
        assertEquals(2, sticker.getScaleY(), 0.01);
        assertEquals(90, sticker.getRotation(), 0.01);
    }

    /** The typed text comes back as a sticker; an empty text is refused and adds nothing. */
    @Test
    public void textComesBackAsASticker() {
        int stickers = mainFrame.getChildCount();
        editor.findViewById(R.id.iv_Text).performClick();
        Intent textRequest = shadowOf(editor).getNextStartedActivity();
        assertEquals(TextDemoActivity.class.getName(), textRequest.getComponent().getClassName());

        TextDemoActivity empty = Robolectric.setupActivity(TextDemoActivity.class);
        // textBitmap is a static field shared with the editor; clearing it lets the empty case
        // show that nothing was rendered.
        TextDemoActivity.textBitmap = null;
        empty.findViewById(R.id.btnDone).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_empty),
                ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
        assertNull(TextDemoActivity.textBitmap);

        TextDemoActivity text = Robolectric.setupActivity(TextDemoActivity.class);
        ((EditText) text.findViewById(R.id.etText)).setText("Hi");
        text.findViewById(R.id.btnDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        assertTrue(text.isFinishing());
        Bitmap rendered = TextDemoActivity.textBitmap;
        // The rendered text must contain at least one fully opaque pixel, so a blank bitmap fails.
        assertTrue(hasOpaquePixels(rendered));

        // The result carries no data: the editor takes the bitmap from
        // TextDemoActivity.textBitmap, as the assertSame check below shows.
        shadowOf(editor).receiveResult(textRequest, Activity.RESULT_OK, null);
        assertEquals(stickers + 1, mainFrame.getChildCount());
        StickerView sticker = (StickerView) mainFrame.getChildAt(stickers);
        assertSame(rendered, ((BitmapDrawable) picture(sticker).getDrawable()).getBitmap());

        // A newer sticker lies above the text sticker, yet tapping the text sticker still selects
        // it alone.
        StickerView newer = addSticker(R.id.sticker_type_01, 0);
        tap(sticker);
        assertTrue(controlsShown(sticker));
        assertFalse(controlsShown(newer));
    }

    private StickerView addSticker(int category, int position) {
        editor.findViewById(category).performClick();
        GridView grid = editor.findViewById(R.id.HLSticker);
        int before = mainFrame.getChildCount();
        // A null view is enough here: the grid's item listener only needs the position.
        grid.performItemClick(null, position, position);
        assertEquals(before + 1, mainFrame.getChildCount());
        // Runs the tasks the click queued on the main looper before the new sticker is handed
        // back.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The new sticker is appended, so it sits at the old child count.
        return (StickerView) mainFrame.getChildAt(before);
    }

    private static ImageView picture(StickerView sticker) {
        return (ImageView) sticker.getChildAt(0);
    }

    /**
     * True only when both the delete control and the handle are visible.
     */
    static boolean controlsShown(StickerView sticker) {
        return sticker.getChildAt(1).getVisibility() == View.VISIBLE
                && sticker.getChildAt(2).getVisibility() == View.VISIBLE;
    }

    /**
     * Down and up at the same point, (20,20) in the view's own coordinates, with no move in
     * between.
     */
    static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 20, 20);
        touch(view, MotionEvent.ACTION_UP, 20, 20);
    }

    /** A touch whose screen position is (rawX, rawY). */
    private static void touchAt(View view, int action, float rawX, float rawY) {
        // The event's local position equals its raw one, and calling dispatchTouchEvent directly
        // on a plain view does not shift it, so getRawX and getRawY return the given values.
        MotionEvent event = MotionEvent.obtain(0, 0, action, rawX, rawY, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static boolean hasOpaquePixels(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // The unsigned shift leaves just the alpha byte, 0..255, so an opaque pixel gives
                // 0xFF; a signed shift would give -1.
                if (bitmap.getPixel(x, y) >>> 24 == 0xFF) {
                    return true;
                }
            }
        }
        return false;
    }
}
