/*
 * Tests CropActivity on one picked image, which the @Before serves through PickedPhoto and puts in
 * the static Edit_Image_Activity_2.selectedImageUri, with RealImagesMedia as a Robolectric shadow.
 * Each test clicks save, rotate or back, then reads the outcome from the activity result and from
 * the static bitmaps CropActivity.croppedBitmap and Edit_Image_Activity_2.selectedBitmap, which
 * the two activities share.
 */
package galmerix.gardenphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealImagesMedia.class)
public class CropActivityTest {

    @Before
    public void pickAPhoto() {
        // Later assertions expect an 80 by 60 image whose left half is red and right half blue.
        PickedPhoto.serve(PickedPhoto.halves(80, 60));
        Edit_Image_Activity_2.selectedImageUri = PickedPhoto.URI;
    }

    /** Save returns the largest centred square of the picked image's pixels. */
    @Test
    public void saveReturnsTheSquareCrop() {
        CropActivity crop = Robolectric.setupActivity(CropActivity.class);
        crop.findViewById(R.id.ivSave).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        Bitmap cropped = CropActivity.croppedBitmap;
        assertSame(cropped, Edit_Image_Activity_2.selectedBitmap);
        // The largest square in 80 by 60 has side min(80, 60) = 60, centred at columns (80 − 60) /
        // 2 = 10 onward.
        assertEquals(60, cropped.getWidth());
        assertEquals(60, cropped.getHeight());
        // Columns 10 to 69 of the 80: red up to the picture's middle (column 40), blue after it.
        assertEquals(Color.RED, cropped.getPixel(29, 30));
        // Cropped column 30 is source column 10 + 30 = 40, the first blue one.
        assertEquals(Color.BLUE, cropped.getPixel(30, 30));
    }

    @Test
    public void rotateTurnsThePictureAQuarter() {
        CropActivity crop = Robolectric.setupActivity(CropActivity.class);
        crop.findViewById(R.id.ivRotate).performClick();
        // A quarter turn swaps 80 by 60 into 60 by 80.
        assertEquals(60, Edit_Image_Activity_2.selectedBitmap.getWidth());
        assertEquals(80, Edit_Image_Activity_2.selectedBitmap.getHeight());
        // Turned clockwise: the red left half is now on top.
        assertEquals(Color.RED, Edit_Image_Activity_2.selectedBitmap.getPixel(30, 10));
        assertEquals(Color.BLUE, Edit_Image_Activity_2.selectedBitmap.getPixel(30, 70));

        crop.findViewById(R.id.ivRotate).performClick();
        // A second quarter turn restores the width of 80.
        assertEquals(80, Edit_Image_Activity_2.selectedBitmap.getWidth());
    }

    @Test
    public void backClosesWithoutAResult() {
        CropActivity crop = Robolectric.setupActivity(CropActivity.class);
        crop.findViewById(R.id.Iv_back_creation).performClick();
        assertTrue(crop.isFinishing());
        // Without setResult, the default RESULT_CANCELED is what the caller gets.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }
}
