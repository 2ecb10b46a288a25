/*
 * Shows one finished image with the actions on it: sharing through SEND intents, deleting it from
 * storage and the media index, and a rate dialog on back. onCreate reads the imgPath extra into
 * imagePath. The value "ganesh_share" loads the editor's static edited image with Picasso, and any
 * other value is shown as a URI. The share buttons read CreationStore.currentImagePath and wrap
 * that file in a FileProvider URI, while delete works on imagePath. progressDialog is created by
 * the delete flow and dismissed in onResume, and the StartAppAd instance follows the resume, pause
 * and back events.
 */
package com.bravalia.Apps.GaneshChaturthiPhotoFrame.GANESH_activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bravalia.Apps.GaneshChaturthiPhotoFrame.GANESH_utils.GANESH_CustomTextView;
import com.bravalia.Apps.GaneshChaturthiPhotoFrame.R;
import com.pixelappzone.waterfallphotoframe.activity.WaterFall_Photo_Frame_PAZ_PhotoEditingActivity;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.varunest.sparkbutton.SparkButton;

import java.io.File;

import unnamed.BaseActivity;
import unnamed.CreationStore;

public class GANESH_ShareImageActivity extends BaseActivity implements View.OnClickListener {
    public GANESH_CustomTextView backButton;
    public ImageView finalImage;
    /**
     * Holds this value only until onCreate overwrites it from the imgPath extra; onCreate compares
     * against the same text.
     */
    public String imagePath = "ganesh_share";
    public ImageView homeButton;
    public LinearLayout bannerLayout;
    public ProgressDialog progressDialog = null;
    public RelativeLayout creationLayout;

