/*
 * Robolectric shadow that replaces the static getBitmap of MediaStore.Images.Media for tests, so
 * code loading a picked or saved picture gets its real pixels and size.
 */
package com.bravalia.Apps.GaneshChaturthiPhotoFrame;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/** Host set-up: decodes the content resolver's stream as Android does, where Robolectric's own returns a blank bitmap. */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaStoreImages {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // try-with-resources closes the stream even when decoding throws. An unreadable URI throws
        // FileNotFoundException from openInputStream, and a stream that is not an image makes
        // decodeStream return null, which goes to the caller as is.
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
