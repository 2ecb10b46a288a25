/*
 * Robolectric tests of the share screen. openShareScreen writes a 40×30 creation and passes its
 * path both through CreationStore.currentImagePath and the imgPath extra. The tests check the
 * per-app ACTION_SEND intents and the chooser, the toasts for a missing app or image, the delete
 * confirmation, the My Creation row and the rate dialog shown on back. clickButton finds buttons
 * by their visible label, so renaming a label breaks these tests.
 */
package com.bravalia.Apps.GaneshChaturthiPhotoFrame.GANESH_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.bravalia.Apps.GaneshChaturthiPhotoFrame.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import unnamed.CreationStore;

@RunWith(RobolectricTestRunner.class)
public class GANESH_ShareImageActivityTest {
    private File creation;
    /**
     * Kept so a test can later drive pause, stop, restart and resume on the same activity
     * instance.
     */
    private ActivityController<GANESH_ShareImageActivity> controller;
    private GANESH_ShareImageActivity activity;

    @Before
    public void openShareScreen() throws Exception {
        creation = Support.writePng(new File(Support.CREATIONS, "1000.png"), 40, 30);
        CreationStore.currentImagePath = creation.getPath();
        Intent intent = new Intent().putExtra("imgPath", creation.getPath());
        controller = Robolectric.buildActivity(GANESH_ShareImageActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void cleanUp() {
        Support.deleteCreations();
    }

    private void clickButton(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matching finds views whose text contains the given text, ignoring case, and only the
        // first match is clicked. A label that also occurs earlier in another view would be
        // clicked instead, and no match throws IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheImageAndSendsItToEachApp() {
        assertNotNull(activity.finalImage.getDrawable());
        String[][] apps = {{"Instagram", "com.instagram.android"}, {"WhatsApp", "com.whatsapp"}, {"Facebook", "com.facebook.katana"}};
        for (String[] app : apps) {
            clickButton(app[0]);
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(app[1], sent.getPackage());
            Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            // A FileProvider root-path entry named root gives the authority, then /root, then the
            // absolute path. For example, /mnt/sdcard/PhotoFrame/1000.png becomes
            // …provider/root/mnt/sdcard/PhotoFrame/1000.png.
            assertEquals("content://com.bravalia.Apps.GaneshChaturthiPhotoFrame.provider/root" + creation.getPath(), stream.toString());
        }
        clickButton("More");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void aMissingAppOrImageToasts() {
        // With checkActivities(true), startActivity throws ActivityNotFoundException for an intent
        // that nothing resolves, and nothing is registered for this app's package, so the app's
        // toast path runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        clickButton("WhatsApp");
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
        // With checks off the Instagram intent would start, so this toast can only come from the
        // null currentImagePath.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        CreationStore.currentImagePath = null;
        clickButton("Instagram");
        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksThenDeletesOrKeepsTheImage() {
        activity.homeButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_no).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(creation.exists());

        activity.homeButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        assertFalse(creation.exists());
        assertEquals(GANESH_MyWorkActivity.class.getName(), nextStarted());
        // A fresh list screen reads the folder again and counts nothing, which shows the file is
        // gone from disk and not just from one adapter.
        GANESH_MyWorkActivity myWork = Robolectric.buildActivity(GANESH_MyWorkActivity.class).setup().get();
        assertEquals(0, myWork.adapter.getCount());
        // After the delete the share screen goes through restart and resume, and its
        // progressDialog must not be showing then.
        controller.pause().stop().restart().resume();
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void myCreationRowOpensMyWork() {
        activity.creationLayout.performClick();
        assertEquals(GANESH_MyWorkActivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backShowsTheRateDialog() {
        activity.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // idleFor runs every main-looper task due within 600 ms of virtual time, so anything the
        // dialog posts with a shorter delay has run before the star check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(rate.findViewById(R.id.star_button3).isEnabled());
        rate.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());
        // getNextScheduledTaskTime gives Duration.ZERO only when the main looper has nothing
        // queued, so no delayed task from the dialog outlives these 3 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        activity.onBackPressed();
        // Unlike rate, remind-later is expected to finish the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.remindlater).performClick();
        assertTrue(activity.isFinishing());
    }
}
