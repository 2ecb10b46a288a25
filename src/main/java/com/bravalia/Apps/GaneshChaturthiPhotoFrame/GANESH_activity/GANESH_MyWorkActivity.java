/*
 * Lists the images saved in the app's folder on external storage in a grid, newest first, or shows
 * an empty-state image and a bouncing message when there are none. On create, the banner row is
 * shown only when a network is up. setupViews then rescans the folder into the static
 * CreationStore.creationList, picks the visible views from its size, sorts the list and hands it
 * to the grid adapter. openShareImage shows an interstitial and then starts the share screen with
 * the chosen path, and back returns to the start screen. The StartAppAd instance follows this
 * activity's resume, pause and back events.
 */
package com.bravalia.Apps.GaneshChaturthiPhotoFrame.GANESH_activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravalia.Apps.GaneshChaturthiPhotoFrame.GANESH_utils.GANESH_CustomTextView;
import com.bravalia.Apps.GaneshChaturthiPhotoFrame.R;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.util.Collections;

import unnamed.BounceInterpolator;
import unnamed.CreationGridAdapter;
import unnamed.CreationStore;

public class GANESH_MyWorkActivity extends Activity {
    public GANESH_CustomTextView backButton;
    public TextView noCreationText;
    public ImageView noCreationImage;
    public GridView creationGrid;
    public CreationGridAdapter adapter;
    public LinearLayout bannerLayout;
    /**
     * Built with this activity as its context when the activity object is constructed; its resume,
     * pause and back hooks are driven from the matching lifecycle methods below.
     */
    public StartAppAd ads = new StartAppAd(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ganesh_activity_my_creation);
        bannerLayout = (LinearLayout) findViewById(R.id.baannnerbottom);
        // A network that is connected or still connecting counts as available, so the banner row
        // is visible in both cases.
        if (isNetworkAvailable()) {
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.ads.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.ads.onPause();
    }

    public final void setupViews() {
        this.noCreationText = (TextView) findViewById(R.id.nocreation);
        this.noCreationImage = (ImageView) findViewById(R.id.novideoimg);
        this.creationGrid = (GridView) findViewById(R.id.lstList);
        // The rescan must come before the size check, since creationList is static and can still
        // hold entries from an earlier visit to this screen.
        refreshCreations();
        if (CreationStore.creationList.size() > 0) {
            this.noCreationImage.setVisibility(View.GONE);
            this.noCreationText.setVisibility(View.GONE);
            this.creationGrid.setVisibility(View.VISIBLE);
        } else {
            this.noCreationImage.setVisibility(View.VISIBLE);
            this.noCreationText.setVisibility(View.VISIBLE);
            bounceView(this.noCreationText);
            this.creationGrid.setVisibility(View.GONE);
        }
        this.backButton = (GANESH_CustomTextView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Newest creations first
        Collections.sort(CreationStore.creationList);
        // sort uses the elements' natural ordering and reverse turns it into descending order;
        // both work in place on the shared list that the adapter reads next.
        Collections.reverse(CreationStore.creationList);
        this.adapter = new CreationGridAdapter(this, CreationStore.creationList);
        this.creationGrid.setAdapter(this.adapter);
    }

    public final void loadCreations() {
        // Clearing first makes a rescan replace the list instead of appending duplicates.
        // scanFolder fills the same static list; for an app name of Frames the folder is
        // /mnt/sdcard/Frames/.
        CreationStore.creationList.clear();
        String appName = getString(R.string.app_name);
        CreationStore.scanFolder(new File("/mnt/sdcard/" + appName + "/"));
    }

    public final void refreshCreations() {
        loadCreations();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means no connection, so this returns false and the banner stays
        // hidden.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        // super already finishes this screen; the intent below then brings the start screen
        // forward.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), GANESH_StartActivity.class);
        // An existing start screen comes forward with everything above it cleared. NEW_TASK is
        // needed because the intent is started from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        this.ads.onBackPressed();
    }

    public String imgpath;

    public void openShareImage(String path) {
        // Kept in a field because the ad listener runs later and reads the path from here rather
        // than from the parameter.
        this.imgpath = path;

        this.ads.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                Intent intent = new Intent(GANESH_MyWorkActivity.this.getApplicationContext(), GANESH_ShareImageActivity.class);
                intent.putExtra("imgPath", GANESH_MyWorkActivity.this.imgpath);
                startActivity(intent);
            }

            @Override
            public void adDisplayed(Ad ad) {

            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {
                // Same as adHidden, so the share screen opens whether the ad is closed or never
                // shown; the displayed and clicked events do nothing.
                Intent intent = new Intent(GANESH_MyWorkActivity.this.getApplicationContext(), GANESH_ShareImageActivity.class);
                intent.putExtra("imgPath", GANESH_MyWorkActivity.this.imgpath);
                startActivity(intent);
            }
        });
    }

    public void bounceView(TextView textView) {
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // The loaded bounce animation gets this interpolator in place of its own before it starts
        // on the text view.
        BounceInterpolator interpolator = new BounceInterpolator(0.2, 20.0);
        myAnim.setInterpolator(interpolator);
        textView.startAnimation(myAnim);
    }
}
