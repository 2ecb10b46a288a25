/*
 * Shows GANESH_MainActivity.screenshotBitmap, which must be set before this screen is created.
 * Save writes it as a PNG, stores the file in editedImage and CreationStore.currentImagePath, and
 * starts GANESH_ShareImageActivity. A failed write shows a toast and returns, so neither the
 * stored paths nor the share screen change.
 */
package com.pixelappzone.waterfallphotoframe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bravalia.Apps.GaneshChaturthiPhotoFrame.GANESH_activity.GANESH_MainActivity;
import com.bravalia.Apps.GaneshChaturthiPhotoFrame.GANESH_activity.GANESH_ShareImageActivity;
import com.bravalia.Apps.GaneshChaturthiPhotoFrame.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import unnamed.BaseActivity;
import unnamed.CreationStore;

/**
 * Photo-editing screen. Shows the editor's capture, GANESH_MainActivity.screenshotBitmap; Save writes
 * it as a PNG into the creations folder, /mnt/sdcard/app_name/, under a name that sorts by time, and
 * opens the share screen for it.
 */
public class WaterFall_Photo_Frame_PAZ_PhotoEditingActivity extends BaseActivity {
    /** The last saved creation, which the share screen shows. */
    public static File editedImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ganesh_activity_photo_editing);
        ((ImageView) findViewById(R.id.edited_image)).setImageBitmap(GANESH_MainActivity.screenshotBitmap);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveImage();
            }
        });
    }

    public void saveImage() {
        File folder = new File("/mnt/sdcard/" + getString(R.string.app_name) + "/");
        // The result of mkdirs is ignored. If the folder cannot be made, opening the stream below
        // fails and the toast reports it.
        folder.mkdirs();
        // The name is the time in milliseconds, so the saves sort by time. A second save within
        // the same millisecond writes over the first.
        File file = new File(folder, System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            GANESH_MainActivity.screenshotBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Could not save: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        editedImage = file;
        CreationStore.currentImagePath = file.getPath();
        Intent intent = new Intent(this, GANESH_ShareImageActivity.class);
        // The extra carries a fixed tag, not the path. The file itself is left in the two static
        // fields assigned just above.
        intent.putExtra("imgPath", "ganesh_share");
        startActivity(intent);
    }
}
