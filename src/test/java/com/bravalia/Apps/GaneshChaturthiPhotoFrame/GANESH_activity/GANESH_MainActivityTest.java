/*
 * Tests the editor screen on Robolectric. Each test opens GANESH_MainActivity with a fresh 200×160
 * PNG passed as "imageUri". It then clicks the activity's views and sends touch events, and checks
 * the views, the shared statics and the started intents. Dialog buttons and the share screen's
 * loading need the main looper to be run by hand.
 */
package com.bravalia.Apps.GaneshChaturthiPhotoFrame.GANESH_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bravalia.Apps.GaneshChaturthiPhotoFrame.R;
import com.pixelappzone.waterfallphotoframe.activity.WaterFall_Photo_Frame_PAZ_PhotoEditingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

import unnamed.ColorWheel;
import unnamed.CreationStore;

@RunWith(RobolectricTestRunner.class)
public class GANESH_MainActivityTest {
    private GANESH_MainActivity activity;

    @Before
    public void openEditor() throws Exception {
        File photo = Support.writePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"), 200, 160);
        Intent intent = new Intent().putExtra("imageUri", Uri.fromFile(photo).toString());
        // setup() runs the whole start-up through resume and visible, so every test gets a fresh,
        // laid-out editor.
        activity = Robolectric.buildActivity(GANESH_MainActivity.class, intent).setup().get();
    }

    @After
    public void cleanUp() {
        Support.deleteCreations();
    }

