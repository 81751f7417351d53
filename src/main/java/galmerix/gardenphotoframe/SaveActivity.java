/*
 * Reads two statics that the editor sets when it saves: the bitmap shown here and the path of the
 * file to share. Back closes only this screen. Share hands the file to an app the user picks,
 * through a content URI made by FileProvider.
 */
package galmerix.gardenphotoframe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the picture the editor has just saved (Edit_Image_Activity_2.capturedBitmap) and shares
 * the saved file (Edit_Image_Activity_2.savedImagePath).
 */
public class SaveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);

        ((ImageView) findViewById(R.id.ivSaved)).setImageBitmap(Edit_Image_Activity_2.capturedBitmap);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The path is read when Share is tapped, not when the screen opens. The authority, the
        // package name plus ".fileprovider", must match a provider declared in the manifest, and
        // the file must lie under a path that provider covers, or getUriForFile throws.
        findViewById(R.id.ivShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = FileProvider.getUriForFile(SaveActivity.this, getPackageName() + ".fileprovider",
                        new File(Edit_Image_Activity_2.savedImagePath));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // Lets the chosen app read the content URI, which it could not open otherwise.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, getString(R.string.share)));
            }
        });
    }
}