    public StartAppAd ads = new StartAppAd(this);

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The home view opens a delete confirmation instead of leaving the screen; the back view
        // goes through onBackPressed and its rate dialog.
        if (id == R.id.home) {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
            // FEATURE_NO_TITLE must be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.ganesh_delete_confirmation);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Touching outside closes the confirmation without deleting anything, like the no
            // button.
            dialog.setCanceledOnTouchOutside(true);
            dialog.findViewById(R.id.delete_yes).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The file is removed, the media scanner is told about the path and the
                    // MediaStore row is deleted, so galleries stop listing it. Any exception in
                    // these steps is ignored and the flow carries on.
                    File file = new File(GANESH_ShareImageActivity.this.imagePath);
                    if (file.exists()) {
                        try {
                            file.delete();
                            MediaScannerConnection.scanFile(GANESH_ShareImageActivity.this, new String[]{GANESH_ShareImageActivity.this.imagePath}, null, null);
                            GANESH_ShareImageActivity.this.deleteFromMediaStore(GANESH_ShareImageActivity.this.getApplicationContext(), GANESH_ShareImageActivity.this.imagePath);
                        } catch (Exception e) {
                        }
                    }
                    // Not cancelable, so it stays on screen while the list screen opens over this
                    // one.
                    GANESH_ShareImageActivity.this.progressDialog = new ProgressDialog(GANESH_ShareImageActivity.this, R.style.AppDialogTheme1);
                    GANESH_ShareImageActivity.this.progressDialog.setMessage("Deleting Image...");
                    GANESH_ShareImageActivity.this.progressDialog.setCancelable(false);
                    GANESH_ShareImageActivity.this.progressDialog.show();
                    dialog.dismiss();
                    // No flags are added, so a new list screen goes on top and rescans the folder
                    // in its onCreate, without the deleted file.
                    GANESH_ShareImageActivity.this.startActivity(new Intent(GANESH_ShareImageActivity.this, GANESH_MyWorkActivity.class));
                }
            });
            dialog.findViewById(R.id.delete_no).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (id == R.id.ic_back) {
            onBackPressed();
        }
    }

    public void deleteFromMediaStore(Context context, String path) {
        // Matches rows of the external images table whose _data column equals path exactly; a path
        // spelled differently for the same file matches no row and deletes nothing.
        context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{path});
    }

    public void instaclick(View view) {
        // Shares the file at CreationStore.currentImagePath, not imagePath. The authority must
        // equal the provider authority declared for the app, and getUriForFile throws
        // IllegalArgumentException for a file outside its configured paths. That failure, or a
        // missing target app, ends in the catch and its toast.
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            // The caption is the app name, then " Create By : ", then the package name.
            intent.putExtra("android.intent.extra.TEXT", getString(R.string.app_name) + " Create By : " + getPackageName());
            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "com.bravalia.Apps.GaneshChaturthiPhotoFrame.provider", new File(CreationStore.currentImagePath)));
            // setPackage limits delivery to that one app, so startActivity throws
            // ActivityNotFoundException when the app is not installed.
            intent.setPackage("com.instagram.android");
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();
        }
    }

    public void whatsappclick(View view) {
        // Same steps as instaclick with another target package and a longer toast.
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.TEXT", getString(R.string.app_name) + " Create By : " + getPackageName());
            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "com.bravalia.Apps.GaneshChaturthiPhotoFrame.provider", new File(CreationStore.currentImagePath)));
            intent.setPackage("com.whatsapp");
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
        }
    }

    public void fbclick(View view) {
        // Same steps again for a third target package.
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.TEXT", getString(R.string.app_name) + " Create By : " + getPackageName());
            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "com.bravalia.Apps.GaneshChaturthiPhotoFrame.provider", new File(CreationStore.currentImagePath)));
            intent.setPackage("com.facebook.katana");
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "Facebbok doesn't installed", Toast.LENGTH_LONG).show();
        }
    }

    public void moreclick(View view) {
        // Not wrapped in try and no package is set, so the chooser lists every app that accepts an
        // image SEND.
        Uri uri = FileProvider.getUriForFile(this, "com.bravalia.Apps.GaneshChaturthiPhotoFrame.provider", new File(String.valueOf(CreationStore.currentImagePath)));
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        // SUBJECT and TITLE get File objects built from the URI's text, passed as Serializable
        // extras.
        intent.putExtra("android.intent.extra.SUBJECT", new File(String.valueOf(uri)));
        intent.putExtra("android.intent.extra.TITLE", new File(String.valueOf(uri)));
        intent.putExtra("android.intent.extra.STREAM", uri);
        startActivity(Intent.createChooser(intent, "Share Image"));
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ganesh_activity_share);
        this.bannerLayout = (LinearLayout) findViewById(R.id.baannnerbottom);
        // The banner row appears only while a network is connected or connecting.
        if (isOnline()) {
            this.bannerLayout.setVisibility(View.VISIBLE);
        } else {
            this.bannerLayout.setVisibility(View.GONE);
        }
        // getExtras must be non-null here, so this screen expects to be started with the imgPath
        // extra, as the list screen does.
        this.imagePath = getIntent().getExtras().getString("imgPath");
        this.backButton = (GANESH_CustomTextView) findViewById(R.id.ic_back);
        backButton.setOnClickListener(this);
        this.finalImage = (ImageView) findViewById(R.id.finalimg);
        this.creationLayout = (RelativeLayout) findViewById(R.id.relmycreation);
        // A null extra leaves the image view empty.
        if (this.imagePath != null) {
            // "ganesh_share" means the image comes straight from the editor
            if (this.imagePath.equals("ganesh_share")) {
                Picasso.with(this).load(WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.editedImage).into(this.finalImage);
            } else {
                // A plain path parses to a URI with no scheme, and setImageURI then falls back to
                // loading it as a file path.
                this.finalImage.setImageURI(Uri.parse(this.imagePath));
            }
        }
        this.creationLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // CLEAR_TOP with NEW_TASK brings an existing list screen forward and clears the
                // screens above it, and this screen finishes.
                Intent intent = new Intent(GANESH_ShareImageActivity.this.getApplicationContext(), GANESH_MyWorkActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        this.homeButton = (ImageView) findViewById(R.id.home);
        this.homeButton.setOnClickListener(this);
    }

    public boolean isOnline() {
        // Returns false when there is no active network; a network that is still connecting
        // already counts as online.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void onResume() {
        super.onResume();
        this.ads.onResume();
        // Coming back after a delete: its progress dialog is done with.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    public void onPause() {
        super.onPause();
        this.ads.onPause();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back alone never closes this screen; the rate dialog's buttons
        // decide what happens next.
        showRateDialog();
        this.ads.onBackPressed();
    }

    public void rateApp(Activity activity) {
        if (isOnline()) {
            String packageName = getPackageName();
            // The market scheme opens the store app; if nothing handles it,
            // ActivityNotFoundException sends the user to the store web page for the same package.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
            // The store opens as a separate task rather than inside this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
        } else {
            Toast.makeText(activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }

    // Replays the star animation every two seconds after a short initial delay, until the dialog closes
    public final void startRatingAnimation(final Dialog dialog) {
        // The Handler is tied to the calling thread's looper, the main thread here, so each run
        // touches the dialog's views on the UI thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // This is checked before each run, so once the dialog is gone the runnable stops
                // reposting itself and the chain ends. Runs fall at 0.5 s, 2.5 s, 4.5 s and so on
                // after the call.
                if (!dialog.isShowing()) {
                    return;
                }
                GANESH_ShareImageActivity.this.animateRatingStars(dialog);
                // Reposts this same runnable, so each call keeps at most one run pending at a
                // time.
                handler.postDelayed(this, 2000);
            }
        }, 500);
    }

    public void animateRatingStars(Dialog dialog) {
        // The stars are disabled first so taps cannot toggle them; only their animations play.
        dialog.findViewById(R.id.star_button1).setEnabled(false);
        dialog.findViewById(R.id.star_button2).setEnabled(false);
        dialog.findViewById(R.id.star_button3).setEnabled(false);
        dialog.findViewById(R.id.star_button4).setEnabled(false);
        dialog.findViewById(R.id.star_button5).setEnabled(false);
        ((SparkButton) dialog.findViewById(R.id.star_button1)).playAnimation();
        ((SparkButton) dialog.findViewById(R.id.star_button2)).playAnimation();
        ((SparkButton) dialog.findViewById(R.id.star_button3)).playAnimation();
        ((SparkButton) dialog.findViewById(R.id.star_button4)).playAnimation();
        ((SparkButton) dialog.findViewById(R.id.star_button5)).playAnimation();
    }

    public void showRateDialog() {
        // A full-screen translucent dialog that back and outside taps cannot cancel, so it closes
        // only through its two buttons.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_trans);
        // On a 1080 x 1920 display the dialog is laid out 1080 wide by 1920 high, the full screen.
        dialog.getWindow().setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);
        dialog.setContentView(R.layout.ganesh_dialog_rate);
        // Called before show, but the first run waits 500 ms. By then the show call at the end of
        // this method has run on the same thread, so the first isShowing check passes.
        startRatingAnimation(dialog);
        TextView textView = (TextView) dialog.findViewById(R.id.remindlater);
        dialog.findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The store opens and the dialog closes, but this screen stays where it is.
                rateApp(GANESH_ShareImageActivity.this);
                dialog.dismiss();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Remind later sends the whole task to the background and finishes this screen.
                dialog.cancel();
                GANESH_ShareImageActivity.this.moveTaskToBack(true);
                GANESH_ShareImageActivity.this.finish();
            }
        });
        dialog.show();
    }
}
