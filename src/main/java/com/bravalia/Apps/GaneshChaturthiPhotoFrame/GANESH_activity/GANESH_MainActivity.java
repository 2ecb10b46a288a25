/*
 * Runs the frame-editing screen. It loads the image named by the "imageUri" extra into a static
 * bitmap and shows it in a touch-handled view over a frame image or a picked color. From there the
 * user can place one sticker, flip the photo, apply one of 22 effects or the original look, or
 * open the erase screen. onClick routes every tool button by view id, and a radio group chooses
 * whether touches go to the photo or to the sticker. Saving captures the whole frame and crops its
 * transparent border into screenshotBitmap, then opens the photo-editing screen once the ad closes
 * or fails to show.
 */
package com.bravalia.Apps.GaneshChaturthiPhotoFrame.GANESH_activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.bravalia.Apps.GaneshChaturthiPhotoFrame.GANESH_utils.GANESH_CustomTextView;
import com.bravalia.Apps.GaneshChaturthiPhotoFrame.R;
import com.pixelappzone.waterfallphotoframe.activity.WaterFall_Photo_Frame_PAZ_PhotoEditingActivity;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.IOException;

import unnamed.BaseActivity;
import unnamed.ColorChangeListener;
import unnamed.ColorConfirmListener;
import unnamed.ColorDialogBuilder;
import unnamed.ColorSelectListener;
import unnamed.ColorWheel;
import unnamed.CreationStore;
import unnamed.ImageEffects;
import unnamed.ImageTouchListener;
import unnamed.StickerTouchListener;

