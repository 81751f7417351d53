/*
 * Lets the user crop the image picked in Edit_Image_Activity_2. It decodes that activity's
 * selectedImageUri into the static selectedBitmap and shows it in a crop view with a fixed aspect
 * ratio. Rotating replaces that shared bitmap with a turned copy. Saving stores the cropped result
 * in both croppedBitmap and selectedBitmap and returns RESULT_OK to the caller.
 */
package galmerix.gardenphotoframe;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;

public class CropActivity extends AppCompatActivity {

    ImageView saveButton, backButton;
    private CropImageView cropView;
    public static Bitmap croppedBitmap;
    private static Uri sourceUri;
    private ImageView rotateButton;
    private int rotation = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        cropView = findViewById(R.id.cropImageView);
        saveButton = findViewById(R.id.ivSave);
        backButton = findViewById(R.id.Iv_back_creation);
        try {
            // On IOException the shared bitmap keeps whatever value it held before and the crop
            // view shows that.
            Edit_Image_Activity_2.selectedBitmap = MediaStore.Images.Media.getBitmap(CropActivity.this.getContentResolver(), Edit_Image_Activity_2.selectedImageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        rotateButton = findViewById(R.id.ivRotate);
        rotateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click turns the current bitmap by another 90 degrees
                rotation = 90;
                Edit_Image_Activity_2.selectedBitmap = rotateBitmap(Edit_Image_Activity_2.selectedBitmap, rotation);
                cropView.setImageBitmap(Edit_Image_Activity_2.selectedBitmap);
            }
        });
        cropView = findViewById(R.id.cropImageView);
        cropView.setImageBitmap(Edit_Image_Activity_2.selectedBitmap);
        // A fixed aspect ratio keeps the crop window at one shape while the user resizes it.
        cropView.setFixedAspectRatio(true);

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the part inside the current crop window is returned, taken from the rotated
                // bitmap if the user rotated it.
                croppedBitmap = cropView.getCroppedImage();
                Edit_Image_Activity_2.selectedBitmap = croppedBitmap;
                // The caller can use RESULT_OK to tell a save from the back button, which finishes
                // without setting a result.
                setResult(RESULT_OK);
                finish();

            }
        });

        cropView.setImageUriAsync(sourceUri);
        cropView.setFixedAspectRatio(true);

    }

    /**
     * Returns a new bitmap; a 90-degree turn swaps its sides, so 800×600 becomes 600×800, and the
     * filter flag smooths the resampled pixels.
     */
    public Bitmap rotateBitmap(Bitmap bitmap, float rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
