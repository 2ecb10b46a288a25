/*
 * Entry screen: it runs full screen without a title, starts the StartApp SDK, shows the banner row
 * only when online and asks for camera, audio and storage permissions. Start opens an image
 * picker, and the picked URI goes to the crop screen. A successful crop shows an interstitial and
 * then opens GANESH_MainActivity with the cropped URI as the imageUri extra. My work shows the
 * same interstitial before the list screen. Both paths reach the ad through getAdInstance, and
 * each listener starts the next screen both when the ad closes and when none is shown.
 */
package com.bravalia.Apps.GaneshChaturthiPhotoFrame.GANESH_activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravalia.Apps.GaneshChaturthiPhotoFrame.R;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.theartofdev.edmodo.cropper.CropImageView;

import unnamed.BaseActivity;
import unnamed.CropImage;

public class GANESH_StartActivity extends BaseActivity {
    /**
     * Set by the first back press and never cleared in this class, so after that every back press
     * exits.
     */
    public boolean backPressedOnce = false;
    public ImageView myCreationButton;
    public ImageView startButton;
    public TextView titleText1;
    public TextView titleText2;
    public TextView titleText3;
    public LinearLayout bannerLayout;
    public StartAppAd ads = new StartAppAd(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the request throws.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ganesh_activity_start);
        // The SDK is set up after the layout is in place and before any button can show an ad.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        bannerLayout = (LinearLayout) findViewById(R.id.baannnerbottom);
        if (isConnected()) {
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        setupViews();
        // The return value is ignored; the outcome of a request arrives in
        // onRequestPermissionsResult.
        checkPermissions();
    }

    public boolean isConnected() {
        NetworkInfo activeNetwork = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public final void setupViews() {
        this.titleText1 = (TextView) findViewById(R.id.t1);
        this.titleText2 = (TextView) findViewById(R.id.t2);
        this.titleText3 = (TextView) findViewById(R.id.t3);
        // createFromAsset throws if the font file is missing from assets, and onCreate would then
        // fail.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "GOTHIC.TTF");
        this.titleText1.setTypeface(typeface);
        this.titleText2.setTypeface(typeface);
        this.titleText3.setTypeface(typeface);
        this.startButton = (ImageView) findViewById(R.id.start);
        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage();
            }
        });
        this.myCreationButton = (ImageView) findViewById(R.id.mycreation);
        this.myCreationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both outcomes below start the list screen, so it opens whether or not an ad
                // appears; the displayed and clicked events do nothing.
                getAdInstance(GANESH_StartActivity.this).showAd(new AdDisplayListener() {
                            @Override
                            public void adHidden(Ad ad) {
                                GANESH_StartActivity.this
                                        .startActivity(new Intent(GANESH_StartActivity.this,
                                                GANESH_MyWorkActivity.class));
                            }

                            @Override
                            public void adDisplayed(Ad ad) {

                            }

                            @Override
                            public void adClicked(Ad ad) {

                            }

                            @Override
                            public void adNotDisplayed(Ad ad) {
                                GANESH_StartActivity.this
                                        .startActivity(new Intent(GANESH_StartActivity.this,
                                                GANESH_MyWorkActivity.class));
                            }
                        }
                );
            }
        });

        findViewById(R.id.ivmore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDeveloperPage(GANESH_StartActivity.this);
            }
        });
        findViewById(R.id.srate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApp(GANESH_StartActivity.this);
            }
        });
    }

    public void pickImage() {
        CropImage.startPickImageActivity(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If reading the picked URI needs storage permission, cropping is not started and nothing
        // else happens.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            if (!CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                startCropping(imageUri);
            }
        }
        if (requestCode == 203) {
            // Read before the result code is checked so both the success branch and the 204 branch
            // can use it; it is final because the ad listener reads it later.
            final CropImage.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                getAdInstance(this).showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        Intent intent = new Intent(GANESH_StartActivity.this.getApplicationContext(),
                                GANESH_MainActivity.class);
                        intent.putExtra("imageUri", result.getUri().toString());
                        GANESH_StartActivity.this.startActivity(intent);
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {

                        Intent intent = new Intent(GANESH_StartActivity.this.getApplicationContext(),
                                GANESH_MainActivity.class);
                        intent.putExtra("imageUri", result.getUri().toString());
                        GANESH_StartActivity.this.startActivity(intent);


                    }
                });

            } else if (resultCode == 204) {
                // Code 204 shows the crop error; any other code that is not OK, a cancel for
                // example, does nothing.
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void startCropping(Uri uri) {
        // Guidelines stay on while cropping and multi-touch is enabled. start launches the crop
        // screen for this activity, and its result returns to onActivityResult.
        CropImage.CropBuilder builder = CropImage.activity(uri);
        builder.setGuidelines(CropImageView.Guidelines.ON);
        builder.setMultiTouchEnabled(true);
        builder.start(this);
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 88888 is the code checkPermissions passes to requestPermissions, so only that
            // request is handled.
            case 88888: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only grantResults[0], the camera entry, is checked, so the audio and storage
                    // outcomes are never reported.
                    Toast.makeText(this, "permission has been granted.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "[WARN] camera permission is not grunted.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public final boolean checkPermissions() {
        // Before API 23 permissions are granted at install, so there is nothing to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // If any one of the three is missing, all three are requested together in one dialog
            // flow.
            String[] permissions = {android.Manifest.permission.CAMERA,
                    android.Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(permissions, 88888);
            return false;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // The first press only warns and sets the flag; the next one finishes the screen through
        // super and passes the back event to the ad.
        if (backPressedOnce) {
            super.onBackPressed();
            this.ads.onBackPressed();
            return;
        } else {
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
        }


    }

    public static StartAppAd getAdInstance(GANESH_StartActivity activity) {
        // A static accessor over the instance field, so every listener here uses the one
        // StartAppAd created with this screen.
        return activity.ads;
    }

    public static boolean isNetworkAvailable(Activity activity) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static void openDeveloperPage(Activity activity) {
        // Offline, only a toast appears and no intent is started.
        if (isNetworkAvailable(activity)) {
            StringBuilder sb = new StringBuilder();
            sb.append("https://play.google.com/store/apps/developer?id=");
            // The publication string becomes the developer id in the store's web address, and the
            // hl parameter asks for the English page.
            sb.append(activity.getString(R.string.publication));
            sb.append("&hl=en");
            try {
                activity.startActivity(
                        new Intent("android.intent.action.VIEW", Uri.parse(sb.toString()))
                );
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            Toast.makeText(activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }

    public void rateApp(Activity activity) {
        // The network is checked on this screen while the intent starts from the activity passed
        // in; every call here passes this screen, so both are the same.
        if (isNetworkAvailable(this)) {
            String packageName = activity.getPackageName();
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=" + packageName));
            // Same flag pair as the share screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                // If no app handles the market scheme, this falls back to the store web page for
                // the same package.
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                activity.startActivity(
                        new Intent("android.intent.action.VIEW",
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + packageName)));
            }
        } else {
            Toast.makeText(activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }
}