public class GANESH_MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The loaded photo, static so every instance of this class shares it. onCreate sets it from
     * CreationStore.selectedBitmap, and the main view, the filter thumbnails and
     * createPreviewBitmap all read it. It is null when loading failed.
     */
    public static Bitmap sourceBitmap = null;
    /**
     * Filled only by the save button with the trimmed capture of mainFrame. It is null if the
     * frame had no opaque pixel, because trimBitmap then returns null.
     */
    public static Bitmap screenshotBitmap = null;
    /**
     * Effect thumbnails. initFilterViews binds filterThumbN to R.id.efN and paints each one with
     * the matching effect. The filter button refills them all with sourceBitmap.
     */
    public ImageView filterThumb1;
    public ImageView filterThumb10;
    public ImageView filterThumb11;
    public ImageView filterThumb12;
    public ImageView filterThumb13;
    public ImageView filterThumb14;
    public ImageView filterThumb15;
    public ImageView filterThumb16;
    public ImageView filterThumb17;
    public ImageView filterThumb18;
    public ImageView filterThumb19;
    public ImageView filterThumb2;
    public ImageView filterThumb20;
    public ImageView filterThumb21;
    public ImageView filterThumb22;
    public ImageView filterThumb3;
    public ImageView filterThumb4;
    public ImageView filterThumb5;
    public ImageView filterThumb6;
    public ImageView filterThumb7;
    public ImageView filterThumb8;
    public ImageView filterThumb9;
    /**
     * Thumbnail for R.id.ef_original, painted with ImageEffects.applyOriginal.
     */
    public ImageView originalFilterThumb;
    /**
     * Copied from sourceBitmap in onCreate. Both stay 0 when no image loaded, and
     * createPreviewBitmap then returns null.
     */
    public int bitmapHeight;
    public int bitmapWidth;
    public LinearLayout eraserButton;
    public LinearLayout filterButton;
    public ImageView mainImageView;
    public GANESH_CustomTextView saveButton, backButton;
    public LinearLayout effectListLayout;
    public LinearLayout backgroundListLayout;
    public LinearLayout stickerListLayout;
    public LinearLayout colorPanel;
    public RadioGroup modeRadioGroup;
    public LinearLayout backgroundButton;
    public LinearLayout stickerButton;
    public FrameLayout mainFrame;
    public ImageView backgroundImage;
    public LinearLayout flipButton;
    /**
     * The color the picker opens with.
     */
    public int selectedColor = Color.WHITE;
    /**
     * Tracks the flip toggle: true means the photo shows unrotated (rotationY 0 or 360), false
     * means it is turned 180 degrees about its vertical axis.
     */
    public boolean isFront = true;
    /**
     * Null until the erase screen returns with request code 1, when createPreviewBitmap fills it.
     * It may stay null, since that method returns null for zero sizes.
     */
    public Bitmap eraseBitmap;
    public ImageView stickerView;
    public LinearLayout bannerLayout;
    /**
     * Built with this activity as its context. onPause, onResume and onBackPressed forward to it,
     * and the save button shows it.
     */
    public StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap, then crops the transparent
     * margin with trimBitmap. A view that is not laid out yet has width or height 0, and
     * Bitmap.createBitmap throws on that.
     */
    public final Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return trimBitmap(bitmap);
    }

    /**
     * Returns a horizontally mirrored copy, or null if the copy cannot be made.
     */
    public final Bitmap mirrorBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // A negative x scale mirrors about the left edge. Bitmap.createBitmap moves the
        // transformed bounds back to the origin, so the result keeps the source width and height.
        matrix.preScale(-1.0F, 1.0F);
        Bitmap mirrored = null;
        try {
            mirrored = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            // The result is marked as a medium-density bitmap, so views and canvases scale it as
            // one.
            mirrored.setDensity(DisplayMetrics.DENSITY_MEDIUM);
            return mirrored;
        } catch (Exception ignored) {
            return mirrored;
        }
    }

    /**
     * Binds the views, routes every tool button to onClick, and sets up the touch mode switch and
     * the color picker. onCreate calls it before anything reads these fields.
     */
    public final void initViews() {

        modeRadioGroup = (RadioGroup) findViewById(R.id.myradiogrup);
        RadioButton radioButton1 = (RadioButton) findViewById(R.id.photoradio);
        RadioButton radioButton2 = (RadioButton) findViewById(R.id.carradio);
        effectListLayout = (LinearLayout) findViewById(R.id.ll_effect_list);
        flipButton = findViewById(R.id.ll_Flip);
        flipButton.setOnClickListener(this);
        filterButton = findViewById(R.id.ll_filter);
        filterButton.setOnClickListener(this);
        eraserButton = (LinearLayout) findViewById(R.id.eraser);
        eraserButton.setOnClickListener(this);
        backButton = (GANESH_CustomTextView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        mainImageView = (ImageView) findViewById(R.id.view1);
        // The sticker view also gets an ImageTouchListener below, so until the first radio change
        // both views react to touches.
        mainImageView.setOnTouchListener(new ImageTouchListener());
        backgroundImage = (ImageView) findViewById(R.id.background);
        mainFrame = (FrameLayout) findViewById(R.id.main_frm);
        mainFrame.setOnClickListener(this);
        // UNSPECIFIED specs let the frame take the size its children ask for. It is laid out at
        // the origin and its drawing cache is built right away, ahead of the window's own layout
        // pass.
        mainFrame.setDrawingCacheEnabled(true);
        mainFrame.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mainFrame.layout(0, 0, mainFrame.getMeasuredWidth(), mainFrame.getMeasuredHeight());
        mainFrame.buildDrawingCache(true);
        backgroundButton = (LinearLayout) findViewById(R.id.bg);
        backgroundButton.setOnClickListener(this);
        saveButton = (GANESH_CustomTextView) findViewById(R.id.iv_save);
        saveButton.setOnClickListener(this);
        backgroundListLayout = (LinearLayout) findViewById(R.id.ll_back_list);
        stickerListLayout = (LinearLayout) findViewById(R.id.ll_sticker_list);
        colorPanel = (LinearLayout) findViewById(R.id.ll_color);
        // The twelve frame buttons and the twenty sticker buttons below all go to onClick, which
        // picks the drawable from the view id.
        findViewById(R.id.back1).setOnClickListener(this);
        findViewById(R.id.back2).setOnClickListener(this);
        findViewById(R.id.back3).setOnClickListener(this);
        findViewById(R.id.back4).setOnClickListener(this);
        findViewById(R.id.back5).setOnClickListener(this);
        findViewById(R.id.back6).setOnClickListener(this);
        findViewById(R.id.back7).setOnClickListener(this);
        findViewById(R.id.back8).setOnClickListener(this);
        findViewById(R.id.back9).setOnClickListener(this);
        findViewById(R.id.back10).setOnClickListener(this);
        findViewById(R.id.back11).setOnClickListener(this);
        findViewById(R.id.back12).setOnClickListener(this);
        stickerView = (ImageView) findViewById(R.id.fl_Sticker);
        stickerView.setOnTouchListener(new ImageTouchListener());
        findViewById(R.id.st1).setOnClickListener(this);
        findViewById(R.id.st2).setOnClickListener(this);
        findViewById(R.id.st3).setOnClickListener(this);
        findViewById(R.id.st4).setOnClickListener(this);
        findViewById(R.id.st5).setOnClickListener(this);
        findViewById(R.id.st6).setOnClickListener(this);
        findViewById(R.id.st7).setOnClickListener(this);
        findViewById(R.id.st8).setOnClickListener(this);
        findViewById(R.id.st9).setOnClickListener(this);
        findViewById(R.id.st10).setOnClickListener(this);
        findViewById(R.id.st11).setOnClickListener(this);
        findViewById(R.id.st12).setOnClickListener(this);
        findViewById(R.id.st13).setOnClickListener(this);
        findViewById(R.id.st14).setOnClickListener(this);
        findViewById(R.id.st15).setOnClickListener(this);
        findViewById(R.id.st16).setOnClickListener(this);
        findViewById(R.id.st17).setOnClickListener(this);
        findViewById(R.id.st18).setOnClickListener(this);
        findViewById(R.id.st19).setOnClickListener(this);
        findViewById(R.id.st20).setOnClickListener(this);

        stickerButton = (LinearLayout) findViewById(R.id.ll_sticker);
        stickerButton.setOnClickListener(this);
        // Only one view gets a touch listener at a time, so drags move either the photo or the
        // sticker.
        modeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Photo mode takes the listener off the sticker and gives the photo a fresh
                // ImageTouchListener.
                if (checkedId == R.id.photoradio) {
                    stickerView.setOnTouchListener(null);
                    mainImageView.setOnTouchListener(new ImageTouchListener());
                } else if (checkedId == R.id.carradio) {
                    mainImageView.setOnTouchListener(null);
                    stickerView.setOnTouchListener(new StickerTouchListener());
                }
            }
        });

        // Builds a new color dialog on each tap, opening at selectedColor. Only the positive
        // button changes anything on screen.
        colorPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorDialogBuilder dialog = ColorDialogBuilder.create(GANESH_MainActivity.this);
                dialog.setTitle(R.string.color_dialog_title);
                dialog.setInitialColor(selectedColor);
                dialog.setWheelType(ColorWheel.WheelType.FLOWER);
                dialog.setDensity(12);
                dialog.setOnColorChangeListener(new ColorChangeListener() {
                    @Override
                    public void onColorChange(int color) {
                        // Live changes are only logged and leave the screen as it is.
                        Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(color));
                    }
                });
                dialog.setOnColorSelectListener(new ColorSelectListener() {
                    @Override
                    public void onColorSelect(final int color) {
                    }
                });
                dialog.setPositiveButton("ok", new ColorConfirmListener() {
                    @Override
                    public void onConfirm(DialogInterface dialogInterface, int color, Integer[] allColors) {
                        // The frame drawable is cleared first because an ImageView paints its
                        // drawable over its background. Without this, the frame would hide the
                        // chosen color.
                        backgroundImage.setImageDrawable(null);
                        backgroundImage.setBackgroundColor(color);


                    }
                });
                dialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                });
                dialog.enableOptions(true);
                dialog.setAccentColor(ContextCompat.getColor(GANESH_MainActivity.this, android.R.color.holo_blue_bright));
                dialog.build().show();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one the eraser button uses. The result code and data are not
        // checked, so this runs on cancel too, and the main view is reset to sourceBitmap.
        if (requestCode == 1) {
            eraseBitmap = createPreviewBitmap();
            mirrorBitmap(eraseBitmap);
            refreshMainImage();
        }
    }

    @Override
    public void onBackPressed() {

        // Default back handling runs first, then the start screen is launched, then the ad object
        // is told about the back press.
        super.onBackPressed();
        startActivity(new Intent(this, GANESH_StartActivity.class));

        startAppAd.onBackPressed();

    }

    @Override
    public void onClick(View view) {
        // Panel, eraser, back, save and flip buttons return early. Any other id falls to the
        // if-else chain, which sets a frame, applies an effect or sets the sticker. Ids that match
        // nothing are ignored.
        int id = view.getId();

        if (id == R.id.bg) {
            // The background button toggles its list and closes the other two, so at most one list
            // is open.
            if (backgroundListLayout.getVisibility() == View.VISIBLE) {
                backgroundListLayout.setVisibility(View.GONE);
                return;
            }
            effectListLayout.setVisibility(View.GONE);
            stickerListLayout.setVisibility(View.GONE);
            backgroundListLayout.setVisibility(View.VISIBLE);
            return;
        }

        // Request code 1 ties this launch to the branch in onActivityResult.
        if (id == R.id.eraser) {
            startActivityForResult(new Intent(this, GANESH_EraseActivity.class), 1);
            return;
        }
        if (id == R.id.iv_back) {
            onBackPressed();
            return;
        }

        // Hides the three lists and the radio row before the capture. Nothing in this class shows
        // the radio row again.
        if (id == R.id.iv_save) {
            effectListLayout.setVisibility(View.GONE);
            stickerListLayout.setVisibility(View.GONE);
            backgroundListLayout.setVisibility(View.GONE);
            saveButton.bringToFront();
            findViewById(R.id.ll_radio).setVisibility(View.GONE);
            // Captures at the frame's current size, so the saved image matches what is on screen
            // minus the transparent border.
            screenshotBitmap = captureView(mainFrame);

            // Both adHidden and adNotDisplayed open the editing screen, so the user moves on
            // whether or not an ad appears. Display and click callbacks do nothing.
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad argAd) {
                    startActivity(new Intent(getApplicationContext(), WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.class));
                }

                @Override
                public void adDisplayed(Ad argAd) {

                }

                @Override
                public void adClicked(Ad argAd) {

                }

                @Override
                public void adNotDisplayed(Ad argAd) {
                    startActivity(new Intent(getApplicationContext(), WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.class));
                }
            });

            return;
        }


        // Flip closes all three lists, then switches rotationY between 180 and 360 using isFront.
        if (id == R.id.ll_Flip) {
            backgroundListLayout.setVisibility(View.GONE);
            effectListLayout.setVisibility(View.GONE);
            stickerListLayout.setVisibility(View.GONE);
            if (isFront) {
                mainImageView.setRotationY(180.0F);
                isFront = false;
                return;
            }
            // 360 degrees looks the same as the starting angle of 0, so the second tap restores
            // the unflipped view.
            mainImageView.setRotationY(360.0F);
            isFront = true;
            return;
        }

        // Every thumbnail is refilled with sourceBitmap on each tap, before the list visibility is
        // checked.
        if (id == R.id.ll_filter) {
            originalFilterThumb.setImageBitmap(sourceBitmap);
            filterThumb1.setImageBitmap(sourceBitmap);
            filterThumb2.setImageBitmap(sourceBitmap);
            filterThumb3.setImageBitmap(sourceBitmap);
            filterThumb4.setImageBitmap(sourceBitmap);
            filterThumb5.setImageBitmap(sourceBitmap);
            filterThumb6.setImageBitmap(sourceBitmap);
            filterThumb7.setImageBitmap(sourceBitmap);
            filterThumb8.setImageBitmap(sourceBitmap);
            filterThumb9.setImageBitmap(sourceBitmap);
            filterThumb10.setImageBitmap(sourceBitmap);
            filterThumb11.setImageBitmap(sourceBitmap);
            filterThumb12.setImageBitmap(sourceBitmap);
            filterThumb13.setImageBitmap(sourceBitmap);
            filterThumb14.setImageBitmap(sourceBitmap);
            filterThumb15.setImageBitmap(sourceBitmap);
            filterThumb16.setImageBitmap(sourceBitmap);
            filterThumb17.setImageBitmap(sourceBitmap);
            filterThumb18.setImageBitmap(sourceBitmap);
            filterThumb19.setImageBitmap(sourceBitmap);
            filterThumb20.setImageBitmap(sourceBitmap);
            filterThumb21.setImageBitmap(sourceBitmap);
            filterThumb22.setImageBitmap(sourceBitmap);
            // When the effect list is already open, only the background list is hidden. The effect
            // list stays open, so this button opens the list but does not close it.
            if (effectListLayout.getVisibility() == View.VISIBLE) {
                backgroundListLayout.setVisibility(View.GONE);
                return;
            }
            effectListLayout.setVisibility(View.VISIBLE);
            stickerListLayout.setVisibility(View.GONE);
            backgroundListLayout.setVisibility(View.GONE);
            return;
        }

        // Works like the filter button: a second tap leaves the sticker list open and only hides
        // the background list.
        if (id == R.id.ll_sticker) {
            if (stickerListLayout.getVisibility() == View.VISIBLE) {
                backgroundListLayout.setVisibility(View.GONE);
                return;
            }
            effectListLayout.setVisibility(View.GONE);
            stickerListLayout.setVisibility(View.VISIBLE);
            backgroundListLayout.setVisibility(View.GONE);
            return;
        }

        // setBackgroundResource(0) removes any color the picker set, so the frame image is the
        // only background. Each of the twelve branches repeats this pattern.
        if (id == R.id.back1) {
            backgroundImage.setBackgroundResource(0);
            backgroundImage.setImageResource(R.drawable.ganesh_frame1);
        } else if (id == R.id.back2) {
            backgroundImage.setBackgroundResource(0);
            backgroundImage.setImageResource(R.drawable.ganesh_frame2);
        } else if (id == R.id.back3) {
            backgroundImage.setBackgroundResource(0);
            backgroundImage.setImageResource(R.drawable.ganesh_frame3);
        } else if (id == R.id.back4) {
            backgroundImage.setBackgroundResource(0);
            backgroundImage.setImageResource(R.drawable.ganesh_frame4);
        } else if (id == R.id.back5) {
            backgroundImage.setBackgroundResource(0);
            backgroundImage.setImageResource(R.drawable.ganesh_frame5);
        } else if (id == R.id.back6) {
            backgroundImage.setBackgroundResource(0);
            backgroundImage.setImageResource(R.drawable.ganesh_frame6);
        } else if (id == R.id.back7) {
            backgroundImage.setBackgroundResource(0);
            backgroundImage.setImageResource(R.drawable.ganesh_frame7);
        } else if (id == R.id.back8) {
            backgroundImage.setBackgroundResource(0);
            backgroundImage.setImageResource(R.drawable.ganesh_frame8);
        } else if (id == R.id.back9) {
            backgroundImage.setBackgroundResource(0);
            backgroundImage.setImageResource(R.drawable.ganesh_frame9);
        } else if (id == R.id.back10) {
            backgroundImage.setBackgroundResource(0);
            backgroundImage.setImageResource(R.drawable.ganesh_frame10);
        } else if (id == R.id.back11) {
            backgroundImage.setBackgroundResource(0);
            backgroundImage.setImageResource(R.drawable.ganesh_frame11);
        } else if (id == R.id.back12) {
            backgroundImage.setBackgroundResource(0);
            backgroundImage.setImageResource(R.drawable.ganesh_frame12);
        } else if (id == R.id.ef_original) {
            ImageEffects.applyOriginal(mainImageView);
        } else if (id == R.id.ef1) {
            ImageEffects.applyEffect1(mainImageView);
        } else if (id == R.id.ef2) {
            ImageEffects.applyEffect2(mainImageView);
        } else if (id == R.id.ef3) {
            ImageEffects.applyEffect3(mainImageView);
        } else if (id == R.id.ef4) {
            ImageEffects.applyEffect4(mainImageView);
        } else if (id == R.id.ef5) {
            ImageEffects.applyEffect5(mainImageView);
        } else if (id == R.id.ef6) {
            ImageEffects.applyEffect6(mainImageView);
        } else if (id == R.id.ef7) {
            ImageEffects.applyEffect7(mainImageView);
        } else if (id == R.id.ef8) {
            ImageEffects.applyEffect8(mainImageView);
        } else if (id == R.id.ef9) {
            ImageEffects.applyEffect9(mainImageView);
        } else if (id == R.id.ef10) {
            ImageEffects.applyEffect10(mainImageView);
        } else if (id == R.id.ef11) {
            ImageEffects.applyEffect11(mainImageView);
        } else if (id == R.id.ef12) {
            ImageEffects.applyEffect12(mainImageView);
        } else if (id == R.id.ef13) {
            ImageEffects.applyEffect13(mainImageView);
        } else if (id == R.id.ef14) {
            ImageEffects.applyEffect14(mainImageView);
        } else if (id == R.id.ef15) {
            ImageEffects.applyEffect15(mainImageView);
        } else if (id == R.id.ef16) {
            ImageEffects.applyEffect16(mainImageView);
        } else if (id == R.id.ef17) {
            ImageEffects.applyEffect17(mainImageView);
        } else if (id == R.id.ef18) {
            ImageEffects.applyEffect18(mainImageView);
        } else if (id == R.id.ef19) {
            ImageEffects.applyEffect19(mainImageView);
        } else if (id == R.id.ef20) {
            ImageEffects.applyEffect20(mainImageView);
        } else if (id == R.id.ef21) {
            ImageEffects.applyEffect21(mainImageView);
        } else if (id == R.id.ef22) {
            ImageEffects.applyEffect22(mainImageView);
        } else if (id == R.id.st1) {
            stickerView.setImageResource(R.mipmap.a1);
        } else if (id == R.id.st2) {
            stickerView.setImageResource(R.mipmap.a2);
        } else if (id == R.id.st3) {
            stickerView.setImageResource(R.mipmap.a3);
        } else if (id == R.id.st4) {
            stickerView.setImageResource(R.mipmap.a4);
        } else if (id == R.id.st5) {
            stickerView.setImageResource(R.mipmap.a5);
        } else if (id == R.id.st6) {
            stickerView.setImageResource(R.mipmap.a6);
        } else if (id == R.id.st7) {
            stickerView.setImageResource(R.mipmap.a7);
        } else if (id == R.id.st8) {
            stickerView.setImageResource(R.mipmap.a8);
        } else if (id == R.id.st9) {
            stickerView.setImageResource(R.mipmap.a9);
        } else if (id == R.id.st10) {
            stickerView.setImageResource(R.mipmap.a10);
        } else if (id == R.id.st11) {
            stickerView.setImageResource(R.mipmap.a11);
        } else if (id == R.id.st12) {
            stickerView.setImageResource(R.mipmap.a12);
        } else if (id == R.id.st13) {
            stickerView.setImageResource(R.mipmap.a13);
        } else if (id == R.id.st14) {
            stickerView.setImageResource(R.mipmap.a14);
        } else if (id == R.id.st15) {
            stickerView.setImageResource(R.mipmap.a15);
        } else if (id == R.id.st16) {
            stickerView.setImageResource(R.mipmap.a16);
        } else if (id == R.id.st17) {
            stickerView.setImageResource(R.mipmap.a17);
        } else if (id == R.id.st18) {
            stickerView.setImageResource(R.mipmap.a18);
        } else if (id == R.id.st19) {
            stickerView.setImageResource(R.mipmap.a19);
        } else if (id == R.id.st20) {
            stickerView.setImageResource(R.mipmap.a20);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the image loads, then the views are bound, then the dimensions are
        // read, and only then is the main view filled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ganesh_activity_main);
        bannerLayout = (LinearLayout) findViewById(R.id.baannnerbottom);
        // The bottom banner shows only while isNetworkAvailable reports a connected or connecting
        // network.
        if (isNetworkAvailable()) {
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        // Only IOException is caught. When loading fails, CreationStore.selectedBitmap is cleared,
        // so this screen shows no image rather than an earlier one.
        try {

            CreationStore.selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(getIntent().getStringExtra("imageUri")));
        } catch (IOException e) {
            e.printStackTrace();
            CreationStore.selectedBitmap = null;
        }


        // The static field takes whatever CreationStore holds, including null after a failed load.
        sourceBitmap = CreationStore.selectedBitmap;
        initViews();
        initFilterViews();
        // With a null sourceBitmap the getWidth call throws, the exception is swallowed, and both
        // sizes keep their default 0.
        try {
            bitmapWidth = sourceBitmap.getWidth();
            bitmapHeight = sourceBitmap.getHeight();
        } catch (Exception ignored) {
        }

        mirrorBitmap(eraseBitmap);
        // Shows sourceBitmap in the main view. A null bitmap just leaves the view empty.
        refreshMainImage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the StartApp ad object, as its lifecycle hooks expect.
        startAppAd.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }


    /**
     * Binds the 23 effect thumbnails (original plus ef1 to ef22) to onClick, then applies to each
     * the effect it stands for.
     */
    public final void initFilterViews() {
        originalFilterThumb = (ImageView) findViewById(R.id.ef_original);
        originalFilterThumb.setOnClickListener(this);
        filterThumb1 = (ImageView) findViewById(R.id.ef1);
        filterThumb1.setOnClickListener(this);
        filterThumb2 = (ImageView) findViewById(R.id.ef2);
        filterThumb2.setOnClickListener(this);
        filterThumb3 = (ImageView) findViewById(R.id.ef3);
        filterThumb3.setOnClickListener(this);
        filterThumb4 = (ImageView) findViewById(R.id.ef4);
        filterThumb4.setOnClickListener(this);
        filterThumb5 = (ImageView) findViewById(R.id.ef5);
        filterThumb5.setOnClickListener(this);
        filterThumb6 = (ImageView) findViewById(R.id.ef6);
        filterThumb6.setOnClickListener(this);
        filterThumb7 = (ImageView) findViewById(R.id.ef7);
        filterThumb7.setOnClickListener(this);
        filterThumb8 = (ImageView) findViewById(R.id.ef8);
        filterThumb8.setOnClickListener(this);
        filterThumb9 = (ImageView) findViewById(R.id.ef9);
        filterThumb9.setOnClickListener(this);
        filterThumb10 = (ImageView) findViewById(R.id.ef10);
        filterThumb10.setOnClickListener(this);
        filterThumb11 = (ImageView) findViewById(R.id.ef11);
        filterThumb11.setOnClickListener(this);
        filterThumb12 = (ImageView) findViewById(R.id.ef12);
        filterThumb12.setOnClickListener(this);
        filterThumb13 = (ImageView) findViewById(R.id.ef13);
        filterThumb13.setOnClickListener(this);
        filterThumb14 = (ImageView) findViewById(R.id.ef14);
        filterThumb14.setOnClickListener(this);
        filterThumb15 = (ImageView) findViewById(R.id.ef15);
        filterThumb15.setOnClickListener(this);
        filterThumb16 = (ImageView) findViewById(R.id.ef16);
        filterThumb16.setOnClickListener(this);
        filterThumb17 = (ImageView) findViewById(R.id.ef17);
        filterThumb17.setOnClickListener(this);
        filterThumb18 = (ImageView) findViewById(R.id.ef18);
        filterThumb18.setOnClickListener(this);
        filterThumb19 = (ImageView) findViewById(R.id.ef19);
        filterThumb19.setOnClickListener(this);
        filterThumb20 = (ImageView) findViewById(R.id.ef20);
        filterThumb20.setOnClickListener(this);
        filterThumb21 = (ImageView) findViewById(R.id.ef21);
        filterThumb21.setOnClickListener(this);
        filterThumb22 = (ImageView) findViewById(R.id.ef22);
        filterThumb22.setOnClickListener(this);
        // Each thumbnail receives the same ImageEffects call that its id triggers on the main view
        // in onClick, so a thumbnail previews its effect.
        ImageEffects.applyOriginal(originalFilterThumb);
        ImageEffects.applyEffect1(filterThumb1);
        ImageEffects.applyEffect2(filterThumb2);
        ImageEffects.applyEffect3(filterThumb3);
        ImageEffects.applyEffect4(filterThumb4);
        ImageEffects.applyEffect5(filterThumb5);
        ImageEffects.applyEffect6(filterThumb6);
        ImageEffects.applyEffect7(filterThumb7);
        ImageEffects.applyEffect8(filterThumb8);
        ImageEffects.applyEffect9(filterThumb9);
        ImageEffects.applyEffect10(filterThumb10);
        ImageEffects.applyEffect11(filterThumb11);
        ImageEffects.applyEffect12(filterThumb12);
        ImageEffects.applyEffect13(filterThumb13);
        ImageEffects.applyEffect14(filterThumb14);
        ImageEffects.applyEffect15(filterThumb15);
        ImageEffects.applyEffect16(filterThumb16);
        ImageEffects.applyEffect17(filterThumb17);
        ImageEffects.applyEffect18(filterThumb18);
        ImageEffects.applyEffect19(filterThumb19);
        ImageEffects.applyEffect20(filterThumb20);
        ImageEffects.applyEffect21(filterThumb21);
        ImageEffects.applyEffect22(filterThumb22);
    }


    /**
     * Draws sourceBitmap, scaled, into a new bitmap sized from bitmapWidth and bitmapHeight, or
     * returns null if that bitmap cannot be made.
     */
    public final Bitmap createPreviewBitmap() {
        Bitmap previewBitmap;
        try {
            // For a 1000 by 800 photo the canvas is 800 by 560. When the sizes are 0, or the photo
            // is only 1 pixel wide, a factor rounds to 0 and createBitmap throws, so null is
            // returned.
            previewBitmap = Bitmap.createBitmap((int) (bitmapWidth * 0.8), (int) (bitmapHeight * 0.7), Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
        try {
            Canvas canvas = new Canvas(previewBitmap);
            // The destination rect is 90% of the photo in each direction, e.g. 900 by 720 for 1000
            // by 800. That is larger than the canvas, so only the top-left part of the scaled
            // photo lands in it. A null source throws here and returns the blank canvas.
            canvas.drawBitmap(sourceBitmap, null, new Rect(0, 0, (int) (bitmapWidth * 0.9), (int) (bitmapHeight * 0.9)), new Paint());
            return previewBitmap;
        } catch (Exception ignored) {
            return previewBitmap;
        }
    }


    /**
     * True for connected or connecting networks, false when none is active. getActiveNetworkInfo
     * needs the ACCESS_NETWORK_STATE permission.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    /**
     * Always shows sourceBitmap, never eraseBitmap, so any earlier effect bitmap or image set on
     * this view is replaced.
     */
    public final void refreshMainImage() {
        mainImageView.setImageBitmap(sourceBitmap);
    }

    // Crops the bitmap to the bounding box of its non-transparent pixels, or returns null if there are none.
    public Bitmap trimBitmap(Bitmap bitmap) {
        // minX and minY start past the last pixel and maxX starts at -1, so a bitmap with no
        // opaque pixel fails the final check and returns null.
        int minX = bitmap.getWidth();
        int minY = bitmap.getHeight();
        int maxX = -1;
        int maxY = 0;
        int row = 0;
        int column;
        int left;
        // Scans every row top to bottom, reading each pixel with getPixel, so the cost grows with
        // width times height. Each pass copies the running minima into left and column before the
        // exit test.
        for (; ; ) {
            left = minX;
            column = minY;
            if (row >= bitmap.getHeight()) {
                break;
            }
            for (column = 0; column < bitmap.getWidth(); column++) {
                // The shift and mask take the alpha byte. Only fully transparent pixels (alpha 0)
                // are skipped, so a pixel with alpha 1 still counts as content.
                if ((bitmap.getPixel(column, row) >> 24 & 0xFF) <= 0) {
                    continue;
                }
                left = minX;
                if (column < minX) {
                    left = column;
                }
                int newMaxX = maxX;
                if (column > maxX) {
                    newMaxX = column;
                }
                // minX is briefly reused to hold min(minY, row). It moves to minY two lines down,
                // and minX gets back the smallest x from left.
                minX = minY;
                if (row < minY) {
                    minX = row;
                }
                int newMaxY;
                if (row > maxY) {
                    newMaxY = row;
                } else {
                    newMaxY = maxY;
                }
                maxX = newMaxX;
                maxY = newMaxY;
                minY = minX;
                minX = left;
            }
            row++;
        }
        // after the loop, left holds the smallest x and column the smallest y
        if ((maxX >= left) && (maxY >= column)) {
            return Bitmap.createBitmap(bitmap, left, column, maxX - left + 1, maxY - column + 1);
        }
        return null;
    }
}
