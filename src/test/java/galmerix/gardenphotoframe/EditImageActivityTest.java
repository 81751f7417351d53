/*
 * Runs one long scenario through Edit_Image_Activity with frame f_3 and a photo placed in the
 * static CropActivity.croppedBitmap. It opens and closes the sticker panel, adds a picture sticker
 * from its grid, adds a text sticker by feeding a bitmap back as the TextDemoActivity result, adds
 * a third sticker and checks which controls show after taps. It ends by replacing the photo from
 * the gallery. Stickers are found as StickerView children of mainFrame, indexed from the child
 * count taken before the first one was added, so the order of additions matters.
 */
package galmerix.gardenphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import galmerix.gardenphotoframe.TextStickerDemo.StickerView;
import galmerix.gardenphotoframe.TextStickerDemo.TextDemoActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealImagesMedia.class)
public class EditImageActivityTest {

    /** Frame and cropped photo show; stickers, a text sticker, and a new photo from the gallery. */
    @Test
    public void firstEditorShowsTheFrameAndPhotoAndTakesStickersAndANewPhoto() {
        // Clears a Uri that other tests leave in this static, before the editor is built.
        Edit_Image_Activity_2.selectedImageUri = null;
        Bitmap cropped = PickedPhoto.halves(40, 40);
        CropActivity.croppedBitmap = cropped;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Edit_Image_Activity.class)
                .putExtra("id", R.drawable.f_3);
        Edit_Image_Activity editor = Robolectric.buildActivity(Edit_Image_Activity.class, intent).setup().get();
        ImageView frame = editor.findViewById(R.id.full_image_view);
        ImageView imageShow = editor.findViewById(R.id.image_show);
        assertEquals(R.drawable.f_3, shadowOf(frame.getDrawable()).getCreatedFromResId());
        assertSame(cropped, ((BitmapDrawable) imageShow.getDrawable()).getBitmap());

        View header = editor.findViewById(R.id.ll_Header);
        View panel = editor.findViewById(R.id.llHLSticker);
        GridView grid = editor.findViewById(R.id.HLSticker);
        FrameLayout mainFrame = editor.findViewById(R.id.mainFrame);
        editor.findViewById(R.id.sticker_type_08).performClick();
        assertEquals(View.GONE, header.getVisibility());
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The sticker set behind sticker_type_08 fills the grid with 49 items.
        assertEquals(49, grid.getAdapter().getCount());
        editor.findViewById(R.id.HlBack).performClick();
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(View.GONE, panel.getVisibility());

        // New stickers are appended after the existing children, so this count is the first
        // sticker's index.
        int children = mainFrame.getChildCount();
        editor.findViewById(R.id.sticker_type_08).performClick();
        // Position 4 is the fifth item, drawn from emoji_005.
        grid.performItemClick(null, 4, 4);
        StickerView sticker = (StickerView) mainFrame.getChildAt(children);
        assertEquals(R.drawable.emoji_005,
                shadowOf(((ImageView) sticker.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // Picking a sticker closes the panel and brings the header back.
        assertEquals(View.VISIBLE, header.getVisibility());

        editor.findViewById(R.id.iv_Text).performClick();
        Intent textRequest = shadowOf(editor).getNextStartedActivity();
        assertEquals(TextDemoActivity.class.getName(), textRequest.getComponent().getClassName());
        // Set before the result is delivered, because the editor reads this static when the result
        // arrives.
        TextDemoActivity.textBitmap = PickedPhoto.halves(30, 10);
        shadowOf(editor).receiveResult(textRequest, Activity.RESULT_OK, null);
        StickerView text = (StickerView) mainFrame.getChildAt(children + 1);
        assertSame(TextDemoActivity.textBitmap,
                ((BitmapDrawable) ((ImageView) text.getChildAt(0)).getDrawable()).getBitmap());
        editor.findViewById(R.id.sticker_type_01).performClick();
        grid.performItemClick(null, 0, 0);
        StickerView newest = (StickerView) mainFrame.getChildAt(children + 2);
        // Runs posted main-thread work before the taps are made.
        shadowOf(Looper.getMainLooper()).idle();
        // A tap shows the controls of the tapped sticker, a picture's or a text's, not the newest one's.
        StickerTest.tap(sticker);
        assertTrue(StickerTest.controlsShown(sticker));
        StickerTest.tap(text);
        assertTrue(StickerTest.controlsShown(text));
        assertFalse(StickerTest.controlsShown(newest));

        PickedPhoto.putIn(editor, PickedPhoto.halves(90, 50));
        Bitmap shown = ((BitmapDrawable) imageShow.getDrawable()).getBitmap();
        assertSame(CropActivity.croppedBitmap, shown);
        // A 90 by 50 photo crops to a 50 by 50 square.
        assertEquals(50, shown.getWidth());
        // Column 0 of the crop is source column (90 − 50) / 2 = 20, inside the red half, which
        // ends at column 45.
        assertEquals(Color.RED, shown.getPixel(0, 0));
    }
}
