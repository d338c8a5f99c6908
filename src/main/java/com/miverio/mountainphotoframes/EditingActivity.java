/*
 * Lets the user put a photo behind a chosen frame image, add one line of styled text, and save the
 * result. The photo comes from SharedData.selectedImage at start or later from the camera or
 * gallery, and the text is rendered to a bitmap and placed on canvasLayout as a ClipArt. save()
 * captures canvasLayout into a JPEG in the app folder, registers it with the media store, then
 * opens FinalScreenActivity directly or after an interstitial ad closes. Locked frames are opened
 * with a rewarded video ad, and the result is stored in the package-name preferences and in
 * LockedFrames. onCreate must run first, because every dialog sizes itself from the screen size it
 * stores and reuses the views and fonts it loads.
 */
package com.miverio.mountainphotoframes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.miverio.mountainphotoframes.colorPicker.ColorAdapter;
import com.miverio.mountainphotoframes.colorPicker.ColorPickerDialog;
import com.miverio.mountainphotoframes.utils.ConnectionDetector;
import com.miverio.mountainphotoframes.utils.LockedFrames;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The static fields are written by onCreate and the text dialog and are read by other methods
 * here, so they always hold the values of the most recently created instance.
 */
public class EditingActivity extends Activity {
    /**
     * Set in onCreate to the side toolbar, which is sized to the full screen height and one tenth
     * of the screen width.
     */
    public static LinearLayout toolLayout;
    public static boolean flagSet = false;
    /**
     * The bitmap made the last time the text dialog's OK was pressed; the same bitmap is wrapped
     * in the ClipArt added to canvasLayout.
     */
    public static Bitmap textBitmap;
    /**
     * Holds this activity, assigned in onCreate; it serves as the context for AlertDialog.Builder,
     * ColorAdapter, FileProvider and the content resolver.
     */
    public static Context appContext;
    /**
     * Screen size in pixels from display metrics; nearly every view and dialog size in this class
     * is a fraction of these two values.
     */
    static int screenWidth;
    static int screenHeight;
    static boolean hasShownAd = false;
    static Dialog textDialog;
    /**
     * The one text overlay managed here: each OK in the text dialog removes the previous one from
     * canvasLayout before adding the new one.
     */
    ClipArt textClipArt;
    /**
     * Both start as SharedData.selectedImage; only currentBitmap is replaced when a camera or
     * gallery result arrives.
     */
    Bitmap originalBitmap, currentBitmap;
    LinearLayout textContainer;
    /**
     * Index 0 is never parsed, because a click on color position 0 opens the custom picker
     * instead; positions 1 to 10 go through Color.parseColor.
     */
    String[] colorHexes = {"", "#293375", "#4f70b0", "#489ebf", "#87ccde",
            "#a4cde3", "#ef5a24", "#f5911e", "#000000", "#333333", "#65b200"};
    /**
     * Points at the app folder in onCreate and is then reassigned by each save() to the JPEG just
     * written.
     */
    File savedFile;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * camera results from gallery results.
     */
    int cameraRequestCode = 12;
    int galleryRequestCode = 35;
    int selectedIndex = 0;
    /**
     * canvasLayout is the view that save() captures, so the photo, the frame and any ClipArt
     * inside it end up in the saved image.
     */
    RelativeLayout dialogRelative, textRelative, canvasLayout, secondCanvasLayout;
    LinearLayout galleryOption, cameraOption;
    ImageView photoView, overlayView, galleryButton, frameView, framesButton,
            textButton, saveButton, okButton, cancelButton;
    EditText nameInput;
    Spinner fontSpinner, styleSpinner;
    int selectedColor = Color.BLACK, textColor = Color.BLACK;
    RecyclerView frameRecycler, colorRecycler;
    /**
     * List position is the frame number used everywhere: SharedData.frameIndex, clicks in the
     * frame list and LockedFrames.locked all index this array, which has 20 entries.
     */
    int[] frameResIds = {R.drawable.frame1, R.drawable.frame19,
            R.drawable.frame2, R.drawable.frame3, R.drawable.frame20,
            R.drawable.frame4, R.drawable.frame5, R.drawable.frame6,
            R.drawable.frame7, R.drawable.frame8, R.drawable.frame9,
            R.drawable.frame10, R.drawable.frame11, R.drawable.frame12,
            R.drawable.frame13, R.drawable.frame14, R.drawable.frame15,
            R.drawable.frame16, R.drawable.frame17, R.drawable.frame18};
    TextView previewText, userNameView;
    /**
     * Shadow offsets used by textAsBitmap; shadowRadius keeps its default of 0, because nothing in
     * this class assigns it.
     */
    int shadowDx = 1, shadowDy = 1, shadowRadius;
    /**
     * Loaded from assets in onCreate; there is no font16, so font list positions 15 to 18 map to
     * font17 to font20.
     */
    Typeface selectedFont, font1, font2, font3, font4, font5, font6, font7,
            font8, font9, font10, font11, font12, font13, font14, font15,
            font17, font18, font19, font20;
    /**
     * Filled with 19 identical sample labels, one for each font, so that each spinner row shows
     * the same words in a different typeface.
     */
    String[] fontLabels;
    /**
     * Filled in onCreate with four entries whose order matches the style spinner's positions 0 to
     * 3.
     */
    ArrayList<String> styleNames;
    int sdkVersion;
    Uri cameraUri;
    int selectedFrameIndex;
    Boolean hasApi11;
    /**
     * finalImagePath is set by save() and sent to FinalScreenActivity; currentText holds the text
     * last rendered by the dialog's OK.
     */
    String currentText, appFolderPath, finalImagePath;
    boolean hasChanged = false, isBusy = false;
    File appFolder;
    /**
     * This activity's own interstitial, created only when online and the splash screen's ad is
     * null; it is set back to null once closed.
     */
    InterstitialAd interstitialAd;
    ConnectionDetector connectionDetector;
    boolean isOnline;
    FrameAdapter frameAdapter;
    ColorAdapter colorAdapter;
    /**
     * packagePrefs and settings both open the preferences file named after the package; onCreate
     * reassigns prefsEditor to packagePrefs' editor, and the reward handler writes through that
     * editor.
     */
    SharedPreferences packagePrefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * A mutable list copy of LockedFrames.lockedIds, so that contains() and get() can be used when
     * a reward unlocks a frame.
     */
    ArrayList<Integer> lockedFrameIds;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * A spinner dialog that cannot be cancelled, shown while a rewarded video loads and dismissed
     * on load, on failure or on reward.
     */
    private ProgressDialog loadingDialog;
    SharedPreferences settings;

