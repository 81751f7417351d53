package galmerix.gardenphotoframe.TextStickerDemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import galmerix.gardenphotoframe.R;

/**
 * Lets the user type a text. Done renders it into textBitmap, which the editor that started this
 * screen turns into a sticker on RESULT_OK; back leaves without a result.
 */
public class TextDemoActivity extends AppCompatActivity {

    /** The last text rendered, white with a dark shadow so that it reads on any photo. */
    public static Bitmap textBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_demo);

        final EditText input = findViewById(R.id.etText);
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(TextDemoActivity.this, R.string.text_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                textBitmap = render(text);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private Bitmap render(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(4, 2, 2, Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int padding = 8;
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 2 * padding,
                (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * padding, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, padding, padding - metrics.ascent, paint);
        return bitmap;
    }
}
