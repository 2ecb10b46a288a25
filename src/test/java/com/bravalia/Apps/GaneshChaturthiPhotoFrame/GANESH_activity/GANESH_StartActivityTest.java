/*
 * Robolectric tests of the start screen. They cover the full-screen window, the titles in the
 * GOTHIC.TTF asset font, a banner shown only when online, and a three-permission request with code
 * 88888 and its toasts. They also cover the pick-then-crop flow into GANESH_MainActivity, the My
 * Creation, More and Rate buttons with their offline toasts, and exit on a second back press.
 * Cropping runs in the CropImageActivity stub, so the 204 error code and the initial crop window
 * come from there. goOffline clears the active network, and the next start() or click sees no
 * connection.
 */
package com.bravalia.Apps.GaneshChaturthiPhotoFrame.GANESH_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bravalia.Apps.GaneshChaturthiPhotoFrame.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.CreationStore;

@RunWith(RobolectricTestRunner.class)
public class GANESH_StartActivityTest {

    private static GANESH_StartActivity start() {
        return Robolectric.buildActivity(GANESH_StartActivity.class).setup().get();
    }

    /**
     * A null active network means no connection. It lasts for the rest of the test, because
     * Robolectric resets shadows only between tests.
     */
    private static void goOffline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void opensFullScreenInTheAssetFontAndAsksForPermissions() {
        GANESH_StartActivity activity = start();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // assertSame compares instances, so it relies on createFromAsset handing back the same
        // cached Typeface for the same asset path.
        Typeface gothic = Typeface.createFromAsset(activity.getAssets(), "GOTHIC.TTF");
        assertSame(gothic, activity.titleText1.getTypeface());
        assertSame(gothic, activity.titleText3.getTypeface());
        assertEquals(View.VISIBLE, activity.bannerLayout.getVisibility());

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(88888, request.requestCode);
        assertEquals(3, request.requestedPermissions.length);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Only the first result, CAMERA, changes between the two calls: granted gives the success
        // toast and denied gives the camera warning.
        activity.onRequestPermissionsResult(88888, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, 0, 0});
        assertEquals("permission has been granted.", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(88888, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        assertEquals("[WARN] camera permission is not grunted.", ShadowToast.getTextOfLatestToast());

        goOffline();
        // A fresh activity built after going offline is expected to hide the banner.
        assertEquals(View.GONE, start().bannerLayout.getVisibility());
    }

    @Test
    public void startPicksAndCropsAPhotoForTheEditor() throws Exception {
        GANESH_StartActivity activity = start();
        activity.startButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(200, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // The picker result hands back a file URI to a 400×300 PNG in the cache directory.
        File photo = Support.writePng(new File(activity.getCacheDir(), "picked.png"), 400, 300);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        ShadowActivity.IntentForResult cropRequest = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(203, cropRequest.requestCode);
        // The crop screen is built from the exact intent the app sent. Child 1 of the crop view's
        // parent is the stub's Crop button, so the next line crops with the untouched initial
        // window.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest.intent).setup().get();
        ((ViewGroup) crop.cropImageView.getParent()).getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(activity).receiveResult(cropRequest.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        Intent editorIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GANESH_MainActivity.class.getName(), editorIntent.getComponent().getClassName());
        // Building the editor from its intent fills the static sourceBitmap with the crop. 400/10
        // = 40 and 300/10 = 30 come off each side, leaving 320×240.
        Robolectric.buildActivity(GANESH_MainActivity.class, editorIntent).setup();
        // The crop window starts a tenth in from each edge.
        assertEquals(320, GANESH_MainActivity.sourceBitmap.getWidth());
        assertEquals(240, GANESH_MainActivity.sourceBitmap.getHeight());
    }

    @Test
    public void aPictureThatCannotBeCroppedToasts() throws Exception {
        GANESH_StartActivity activity = start();
        File notAPicture = new File(activity.getCacheDir(), "note.txt");
        notAPicture.createNewFile();
        // Calling startCropping directly with an empty file skips the picker. The crop screen
        // cannot decode the file and finishes with 204.
        activity.startCropping(Uri.fromFile(notAPicture));
        ShadowActivity.IntentForResult cropRequest = shadowOf(activity).getNextStartedActivityForResult();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest.intent).setup().get();
        assertEquals(204, shadowOf(crop).getResultCode());
        shadowOf(activity).receiveResult(cropRequest.intent, 204, shadowOf(crop).getResultIntent());
        // The toast begins with the exception's toString, here the IOException raised for a file
        // that is not a picture.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cropping failed: java.io.IOException"));
    }

    @Test
    public void myCreationOpensMyWork() {
        GANESH_StartActivity activity = start();
        activity.myCreationButton.performClick();
        assertEquals(GANESH_MyWorkActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreOpensTheDeveloperPageOnlineAndToastsOffline() {
        GANESH_StartActivity activity = start();
        // More and Rate have no fields in the activity, so they are reached by id.
        activity.findViewById(R.id.ivmore).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=PhotoFrameDeveloper&hl=en",
                shadowOf(activity).getNextStartedActivity().getDataString());
        goOffline();
        activity.findViewById(R.id.ivmore).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensTheMarketOrElseTheStoreUrlAndToastsOffline() {
        GANESH_StartActivity activity = start();
        String details = "details?id=" + activity.getPackageName();
        activity.findViewById(R.id.srate).performClick();
        assertEquals("market://" + details, shadowOf(activity).getNextStartedActivity().getDataString());

        // Nothing opens market:// here; a browser opens the store URL.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + details));
        // The ResolveInfo only has to name some activity so that the http intent resolves; its
        // package and name are arbitrary.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.srate).performClick();
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());

        goOffline();
        activity.findViewById(R.id.srate).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backExitsOnTheSecondPress() {
        GANESH_StartActivity activity = start();
        // Both presses happen with no time passing between them, so any window the app allows for
        // the second press is not exceeded.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