    /**
     * The caller must already have created interstitialAd; any exception from building or loading
     * the request is printed and swallowed.
     */
    private void loadInterstitialAd() {
        try {

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inserts a media store row whose DATA column points at filePath, with a JPEG MIME type and
     * the current time as date taken; the file is referenced in place.
     */
    public static void addImageToGallery(final String filePath, final Context context) {

        final ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, filePath);

        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Stores the capture target frame.jpg in the external storage root in SharedData.captureFile,
     * which onActivityResult later reads back, and keeps a file URI that launchCamera turns into a
     * content URI where needed.
     */
    private void openCamera() {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator);

        SharedData.captureFile = new File(file, "frame.jpg");

        Log.e("Info", "file Path==>" + SharedData.captureFile.getAbsolutePath());
        cameraUri = Uri.fromFile(SharedData.captureFile);
        launchCamera();
    }

    /**
     * Both callback forms do the same thing: store the color in textColor, which OK later passes
     * to textAsBitmap, and tint the preview; selectedColor is left unchanged here.
     */
    private void showColorPicker() {
        ColorPickerDialog colorPicker = new ColorPickerDialog(EditingActivity.this, textColor,
                new ColorPickerDialog.OnColorSelectedListener() {

                    @Override
                    public void onColorSelected(int color) {
                        textColor = color;
                        previewText.setTextColor(textColor);
                    }

                    @Override
                    public void onColorSelected(int color, Boolean hasCustomColor) {
                        textColor = color;
                        previewText.setTextColor(textColor);
                    }
                });
        colorPicker.show();
    }

    /**
     * Builds a new dialog on every call and rebinds the dialog view fields to it. The typed text
     * is copied into previewText, the color list or picker sets textColor, and the two spinners
     * set the preview's typeface and style. OK renders previewText into a bitmap and places it on
     * canvasLayout as a ClipArt.
     */
    private void showTextDialog() {
        textDialog = new Dialog(EditingActivity.this);

        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        textDialog.setContentView(R.layout.newtext_dialoge);
        // Not cancellable, so the dialog closes only through OK or Cancel, and both of these also
        // reset the text button icon.
        textDialog.setCancelable(false);
        textContainer = (LinearLayout) textDialog.findViewById(R.id.textlinear);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.setMargins(5, 5, 5, 5);
        // Integer division comes first: with a 1080 by 1920 screen, the width is 216 times 3,
        // giving 648, and the height is 384 times 3.5, giving 1344.
        param.width = (screenWidth / 5) * 3;
        param.height = (int) ((screenHeight / 5) * 3.5);
        param.gravity = Gravity.CENTER;

        textContainer.setLayoutParams(param);
        textRelative = (RelativeLayout) textDialog
                .findViewById(R.id.textrelative);
        textRelative.getLayoutParams().width = screenWidth;

        // Example: a 1920 px tall screen gives a preview strip 320 px high that spans the full
        // screen width.
        textRelative.getLayoutParams().height = screenHeight / 6;
        previewText = (TextView) textDialog.findViewById(R.id.colortext);
        dialogRelative = (RelativeLayout) textDialog
                .findViewById(R.id.relativelayout2);
        nameInput = (EditText) textDialog.findViewById(R.id.name);
        nameInput.setText("Your Text");
        // Puts the cursor after the initial text so that typing appends to it.
        nameInput.setSelection(nameInput.getText().length());
        fontSpinner = (Spinner) textDialog.findViewById(R.id.spinner1);
        styleSpinner = (Spinner) textDialog.findViewById(R.id.spinner2);

        fontLabels = new String[]{"Your Text", "Your Text", "Your Text",
                "Your Text", "Your Text", "Your Text", "Your Text", "Your Text",
                "Your Text", "Your Text", "Your Text", "Your Text", "Your Text",
                "Your Text", "Your Text", "Your Text", "Your Text", "Your Text",
                "Your Text"};

        colorRecycler = (RecyclerView) textDialog.findViewById(R.id.colorrecyclerview);

        colorAdapter = new ColorAdapter(appContext, colorHexes, screenHeight, screenWidth);

        colorRecycler.setAdapter(colorAdapter);
        colorRecycler.setHasFixedSize(true);
        // One row with horizontal scrolling, so the colors appear as a single strip.
        colorRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));

        colorRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), colorRecycler, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onClick(View view, int position) {
                // Example: position 1 parses "#293375" into both selectedColor and textColor;
                // position 0 has no color to parse and opens the picker instead.
                if (position > 0) {
                    String choice = colorHexes[position];
                    selectedColor = Color.parseColor(choice);
                    textColor = selectedColor;
                    previewText.setTextColor(selectedColor);
                } else {
                    showColorPicker();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        FontAdapter fontAdapter = new FontAdapter(fontLabels);
        fontSpinner.setAdapter(fontAdapter);
        fontSpinner.getLayoutParams().height = screenHeight / 12;
        fontSpinner.getLayoutParams().width = screenWidth / 4;
        // Restores the last font position from the "PROJECT_NAME" preferences, which default to 0;
        // the preview first shows selectedFont as it stood before this call.
        fontSpinner.setSelection(getFromSP("spin1"));
        previewText.setTypeface(selectedFont);
        fontSpinner
                .setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        // The position is saved first, so the next dialog opens on this font even
                        // if nothing else in the handler runs.
                        saveInSp("spin1", position);
                        // font1 is applied before the switch; positions 0 to 18 then overwrite it
                        // and set selectedFont, for example position 15 picks font17, while any
                        // other position leaves font1 on the preview.
                        previewText.setTypeface(font1);
                        switch (position) {
                            case 0:
                                selectedFont = font1;
                                previewText.setTypeface(font1);
                                break;

                            case 1:
                                selectedFont = font2;
                                previewText.setTypeface(font2);
                                break;

                            case 2:
                                selectedFont = font3;
                                previewText.setTypeface(font3);
                                break;
                            case 3:
                                selectedFont = font4;
                                previewText.setTypeface(font4);
                                break;

                            case 4:
                                selectedFont = font5;
                                previewText.setTypeface(font5);
                                break;

                            case 5:
                                selectedFont = font6;
                                previewText.setTypeface(font6);
                                break;
                            case 6:
                                selectedFont = font7;
                                previewText.setTypeface(font7);
                                break;

                            case 7:
                                selectedFont = font8;
                                previewText.setTypeface(font8);
                                break;
                            case 8:
                                selectedFont = font9;
                                previewText.setTypeface(font9);
                                break;
                            case 9:
                                selectedFont = font10;
                                previewText.setTypeface(font10);
                                break;
                            case 10:
                                selectedFont = font11;
                                previewText.setTypeface(font11);
                                break;
                            case 11:
                                selectedFont = font12;
                                previewText.setTypeface(font12);
                                break;
                            case 12:
                                selectedFont = font13;
                                previewText.setTypeface(font13);
                                break;
                            case 13:
                                selectedFont = font14;
                                previewText.setTypeface(font14);
                                break;
                            case 14:
                                selectedFont = font15;
                                previewText.setTypeface(font15);
                                break;
                            case 15:
                                selectedFont = font17;
                                previewText.setTypeface(font17);
                                break;
                            case 16:
                                selectedFont = font18;
                                previewText.setTypeface(font18);
                                break;
                            case 17:
                                selectedFont = font19;
                                previewText.setTypeface(font19);
                                break;
                            case 18:
                                selectedFont = font20;
                                previewText.setTypeface(font20);
                                break;
                            default:
                                break;

                        }

                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        ArrayAdapter<String> styleAdapter = new ArrayAdapter<>(
                this, R.layout.spinnertext, styleNames);

        styleSpinner.setAdapter(styleAdapter);
        styleSpinner.getLayoutParams().height = screenHeight / 12;
        styleSpinner.getLayoutParams().width = screenWidth / 4;
        styleSpinner.setSelection(getFromSP("spin2"));
        styleSpinner
                .setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {

                        // Applies the chosen style on top of the preview's current typeface: 0
                        // normal, 1 italic, 2 bold, 3 bold italic. The position is stored under
                        // "spin2" for the next dialog.
                        saveInSp("spin2", position);
                        if (position == 0) {
                            previewText.setTypeface(previewText
                                    .getTypeface(), Typeface.NORMAL);

                        }

                        if (position == 1) {
                            previewText.setTypeface(previewText
                                            .getTypeface(),
                                    Typeface.ITALIC);
                        }
                        if (position == 2) {
                            previewText.setTypeface(previewText
                                            .getTypeface(),
                                    Typeface.BOLD);
                        } else if (position == 3) {
                            previewText.setTypeface(previewText
                                            .getTypeface(),
                                    Typeface.BOLD_ITALIC);
                        }

                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
        // Seeds the preview with the input's starting text and the current font, before the
        // watcher takes over.
        previewText.setText(nameInput.getText().toString());
        previewText.setTypeface(selectedFont);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Copies the whole input on every change; OK reads the preview, not the input, so
                // the preview must always mirror it.
                previewText.setText(nameInput.getText().toString());

            }
        };

        nameInput.addTextChangedListener(watcher);
        previewText = (TextView) textDialog.findViewById(R.id.colortext);
        okButton = (ImageView) textDialog.findViewById(R.id.ok);
        cancelButton = (ImageView) textDialog.findViewById(R.id.cancel);
        // The OK and Cancel icons are squares one eighth of the screen height, for example 240 px
        // on a 1920 px screen.
        okButton.getLayoutParams().width = screenHeight / 8;
        okButton.getLayoutParams().height = screenHeight / 8;
        cancelButton.getLayoutParams().width = screenHeight / 8;
        cancelButton.getLayoutParams().height = screenHeight / 8;

        okButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                currentText = previewText.getText().toString();
                // Empty text falls back to the sample words so that the rendered bitmap shows
                // something.
                if (currentText == null || currentText.length() == 0) {
                    currentText = "Your Text";
                }
                // Takes the preview's typeface, which carries both the chosen font and the chosen
                // style.
                textBitmap = textAsBitmap(currentText, textColor,
                        previewText.getTypeface());
                // Removes the previous text overlay, if there is one; any exception from the
                // removal is ignored, so the new overlay is added regardless.
                try {
                    canvasLayout.removeViewInLayout(textClipArt);
                } catch (Exception ex) {
                }

                // The new ClipArt is added to canvasLayout, so the text is part of what save()
                // captures.
                textClipArt = new ClipArt(EditingActivity.this, textBitmap);
                canvasLayout.addView(textClipArt);
                textButton.setImageResource(R.drawable.text);
                textDialog.cancel();
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                textDialog.cancel();
                textButton.setImageResource(R.drawable.text);
            }
        });
        textDialog.show();
    }

    /**
     * Precondition: f must exist, otherwise IllegalArgumentException, which save() catches in its
     * general handler.
     */
    public static void notifySystemGallery(final Context context, File f) {
        // adding to gallery
        if (f == null || !f.exists()) {
            throw new IllegalArgumentException("bmp should not be null");
        }
        // The scanner indexes the file at its own path; save() adds its row with addImageToGallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));

    }

    /**
     * Both buttons only dismiss the dialog; on Lollipop and later the builder uses the Material
     * alert theme.
     */
    public void showNoInternetDialog() {

        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(appContext, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(appContext);
        }

        builder.setMessage("No Internet Connection please try again later.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create();
        builder.show();

    }

    /**
     * A small chooser, half the screen width wide and one third of it high (540 by 360 on a 1080
     * px wide screen). Camera goes to openCamera, gallery starts a pick with galleryRequestCode,
     * and the cross only closes the dialog.
     */
    public void showPhotoSourceDialog() {
        final Dialog sourceDialog = new Dialog(EditingActivity.this);
        sourceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sourceDialog.setContentView(R.layout.opencaremagarllerylayout);
        sourceDialog.getWindow().setLayout((screenWidth / 2), screenWidth / 3);
        sourceDialog.getWindow().setBackgroundDrawableResource(
                R.drawable.dialog_round);
        sourceDialog.show();
        // Made non-cancellable after show(), so only the three options close it.
        sourceDialog.setCancelable(false);
        cameraOption = (LinearLayout) sourceDialog.findViewById(R.id.OpenCamera);
        galleryOption = (LinearLayout) sourceDialog
                .findViewById(R.id.OpenGallery);
        ImageView cameraImage = (ImageView) sourceDialog.findViewById(R.id.cameraimg);
        // The camera and gallery icons are one ninth of the screen width (120 px at 1080); the
        // cross is one sixteenth (67 px, since 1080 / 16 is truncated).
        cameraImage.getLayoutParams().width = screenWidth / 9;
        cameraImage.getLayoutParams().height = screenWidth / 9;

        ImageView galleryImage = (ImageView) sourceDialog.findViewById(R.id.galleryimg);
        galleryImage.getLayoutParams().width = screenWidth / 9;
        galleryImage.getLayoutParams().height = screenWidth / 9;

        ImageView crossImage = (ImageView) sourceDialog.findViewById(R.id.cancelimagegall);
        crossImage.getLayoutParams().width = screenWidth / 16;
        crossImage.getLayoutParams().height = screenWidth / 16;
        crossImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sourceDialog.dismiss();
                galleryButton.setImageResource(R.drawable.gallery_press);
            }
        });


        cameraOption.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sourceDialog.dismiss();
                openCamera();
            }
        });

        galleryOption.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sourceDialog.dismiss();

                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, galleryRequestCode);
            }
        });
    }

    /**
     * Builds the same frame.jpg path that openCamera uses, independently of SharedData, and
     * deletes the file if it is there.
     */
    public void deleteCaptureImage() {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator);
        File captureFile = new File(file, "frame.jpg");
        Log.e("Info", "file Path==>" + captureFile.getAbsolutePath());
        if (captureFile.exists()) {
            captureFile.delete();
        }
    }

    /**
     * Reads from the "PROJECT_NAME" preferences file, which is separate from the package-name
     * file, and returns 0 when the key is absent; saveInSp writes the same file.
     */
    public int getFromSP(String key) {
        return getApplicationContext().getSharedPreferences("PROJECT_NAME",
                MODE_PRIVATE).getInt(key, 0);
    }

    /**
     * Below Android N the file URI goes straight into EXTRA_OUTPUT; from N on it is converted
     * through the FileProvider authority package name plus ".provider", because file URIs cannot
     * be handed to other apps there. If no app handles the capture intent, nothing starts.
     */
    public void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        } else {
            File file = new File(cameraUri.getPath());
            Uri uriForFile = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".provider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(appContext.getPackageManager()) != null) {
            startActivityForResult(intent, cameraRequestCode);
        }
    }

    /**
     * The camera branch decodes the full-size image written to SharedData.captureFile. The gallery
     * branch looks up the file path in the DATA column and decodes it at reduced size. The gallery
     * button icon is reset for every result, including cancelled ones.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {
            Uri cameraImageUri = Uri.fromFile(SharedData.captureFile);
            try {
                // On failure the exception is printed and currentBitmap keeps its previous value.
                currentBitmap = MediaStore.Images.Media.getBitmap(appContext.getContentResolver(), cameraImageUri);
            } catch (Exception error) {
                error.printStackTrace();
            }
            if (currentBitmap != null) {
                photoView.setImageBitmap(currentBitmap);
                photoView.setOnTouchListener(new ImageTouchListener());
                Log.e("Info", "Selected URI" + cameraImageUri);
                // The capture file is deleted once its bitmap is held in memory.
                deleteCaptureImage();
            }
        }

        if (requestCode == galleryRequestCode && resultCode == Activity.RESULT_OK) {
            String picturePath = null;
            try {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Only the DATA column is requested, since a filesystem path is needed to call
                // BitmapFactory.decodeFile.
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                try {
                    cursor.moveToFirst();
                    Log.d("tag", DatabaseUtils.dumpCursorToString(cursor));
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picturePath = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Asks the decoder for a smaller bitmap to limit memory use; the retry below asks
                // for a factor of 4, for example 3000 by 4000 down to 750 by 1000.
                options.inSampleSize = 3;
                if (picturePath != null) {
                    currentBitmap = BitmapFactory.decodeFile(picturePath,
                            options);
                    photoView.setImageBitmap(currentBitmap);
                    photoView.setOnTouchListener(new ImageTouchListener());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Image  Error", "****" + e.getMessage());

                if (picturePath != null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    currentBitmap = BitmapFactory.decodeFile(picturePath,
                            options);
                    photoView.setImageBitmap(currentBitmap);
                    photoView.setOnTouchListener(new ImageTouchListener());
                }
            }
        }
        galleryButton.setImageResource(R.drawable.gallery_press);
    }

    /**
     * Deletes the temporary capture first, then asks for confirmation; super is not called, so the
     * screen closes only when Yes calls finish().
     */
    @Override
    public void onBackPressed() {
        deleteTempFile();
        final Dialog exitDialog = new Dialog(EditingActivity.this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.dialog_title);
        exitDialog.getWindow().setLayout((screenWidth / 2), ViewGroup.LayoutParams.WRAP_CONTENT);
        exitDialog.getWindow().setBackgroundDrawableResource(
                R.drawable.dialog_round);
        exitDialog.show();
        exitDialog.setCancelable(false);
        TextView txt = (TextView) exitDialog.findViewById(R.id.txt_title);
        txt.setText("Do you want to exit..?");

        Button cancelButton = (Button) exitDialog.findViewById(R.id.btn_cancel);
        cancelButton.setText("No");

        Button exitButton = (Button) exitDialog.findViewById(R.id.btn_exit);
        exitButton.setText("Yes");
        exitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                exitDialog.cancel();
            }
        });
    }

    /**
     * The order matters: the context and ads come first, then preferences, screen metrics and
     * folders, then the views sized from those metrics, then fonts, listeners, the frame adapter
     * and the rewarded ad objects that the listeners use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framedesignlayout);
        // Clears any ClipArt selection left over from an earlier screen, so that the null checks
        // before disableAll start from a clean state.
        ClipArt.current = null;
        appContext = this;
        connectionDetector = new ConnectionDetector(getApplicationContext());
        isOnline = connectionDetector.isConnectingToInternet();
        settings = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = settings.edit();
        lockedFrameIds = new ArrayList<>(Arrays.asList(LockedFrames.lockedIds));
        // An own interstitial is made only when online and the splash screen left none; save()
        // tries the splash screen's ad first.
        if (connectionDetector.isConnectingToInternet()) {
            if (SplashScreenActivity.interstitialAd == null) {

                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.Intersital_Ad_Save));
                loadInterstitialAd();
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Log.e(" Ad loading ", "  ========   Splashscreen  ===========   ");
                        // Cleared on close so that a later save() goes straight to
                        // startFinalScreen.
                        interstitialAd = null;

                        // This ad is shown only from save(), after finalImagePath has been set, so
                        // the final screen receives the saved file.
                        startFinalScreen();

                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                    }


                });
            }
        }
        styleNames = new ArrayList<>();
        styleNames.add("Normal");
        styleNames.add("Italic");
        styleNames.add("Bold");
        styleNames.add("Bold Italic");
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        // The app folder on external storage is named after the app; mkdirs creates any missing
        // parent directories.
        appFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name);
        appFolder = new File(appFolderPath);
        if (!appFolder.exists()) {
            appFolder.mkdirs();
        }
        packagePrefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        prefsEditor = packagePrefs.edit();
        // Fixed values are written to the package-name preferences on every onCreate, replacing
        // whatever was stored under these keys; each commit is synchronous.
        prefsEditor.putInt("case2", 25).commit();
        prefsEditor.putInt("case3", 80).commit();
        prefsEditor.putInt("case5", 64).commit();
        prefsEditor.putInt("case6", 40).commit();
        prefsEditor.putInt("case18", 100).commit();
        prefsEditor.putInt("case19", 100).commit();
        prefsEditor.putInt("case12", 10).commit();
        prefsEditor.putInt("case13", 10).commit();
        prefsEditor.putInt("case14", 10).commit();
        prefsEditor.putInt("border", 0).commit();

        userNameView = (TextView) findViewById(R.id.userImageTextView);

        sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
            hasApi11 = true;
        } else {
            hasApi11 = false;
        }
        String path = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name);
        savedFile = new File(path);
        // The same folder path as appFolderPath; it is recreated when missing, and the existing
        // one is deleted and then recreated with mkdirs.
        if (!savedFile.exists()) {
            savedFile.mkdirs();
        } else {
            savedFile.delete();
            savedFile.mkdirs();
        }

        toolLayout = (LinearLayout) findViewById(R.id.hlinear1);

        galleryButton = (ImageView) findViewById(R.id.gallery);
        // Each toolbar icon is a square one tenth of the screen width, for example 108 px on a
        // 1080 px wide screen, matching the toolbar width set below.
        galleryButton.getLayoutParams().height = (screenWidth / 10);
        galleryButton.getLayoutParams().width = (screenWidth / 10);

        framesButton = (ImageView) findViewById(R.id.frames);
        framesButton.getLayoutParams().height = (screenWidth / 10);
        framesButton.getLayoutParams().width = (screenWidth / 10);

        textButton = (ImageView) findViewById(R.id.text);
        textButton.getLayoutParams().height = (screenWidth / 10);
        textButton.getLayoutParams().width = (screenWidth / 10);

        saveButton = (ImageView) findViewById(R.id.save);
        saveButton.getLayoutParams().height = (screenWidth / 10);
        saveButton.getLayoutParams().width = (screenWidth / 10);

        toolLayout.getLayoutParams().height = screenHeight;
        toolLayout.getLayoutParams().width = (screenWidth / 10);

        toolLayout.getBackground();

        frameRecycler = (RecyclerView) findViewById(R.id.Listview);

        // The preview starts with the same asset as font1 until a font is chosen.
        selectedFont = Typeface.createFromAsset(getAssets(), "font/f1.otf");

        canvasLayout = (RelativeLayout) findViewById(R.id.hrelative1);
        secondCanvasLayout = (RelativeLayout) findViewById(R.id.hrelative2);
        photoView = (ImageView) findViewById(R.id.imageView1);
        frameView = (ImageView) findViewById(R.id.imageView2);
        // The start frame comes from SharedData.frameIndex, which must be a valid index into
        // frameResIds (0 to 19).
        selectedFrameIndex = SharedData.frameIndex;
        frameView.setImageResource(frameResIds[selectedFrameIndex]);
        overlayView = (ImageView) findViewById(R.id.imageView3);


        // The touch listener is attached only when an image was handed over; camera and gallery
        // results attach it later.
        currentBitmap = originalBitmap = SharedData.selectedImage;
        if (currentBitmap != null) {
            photoView.setImageBitmap(currentBitmap);
            photoView.setOnTouchListener(new ImageTouchListener());
        }

        // Each typeface is created once here and shared by the font spinner's handler and by
        // FontAdapter rows.
        font1 = Typeface.createFromAsset(getAssets(), "font/f1.otf");
        font2 = Typeface.createFromAsset(getAssets(), "font/f2.otf");
        font3 = Typeface.createFromAsset(getAssets(), "font/f3.ttf");
        font4 = Typeface.createFromAsset(getAssets(), "font/f4.ttf");
        font5 = Typeface.createFromAsset(getAssets(), "font/f5.ttf");
        font6 = Typeface.createFromAsset(getAssets(), "font/f6.ttf");
        font7 = Typeface.createFromAsset(getAssets(), "font/f7.ttf");
        font8 = Typeface.createFromAsset(getAssets(), "font/f8.ttf");
        font9 = Typeface.createFromAsset(getAssets(), "font/f9.ttf");
        font10 = Typeface.createFromAsset(getAssets(), "font/f10.ttf");
        font11 = Typeface.createFromAsset(getAssets(), "font/f11.ttf");
        font12 = Typeface.createFromAsset(getAssets(), "font/f12.ttf");
        font13 = Typeface.createFromAsset(getAssets(), "font/f13.ttf");
        font14 = Typeface.createFromAsset(getAssets(), "font/f14.ttf");
        font15 = Typeface.createFromAsset(getAssets(), "font/f15.ttf");
        font17 = Typeface.createFromAsset(getAssets(), "font/f17.ttf");
        font18 = Typeface
                .createFromAsset(getAssets(), "font/f18.otf");
        font19 = Typeface.createFromAsset(getAssets(), "font/f19.ttf");
        font20 = Typeface
                .createFromAsset(getAssets(), "font/f20.otf");

        // A touch on the frame closes the frame list, shows every tool icon in its pressed variant
        // and disables clip art; returning false leaves the event unconsumed.
        frameView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                frameRecycler.setVisibility(View.GONE);
                framesButton.setImageResource(R.drawable.frames_press);
                textButton.setImageResource(R.drawable.text_press);
                galleryButton.setImageResource(R.drawable.gallery_press);
                saveButton.setImageResource(R.drawable.save_press);
                if (ClipArt.current != null) {
                    ClipArt.disableAll();
                }
                return false;
            }
        });

        // Shows the text icon as active and the other three as pressed before opening the dialog.
        textButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (ClipArt.current != null) {
                    ClipArt.disableAll();
                }
                frameRecycler.setVisibility(View.GONE);
                textButton.setImageResource(R.drawable.text);
                framesButton.setImageResource(R.drawable.frames_press);
                galleryButton.setImageResource(R.drawable.gallery_press);
                saveButton.setImageResource(R.drawable.save_press);
                showTextDialog();
            }
        });

        // The chooser opens first; the icon changes then run while it is on screen.
        galleryButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showPhotoSourceDialog();
                if (ClipArt.current != null) {
                    ClipArt.disableAll();
                }
                frameRecycler.setVisibility(View.GONE);
                galleryButton.setImageResource(R.drawable.gallery);
                framesButton.setImageResource(R.drawable.frames_press);
                saveButton.setImageResource(R.drawable.save_press);
                textButton.setImageResource(R.drawable.text_press);
            }
        });

        // Toggles the frame list; showing it makes the frames icon active and the others pressed,
        // while hiding it only resets the frames icon.
        framesButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClipArt.current != null) {
                    ClipArt.disableAll();
                }

                if (frameRecycler.getVisibility() == View.GONE) {
                    frameRecycler.setVisibility(View.VISIBLE);
                    framesButton.setImageResource(R.drawable.frames);
                    textButton.setImageResource(R.drawable.text_press);
                    saveButton.setImageResource(R.drawable.save_press);
                    galleryButton.setImageResource(R.drawable.gallery_press);
                } else {
                    frameRecycler.setVisibility(View.GONE);
                    framesButton.setImageResource(R.drawable.frames_press);
                }
            }
        });

        // A click on a locked frame stores its position in LockedFrames.selected and loads a
        // rewarded video; the listener set up below shows the ad and does the unlocking. An
        // unlocked frame is applied at once and the list closes.
        frameRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), frameRecycler, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onClick(View view, int position) {
                // locked frames are unlocked by watching a rewarded video
                if (LockedFrames.locked.get(position)) {
                    // Connectivity is checked live here rather than through the isOnline value
                    // taken in onCreate.
                    if (connectionDetector.isConnectingToInternet()) {
                        LockedFrames.selected = position;
                        loadingDialog.show();
                        rewardedVideoAd.loadAd(getString(R.string.rewarded_id), new AdRequest.Builder().build());
                        if (frameAdapter != null) {
                            frameAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showNoInternetDialog();
                    }
                } else {
                    frameRecycler.setVisibility(View.GONE);
                    frameView.setImageResource(frameResIds[position]);
                    framesButton.setImageResource(R.drawable.frames_press);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        saveButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                save();
            }
        });

        // One vertical column with the same frameResIds order, so list positions match frame
        // indexes.
        frameAdapter = new FrameAdapter(this, frameResIds, screenHeight, screenWidth);

        frameRecycler.setAdapter(frameAdapter);
        frameRecycler.setHasFixedSize(true);
        frameRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        // Taken with the application context; its listener is set below, after loadingDialog
        // exists, because the callbacks dismiss it.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getApplicationContext());

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading..");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem rewardItem) {
                loadingDialog.dismiss();
                int index = 0;
                for (int i = 0; i < frameResIds.length; i++) {
                    if (lockedFrameIds.contains(i)) {
                        // prefKeys is indexed by an entry's place in lockedFrameIds, not by
                        // frame position. If that list were [3, 7] and frame 7 was picked,
                        // prefKeys[1] is cleared. Only ids below frameResIds.length are counted by
                        // this loop.
                        if (lockedFrameIds.get(index) == LockedFrames.selected) {
                            prefsEditor.putBoolean(LockedFrames.prefKeys[index], false);
                        }
                        index++;
                    }
                }
                // One commit writes the cleared flag found by the loop; SharedData.frameUnlocked
                // is also set.
                prefsEditor.commit();
                SharedData.frameUnlocked = true;
                // Updating the in-memory list means the next click on this frame applies it
                // directly, and the adapter refresh redraws the row.
                LockedFrames.locked.set(LockedFrames.selected, false);
                if (frameAdapter != null) {
                    frameAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                // On a load failure only the spinner closes; the frame stays locked.
                loadingDialog.dismiss();
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // The video is shown as soon as it loads; the frame is unlocked only by
                // onRewarded, not by closing.
                rewardedVideoAd.show();
                loadingDialog.dismiss();
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }
        });
    }

    /**
     * Hides the list, resets icons and disables clip art, then snapshots canvasLayout through its
     * drawing cache. It writes the JPEG, has it scanned, records it in SavedImages and inserts it
     * into the media store. It then opens the final screen, either directly or after an
     * interstitial closes.
     */
    public void save() {
        deleteTempFile();
        frameRecycler.setVisibility(View.GONE);
        framesButton.setImageResource(R.drawable.frames_press);
        textButton.setImageResource(R.drawable.text_press);
        galleryButton.setImageResource(R.drawable.gallery_press);
        {
            if (ClipArt.current != null) {
                ClipArt.disableAll();
            }

            canvasLayout.setDrawingCacheEnabled(true);
            canvasLayout.buildDrawingCache();
            // The snapshot is taken between buildDrawingCache and destroyDrawingCache, while the
            // cache holds the current drawing.
            Bitmap createdBitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
            canvasLayout.destroyDrawingCache();
            // The name uses the current time in milliseconds, for example "Image-12345.jpg", so
            // each save gets a new file in the app folder.
            String fileName = "Image-" + System.currentTimeMillis() + ".jpg";
            savedFile = new File(appFolder.getAbsolutePath(), fileName);
            if (savedFile.exists()) {
                savedFile.delete();
            }
            try {
                saveImageToGallery(savedFile, createdBitmap);
                notifySystemGallery(getApplicationContext(), savedFile);
                // finalImagePath must be set before any startFinalScreen call below, because it is
                // what FinalScreenActivity receives.
                finalImagePath = savedFile.getAbsolutePath();
                SavedImages.update(savedFile.getAbsolutePath(), false);
                addImageToGallery(finalImagePath, EditingActivity.this);
                // Online: if the splash screen's ad is loaded it is shown, and closing it clears
                // it and opens the final screen. Otherwise this activity's ad is shown if loaded,
                // and its own onAdClosed opens the final screen; if it is not loaded, or there is
                // none, the final screen opens at once. Offline, the final screen always opens
                // directly.
                if (connectionDetector.isConnectingToInternet()) {
                    if (SplashScreenActivity.interstitialAd != null && SplashScreenActivity.interstitialAd.isLoaded()) {
                        SplashScreenActivity.interstitialAd.show();
                        SplashScreenActivity.interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Log.e(" Ad loading ", "  ========   Splashscreen  ===========   ");
                                SplashScreenActivity.interstitialAd = null;
                                startFinalScreen();
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();

                            }
                        });
                    } else if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            startFinalScreen();
                        }
                    } else startFinalScreen();
                } else
                    startFinalScreen();

            } catch (Exception exception) {
                exception.printStackTrace();
                Log.e(" Save ", " Errrrrrr " + exception.getMessage());
            }
        }
    }

    /**
     * Writes bmp as a JPEG at quality 100. When the write fails, a failure toast shows and an
     * IllegalStateException stops save() before the gallery steps and the final screen.
     */
    public File saveImageToGallery(File file, Bitmap bmp) {

        // if bmp doesn't exists
        if (bmp == null) {
            // A null bitmap is rejected before any file is opened; save() catches this in its
            // general handler too.
            throw new IllegalArgumentException("bmp should not be null");
        }

        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // A false from compress is turned into an IOException, so it takes the same
                // toast-and-throw path as a failed write.
                if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    throw new IOException("JPEG couldn't be written");
                }
                fos.flush();
            } finally {
                // The stream is closed in finally, whether the compress step succeeded or failed.
                fos.close();
            }
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), " Image couldn't be saved ", Toast.LENGTH_SHORT).show();
            throw new IllegalStateException("Image couldn't be saved", e);
        }

        Toast.makeText(getApplicationContext(), " Image saved successfully ", Toast.LENGTH_SHORT).show();
        Log.e("Edit Screen", "saveImageToGallery: the path of bmp is " + file.getAbsolutePath());

        return file;
    }


    /**
     * Writes to the "PROJECT_NAME" file with a synchronous commit; getFromSP reads the same keys
     * back, defaulting to 0.
     */
    public void saveInSp(String key, int value) {
        SharedPreferences preferences = getApplicationContext()
                .getSharedPreferences("PROJECT_NAME", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Passes finalImagePath as "final_image_path", which stays null if no save has set it; this
     * activity is not finished.
     */
    public void startFinalScreen() {
        startActivity(new Intent(EditingActivity.this, FinalScreenActivity.class).putExtra("final_image_path", finalImagePath));

    }

    /**
     * Deletes SharedData.captureFile when it is set and still on disk; a null reference is
     * skipped.
     */
    public void deleteTempFile() {
        if (SharedData.captureFile != null && SharedData.captureFile.exists()) {
            SharedData.captureFile.delete();
        }
        if (SharedData.captureFile != null && SharedData.captureFile.exists()) {
            SharedData.captureFile.delete();
        }
    }

    /**
     * Draws at 80 px text size with the left edge at x 0 and the baseline at minus ascent, so the
     * top of the glyphs touches the top edge. The 50 and 30 px extras leave room at the right and
     * bottom. Example: text 300 px wide with ascent -74 and descent 20 gives a 350 by 124 bitmap.
     */
    public Bitmap textAsBitmap(String text, int textColor, Typeface typeface) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(80);
        textPaint.setColor(textColor);
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy,
                Color.BLACK);

        textPaint.setAntiAlias(true);
        float baseline = -textPaint.ascent();
        int width = (int) (textPaint.measureText(text) + 50);
        int height = (int) (baseline + textPaint.descent() + 30);
        Bitmap image = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, textPaint);
        return image;
    }

    /**
     * Each row is inflated fresh and ignores the recycled view; row p uses the same font mapping
     * as the spinner handler, so position 15 shows font17; getItem and getItemId both return the
     * position.
     */
    public class FontAdapter extends BaseAdapter {
        String[] labels;

        public FontAdapter(String[] labels) {
            super();
            this.labels = labels;
        }

        @Override
        public int getCount() {
            return labels.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View v = getLayoutInflater().inflate(R.layout.list, parent, false);
            TextView fontTextView = (TextView) v
                    .findViewById(R.id.listTextView);
            fontTextView.setText(labels[position]);
            switch (position) {
                case 0:
                    fontTextView.setTypeface(font1);
                    break;
                case 1:
                    fontTextView.setTypeface(font2);
                    break;

                case 2:
                    fontTextView.setTypeface(font3);
                    break;

                case 3:
                    fontTextView.setTypeface(font4);
                    break;

                case 4:
                    fontTextView.setTypeface(font5);
                    break;

                case 5:
                    fontTextView.setTypeface(font6);
                    break;
                case 6:
                    fontTextView.setTypeface(font7);
                    break;

                case 7:
                    fontTextView.setTypeface(font8);
                    break;
                case 8:
                    fontTextView.setTypeface(font9);
                    break;

                case 9:
                    fontTextView.setTypeface(font10);
                    break;
                case 10:
                    fontTextView.setTypeface(font11);
                    break;
                case 11:
                    fontTextView.setTypeface(font12);
                    break;
                case 12:
                    fontTextView.setTypeface(font13);
                    break;
                case 13:
                    fontTextView.setTypeface(font14);
                    break;
                case 14:
                    fontTextView.setTypeface(font15);
                    break;
                case 15:
                    fontTextView.setTypeface(font17);
                    break;
                case 16:
                    fontTextView.setTypeface(font18);
                    break;
                case 17:
                    fontTextView.setTypeface(font19);
                    break;
                case 18:
                    fontTextView.setTypeface(font20);
                    break;

                default:
                    break;

            }
            return v;
        }
    }
}