    private Bitmap shownBitmap(ImageView view) {
        // The cast requires the view to show a bitmap drawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private float[] filterOf(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    private AlertDialog openColourDialog() {
        activity.colorPanel.performClick();
        // Idling runs any work the click posts, so the dialog exists before the latest one is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The wheel and the hex field, in the dialog's custom view. */
    private static ViewGroup colourPanel(AlertDialog dialog) {
        // The custom frame holds the view given to setView, which is ColorDialogBuilder's layout.
        // Its child 0 is the wheel and child 1 is the hex field.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
    }

    /** Dialog buttons answer through a message, so the looper runs after the click. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsThePhotoThatOneFingerMovesAndTwoScale() {
        ImageView photo = activity.mainImageView;
        assertEquals(200, shownBitmap(photo).getWidth());
        assertEquals(160, shownBitmap(photo).getHeight());
        // The test expects one finger to move the photo by exactly the drag, 30 and 20.
        Support.drag(photo, 50, 50, 30, 20);
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(20, photo.getTranslationY(), 0.01);

        // Two pointers with ids 0 and 1. Pointer 0 stays at (0, 0) and pointer 1 starts at x 100.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[1].x = 100;
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // The pointer index is shifted into the action. After this event the listener records 2
        // fingers and a spacing of 100.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        at[1].x = 200;
        // The spacing goes from 100 to 200 at scale 1, which gives a factor of 2.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(2, photo.getScaleY(), 0.01);
    }

    @Test
    public void filtersShowThePhotoAndApplyTheirEffect() {
        activity.filterButton.performClick();
        assertEquals(View.VISIBLE, activity.effectListLayout.getVisibility());
        for (int i = 0; i < activity.effectListLayout.getChildCount(); i++) {
            // assertSame checks identity: every thumbnail shows the very sourceBitmap object.
            assertSame(GANESH_MainActivity.sourceBitmap, shownBitmap((ImageView) activity.effectListLayout.getChildAt(i)));
        }
        // 23 matches applyOriginal plus the 22 numbered effects in ImageEffects.
        assertEquals(23, activity.effectListLayout.getChildCount());
        activity.filterThumb3.performClick();
        float[] effect3 = filterOf(activity.mainImageView);
        activity.filterThumb4.performClick();
        // The two thumbnails must set different matrices, compared as whole 20-value arrays.
        assertFalse(java.util.Arrays.equals(effect3, filterOf(activity.mainImageView)));
        activity.originalFilterThumb.performClick();
        assertNull(activity.mainImageView.getColorFilter());
    }

    @Test
    public void framesToggleTheirListAndGoBehindThePhoto() {
        activity.backgroundButton.performClick();
        assertEquals(View.VISIBLE, activity.backgroundListLayout.getVisibility());
        activity.findViewById(R.id.back5).performClick();
        // Drawables from one resource share a ConstantState, so this checks which frame is shown.
        assertSame(activity.getDrawable(R.drawable.ganesh_frame5).getConstantState(),
                activity.backgroundImage.getDrawable().getConstantState());
        // A second click on the same button hides the list again.
        activity.backgroundButton.performClick();
        assertEquals(View.GONE, activity.backgroundListLayout.getVisibility());
    }

    @Test
    public void colourWheelPutsItsColourBehindThePhoto() {
        // A frame is set first, so the test can show that the colour replaces it.
        activity.findViewById(R.id.back5).performClick();
        AlertDialog dialog = openColourDialog();
        ColorWheel wheel = (ColorWheel) colourPanel(dialog).getChildAt(0);
        // A touch right of the centre on its horizontal line lands on a dot at angle 0, far from
        // the white centre. A zero drag gives DOWN and UP at one point, so the select listener
        // fires.
        Support.drag(wheel, wheel.getWidth() * 0.9F, wheel.getHeight() / 2F, 0, 0);
        int picked = wheel.getColor();
        // 0xFFFFFFFF is the colour of the white centre dot.
        assertNotEquals(0xFFFFFFFF, picked);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertNull(activity.backgroundImage.getDrawable());
        assertEquals(picked, ((ColorDrawable) activity.backgroundImage.getBackground()).getColor());

        dialog = openColourDialog();
        // The field being visible shows the editor turns the options on.
        EditText hex = (EditText) colourPanel(dialog).getChildAt(1);
        assertEquals(View.VISIBLE, hex.getVisibility());
        // The watcher parses the text into the wheel, and the positive button then reads the
        // wheel.
        hex.setText("FF00FF00");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0xFF00FF00, ((ColorDrawable) activity.backgroundImage.getBackground()).getColor());
    }

    @Test
    public void cancelledColourChangesNothing() {
        AlertDialog dialog = openColourDialog();
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        // A new editor has no background, and a cancelled dialog must leave it null.
        assertNull(activity.backgroundImage.getBackground());
    }

    @Test
    public void stickersShowAndTakeTouchesFromThePhotoOnTheirRadio() {
        activity.stickerButton.performClick();
        assertEquals(View.VISIBLE, activity.stickerListLayout.getVisibility());
        activity.findViewById(R.id.st1).performClick();
        // Pixel (32, 32) is sampled to tell the two stickers apart, so both sticker bitmaps must
        // be at least 33 pixels each way.
        int first = ((BitmapDrawable) activity.stickerView.getDrawable()).getBitmap().getPixel(32, 32);
        activity.findViewById(R.id.st2).performClick();
        assertNotEquals(first, ((BitmapDrawable) activity.stickerView.getDrawable()).getBitmap().getPixel(32, 32));
        // After this radio, the test expects drags to move the sticker and leave the photo where
        // it is.
        activity.findViewById(R.id.carradio).performClick();
        Support.drag(activity.stickerView, 10, 10, 15, 0);
        Support.drag(activity.mainImageView, 10, 10, 15, 0);
        assertEquals(15, activity.stickerView.getTranslationX(), 0.01);
        assertEquals(0, activity.mainImageView.getTranslationX(), 0.01);
    }

    @Test
    public void flipMirrorsThePhotoAndASecondTapRestoresIt() {
        activity.flipButton.performClick();
        // Every tap adds 180 degrees instead of toggling, so the second tap gives 360, which looks
        // like 0.
        assertEquals(180, activity.mainImageView.getRotationY(), 0.01);
        activity.flipButton.performClick();
        assertEquals(360, activity.mainImageView.getRotationY(), 0.01);
    }

    @Test
    public void eraserErasesWhereTheFingerGoes() {
        activity.eraserButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        // The eraser is built from the intent the editor started, and its onCreate copies
        // sourceBitmap.
        GANESH_EraseActivity eraser = Robolectric.buildActivity(GANESH_EraseActivity.class, request.intent).setup().get();
        ImageView picture = eraser.eraseImage;
        // The test expects the view's centre to map to the bitmap's centre, (100, 80).
        Support.drag(picture, picture.getWidth() / 2F, picture.getHeight() / 2F, 0, 0);
        eraser.findViewById(R.id.erase_done).performClick();
        assertTrue(eraser.isFinishing());
        // 0 is RESULT_CANCELED, which is what the eraser's plain finish gives.
        shadowOf(activity).receiveResult(request.intent, 0, null);
        Bitmap shown = shownBitmap(activity.mainImageView);
        // >>> 24 takes the alpha: 0 at the erased centre, 0xFF at (5, 5), outside the disc.
        assertEquals(0, shown.getPixel(100, 80) >>> 24);
        assertEquals(0xFF, shown.getPixel(5, 5) >>> 24);
    }

    @Test
    public void saveWritesThePictureAndTheShareScreenShowsIt() throws Exception {
        activity.saveButton.performClick();
        Bitmap capture = GANESH_MainActivity.screenshotBitmap;
        // The capture must be shorter than the whole main frame.
        assertTrue(capture.getHeight() < activity.mainFrame.getHeight());
        Intent next = shadowOf(activity).getNextStartedActivity();
        WaterFall_Photo_Frame_PAZ_PhotoEditingActivity editing =
                Robolectric.buildActivity(WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.class, next).setup().get();
        editing.findViewById(R.id.save).performClick();
        File saved = WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.editedImage;
        assertEquals(Support.CREATIONS, saved.getParentFile());
        assertEquals(saved.getPath(), CreationStore.currentImagePath);
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(capture.getWidth(), written.getWidth());
        assertEquals(capture.getHeight(), written.getHeight());

        Intent share = shadowOf(editing).getNextStartedActivity();
        assertEquals("ganesh_share", share.getStringExtra("imgPath"));
        GANESH_ShareImageActivity shareScreen = Robolectric.buildActivity(GANESH_ShareImageActivity.class, share).setup().get();
        // The share screen loads the picture asynchronously. Each pass sleeps 20 ms of real time
        // and runs 50 ms of looper time, and it stops once a drawable appears. At most 250 passes
        // are made, about 5 seconds of real sleep.
        for (int i = 0; i < 250 && shareScreen.finalImage.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(capture.getWidth(), shownBitmap(shareScreen.finalImage).getWidth());
    }

    @Test
    public void backOpensTheStartScreen() {
        // Back must finish the editor and start GANESH_StartActivity.
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(GANESH_StartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
