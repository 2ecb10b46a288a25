/*
 * Gets a picture and crops it. startPickImageActivity opens a chooser of gallery and camera with
 * request 200. The caller turns the result into a Uri with getPickImageResultUri and checks it
 * with isReadExternalStoragePermissionsRequired. It then calls activity(uri), sets options on the
 * CropBuilder and starts CropImageActivity with request 203. getActivityResult turns that screen's
 * result intent into a CropResult. The camera and getPickImageResultUri share one cache file, so a
 * capture is found by its path.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.InputStream;

/**
 * Picks a picture from the gallery or the camera (request 200) and opens the crop screen for it
 * (request 203), whose result is read back with getActivityResult.
 */
public final class CropImage {

    /** Where the camera writes its picture, in the app's cache. */
    private static File captureFile(Context context) {
        // The name is fixed, so every capture overwrites the one before.
        return new File(context.getCacheDir(), "pickImageResult.jpeg");
    }

    public static void startPickImageActivity(Activity activity) {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority is the package name plus ".provider". getUriForFile throws
        // IllegalArgumentException unless a provider with that authority is set up to share the
        // cache directory.
        camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".provider", captureFile(activity)));
        // The grant lets the camera app write to the content URI.
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent chooser = Intent.createChooser(gallery, "Select source");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        activity.startActivityForResult(chooser, 200);
    }

    /** The picked picture, or the camera's file when the result carries no data. */
    public static Uri getPickImageResultUri(Context context, Intent data) {
        if (data == null || data.getData() == null) {
            // A result without data, as a camera writing to EXTRA_OUTPUT gives, leads to a file
            // URI of the capture file.
            return Uri.fromFile(captureFile(context));
        }
        return data.getData();
    }

    /** True only when storage reading is not granted and the picture cannot be opened without it. */
    public static boolean isReadExternalStoragePermissionsRequired(Context context, Uri uri) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // Without the permission, the picture is tried directly. If it opens, for example a
        // content URI already granted, the answer is false; any exception gives true.
        // try-with-resources closes the stream at once.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    public static CropBuilder activity(Uri uri) {
        return new CropBuilder(uri);
    }

    public static CropResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        // The Uri is null when the crop returned none. The error is null when the extra is absent.
        // getActivityResult returns null only for a null intent.
        return new CropResult(data.getData(), (Exception) data.getSerializableExtra(CropImageActivity.EXTRA_ERROR));
    }

    public static final class CropBuilder {
        /**
         * One intent gathers the options. start adds the class, so starting twice reuses the same
         * intent.
         */
        private final Intent intent = new Intent();

        CropBuilder(Uri uri) {
            intent.setData(uri);
        }

        public void setGuidelines(CropImageView.Guidelines guidelines) {
            intent.putExtra(CropImageActivity.EXTRA_GUIDELINES, guidelines);
        }

        public void setMultiTouchEnabled(boolean multiTouchEnabled) {
            intent.putExtra(CropImageActivity.EXTRA_MULTI_TOUCH, multiTouchEnabled);
        }

        public void start(Activity activity) {
            // The caller must match 203 in onActivityResult.
            activity.startActivityForResult(intent.setClass(activity, CropImageActivity.class), 203);
        }
    }

    public static final class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
