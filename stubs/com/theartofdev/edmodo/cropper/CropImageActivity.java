// Stand-in for the image cropper library's crop screen (outside code, not served here). It loads the
// intent's picture into a CropImageView; Crop writes the cropped picture as a PNG into the cache and
// returns RESULT_OK with its URI. A picture that cannot be loaded or cropped returns 204 with the error
// under EXTRA_ERROR; back returns cancelled.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    public static final String EXTRA_GUIDELINES = "guidelines";
    public static final String EXTRA_MULTI_TOUCH = "multiTouch";
    public static final String EXTRA_ERROR = "error";
    public static final int RESULT_ERROR = 204;
    public CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cropImageView = new CropImageView(this);
        cropImageView.setGuidelines((CropImageView.Guidelines) getIntent().getSerializableExtra(EXTRA_GUIDELINES));
        cropImageView.setMultiTouchEnabled(getIntent().getBooleanExtra(EXTRA_MULTI_TOUCH, false));
        // A plain Crop button below the view, where the library's crop screen crops from a menu
        // item in its action bar.
        Button cropButton = new Button(this);
        cropButton.setText("Crop");
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crop();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(cropButton);
        setContentView(layout);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not a picture: " + getIntent().getData());
            }
            cropImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            fail(e);
        }
    }

    public void crop() {
        try {
            // Always PNG at quality 100, whereas the library's default output is JPEG at quality
            // 90, set through its crop options.
            File file = File.createTempFile("cropped", ".png", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            finish();
        } catch (Exception e) {
            fail(e);
        }
    }

    private void fail(Exception e) {
        setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_ERROR, e));
        finish();
    }
}
