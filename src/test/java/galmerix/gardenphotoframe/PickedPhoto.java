package galmerix.gardenphotoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** A photo in the gallery, and the way a user puts it into an editor. */
final class PickedPhoto {

    static final Uri URI = Uri.parse("content://media/external/images/media/7");

    private PickedPhoto() {
    }

    /** A width x height picture, its left half red and its right half blue. */
    static Bitmap halves(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, x < width / 2 ? Color.RED : Color.BLUE);
            }
        }
        return bitmap;
    }

    /** Puts photo in the gallery at URI, as a PNG file. */
    static void serve(Bitmap photo) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(URI, () -> new ByteArrayInputStream(bytes));
    }

    static void grant(String... permissions) {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Taps gallery; the started activity is the picker, for request code 4. */
    static Intent tapGallery(Activity editor) {
        editor.findViewById(R.id.iv_gallery).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(4, shadowOf(editor).getNextStartedActivityForResult().requestCode);
        return pick;
    }

    /**
     * Serves photo, taps gallery with the permission granted, picks it, and saves it uncropped
     * (save takes the largest centred square) from CropActivity back into the editor.
     */
    static CropActivity putIn(Activity editor, Bitmap photo) {
        serve(photo);
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent pick = tapGallery(editor);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(URI));
        Intent crop = shadowOf(editor).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());

        CropActivity cropActivity = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        cropActivity.findViewById(R.id.ivSave).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropActivity).getResultCode());
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, null);
        return cropActivity;
    }

    /** The view as it draws itself. */
    static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }
}
