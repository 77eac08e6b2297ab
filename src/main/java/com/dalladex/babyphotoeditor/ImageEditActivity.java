/*
 * Hosts a photo editing screen that decodes the image named by the image_edit_uri extra and shows
 * it in an ImageView that pinch gestures scale. An overlay, stickers and text items sit over that
 * image inside a parent layout. The frameType preference picks one of three themes, the first
 * overlay drawable and the thumbnail category the grid lists. Each edit ends in a capture of a
 * view drawn into a bitmap: saveTempBitmap hands it to the effect or eraser screen, saveImage
 * writes it to shared storage and opens the share screen, and an eraser result comes back through
 * onActivityResult to replace the base bitmap. Many view fields are static, and the click
 * listeners share text, sticker and panel state, so most handlers first reset the panels and
 * deselect the current item before they act.
 */
package com.dalladex.babyphotoeditor;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import at.markushi.ui.CircleButton;

import app.sticker.AnimalStickerFragment;
import app.sticker.BackgroundClickListener;
import app.sticker.EditorApplication;
import app.sticker.GridSpacingItemDecoration;
import app.sticker.ImageEditCallback;
import app.sticker.InterstitialAdListener;
import app.sticker.ItemSelectedListener;
import app.editor.tools.MoveDetector;
import app.sticker.NumberStickerFragment;
import app.sticker.PanGestureDetector;
import app.sticker.SpringStickerFragment;
import app.sticker.StickerCounter;
import app.sticker.StickerTextView;
import app.sticker.StickerView;
import app.sticker.SymbolStickerFragment;
import app.sticker.TextInputDialog;
import app.sticker.TwoPointerGestureDetector;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Gets touches on the main image through onTouch, which onCreate attaches to that ImageView, and
 * sticker picks through onPositionSelected, which uses its position argument as a drawable
 * resource id.
 */
public class ImageEditActivity extends AppCompatActivity implements View.OnTouchListener, ItemSelectedListener {
    /**
     * TRUE while the unmirrored bitmap is shown. The flip handler inverts it on each tap, so the
     * first tap shows a mirrored copy and the second tap shows the plain bitmap again.
     */
    public Boolean flipped = Boolean.TRUE;
    /**
     * currentBitmap is the base image that flip mirrors and that an eraser result replaces.
     * originalBitmap is the decoded input, and it later becomes the same object as the eraser
     * result. onDestroy recycles both.
     */
    public Bitmap currentBitmap = null, originalBitmap = null;
    public Button yesButton, noButton;
    public RelativeLayout dialogLayout;
    /**
     * Read by saveTempBitmap to choose between a temp folder at the shared external storage root
     * (API 19 and below) and the app's external files area.
     */
    public int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * These static view fields, like the others marked static below, are reassigned by every
     * onCreate. They therefore point at the views of the instance created last, and they can be
     * reached without an activity reference.
     */
    public static LinearLayout modifyTextLayout, alignmentLayout;

    /**
     * Each one tracks the highlighted swatch of its row. applycolor and applyShadowColor clear the
     * old swatch's background before they move the pointer to the tapped one, and
     * resetEditControls clears whichever swatch the pointer currently names.
     */
    public static CircleButton textColorButton, shadowColorButton;
    public static TextView fontLabel, alignLabel, colorLabel, opacityLabel, iconLabel, shadowLabel;
    public TextInputDialog textInputDialog;
    public static SeekBar opacitySeek, shadowSeek;
    public static RelativeLayout opacityLayout, shadowLayout;
    public static ImageButton leftAlignButton, rightAlignButton, centerAlignButton, boldButton, underlineButton, fontChangeButton, opacityButton, shadowButton, fontAlignButton, changeColorButton;

    public static HorizontalScrollView colorScroll, fontScroll, shadowColorScroll;
    /**
     * The text item that every text tool acts on. Most tools show a toast or return when it is
     * null. Because it is static, it keeps its value across activity instances until something
     * reassigns it, and this class only reads it.
     */
    public static StickerTextView currentText;


    /**
     * shadowRadius follows the shadow bar and is reused by every shadow color tap. textSize
     * follows the opacity bar, whose progress is applied as the text size. shadowColor is read
     * back from the text before each radius change.
     */
    public int shadowRadius = 0, shadowColor, textSize = 10;

    /**
     * Holds the last font picked in applyFonts and starts as the default typeface. The bold check
     * in apply_format compares the text's font with this exact object.
     */
    public Typeface currentTypeface = Typeface.DEFAULT;
    /**
     * A single flag for the whole activity, not one per text item. The underline button adds the
     * underline flag when this is false and removes it with XOR when this is true.
     */
    public boolean underlined = false;
    /**
     * Holds the most recent capture from the effect, erase or save flow; onDestroy recycles it.
     */
    public Bitmap savedBitmap;
    /**
     * Read once from the TempValue preference. The values customFrame, bg and frame each select a
     * theme, an overlay and a grid category, and frame or customFrame also turn on the overlay
     * dimming in onTouch.
     */
    public String frameType;
    public ImageButton saveButton, backButton;

    public TextView frameLabel, stickerLabel, flipLabel, effectLabel, eraseLabel;
    public TextView backLabel, doneLabel;
    public RecyclerView gridView;
    public SharedPreferences prefs;
    public RelativeLayout topLayout, closeLayout, appBarLayout, eraserLayout;
    /**
     * Display name of the last save on Android 10 and above, passed to the share screen as
     * pathName. The pre-Android 10 branch does not assign it.
     */
    public String savedFileName;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public RelativeLayout stickerCatLayout;
    /**
     * Screen size in pixels from DisplayMetrics. It sets the parent layout's size and bounds the
     * eraser result to half of each side.
     */
    public int screenWidth, screenHeight;
    public ImageButton stickerCloseButton;
    public RelativeLayout parentLayout, stickerCloseLayout;
    /**
     * stickerViews receives each sticker that onPositionSelected actually adds to the parent
     * layout. A sticker refused by the limit is not appended.
     */
    public ArrayList<View> stickerViews, spareViews;
    /**
     * The sticker in edit mode. onPositionSelected moves edit mode to each new sticker, and
     * touches on the image or the effect, erase and save buttons switch it off.
     */
    public StickerView currentSticker;
    public LinearLayout buttonLayout;
    public ProgressDialog progressDialog;
    /**
     * Set true only when onCreate finds a stored ad that has finished loading; in every other case
     * it is false.
     */
    public boolean adLoaded = false;
    public InterstitialAd interstitialAd;
    /**
     * Listens for the local AdLoadedNotification broadcast. onCreate registers it, and it is
     * unregistered in onDestroy, or earlier when a stored ad is shown.
     */
    public BroadcastReceiver adReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            boolean adLoaded = intent.getExtras().getBoolean("adLoaded");
            System.out.println("Ad loaded ***********************");
            if (adLoaded) {
                boolean shown = ImageEditActivity.this.adLoaded;
            }
        }
    };

    /**
     * Rebuilt from reset in onCreate, on each touch and after an eraser result, never changed step
     * by step here. The state fields alone therefore decide where the image is placed.
     */
    public Matrix imageMatrix = new Matrix();
    /**
     * Unscaled size of the bitmap shown in the ImageView. onTouch uses it for the rotation pivot
     * and for the translation.
     */
    public int imageWidth, imageHeight;
    /**
     * The product of every pinch step, kept between 0.3 and 5 by ScaleListener.
     */
    public float scaleFactor = 1.0f;
    public float rotation = 0.0f; // degrees
    /**
     * Start at the bitmap's center. onTouch subtracts the width or height times scaleFactor,
     * divided by 2.5, to get the translation.
     */
    public float focusX = 0.0f;
    public float focusY = 0.0f;
    public float pivotX, pivotY;
    public ImageView imageView;
    public ImageView overlayImage;
    public ScaleGestureDetector scaleDetector;
    public MoveDetector moveDetector;
    public PanGestureDetector dragDetector;
    public TwoPointerGestureDetector rotateDetector;
    /**
     * Passed to imageView.setAlpha when an eraser result arrives. It starts at 255.
     */
    public int alpha = 255;
    /**
     * Arguments for GridSpacingItemDecoration. The GridLayoutManager is built with a literal 2, so
     * a change to columns needs the same change there.
     */
    public int columns = 2;
    public int spacing = 5;
    public boolean includeEdge = true;
    public Bitmap tempBitmap = null;
    /**
     * URI of the last written image. It is a file URI from saveTempBitmap or from a pre-Android 10
     * save, and a MediaStore URI from an Android 10 save. The next screen receives it as a string
     * extra.
     */
    public Uri savedUri;
    /**
     * The last bitmap decoded for a sticker. It is kept even when the ten-sticker limit refuses
     * the sticker.
     */
    public Bitmap pendingBitmap;

    /**
     * Writes bitmap as a PNG under the fixed name temp100.jpg in a temp directory, and records its
     * file URI in activity.savedUri for the next screen; API 19 and below also register it in
     * MediaStore. The name never changes, so each call replaces the previous capture. When the
     * directory cannot be made, or the bitmap is null or recycled, nothing is written and savedUri
     * keeps its old value.
     */
    public static void saveTempBitmap(ImageEditActivity activity, Bitmap bitmap) {
        File dir;
        // The cutoff reads sdkVersion, which is copied from the running SDK level when the
        // activity object is built. API 19 and below use a temp folder at the external storage
        // root.
        if (activity.sdkVersion <= 19) {
            dir = new File(Environment.getExternalStorageDirectory().getPath() + "/temp");
        } else {
            dir = activity.getExternalFilesDir(activity.getExternalFilesDir(null).getAbsolutePath() + "/temp");
        }
        // All three conditions must hold. Because of short-circuit evaluation, mkdirs runs only
        // when the folder is missing.
        if ((dir.exists() || dir.mkdirs()) && bitmap != null && !bitmap.isRecycled()) {
            File file = new File(dir.getPath() + File.separator + "temp100.jpg");
            // An existing file is deleted and recreated empty. If the delete fails, the
            // FileOutputStream below still truncates the file when it opens it.
            if (file.exists() && file.delete()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
            }
            // savedUri is set even when compress or the stream in the try above failed, because
            // that exception is swallowed.
            activity.savedUri = Uri.fromFile(file.getAbsoluteFile());
            // Only API 19 and below register the file; later MediaStore takes no file path.
            if (activity.sdkVersion <= 19) {
                // Only the title, MIME type and absolute path are recorded. The inserted row makes
                // the media provider list the file.
                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.Media.TITLE, "temp");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_image_edit);
        // Registered before the ad check, which unregisters it again when a stored ad is shown.
        LocalBroadcastManager.getInstance(this).registerReceiver(adReceiver, new IntentFilter("AdLoadedNotification"));
        System.out.println("isadshowvalue................................................" + adLoaded);
        // EditorApplication.interstitialAd is static, so the object created below is kept for
        // later instances of this activity. The local copy is read before that assignment, so on
        // the first run it stays null and the check below takes the else branch with adLoaded
        // false.
        InterstitialAd sharedAd = EditorApplication.interstitialAd;
        // A fresh ad is built, loaded and stored only when none is stored yet. Its listener
        // receives this instance.
        if (sharedAd == null) {
            interstitialAd = new InterstitialAd(ImageEditActivity.this);
            interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
            // Create ad request.
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("YOUR_TEST_DEVICE_ID");
            AdRequest adRequest = builder.build();
            // Begin loading your interstitial.
            interstitialAd.loadAd(adRequest);
            // Set the AdListener.
            interstitialAd.setAdListener(new InterstitialAdListener(ImageEditActivity.this));
            EditorApplication.interstitialAd = interstitialAd;
        }
        // Only an object stored by an earlier instance can reach this branch. The
        // isAnotherAppOnTop guard skips show() whenever another package's activity is reported on
        // top.
        if (sharedAd != null && sharedAd.isLoaded()) {
            adLoaded = true;
            LocalBroadcastManager.getInstance(this).unregisterReceiver(adReceiver);
            if (!isAnotherAppOnTop(this)) {
                sharedAd.show();
            }
        } else {
            adLoaded = false;
            System.out.println("######################################");
        }
        // prefs is the default shared preferences file. A missing TempValue gives an empty
        // frameType, which matches no theme case below.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        frameType = prefs.getString("TempValue", "");
        imageView = (ImageView) findViewById(R.id.imgView1);
        parentLayout = (RelativeLayout) findViewById(R.id.parent);
        flipLabel = (TextView) findViewById(R.id.flipButtonText);
        effectLabel = (TextView) findViewById(R.id.effectButtonText);
        saveButton = (ImageButton) findViewById(R.id.save);
        backButton = (ImageButton) findViewById(R.id.back);
        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);
        dialogLayout = (RelativeLayout) findViewById(R.id.DialogBoxLayout);

        gridView = (RecyclerView) findViewById(R.id.gridview);
        // The thumbnail grid starts hidden. The frame label and the effect, erase and save buttons
        // change its visibility later.
        gridView.setVisibility(View.INVISIBLE);
        frameLabel = (TextView) findViewById(R.id.frameText);
        stickerLabel = (TextView) findViewById(R.id.stickerText);
        iconLabel = (TextView) findViewById(R.id.icontext);
        backLabel = (TextView) findViewById(R.id.backbuttonText);
        doneLabel = (TextView) findViewById(R.id.doneButtonText);
        eraseLabel = (TextView) findViewById(R.id.eraseButton);
        eraserLayout = (RelativeLayout) findViewById(R.id.eraserLayout);

        stickerCloseLayout = (RelativeLayout) findViewById(R.id.stickerCloseLayout);
        // The close bar and the sticker categories start hidden. The sticker label opens them
        // together.
        stickerCloseLayout.setVisibility(View.INVISIBLE);
        closeLayout = (RelativeLayout) findViewById(R.id.closeLayout);
        stickerCloseButton = (ImageButton) findViewById(R.id.stickerCloseButton);


        // The sticker counter is static and is reset here. The ten-sticker limit in
        // onPositionSelected therefore starts again from zero for each new instance.
        StickerCounter.count = 0;
        stickerViews = new ArrayList<View>();
        spareViews = new ArrayList<View>();


        modifyTextLayout = (LinearLayout) findViewById(R.id.linear_modifytextButton);

        fontAlignButton = (ImageButton) findViewById(R.id.font_alligment);
        changeColorButton = (ImageButton) findViewById(R.id.changeColor);
        fontChangeButton = (ImageButton) findViewById(R.id.font_changing);
        opacityButton = (ImageButton) findViewById(R.id.seek_opacityId);
        shadowButton = (ImageButton) findViewById(R.id.shadow_btnID);



        // One text input dialog is built per instance, with this activity as its context.
        textInputDialog = new TextInputDialog(this);
        opacityLayout = (RelativeLayout) findViewById(R.id.relative_seekbar);
        shadowLayout = (RelativeLayout) findViewById(R.id.relative_seekbar1);


        alignLabel = (TextView) findViewById(R.id.text1);
        colorLabel = (TextView) findViewById(R.id.text2);
        fontLabel = (TextView) findViewById(R.id.text3);
        opacityLabel = (TextView) findViewById(R.id.text4);
        shadowLabel = (TextView) findViewById(R.id.text5);


        shadowColorButton = (CircleButton) findViewById(R.id.shadow_color1);
        textColorButton = (CircleButton) findViewById(R.id.color1_indian_red);
        // Both swatch pointers start on the first swatch of their row, with no highlight.
        shadowColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
        textColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));


        opacitySeek = (SeekBar) findViewById(R.id.textOpacoty_seek);
        shadowSeek = (SeekBar) findViewById(R.id.seek_shadowColor);

        colorScroll = (HorizontalScrollView) findViewById(R.id.color_test);
        fontScroll = (HorizontalScrollView) findViewById(R.id.font_test);
        shadowColorScroll = (HorizontalScrollView) findViewById(R.id.shadow_color_test);


        alignmentLayout = (LinearLayout) findViewById(R.id.format_allignment);
        rightAlignButton = (ImageButton) findViewById(R.id.right_align);
        leftAlignButton = (ImageButton) findViewById(R.id.leftAlign);
        centerAlignButton = (ImageButton) findViewById(R.id.center_align);
        boldButton = (ImageButton) findViewById(R.id.bold);
        underlineButton = (ImageButton) findViewById(R.id.underline);


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The four pages and their titles are added in matching order, so index i of fragments and
        // index i of titles describe the same tab.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        NumberStickerFragment frag1 = new NumberStickerFragment();
        adapter.fragments.add(frag1);
        adapter.titles.add("Months");
        SymbolStickerFragment frag2 = new SymbolStickerFragment();
        adapter.fragments.add(frag2);
        adapter.titles.add("Text");
        SpringStickerFragment frag3 = new SpringStickerFragment();
        adapter.fragments.add(frag3);
        adapter.titles.add("Spring");
        AnimalStickerFragment frag4 = new AnimalStickerFragment();
        adapter.fragments.add(frag4);
        adapter.titles.add("Easter");
        viewPager.setAdapter(adapter);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // setupWithViewPager creates one tab per adapter page from the page titles. The custom
        // views below must therefore be set after it, and getTabAt(0) to getTabAt(3) rely on the
        // four pages added above.
        tabLayout.setupWithViewPager(viewPager);

        // Each tab view is inflated from the same layout with no parent, then given its own icon
        // and label.
        View tabOne = LayoutInflater.from(this).inflate(R.layout.tablayout_icon, null);
        ((ImageView) tabOne.findViewById(R.id.icon2)).setImageResource(R.drawable.number_1);
        ((TextView) tabOne.findViewById(R.id.text1)).setText("Months");
        View tabTwo = LayoutInflater.from(this).inflate(R.layout.tablayout_icon, null);
        ((ImageView) tabTwo.findViewById(R.id.icon2)).setImageResource(R.drawable.sticker_11);
        ((TextView) tabTwo.findViewById(R.id.text1)).setText("Text");
        View tabThree = LayoutInflater.from(this).inflate(R.layout.tablayout_icon, null);
        ((ImageView) tabThree.findViewById(R.id.icon2)).setImageResource(R.drawable.spring_7);
        ((TextView) tabThree.findViewById(R.id.text1)).setText("Spring");
        View tabFour = LayoutInflater.from(this).inflate(R.layout.tablayout_icon, null);
        ((ImageView) tabFour.findViewById(R.id.icon2)).setImageResource(R.drawable.animal_1);
        ((TextView) tabFour.findViewById(R.id.text1)).setText("Easter");

        tabLayout.getTabAt(0).setCustomView(tabOne);
        tabLayout.getTabAt(1).setCustomView(tabTwo);
        tabLayout.getTabAt(2).setCustomView(tabThree);
        tabLayout.getTabAt(3).setCustomView(tabFour);





        stickerCatLayout = (RelativeLayout) findViewById(R.id.stickerCatLayout);
        // The sticker category panel starts hidden. The sticker label, the two close controls and
        // a sticker pick change it.
        stickerCatLayout.setVisibility(View.INVISIBLE);

        final DisplayMetrics m = getResources().getDisplayMetrics();
        screenWidth = m.widthPixels;
        screenHeight = m.heightPixels;

        // The parent layout takes the full screen width. Its height is half the screen on screens
        // wider than 1100 px and the height divided by 1.9 otherwise: a 1080 x 2340 screen gives
        // 1231 px, and a 1440 x 3040 screen gives 1520. The params object is the view's own and is
        // edited in place before the first layout pass.
        ViewGroup.LayoutParams params = parentLayout.getLayoutParams();
        int parentHeight = 0;
        if (screenWidth > 1100) {
            parentHeight = screenHeight / 2;
        } else {
            parentHeight = (int) (screenHeight / 1.9);
        }
        params.height = parentHeight;
        params.width = screenWidth;

        Uri imageUri;
        // The caller must supply image_edit_uri. The width read below assumes the stream opened
        // and decoded into a bitmap.
        imageUri = Uri.parse(getIntent().getStringExtra("image_edit_uri"));
        try (InputStream inputStream = getContentResolver().openInputStream(imageUri)) {
            originalBitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // currentBitmap starts as the same object as originalBitmap, not as a copy.
        currentBitmap = originalBitmap;
        imageView.setImageBitmap(originalBitmap);
        int imageW, imageH;
        imageW = originalBitmap.getWidth();
        imageH = originalBitmap.getHeight();

        imageMatrix.reset();
        // The focus starts at the bitmap's center: (500, 400) for a 1000 x 800 image.
        focusX = imageW / 2.0f;
        focusY = imageH / 2.0f;

        System.out.println("##### mFocusX : ++++ " + focusX + " mFocusY : ++++ " + focusY);

        ImageView imageView1 = (ImageView) findViewById(R.id.imgView1);
        // imageView1 is the same view as imageView. Its touch listener is this activity's onTouch.
        imageView1.setOnTouchListener(this);

        imageWidth = imageW;
        imageHeight = imageH;
        System.out.println("##### " + imageWidth + " mFocusY : ++++ " + imageHeight);
        pivotX = (imageWidth * scaleFactor) / 2.0f;
        pivotY = (imageHeight * scaleFactor) / 2.0f;

        imageMatrix.reset();
        imageMatrix.postScale(scaleFactor, scaleFactor);
        // With scaleFactor 1, the translation is the focus minus the size divided by 2.5, which is
        // one tenth of each side: a 1000 x 800 image moves by (100, 80).
        imageMatrix.postTranslate((focusX - imageWidth * scaleFactor / 2.5f), (focusY - imageHeight * scaleFactor / 2.5f));
        imageView1.setImageMatrix(imageMatrix);
        System.out.println("MFocus x:" + focusX + "MFocus y:" + focusY + "New x" + (focusX - pivotX) +
                "New Y:" + (focusY - pivotY));

        // Each detector gets one of the listener inner classes. onTouch feeds every event to all
        // four detectors before it rebuilds the matrix.
        scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        moveDetector = new MoveDetector(getApplicationContext(), new MoveGestureListener());
        dragDetector = new PanGestureDetector(getApplicationContext(), new DragGestureListener());
        rotateDetector = new TwoPointerGestureDetector(getApplicationContext(), new RotateGestureListener());

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only asks for the activity to close, so the remaining lines still run and
                // reset the dialog and the back button's look.
                finish();
                dialogLayout.setVisibility(View.INVISIBLE);
                backButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                backLabel.setTextColor(getResources().getColor(R.color.unselected));
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No only closes the dialog and restores the back button's unselected look.
                backButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                backLabel.setTextColor(getResources().getColor(R.color.unselected));
                dialogLayout.setVisibility(View.INVISIBLE);
            }
        });


        // The grid uses two columns with the spacing decoration from the fields above.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getApplicationContext(), 2);

        gridView.setLayoutManager(gridLayoutManager);
        gridView.addItemDecoration(new GridSpacingItemDecoration(columns, spacing, includeEdge));

        topLayout = (RelativeLayout) findViewById(R.id.topMostLayout);
        buttonLayout = (LinearLayout) findViewById(R.id.buttonlayout1);
        appBarLayout = (RelativeLayout) findViewById(R.id.appbarlayout);
            // An empty or unknown frameType matches no case. The layout defaults then stay,
            // overlayImage stays null and the grid gets no adapter, so opening the grid shows
            // nothing.
            switch (frameType) {

                // Each case applies its own numbered gradient, button background and bar color to
                // the same set of views, then chooses the overlay view and its first drawable.
                case "customFrame":
                    // customFrame and frame hide the eraser entry and use a weight sum of 125. bg
                    // keeps the eraser entry visible and uses 150.
                    eraserLayout.setVisibility(View.GONE);
                    buttonLayout.setWeightSum(125);
                    topLayout.setBackgroundResource(R.drawable.gradient2);
                    buttonLayout.setBackgroundResource(R.drawable.gradient2);
                    appBarLayout.setBackgroundColor(getResources().getColor(R.color.transparet_bar2));
                    stickerCloseLayout.setBackgroundResource(R.drawable.gradient2);
                    noButton.setBackgroundResource(R.drawable.gradient_back2);
                    yesButton.setBackgroundResource(R.drawable.gradient_back2);
                    fontAlignButton.setBackgroundResource(R.drawable.list_item_bg2);
                    changeColorButton.setBackgroundResource(R.drawable.list_item_bg2);
                    fontChangeButton.setBackgroundResource(R.drawable.list_item_bg2);
                    rightAlignButton.setBackgroundResource(R.drawable.list_item_bg2);
                    leftAlignButton.setBackgroundResource(R.drawable.list_item_bg2);
                    centerAlignButton.setBackgroundResource(R.drawable.list_item_bg2);
                    boldButton.setBackgroundResource(R.drawable.list_item_bg2);
                    underlineButton.setBackgroundResource(R.drawable.list_item_bg2);
                    opacityButton.setBackgroundResource(R.drawable.list_item_bg2);
                    shadowButton.setBackgroundResource(R.drawable.list_item_bg2);
                    colorScroll.setBackgroundColor(getResources().getColor(R.color.transparet_bar2));
                    fontScroll.setBackgroundColor(getResources().getColor(R.color.transparet_bar2));
                    alignmentLayout.setBackgroundColor(getResources().getColor(R.color.transparet_bar2));
                    modifyTextLayout.setBackgroundColor(getResources().getColor(R.color.transparet_bar2));
                    opacityLayout.setBackgroundColor(getResources().getColor(R.color.transparet_bar2));
                    shadowLayout.setBackgroundColor(getResources().getColor(R.color.transparet_bar2));
                    shadowColorScroll.setBackgroundColor(getResources().getColor(R.color.transparet_bar2));
                    // The overlay starts on the first drawable of the category that the grid
                    // lists, here background_1, which is also the grid's first cell.
                    overlayImage = (ImageView) findViewById(R.id.frameImageView);
                    overlayImage.setImageResource(R.drawable.background_1);
                    // The count becomes the value getItemCount() returns, so it fixes the number of grid
                    // cells: 18 here, 16 for "bg" and 40 for "frame".
                    gridView.setAdapter(new GridItemAdapter(this, "background", 18));
                    break;
                case "bg":
                    buttonLayout.setWeightSum(150);
                    eraserLayout.setVisibility(View.VISIBLE);
                    topLayout.setBackgroundResource(R.drawable.gradient1);
                    buttonLayout.setBackgroundResource(R.drawable.gradient1);
                    appBarLayout.setBackgroundColor(getResources().getColor(R.color.transparet_bar1));
                    stickerCloseLayout.setBackgroundResource(R.drawable.gradient1);
                    noButton.setBackgroundResource(R.drawable.gradient_back1);
                    yesButton.setBackgroundResource(R.drawable.gradient_back1);
                    fontAlignButton.setBackgroundResource(R.drawable.list_item_bg1);
                    changeColorButton.setBackgroundResource(R.drawable.list_item_bg1);
                    fontChangeButton.setBackgroundResource(R.drawable.list_item_bg1);
                    rightAlignButton.setBackgroundResource(R.drawable.list_item_bg1);
                    leftAlignButton.setBackgroundResource(R.drawable.list_item_bg1);
                    centerAlignButton.setBackgroundResource(R.drawable.list_item_bg1);
                    boldButton.setBackgroundResource(R.drawable.list_item_bg1);
                    underlineButton.setBackgroundResource(R.drawable.list_item_bg1);
                    opacityButton.setBackgroundResource(R.drawable.list_item_bg1);
                    shadowButton.setBackgroundResource(R.drawable.list_item_bg1);
                    colorScroll.setBackgroundColor(getResources().getColor(R.color.transparet_bar1));
                    fontScroll.setBackgroundColor(getResources().getColor(R.color.transparet_bar1));
                    alignmentLayout.setBackgroundColor(getResources().getColor(R.color.transparet_bar1));
                    modifyTextLayout.setBackgroundColor(getResources().getColor(R.color.transparet_bar1));
                    opacityLayout.setBackgroundColor(getResources().getColor(R.color.transparet_bar1));
                    shadowLayout.setBackgroundColor(getResources().getColor(R.color.transparet_bar1));
                    shadowColorScroll.setBackgroundColor(getResources().getColor(R.color.transparet_bar1));
                    // bg draws its overlay into a different ImageView from the one the other two
                    // cases use.
                    overlayImage = (ImageView) findViewById(R.id.bgImageView);
                    overlayImage.setImageResource(R.drawable.custom_frame_1);
                    gridView.setAdapter(new GridItemAdapter(this, "custom_frame", 16));
                    break;
                case "frame":
                    eraserLayout.setVisibility(View.GONE);
                    buttonLayout.setWeightSum(125);
                    topLayout.setBackgroundResource(R.drawable.gradient3);
                    buttonLayout.setBackgroundResource(R.drawable.gradient3);
                    appBarLayout.setBackgroundColor(getResources().getColor(R.color.transparet_bar3));
                    stickerCloseLayout.setBackgroundResource(R.drawable.gradient3);
                    noButton.setBackgroundResource(R.drawable.gradient_back3);
                    yesButton.setBackgroundResource(R.drawable.gradient_back3);
                    fontAlignButton.setBackgroundResource(R.drawable.list_item_bg3);
                    changeColorButton.setBackgroundResource(R.drawable.list_item_bg3);
                    fontChangeButton.setBackgroundResource(R.drawable.list_item_bg3);
                    rightAlignButton.setBackgroundResource(R.drawable.list_item_bg3);
                    leftAlignButton.setBackgroundResource(R.drawable.list_item_bg3);
                    centerAlignButton.setBackgroundResource(R.drawable.list_item_bg3);
                    boldButton.setBackgroundResource(R.drawable.list_item_bg3);
                    underlineButton.setBackgroundResource(R.drawable.list_item_bg3);
                    opacityButton.setBackgroundResource(R.drawable.list_item_bg3);
                    shadowButton.setBackgroundResource(R.drawable.list_item_bg3);
                    colorScroll.setBackgroundColor(getResources().getColor(R.color.transparet_bar3));
                    fontScroll.setBackgroundColor(getResources().getColor(R.color.transparet_bar3));
                    alignmentLayout.setBackgroundColor(getResources().getColor(R.color.transparet_bar3));
                    modifyTextLayout.setBackgroundColor(getResources().getColor(R.color.transparet_bar3));
                    opacityLayout.setBackgroundColor(getResources().getColor(R.color.transparet_bar3));
                    shadowLayout.setBackgroundColor(getResources().getColor(R.color.transparet_bar3));
                    shadowColorScroll.setBackgroundColor(getResources().getColor(R.color.transparet_bar3));
                    overlayImage = (ImageView) findViewById(R.id.frameImageView);
                    overlayImage.setImageResource(R.drawable.frame_1);
                    gridView.setAdapter(new GridItemAdapter(this, "frame", 40));
                    break;
            }

        frameLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Panels and highlights are reset first. The sticker categories then close, and
                // the grid toggles.
                hideSubPanels();
                resetTopButtons();
                resetEditControls();
                stickerCatLayout.setVisibility(View.INVISIBLE);
                stickerLabel.setTextColor(getResources().getColor(R.color.unselected));
                // The toggle reads the grid's current visibility, so the label color always ends
                // up matching the grid's new state.
                if (gridView.getVisibility() == View.VISIBLE) {
                    gridView.setVisibility(View.INVISIBLE);
                    frameLabel.setTextColor(getResources().getColor(R.color.unselected));
                } else {
                    gridView.setVisibility(View.VISIBLE);
                    frameLabel.setTextColor(getResources().getColor(R.color.selected));
                }
            }
        });

        // FLIP IMAGE BUTTON CODE:
        flipLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flip label lights up and then goes back to the unselected color 250 ms
                // later, through a Handler on the main thread.
                flipLabel.setTextColor(getResources().getColor(R.color.selected));
                stickerCatLayout.setVisibility(View.INVISIBLE);
                stickerLabel.setTextColor(getResources().getColor(R.color.unselected));
                gridView.setVisibility(View.INVISIBLE);
                frameLabel.setTextColor(getResources().getColor(R.color.unselected));

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flipLabel.setTextColor(getResources().getColor(R.color.unselected));
                    }
                }, 250);

                // With no drawable there is nothing to mirror, and the flag stays unchanged.
                if (imageView.getDrawable() == null) {
                    return;
                }
                else {
                    // Only the displayed image is mirrored. A new bitmap made from currentBitmap
                    // with an x scale of -1 is shown, while currentBitmap stays unmirrored, so the
                    // next tap just shows it again.
                    if (flipped) {
                        flipped = false;
                        // Mirror the current bitmap horizontally
                        Matrix flipMatrix = new Matrix();
                        flipMatrix.preScale(-1.0f, 1.0f);
                        imageView.setImageBitmap(Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(),
                                currentBitmap.getHeight(), flipMatrix, true));

                    } else {
                        flipped = true;
                        imageView.setImageBitmap(currentBitmap);

                    }
                }
            }
        });




        //STICKER BUTTON CODE:
        stickerLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grid closes before the panel reset, so the grid and the sticker categories
                // are never open together after this tap.
                gridView.setVisibility(View.INVISIBLE);


                hideSubPanels();
                resetTopButtons();
                resetEditControls();
                // Opening the categories also shows the close bar. Closing them through this label
                // leaves the close bar as it is.
                if (stickerCatLayout.getVisibility() == View.VISIBLE) {
                    stickerCatLayout.setVisibility(View.INVISIBLE);
                    stickerLabel.setTextColor(getResources().getColor(R.color.unselected));
                } else {
                    stickerCatLayout.setVisibility(View.VISIBLE);
                    stickerLabel.setTextColor(getResources().getColor(R.color.selected));
                    stickerCloseLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // An empty listener still makes the view clickable, so taps on the close bar are consumed
        // instead of reaching the views underneath.
        stickerCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both close controls hide the close bar and the sticker categories and unlight
                // the sticker label.
                stickerCloseLayout.setVisibility(View.INVISIBLE);
                stickerCatLayout.setVisibility(View.INVISIBLE);
                stickerLabel.setTextColor(getResources().getColor(R.color.unselected));
            }
        });
        stickerCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerCloseLayout.setVisibility(View.INVISIBLE);
                stickerCatLayout.setVisibility(View.INVISIBLE);
                stickerLabel.setTextColor(getResources().getColor(R.color.unselected));
            }
        });

        //Effects Button Code:
        effectLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Effects: close the panels, deselect the current items, show a progress dialog,
                // and one second later capture the whole parent layout, write it through
                // saveTempBitmap and open EffectActivity with that URI.
                stickerCatLayout.setVisibility(View.INVISIBLE);
                stickerLabel.setTextColor(getResources().getColor(R.color.unselected));
                gridView.setVisibility(View.INVISIBLE);
                frameLabel.setTextColor(getResources().getColor(R.color.unselected));
                effectLabel.setTextColor(getResources().getColor(R.color.selected));
                hideEditPanels();

                hideSubPanels();
                resetTopButtons();
                resetEditControls();

                // Sticker edit mode is turned off and the text controls are hidden before the
                // delayed capture, so the capture is drawn in the deselected state.
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                if (currentText != null) {
                    currentText.setControlItemsHidden(true);
                }
                // The dialog is shown before the delay, so it stays on screen during the
                // one-second wait.
                progressDialog = ProgressDialog.show(ImageEditActivity.this, "Please Wait", "Image is processing");
                // postDelayed runs the runnable on the main thread one second later, where drawing
                // the views into a bitmap is allowed.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        savedBitmap = captureParentLayout();

                        saveTempBitmap(ImageEditActivity.this, savedBitmap);
                        Intent intent = new Intent(ImageEditActivity.this, EffectActivity.class);
                        // savedUri is whatever saveTempBitmap left: the new file, or an earlier
                        // URI when nothing was written.
                        intent.putExtra("imageToEffect-uri", savedUri.toString());
                        startActivity(intent);

                        progressDialog.dismiss();
                        effectLabel.setTextColor(getResources().getColor(R.color.unselected));
                    }
                }, 1000L);
            }
        });
        eraseLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Erase follows the same steps, except that screenShot draws only the main
                // ImageView, without the overlay or stickers, and Eraser1 is started for a result.
                stickerCatLayout.setVisibility(View.INVISIBLE);
                stickerLabel.setTextColor(getResources().getColor(R.color.unselected));
                gridView.setVisibility(View.INVISIBLE);
                frameLabel.setTextColor(getResources().getColor(R.color.unselected));
                eraseLabel.setTextColor(getResources().getColor(R.color.selected));
                hideEditPanels();

                hideSubPanels();
                resetTopButtons();
                resetEditControls();

                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }

                if (currentText != null) {
                    currentText.setControlItemsHidden(true);
                }
                progressDialog = ProgressDialog.show(ImageEditActivity.this, "Please Wait", "Image is processing");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        savedBitmap = screenShot();
                        saveTempBitmap(ImageEditActivity.this, savedBitmap);
                                Intent intent = new Intent(ImageEditActivity.this, Eraser1.class);
                                intent.putExtra("imageToErase_uri", savedUri.toString());
                                // Request code 22 is the one onActivityResult checks, together
                                // with result code 15.
                                startActivityForResult(intent, 22);

                             // The dialog is dismissed right after the start call returns, not
                             // when the eraser screen finishes.
                             progressDialog.dismiss();
                            eraseLabel.setTextColor(getResources().getColor(R.color.unselected));


                        }
                }, 1000L);

            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerCatLayout.setVisibility(View.INVISIBLE);
                stickerLabel.setTextColor(getResources().getColor(R.color.unselected));
                gridView.setVisibility(View.INVISIBLE);
                frameLabel.setTextColor(getResources().getColor(R.color.unselected));
                // Save lights the done button and its label. saveImage resets both in either
                // outcome.
                saveButton.setBackgroundColor(getResources().getColor(R.color.selected));
                doneLabel.setTextColor(getResources().getColor(R.color.selected));

                hideEditPanels();
                hideSubPanels();
                resetTopButtons();
                resetEditControls();

                // The current items are deselected before saveImage schedules its capture, for the
                // same reason as in the effect flow.
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }

                if (currentText != null) {
                    currentText.setControlItemsHidden(true);
                }

                        saveImage(v);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back lights its button and opens the confirm dialog. Yes or no in that dialog
                // resets the look.
                backButton.setBackgroundColor(getResources().getColor(R.color.selected));
                backLabel.setTextColor(getResources().getColor(R.color.selected));

                dialogLayout.setVisibility(View.VISIBLE);
            }
        });


        //Text Button Code:

        iconLabel.setOnClickListener(new AddTextClickListener(this));

        // Stored in a static field of the application class, where any code holding that class can
        // reach the current editor.
        EditorApplication.currentActivity = this;

        fontAlignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each of the five text tools follows one pattern. It requires currentText, lights
                // its own label and button while unlighting the others, hides the other tools'
                // panels and toggles its own. Closing a panel unlights every tool.
                if (currentText == null) {
                    Toast.makeText(getApplicationContext(), "Please add Text", Toast.LENGTH_SHORT).show();
                    return;
                }
                alignLabel.setTextColor(getResources().getColor(R.color.selected));
                colorLabel.setTextColor(getResources().getColor(R.color.unselected));
                fontLabel.setTextColor(getResources().getColor(R.color.unselected));
                opacityLabel.setTextColor(getResources().getColor(R.color.unselected));
                shadowLabel.setTextColor(getResources().getColor(R.color.unselected));
                shadowButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                changeColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                opacityButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                fontChangeButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                fontAlignButton.setBackgroundColor(getResources().getColor(R.color.selected));

                shadowLayout.setVisibility(View.INVISIBLE);
                opacityLayout.setVisibility(View.INVISIBLE);
                shadowSeek.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                shadowColorScroll.setVisibility(View.INVISIBLE);
                colorScroll.setVisibility(View.INVISIBLE);
                opacitySeek.setVisibility(View.INVISIBLE);

                // Opening or closing alignment clears the highlights of all five format buttons,
                // so the highlights do not show the text's current format.
                rightAlignButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                leftAlignButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                centerAlignButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                boldButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                underlineButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                // The toggle tests for INVISIBLE, the only hidden state these panels are set to in
                // this class.
                if (alignmentLayout.getVisibility() == View.INVISIBLE) {
                    alignmentLayout.setVisibility(View.VISIBLE);

                } else {
                    alignmentLayout.setVisibility(View.INVISIBLE);

                    alignLabel.setTextColor(getResources().getColor(R.color.unselected));
                    colorLabel.setTextColor(getResources().getColor(R.color.unselected));
                    fontLabel.setTextColor(getResources().getColor(R.color.unselected));
                    opacityLabel.setTextColor(getResources().getColor(R.color.unselected));
                    shadowLabel.setTextColor(getResources().getColor(R.color.unselected));
                    shadowButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    changeColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    opacityButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    fontChangeButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    fontAlignButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                }
            }
        });

        changeColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (currentText == null) {
                    Toast.makeText(getApplicationContext(), "Please add Text", Toast.LENGTH_SHORT).show();
                    return;
                }
                alignLabel.setTextColor(getResources().getColor(R.color.unselected));
                colorLabel.setTextColor(getResources().getColor(R.color.selected));
                fontLabel.setTextColor(getResources().getColor(R.color.unselected));
                opacityLabel.setTextColor(getResources().getColor(R.color.unselected));
                shadowLabel.setTextColor(getResources().getColor(R.color.unselected));
                shadowButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                fontAlignButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                opacityButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                fontChangeButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                changeColorButton.setBackgroundColor(getResources().getColor(R.color.selected));

                shadowLayout.setVisibility(View.INVISIBLE);
                opacityLayout.setVisibility(View.INVISIBLE);
                shadowSeek.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                shadowColorScroll.setVisibility(View.INVISIBLE);
                alignmentLayout.setVisibility(View.INVISIBLE);
                opacitySeek.setVisibility(View.INVISIBLE);

                // Toggles the text color row. The other rows are already hidden above, so only one
                // row shows at a time.
                if (colorScroll.getVisibility() == View.INVISIBLE) {
                    colorScroll.setVisibility(View.VISIBLE);

                } else {
                    colorScroll.setVisibility(View.INVISIBLE);

                    alignLabel.setTextColor(getResources().getColor(R.color.unselected));
                    colorLabel.setTextColor(getResources().getColor(R.color.unselected));
                    fontLabel.setTextColor(getResources().getColor(R.color.unselected));
                    opacityLabel.setTextColor(getResources().getColor(R.color.unselected));
                    shadowLabel.setTextColor(getResources().getColor(R.color.unselected));
                    shadowButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    changeColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    opacityButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    fontChangeButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    fontAlignButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                }
            }
        });

        opacityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (currentText == null) {
                    Toast.makeText(getApplicationContext(), "Please add Text", Toast.LENGTH_SHORT).show();
                    return;
                }
                // setProgress(0) notifies the listener when the bar was elsewhere, and the
                // listener then applies 0 as the text size.
                opacitySeek.setProgress(0);
                fontLabel.setTextColor(getResources().getColor(R.color.unselected));
                colorLabel.setTextColor(getResources().getColor(R.color.unselected));
                alignLabel.setTextColor(getResources().getColor(R.color.unselected));
                opacityLabel.setTextColor(getResources().getColor(R.color.selected));
                shadowLabel.setTextColor(getResources().getColor(R.color.unselected));
                shadowButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                fontAlignButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                changeColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                opacityButton.setBackgroundColor(getResources().getColor(R.color.selected));
                fontChangeButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                shadowLayout.setVisibility(View.INVISIBLE);
                shadowSeek.setVisibility(View.INVISIBLE);
                shadowColorScroll.setVisibility(View.INVISIBLE);
                colorScroll.setVisibility(View.INVISIBLE);
                alignmentLayout.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);

                // The panel opens only when both the bar and its container are hidden. Any other
                // combination closes both.
                if (opacitySeek.getVisibility() == View.INVISIBLE && opacityLayout.getVisibility() == View.INVISIBLE) {
                    opacityLayout.setVisibility(View.VISIBLE);
                    opacitySeek.setVisibility(View.VISIBLE);

                } else {
                    opacityLayout.setVisibility(View.INVISIBLE);
                    opacitySeek.setVisibility(View.INVISIBLE);

                    alignLabel.setTextColor(getResources().getColor(R.color.unselected));
                    colorLabel.setTextColor(getResources().getColor(R.color.unselected));
                    fontLabel.setTextColor(getResources().getColor(R.color.unselected));
                    opacityLabel.setTextColor(getResources().getColor(R.color.unselected));
                    shadowLabel.setTextColor(getResources().getColor(R.color.unselected));
                    shadowButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    changeColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    opacityButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    fontChangeButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    fontAlignButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                }
            }
        });

        fontChangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (currentText == null) {
                    Toast.makeText(getApplicationContext(), "Please add Text", Toast.LENGTH_SHORT).show();
                    return;
                }
                opacityLabel.setTextColor(getResources().getColor(R.color.unselected));
                colorLabel.setTextColor(getResources().getColor(R.color.unselected));
                fontLabel.setTextColor(getResources().getColor(R.color.selected));
                alignLabel.setTextColor(getResources().getColor(R.color.unselected));
                shadowLabel.setTextColor(getResources().getColor(R.color.unselected));
                shadowButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                fontAlignButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                changeColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                opacityButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                fontChangeButton.setBackgroundColor(getResources().getColor(R.color.selected));

                shadowLayout.setVisibility(View.INVISIBLE);
                opacityLayout.setVisibility(View.INVISIBLE);
                shadowSeek.setVisibility(View.INVISIBLE);
                shadowColorScroll.setVisibility(View.INVISIBLE);
                colorScroll.setVisibility(View.INVISIBLE);
                alignmentLayout.setVisibility(View.INVISIBLE);
                opacitySeek.setVisibility(View.INVISIBLE);

                // Toggles the font list, whose buttons preview their fonts through the typefaces
                // set at the end of onCreate.
                if (fontScroll.getVisibility() == View.INVISIBLE) {
                    fontScroll.setVisibility(View.VISIBLE);

                } else {
                    fontScroll.setVisibility(View.INVISIBLE);

                    alignLabel.setTextColor(getResources().getColor(R.color.unselected));
                    colorLabel.setTextColor(getResources().getColor(R.color.unselected));
                    fontLabel.setTextColor(getResources().getColor(R.color.unselected));
                    opacityLabel.setTextColor(getResources().getColor(R.color.unselected));
                    shadowLabel.setTextColor(getResources().getColor(R.color.unselected));
                    shadowButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    changeColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    opacityButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    fontChangeButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    fontAlignButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                }
            }
        });

        shadowSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (currentText == null) {
                    return;
                }
                // Each step keeps the text's current shadow color and applies the bar position as
                // the radius. Later shadow color taps reuse that radius.
                shadowRadius = progress;
                System.out.println(progress);
                shadowColor = currentText.getShadowColor();
                currentText.setShadow(shadowColor, shadowRadius);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        opacitySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (currentText == null) {
                    return;
                }
                // The bar's progress becomes textSize and is applied with setTextSize.
                textSize = progress;
                System.out.println(progress);
                currentText.setTextSize(textSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (currentText == null) {
                    return;
                }
                // At the end of a drag the bar is set back to textSize, the last progress applied.
                seekBar.setProgress(textSize);
            }
        });

        shadowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (currentText == null) {
                    Toast.makeText(getApplicationContext(), "Please add Text", Toast.LENGTH_SHORT).show();
                    return;
                }
                shadowLabel.setTextColor(getResources().getColor(R.color.selected));
                colorLabel.setTextColor(getResources().getColor(R.color.unselected));
                fontLabel.setTextColor(getResources().getColor(R.color.unselected));
                opacityLabel.setTextColor(getResources().getColor(R.color.unselected));
                alignLabel.setTextColor(getResources().getColor(R.color.unselected));
                fontChangeButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                opacityButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                changeColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                fontAlignButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                shadowButton.setBackgroundColor(getResources().getColor(R.color.selected));

                opacityLayout.setVisibility(View.INVISIBLE);
                colorScroll.setVisibility(View.INVISIBLE);
                fontScroll.setVisibility(View.INVISIBLE);
                alignmentLayout.setVisibility(View.INVISIBLE);
                opacitySeek.setVisibility(View.INVISIBLE);
                // Each tap resets the radius bar to 0. When it was elsewhere, the listener applies
                // radius 0 with the current shadow color.
                shadowSeek.setProgress(0);

                // The three shadow views open only when all three are hidden. Any other
                // combination closes all three.
                if (shadowColorScroll.getVisibility() == View.INVISIBLE && shadowSeek.getVisibility() == View.INVISIBLE
                        && shadowLayout.getVisibility() == View.INVISIBLE) {
                    shadowColorScroll.setVisibility(View.VISIBLE);
                    shadowSeek.setVisibility(View.VISIBLE);
                    shadowLayout.setVisibility(View.VISIBLE);

                } else {
                    shadowColorScroll.setVisibility(View.INVISIBLE);
                    shadowSeek.setVisibility(View.INVISIBLE);
                    shadowLayout.setVisibility(View.INVISIBLE);

                    alignLabel.setTextColor(getResources().getColor(R.color.unselected));
                    colorLabel.setTextColor(getResources().getColor(R.color.unselected));
                    fontLabel.setTextColor(getResources().getColor(R.color.unselected));
                    opacityLabel.setTextColor(getResources().getColor(R.color.unselected));
                    shadowLabel.setTextColor(getResources().getColor(R.color.unselected));
                    shadowButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    changeColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    opacityButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    fontChangeButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    fontAlignButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                }
            }
        });

        rightAlignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply_format returns at once when no text exists, but the highlight below still
                // moves. The three alignment highlights are kept exclusive of each other.
                apply_format(v);
                rightAlignButton.setBackgroundColor(getResources().getColor(R.color.selected));
                leftAlignButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                centerAlignButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
            }
        });

        leftAlignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply_format(v);
                rightAlignButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                leftAlignButton.setBackgroundColor(getResources().getColor(R.color.selected));
                centerAlignButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
            }
        });

        centerAlignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply_format(v);
                rightAlignButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                leftAlignButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                centerAlignButton.setBackgroundColor(getResources().getColor(R.color.selected));
            }
        });

        boldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bold sets its own highlight inside apply_format.
                apply_format(v);
            }
        });

        underlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local copy is null-checked once and then used for the removal path.
                StickerTextView text = currentText;
                if (text == null) {
                    return;
                }
                // Adding the underline goes through the OR in apply_format. Removal flips the flag
                // with XOR here, which clears it only because underlined says it is set: flags
                // 0x09 XOR 0x08 give 0x01.
                if (!underlined) {
                    apply_format(v);
                    underlineButton.setBackgroundColor(getResources().getColor(R.color.selected));
                    underlined = true;
                } else {
                    TextView textView = text.textView;
                    textView.setPaintFlags(textView.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG);
                    underlineButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    underlined = false;
                }
            }
        });

        // Preview each font on its own button
        ((Button) findViewById(R.id.btn1)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ALGER.TTF"));
        ((Button) findViewById(R.id.btn2)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arialbd.ttf"));
        ((Button) findViewById(R.id.btn3)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arizonia_regular_0.ttf"));
        ((Button) findViewById(R.id.btn4)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF"));
        ((Button) findViewById(R.id.btn5)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BELL.TTF"));
        ((Button) findViewById(R.id.btn6)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BELLB.TTF"));
        ((Button) findViewById(R.id.btn7)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BELLI.TTF"));
        ((Button) findViewById(R.id.btn8)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bernhc.TTF"));
        ((Button) findViewById(R.id.btn9)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/broadw.TTF"));
        ((Button) findViewById(R.id.btn10)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/brushsci.TTF"));
        ((Button) findViewById(R.id.btn12)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/castelar.TTF"));
        ((Button) findViewById(R.id.btn13)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/dancingScript-Regular.otf"));
        ((Button) findViewById(R.id.btn14)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/forte.TTF"));
        ((Button) findViewById(R.id.btn15)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Hugs & Kisses xoxo Demo.ttf"));
        ((Button) findViewById(R.id.btn16)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/kitten.swash.ttf"));
        ((Button) findViewById(R.id.btn17)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/magnet.TTF"));
        ((Button) findViewById(R.id.btn18)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/misteral.TTF"));
        ((Button) findViewById(R.id.btn19)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/rage.TTF"));
        ((Button) findViewById(R.id.btn21)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SCRIPTBL.TTF"));
        ((Button) findViewById(R.id.btn22)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/showg.TTF"));
        ((Button) findViewById(R.id.btn23)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Sofia-Regular.otf"));
        ((Button) findViewById(R.id.btn24)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ufonts.com_matura-mt-script-capitals.ttf"));
        ((Button) findViewById(R.id.btn25)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/VINERITC.TTF"));
        ((Button) findViewById(R.id.btn26)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/VIVALDII.TTF"));
        ((Button) findViewById(R.id.btn27)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/VLADIMIR.TTF"));
        ((Button) findViewById(R.id.btn28)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/harangton.TTF"));
        ((Button) findViewById(R.id.btn29)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GIGI.TTF"));
        ((Button) findViewById(R.id.btn30)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Mathlete-Bulky.otf"));
        ((Button) findViewById(R.id.btn31)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MTCORSVA.TTF"));
        ((Button) findViewById(R.id.btn32)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NIAGENG.TTF"));
        ((Button) findViewById(R.id.btn33)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BOD_BLAR.TTF"));
        ((Button) findViewById(R.id.btn34)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/mtscriptcapitals.ttf"));

    }

    /**
     * Restores the back and save buttons and the frame, sticker, text, back and done labels to the
     * unselected look. It changes colors only, never visibility.
     */
    public void resetTopButtons() {
        backButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
        saveButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
        frameLabel.setTextColor(getResources().getColor(R.color.unselected));
        stickerLabel.setTextColor(getResources().getColor(R.color.unselected));
        iconLabel.setTextColor(getResources().getColor(R.color.unselected));
        backLabel.setTextColor(getResources().getColor(R.color.unselected));
        doneLabel.setTextColor(getResources().getColor(R.color.unselected));
    }
    /**
     * Unlights every text tool, every format button and both swatch pointers, then hides every
     * text panel. It hides the same panels as hideSubPanels and also clears their highlights.
     */
    public void resetEditControls() {
        opacityLabel.setTextColor(getResources().getColor(R.color.unselected));
        colorLabel.setTextColor(getResources().getColor(R.color.unselected));
        fontLabel.setTextColor(getResources().getColor(R.color.unselected));
        shadowLabel.setTextColor(getResources().getColor(R.color.unselected));
        alignLabel.setTextColor(getResources().getColor(R.color.unselected));
        shadowButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
        changeColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
        opacityButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
        fontChangeButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
        fontAlignButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
        rightAlignButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
        leftAlignButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
        centerAlignButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
        boldButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
        underlineButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
        shadowColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
        textColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

        alignmentLayout.setVisibility(View.INVISIBLE);
        modifyTextLayout.setVisibility(View.INVISIBLE);
        colorScroll.setVisibility(View.INVISIBLE);
        opacityLayout.setVisibility(View.INVISIBLE);
        opacitySeek.setVisibility(View.INVISIBLE);
        fontScroll.setVisibility(View.INVISIBLE);
        shadowColorScroll.setVisibility(View.INVISIBLE);
        shadowSeek.setVisibility(View.INVISIBLE);
        shadowLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Maps a font button id to its asset and stores a new Typeface in currentTypeface. The ids
     * btn11 and btn20 have no case, so like any other id they return without touching the text.
     * Precondition: currentText must be set, since the last line dereferences it.
     */
    public void applyFonts(View view) {
        switch (view.getId()) {
            case R.id.btn1:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/ALGER.TTF");
                break;
            case R.id.btn2:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/arialbd.ttf");
                break;
           case R.id.btn3:
               currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/arizonia_regular_0.ttf");
               break;
               case R.id.btn4:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF");
                break;
            case R.id.btn5:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/BELL.TTF");
                break;
            case R.id.btn6:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/BELLB.TTF");
                break;
            case R.id.btn7:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/BELLI.TTF");
                break;
            case R.id.btn8:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/bernhc.TTF");
                break;
            case R.id.btn9:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/broadw.TTF");
                break;
            case R.id.btn10:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/brushsci.TTF");
                break;
            case R.id.btn12:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/castelar.TTF");
                break;
            case R.id.btn13:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/dancingScript-Regular.otf");
                break;
            case R.id.btn14:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/forte.TTF");
                break;
            case R.id.btn15:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Hugs & Kisses xoxo Demo.ttf");
                break;
            case R.id.btn16:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/kitten.swash.ttf");
                break;
            case R.id.btn31:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/MTCORSVA.TTF");
                break;
            case R.id.btn17:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/magnet.TTF");
                break;
            case R.id.btn18:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/misteral.TTF");
                break;
            case R.id.btn19:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/rage.TTF");
                break;
            case R.id.btn21:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/SCRIPTBL.TTF");
                break;
            case R.id.btn22:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/showg.TTF");
                break;
            case R.id.btn23:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Sofia-Regular.otf");
                break;
            case R.id.btn24:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/ufonts.com_matura-mt-script-capitals.ttf");
                break;
            case R.id.btn25:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/VINERITC.TTF");
                break;
            case R.id.btn26:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/VIVALDII.TTF");
                break;
            case R.id.btn27:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/VLADIMIR.TTF");
                break;
            case R.id.btn28:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/harangton.TTF");
                break;
            case R.id.btn29:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/GIGI.TTF");
                break;
            case R.id.btn30:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Mathlete-Bulky.otf");
                break;

            case R.id.btn32:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/NIAGENG.TTF");
                break;
            case R.id.btn33:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/BOD_BLAR.TTF");
                break;
            case R.id.btn34:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/mtscriptcapitals.ttf");
                break;
            default:
                return;
        }
        // Choosing a font also drops bold.
        currentText.textView.setTypeface(currentTypeface, Typeface.NORMAL);
    }

    /**
     * Dispatches on the tapped view's id and does nothing when no text exists. Bold returns early
     * after setting its own highlight. The alignment and underline cases leave their highlights to
     * the callers.
     */
    public void apply_format(View view) {
        if (currentText == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.bold: {
                Typeface fontType = currentText.getFontType();
                // == compares object identity. applyFonts creates a new Typeface on every tap, so
                // this is true only when getFontType() returns the very instance held in
                // currentTypeface. Then bold is applied; otherwise the normal style is applied and
                // the highlight is cleared.
                if (fontType == currentTypeface) {
                    boldButton.setBackgroundColor(getResources().getColor(R.color.selected));
                    currentText.textView.setTypeface(currentTypeface, Typeface.BOLD);
                    return;
                }
                currentText.textView.setTypeface(currentTypeface, Typeface.NORMAL);
                boldButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                return;
            }
            case R.id.center_align:
                // setText_Allignment receives a Gravity constant: CENTER, LEFT or RIGHT.
                currentText.setText_Allignment(Gravity.CENTER);
                break;
            case R.id.leftAlign:
                currentText.setText_Allignment(Gravity.LEFT);
                break;
            case R.id.right_align:
                currentText.setText_Allignment(Gravity.RIGHT);
                break;
            case R.id.underline:
                // Underline is added here only while the flag is clear. The underline listener
                // then sets the flag and handles removal itself.
                if (!underlined) {
                    TextView textView = currentText.textView;
                    if (textView != null) {
                        int paintFlags = textView.getPaintFlags();
                        textView.setPaintFlags(paintFlags | Paint.UNDERLINE_TEXT_FLAG);
                    }
                }
                break;
            default:
                break;
        }
    }



    /**
     * Every swatch case calls clearShadow, sets the text color, unhighlights the swatch the
     * pointer names, then points at and highlights the tapped one. There is no color16 case, and
     * unknown ids change nothing.
     */
    public void applycolor(View view) {

        if (currentText == null)
            return;

        switch (view.getId()) {
            case R.id.color1_indian_red:

                currentText.clearShadow();
                currentText.setTextColor(Color.argb(255, 176, 23, 31));

                // The old swatch is unhighlighted before the pointer moves. Tapping the same
                // swatch twice therefore clears its highlight and then applies it again.
                textColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                // findViewById returns the tapped swatch, the same view as the argument, so the
                // pointer names it for the next tap.
                textColorButton = (CircleButton) findViewById(R.id.color1_indian_red);
                textColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;

            case R.id.color2:
                currentText.clearShadow();
                currentText.setTextColor(Color.argb(255, 255, 255, 0));

                textColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                textColorButton = (CircleButton) findViewById(R.id.color2);
                textColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;

            case R.id.color3:
                currentText.clearShadow();
                currentText.setTextColor(Color.argb(255, 255, 0, 0));

                textColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                textColorButton = (CircleButton) findViewById(R.id.color3);
                textColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;

            case R.id.color4:
                currentText.clearShadow();
                currentText.setTextColor(Color.argb(255, 0, 255, 255));

                textColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                textColorButton = (CircleButton) findViewById(R.id.color4);
                textColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;

            case R.id.color5:
                currentText.clearShadow();
                currentText.setTextColor(Color.parseColor("#1A37DF"));

                textColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                textColorButton = (CircleButton) findViewById(R.id.color5);
                textColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;

            case R.id.color6:
                currentText.clearShadow();
                currentText.setTextColor(Color.argb(255, 255, 0, 255));

                textColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                textColorButton = (CircleButton) findViewById(R.id.color6);
                textColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;

            case R.id.color7:
                currentText.clearShadow();
                currentText.setTextColor(Color.argb(255, 142, 56, 142));

                textColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                textColorButton = (CircleButton) findViewById(R.id.color7);
                textColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;

            case R.id.color8:
                currentText.clearShadow();
                currentText.setTextColor(Color.argb(255, 113, 113, 198));

                textColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                textColorButton = (CircleButton) findViewById(R.id.color8);
                textColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;

            case R.id.color9:
                currentText.clearShadow();
                currentText.setTextColor(Color.argb(255, 142, 142, 56));

                textColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                textColorButton = (CircleButton) findViewById(R.id.color9);
                textColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;

            case R.id.color10:
                currentText.clearShadow();
                currentText.setTextColor(Color.argb(255, 198, 113, 113));

                textColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                textColorButton = (CircleButton) findViewById(R.id.color10);
                textColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;

            case R.id.color11:
                currentText.clearShadow();
                currentText.setTextColor(Color.argb(255, 255, 165, 0));

                textColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                textColorButton = (CircleButton) findViewById(R.id.color11);
                textColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;

            case R.id.color12:
                currentText.clearShadow();
                currentText.setTextColor(Color.parseColor("#2e9f83"));

                textColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                textColorButton = (CircleButton) findViewById(R.id.color12);
                textColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;

            case R.id.color13:
                currentText.clearShadow();
                currentText.setTextColor(Color.parseColor("#666633"));

                textColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                textColorButton = (CircleButton) findViewById(R.id.color13);
                textColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;

            case R.id.color14:
                currentText.clearShadow();
                currentText.setTextColor(Color.parseColor("#ffcc66"));

                textColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                textColorButton = (CircleButton) findViewById(R.id.color14);
                textColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;

            case R.id.color15:
                currentText.clearShadow();
                currentText.setTextColor(Color.parseColor("#006699"));

                textColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                textColorButton = (CircleButton) findViewById(R.id.color15);
                textColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;
            case R.id.color17:
                currentText.clearShadow();
                currentText.setTextColor(Color.parseColor("#f58996"));

                textColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                textColorButton = (CircleButton) findViewById(R.id.color17);
                textColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;
            case  R.id.color18:
                currentText.clearShadow();
                currentText.setTextColor(Color.parseColor("#900c3e"));

                textColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                textColorButton = (CircleButton) findViewById(R.id.color18);
                textColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;
            case R.id.color19:
                currentText.clearShadow();
                currentText.setTextColor(Color.parseColor("#FFFFFF"));

                textColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                textColorButton = (CircleButton) findViewById(R.id.color19);
                textColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;
            case R.id.color20:
                currentText.clearShadow();
                currentText.setTextColor(Color.parseColor("#000000"));

                textColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                textColorButton = (CircleButton) findViewById(R.id.color20);
                textColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;
        }
    }



    /**
     * The same pattern for the shadow row, with ids shadow_color1 to shadow_color19: clearShadow,
     * then setShadow with the chosen color and the radius the shadow bar left, which is 0 until
     * the bar moves.
     */
    public void applyShadowColor(View view) {

        if (currentText == null)
            return;

        switch (view.getId()) {
            case R.id.shadow_color1:

                currentText.clearShadow();
                currentText.setShadow(Color.argb(255, 176, 23, 31), shadowRadius);

                // The previous shadow swatch loses its highlight before the pointer moves to the
                // tapped one.
                shadowColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                shadowColorButton = (CircleButton) findViewById(R.id.shadow_color1);
                shadowColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;

            case R.id.shadow_color2:
                currentText.clearShadow();
                currentText.setShadow(Color.argb(255, 255, 255, 0), shadowRadius);

                shadowColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                shadowColorButton = (CircleButton) findViewById(R.id.shadow_color2);
                shadowColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;

            case R.id.shadow_color3:
                currentText.clearShadow();
                currentText.setShadow(Color.argb(255, 255, 0, 0), shadowRadius);

                shadowColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                shadowColorButton = (CircleButton) findViewById(R.id.shadow_color3);
                shadowColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;
            case R.id.shadow_color4:
                currentText.clearShadow();
                currentText.setShadow(Color.argb(255, 0, 255, 255), shadowRadius);

                shadowColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                shadowColorButton = (CircleButton) findViewById(R.id.shadow_color4);
                shadowColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;

            case R.id.shadow_color5:
                currentText.clearShadow();
                currentText.setShadow(Color.parseColor("#1A37DF"), shadowRadius);

                shadowColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                shadowColorButton = (CircleButton) findViewById(R.id.shadow_color5);
                shadowColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;
            case R.id.shadow_color6:
                currentText.clearShadow();
                currentText.setShadow(Color.argb(255, 255, 0, 255), shadowRadius);

                shadowColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                shadowColorButton = (CircleButton) findViewById(R.id.shadow_color6);
                shadowColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;

            case R.id.shadow_color7:
                currentText.clearShadow();
                currentText.setShadow(Color.argb(255, 142, 56, 142), shadowRadius);

                shadowColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                shadowColorButton = (CircleButton) findViewById(R.id.shadow_color7);
                shadowColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;
            case R.id.shadow_color8:
                currentText.clearShadow();
                currentText.setShadow(Color.argb(255, 113, 113, 198), shadowRadius);

                shadowColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                shadowColorButton = (CircleButton) findViewById(R.id.shadow_color8);
                shadowColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;
            case R.id.shadow_color9:
                currentText.clearShadow();
                currentText.setShadow(Color.argb(255, 142, 142, 56), shadowRadius);

                shadowColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                shadowColorButton = (CircleButton) findViewById(R.id.shadow_color9);
                shadowColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;
            case R.id.shadow_color10:
                currentText.clearShadow();
                currentText.setShadow(Color.argb(255, 198, 113, 113), shadowRadius);

                shadowColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                shadowColorButton = (CircleButton) findViewById(R.id.shadow_color10);
                shadowColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;
            case R.id.shadow_color11:
                currentText.clearShadow();
                currentText.setShadow(Color.argb(255, 255, 165, 0), shadowRadius);

                shadowColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                shadowColorButton = (CircleButton) findViewById(R.id.shadow_color11);
                shadowColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;
            case R.id.shadow_color12:
                currentText.clearShadow();
                currentText.setShadow(Color.parseColor("#2e9f83"), shadowRadius);

                shadowColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                shadowColorButton = (CircleButton) findViewById(R.id.shadow_color12);
                shadowColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;
            case R.id.shadow_color13:
                currentText.clearShadow();
                currentText.setShadow(Color.parseColor("#666633"), shadowRadius);

                shadowColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                shadowColorButton = (CircleButton) findViewById(R.id.shadow_color13);
                shadowColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;
            case R.id.shadow_color14:
                currentText.clearShadow();
                currentText.setShadow(Color.parseColor("#ffcc66"), shadowRadius);

                shadowColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                shadowColorButton = (CircleButton) findViewById(R.id.shadow_color14);
                shadowColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;
            case R.id.shadow_color15:
                currentText.clearShadow();
                currentText.setShadow(Color.parseColor("#006699"), shadowRadius);

                shadowColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                shadowColorButton = (CircleButton) findViewById(R.id.shadow_color15);
                shadowColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;
            case R.id.shadow_color16:
                currentText.clearShadow();
                currentText.setShadow(Color.parseColor("#f58996"), shadowRadius);

                shadowColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                shadowColorButton = (CircleButton) findViewById(R.id.shadow_color16);
                shadowColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;
            case R.id.shadow_color17:
                currentText.clearShadow();
                currentText.setShadow(Color.parseColor("#900c3e"), shadowRadius);

                shadowColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                shadowColorButton = (CircleButton) findViewById(R.id.shadow_color17);
                shadowColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;
            case R.id.shadow_color18:
                currentText.clearShadow();
                currentText.setShadow(Color.parseColor("#FFFFFF"), shadowRadius);

                shadowColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                shadowColorButton = (CircleButton) findViewById(R.id.shadow_color18);
                shadowColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;
            case R.id.shadow_color19:
                currentText.clearShadow();
                currentText.setShadow(Color.parseColor("#000000"), shadowRadius);

                shadowColorButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));

                shadowColorButton = (CircleButton) findViewById(R.id.shadow_color19);
                shadowColorButton.setBackgroundResource(R.drawable.shape_effect_btn);
                break;
        }
    }



    @Override
    public void onBackPressed() {
        // The base class is not called, so back never leaves the screen directly. It opens the
        // same confirm dialog as the back button, and only that dialog's yes finishes the
        // activity.
        dialogLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // The view is the main ImageView, the only view this listener is attached to here.
        ImageView imageView = (ImageView) view;
        // Detect touch gestures for scaling and moving.
        scaleDetector.onTouchEvent(motionEvent);
        // ScaleListener updates scaleFactor during these calls, so the matrix built below already
        // uses the new scale for this event.
        moveDetector.onTouchEvent(motionEvent);
        dragDetector.onTouchEvent(motionEvent);
        rotateDetector.onTouchEvent(motionEvent);

        // Any touch on the image ends sticker editing and the text controls, and closes every
        // panel and highlight.
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
            hideEditPanels();

            hideSubPanels();
            resetTopButtons();
            resetEditControls();
        }
        if (currentText != null) {
            currentText.setControlItemsHidden(true);
            hideEditPanels();

            hideSubPanels();
            resetTopButtons();
            resetEditControls();
        }

        // The preference read falls back to an empty string, so equals has a non-null receiver. In
        // frame modes a press sets the overlay's image alpha to 180 of 255, and on release the int
        // setAlpha overload restores full image alpha. Moves and cancels leave it unchanged.
        if (frameType.equals("frame") || frameType.equals("customFrame")) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    overlayImage.setImageAlpha(180);
                    break;
                case MotionEvent.ACTION_UP:
                    overlayImage.setAlpha(255);
                    break;
            }

        }
        // The rotation pivot is the center of the scaled, untranslated image: a 1000 x 800 bitmap
        // at scale 2 gives (1000, 800). The translation is the focus minus the scaled size over
        // 2.5, so a focus of (500, 400) gives (-300, -240).
        float imageW = imageWidth;
        float imageH = (imageHeight * scaleFactor) / 2.0f;
        imageMatrix.reset();
        imageMatrix.postScale(scaleFactor, scaleFactor);
        imageMatrix.postRotate(rotation, (imageW * scaleFactor) / 2.0f, imageH);
        imageMatrix.postTranslate(
                (focusX - imageWidth * scaleFactor / 2.5f),
                (focusY - imageHeight * scaleFactor / 2.5f));
        imageView.setImageMatrix(imageMatrix);

       // Returning true claims the gesture, so this view keeps getting the move and up events that
       // the detectors need.
       return true;
    }

    /**
     * Draws only the main ImageView, at its measured size, into a new ARGB_8888 bitmap. Before
     * layout the measured size is 0 and createBitmap throws. That exception is logged and null is
     * returned, which saveTempBitmap then skips.
     */
    public Bitmap screenShot() {

        Bitmap bm = null;

        try {
            ImageView imageView = (ImageView) findViewById(R.id.imgView1);
            int w1 = imageView.getMeasuredWidth();
            int h1 = imageView.getMeasuredHeight();
            bm = Bitmap.createBitmap(w1, h1, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bm);
            imageView.draw(c);
            return bm;
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bm;
    }



    /**
     * Deletes depth first, removing children before their directory. The first failure stops the
     * walk and returns false, leaving the rest in place. Null, or a path that is neither a file
     * nor a directory, such as one that does not exist, gives false.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            // list gives the entry names, and each one is turned into a child File of this
            // directory.
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
            // The directory itself is deleted only after every child succeeded, when it should be
            // empty.
            return fileOrDirectory.delete();
        } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        } else {
            return false;
        }
    }
    @Override
    public void onDestroy() {
        // Unregistering first keeps broadcasts from reaching this instance while it is torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(adReceiver);

        if (savedBitmap != null) {
            // currentBitmap and originalBitmap can be the same object. Calling recycle on a bitmap
            // that is already recycled has no effect, so the second call is harmless.
            savedBitmap.recycle();
            savedBitmap = null;
        }
        if (tempBitmap != null) {
            tempBitmap.recycle();
            tempBitmap = null;
        }
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }

        // runFinalization and gc are only requests, and the runtime may ignore them.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        try {
            // The whole cache directory is deleted, including the directory itself, and any
            // exception from that is swallowed.
            ImageEditActivity.deleteRecursive(this.getCacheDir());
        } catch (Exception e) {
        }
        super.onDestroy();
    }


    /**
     * fragments and titles are filled in step by onCreate; getCount() returns the fragment count.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Index i of fragments pairs with index i of titles, so both lists must grow together:
         * getPageTitle reads titles at the pager's position.
         */
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Shows a fixed number of thumbnails looked up by name rather than held in a list. Cell
     * position p shows the drawable named category_(p+1), so frame with 40 cells shows frame_1 to
     * frame_40. Tapping a cell hands this adapter and the position to BackgroundClickListener.
     */
    public class GridItemAdapter extends RecyclerView.Adapter<GridItemAdapter.ItemViewHolder> {
        public final ImageEditActivity activity = ImageEditActivity.this;
        public Context context;
        public int itemCount;
        public String category;

        public GridItemAdapter(Context context, String category, int count) {
            this.context = context;
            // The count passed in is returned unchanged by getItemCount, so it alone sets how many
            // cells are bound.
            itemCount = count;
            this.category = category;
        }

        @Override
        public int getItemCount() {
            System.out.println("%%%%%%%%%%  size " + itemCount);
            return itemCount;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Cells inflate grid_item against the parent without attaching to it, because
            // RecyclerView adds them itself.
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // getIdentifier returns 0 for a name that has no drawable, so itemCount must not
            // exceed the numbered drawables of the category.
            holder.imageView.setImageResource(context.getResources().getIdentifier(category + "_" + (position + 1), "drawable", context.getPackageName()));
            // A new listener is made on each bind, because a recycled holder shows a different
            // position.
            holder.itemView.setOnClickListener(new BackgroundClickListener(this, position));
        }

        /**
         * Holds the thumbnail ImageView, found once when the cell is inflated, so binding skips
         * the lookup.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageView1);

            }
        }
    }



    /**
     * Fits the bitmap inside maxWidth x maxHeight while keeping its aspect ratio, using the
     * smaller of the two ratios. It enlarges as well as shrinks. In a 540 x 1140 box, 1200 x 800
     * becomes 540 x 360, and 200 x 100 becomes 540 x 270. The int casts truncate, so a side can
     * come out one pixel short. A null bitmap finishes the activity and gives null.
     */
    public Bitmap scaleBitmap(Bitmap bm, int maxWidth, int maxHeight) {
        if (bm == null) {
            super.finish();
            return null;
        }
        int width = bm.getWidth();
        int height = bm.getHeight();

        // When the bitmap already matches both limits exactly, the ratios are skipped and the size
        // is kept.
        if (height != maxHeight || width != maxWidth) {
            float scaleWidth = ((float) maxWidth) / width;
            float scaleHeight = ((float) maxHeight) / height;
            // The smaller ratio wins so both sides fit. On a tie the else branch gives the same
            // value.
            if (scaleWidth < scaleHeight) {
                scaleHeight = scaleWidth;
            }
            else {
                scaleWidth = scaleHeight;
            }
            width = (int) (width * scaleWidth);
            height = (int) (height * scaleHeight);
        }


        return Bitmap.createScaledBitmap(bm, width, height, true);

    }

    public void textClick(View v) {
    }


    /**
     * Multiplies scaleFactor by each step's ratio and clamps the result to the range 0.3 to 5: 4
     * times 1.5 gives 6, stored as 5, and 0.4 times 0.5 gives 0.2, stored as 0.3. Returning true
     * tells the detector the step was used, so the next ratio is measured from this span.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        public ScaleListener() {}
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            scaleFactor *= scaleGestureDetector.getScaleFactor();
            scaleFactor = Math.max(0.3f, Math.min(scaleFactor, 5.0f));
            return true;
        }
    }

    public class MoveGestureListener extends MoveDetector.MoveListener {
        public MoveGestureListener() {}
    }

    public class DragGestureListener extends PanGestureDetector.DefaultPanListener {
        public final ImageEditActivity activity = ImageEditActivity.this;
        public DragGestureListener() {}
    }

    public class RotateGestureListener extends TwoPointerGestureDetector.GestureListenerAdapter {
        public final ImageEditActivity outerActivity = ImageEditActivity.this;
        public RotateGestureListener() {}
    }

    /**
     * Runs one second later on the main thread. It captures the parent layout, writes it as a PNG
     * with a random suffix from 0 to 999, then opens ShareImage unless another app is on top. A
     * write that fails is reported with a toast, and no share screen opens.
     */
    public void saveImage(View view) {
        // The dialog is shown now, and both branches inside the runnable dismiss it.
        progressDialog = ProgressDialog.show(ImageEditActivity.this, "Please Wait", "Image is saving");
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Captures the whole parent layout, so stickers added by onPositionSelected are
                // included, since they are children of that layout.
                savedBitmap = captureParentLayout();
                Bitmap bitmap = savedBitmap;
                Random random = new Random();
                // The number runs from 0 to 999, so names can repeat. The pre-Android 10 branch
                // then replaces the older file.
                final int number = random.nextInt(1000);

                boolean saved = false;
                try {
                    // Android 10 and above insert a MediaStore row under Pictures/BabyPhotoEditor
                    // and write through the returned URI, without using a storage path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ContentResolver resolver = getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "babyphoto" + number + ".png");
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES +
                                File.separator + "BabyPhotoEditor");
                        // The URI that insert returns goes into savedUri before the null check, so
                        // a failed insert leaves savedUri null.
                        Uri uri1 = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        savedUri = uri1;
                        // A null URI throws here and lands in the catch below, which leaves saved
                        // false.
                        Objects.requireNonNull(uri1);
                        // try-with-resources closes the stream even when compress throws.
                        try (FileOutputStream out = (FileOutputStream) resolver.openOutputStream(uri1)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            Objects.requireNonNull(out);
                        }
                        // The display name has no underscore, unlike the name babyphoto_N.png used
                        // by the older branch.
                        savedFileName = "babyphoto" + number + ".png";
                        saved = true;
                    }
                    else if (bitmap != null && !bitmap.isRecycled()) {
                        // Older versions write the PNG under a BabyPhotoEditor folder at the
                        // external storage root. A null or recycled capture skips this branch,
                        // which leaves saved false.
                        File path = new File(Environment.getExternalStorageDirectory() + "/BabyPhotoEditor");
                        if (!path.exists()) {
                            path.mkdirs();
                        }
                        File file = new File(path, String.format("%s_%d.png", "babyphoto", number));
                        // An existing file with the same number is removed first, so the save
                        // overwrites it.
                        if (file.exists()) {
                            boolean isDeleted = file.delete();

                            if (isDeleted) {
                                try {
                                    file.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        try (FileOutputStream out1 = new FileOutputStream(file)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out1);
                        }
                        // Add the image to the media store
                        ContentValues values = new ContentValues(3);
                        // The row records the title, MIME type and absolute path, so media queries
                        // list the file. savedUri, which the share screen receives, is the file
                        // URI and not the inserted row.
                        values.put(MediaStore.Images.Media.TITLE, "BabyPhotoEditor");
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                        savedUri = Uri.fromFile(file.getAbsoluteFile());
                        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        saved = true;
                    }
                }
                catch (Exception e) {
                }

                // When the picture was not saved, or another package's activity is on top, the
                // dialog is closed, the buttons are reset, and no share screen starts.
                if (!saved) {
                    // The toast can be shown here because the Handler runs this runnable on the
                    // main thread.
                    Toast.makeText(ImageEditActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                }
                if (!saved || isAnotherAppOnTop(ImageEditActivity.this) == true) {
                    saveButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    doneLabel.setTextColor(getResources().getColor(R.color.unselected));
                    progressDialog.dismiss();
                }
                else {
                    Intent intent = new Intent(ImageEditActivity.this, ShareImage.class);
                    // The share screen gets the URI string and savedFileName. Below Android 10
                    // that name is whatever an earlier save left, and null at first.
                    intent.putExtra("imageToShare-uri", savedUri.toString());
                    intent.putExtra("pathName", savedFileName);
                    startActivity(intent);
                    progressDialog.dismiss();
                    saveButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    doneLabel.setTextColor(getResources().getColor(R.color.unselected));
                }


            }
        }, 1000L);
    }
    //hide textedit layout relativelayout
    public void hideSubPanels() {

        // Hides every text tool panel and leaves the button highlights as they are.
        // resetEditControls hides the same panels and also clears the highlights.
        colorScroll.setVisibility(View.INVISIBLE);
        fontScroll.setVisibility(View.INVISIBLE);
        modifyTextLayout.setVisibility(View.INVISIBLE);
        shadowColorScroll.setVisibility(View.INVISIBLE);
        modifyTextLayout.setVisibility(View.INVISIBLE);
        alignmentLayout.setVisibility(View.INVISIBLE);
        opacitySeek.setVisibility(View.INVISIBLE);
        shadowSeek.setVisibility(View.INVISIBLE);
        shadowLayout.setVisibility(View.INVISIBLE);
        opacityLayout.setVisibility(View.INVISIBLE);
    }
    public void hideEditPanels() {
        // Hides the text tool bar, the thumbnail grid and the sticker categories. It does not
        // change the label colors that show which one was open.
        modifyTextLayout.setVisibility(View.INVISIBLE);
        gridView.setVisibility(View.INVISIBLE);
        stickerCatLayout.setVisibility(View.INVISIBLE);
    }


    /**
     * Sets the parent's background to the unselected color, then draws the parent at its measured
     * size into a new bitmap, so the capture has that color wherever no child paints. The
     * background change remains after the capture. An unmeasured parent makes createBitmap throw,
     * which is logged, and null is returned.
     */
    public Bitmap captureParentLayout() {

        Bitmap bm = null;

        try {
            RelativeLayout v1 = (RelativeLayout) findViewById(R.id.parent);
            v1.setBackgroundColor(getResources().getColor(R.color.unselected));
            int w1 = v1.getMeasuredWidth();
            int h1 = v1.getMeasuredHeight();
            // ARGB_8888 takes four bytes per pixel, so a 1080 x 1231 parent needs about 5.3 MB.
            bm = Bitmap.createBitmap(w1, h1, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bm);
            v1.draw(c);
            return bm;
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bm;
    }
    @Override
    public void onPositionSelected(int position) {

        // Picking a sticker closes the category panel and the close bar before the sticker is
        // built.
        stickerCatLayout.setVisibility(View.INVISIBLE);
        stickerCloseLayout.setVisibility(View.INVISIBLE);
        stickerLabel.setTextColor(getResources().getColor(R.color.unselected));

        StickerView sticker = new StickerView(getApplicationContext());
        // The position argument is used directly as a drawable resource id. Decoding happens
        // before the ten-sticker check.
        Bitmap bitmap1 = BitmapFactory.decodeResource(getApplicationContext().getResources(), position);
        pendingBitmap = bitmap1;
        // The parent's laid-out size becomes the sticker's movement bounds, and it is 0 if layout
        // has not happened yet.
        int parentWidth = parentLayout.getWidth();
        int parentHeight = parentLayout.getHeight();

        // Prepare the sticker: scale limits relative to the screen width, control icons and initial placement
        sticker.matrix.reset();
        sticker.image = bitmap1;
        // initialDiagonal is half the bitmap's diagonal: a 400 x 300 image gives 250.
        sticker.initialDiagonal = Math.hypot(bitmap1.getWidth(), sticker.image.getHeight()) / 2.0;
        // The limits come from the longer side L and the sticker's screenWidth W, using integer
        // division for W/8. minScale is (W/8)/L, or 1 when L is below W/8. maxScale is W/L when L
        // is at most W, or 1 otherwise. For W = 1080 and a 400 x 300 image: min 135/400 = 0.3375,
        // max 2.7.
        if (sticker.image.getWidth() >= sticker.image.getHeight()) {
            float minSize = sticker.screenWidth / 8;
            if (sticker.image.getWidth() < minSize) {
                sticker.minScale = 1.0f;
            } else {
                sticker.minScale = minSize * 1.0f / sticker.image.getWidth();
            }
            if (sticker.image.getWidth() <= sticker.screenWidth) {
                sticker.maxScale = sticker.screenWidth * 1.0f / sticker.image.getWidth();
            } else {
                sticker.maxScale = 1.0f;
            }
        } else {
            float minSize = sticker.screenWidth / 8;
            if (sticker.image.getHeight() < minSize) {
                sticker.minScale = 1.0f;
            } else {
                sticker.minScale = minSize * 1.0f / sticker.image.getHeight();
            }
            if (sticker.image.getHeight() <= sticker.screenWidth) {
                sticker.maxScale = sticker.screenWidth * 1.0f / sticker.image.getHeight();
            } else {
                sticker.maxScale = 1.0f;
            }
        }
        // The control icons are decoded again for each new sticker, through the sticker view's own
        // resources.
        sticker.rotateIcon = BitmapFactory.decodeResource(sticker.getResources(), R.drawable.rotate);
        sticker.deleteIcon = BitmapFactory.decodeResource(sticker.getResources(), R.drawable.remove);
        sticker.flipIcon = BitmapFactory.decodeResource(sticker.getResources(), R.drawable.flip);
        sticker.frontIcon = BitmapFactory.decodeResource(sticker.getResources(), R.drawable.zoom);
        // The delete, flip and rotate icon sizes are stored at one fifth of the decoded size,
        // truncated to int.
        sticker.deleteIconWidth = (int) (sticker.deleteIcon.getWidth() * 0.2f);
        sticker.deleteIconHeight = (int) (sticker.deleteIcon.getHeight() * 0.2f);
        sticker.flipIconWidth = (int) (sticker.flipIcon.getWidth() * 0.2f);
        sticker.flipIconHeight = (int) (sticker.flipIcon.getHeight() * 0.2f);
        sticker.rotateIconWidth = (int) (sticker.rotateIcon.getWidth() * 0.2f);
        sticker.rotateIconHeight = (int) (sticker.rotateIcon.getHeight() * 0.2f);
        int bitmapW = sticker.image.getWidth();
        int bitmapH = sticker.image.getHeight();
        sticker.maxX = parentWidth;
        sticker.maxY = parentHeight;
        sticker.initialScale = bitmapW;
        // The starting scale is a quarter of minScale plus maxScale: (0.3375 + 2.7) / 4 = 0.759
        // for the example above. Scaling about the image center keeps that center at (200, 150).
        float initialScale = (sticker.minScale + sticker.maxScale) / 4.0f;
        int centerX = bitmapW / 2;
        int centerY = bitmapH / 2;
        sticker.matrix.postScale(initialScale, initialScale, centerX, centerY);
        int offset = sticker.screenWidth / 4;
        // The translation moves the image center to (W/4, W/4): (270 - 200, 270 - 150) = (70, 120)
        // for W = 1080, putting the center at (270, 270).
        sticker.matrix.postTranslate(offset - centerX, offset - centerY);
        sticker.invalidate();

        sticker.setOperationListener(new ImageEditCallback(this, sticker));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, // width
                RelativeLayout.LayoutParams.MATCH_PARENT); // height


        // The sticker view fills the parent and is centered in it. Its matrix, not its bounds,
        // places the image.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // At ten stickers the new one is not added and the label turns white. The count rises only
        // when a sticker is actually added.
        if (StickerCounter.count == 10) {
            Toast.makeText(this, "Please remove some stickers to add new ones!", Toast.LENGTH_SHORT).show();
            stickerLabel.setTextColor(Color.parseColor("#ffffff"));
        } else {
            // Added as the last child, so it draws over the earlier ones.
            parentLayout.addView(sticker, params);
            StickerCounter.count++;
            stickerViews.add(sticker);

            // Only one item is active at a time: the text controls hide, and the previous sticker
            // leaves edit mode before the new sticker takes over.
            if (currentText != null) {
                currentText.setControlItemsHidden(true);
            }
            if (currentSticker != null)
                currentSticker.setInEdit(false);

            currentSticker = sticker;
            sticker.setInEdit(true);

        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the eraser result is handled: request code 22 from the erase flow together with
        // result code 15. Any other pair, including a cancel, changes nothing.
        if (resultCode == 15 && requestCode == 22) {

            Uri imageUri;
            // The eraser returns a URI string in eraserToImageEdit. A failed open leaves bitmap
            // null, which scaleBitmap turns into finishing the activity.
            imageUri = Uri.parse(data.getStringExtra("eraserToImageEdit"));
            Bitmap bitmap = null;
            try (InputStream inputStream = getContentResolver().openInputStream(imageUri)) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }

        currentBitmap = bitmap;
             // The result is fitted into half the screen on each side: a 1000 x 1000 result on a
             // 1080 x 2340 screen becomes 540 x 540.
             currentBitmap = scaleBitmap(currentBitmap, screenWidth / 2, screenHeight / 2);
            // An unreadable result has finished the editor.
            if (currentBitmap == null) {
                return;
            }

            imageView.setImageBitmap(currentBitmap);

            // Focus, scale and rotation start over, so the next pinch begins from scale 1.
            focusX = currentBitmap.getWidth() / 2.0f;
            focusY = currentBitmap.getHeight() / 2.0f;
            scaleFactor = 1.0f;
            rotation = 0.0f;
            imageWidth = currentBitmap.getWidth();
            imageHeight = currentBitmap.getHeight();

            float centerX = (imageWidth * scaleFactor) / 2.0f;
            float centerY = (imageHeight * scaleFactor) / 2.0f;

            // With scale 1 and the focus at the center, the translation here is zero. onTouch uses
            // the 2.5 divisor instead, so the first touch afterwards moves a 540 px wide image by
            // 270 - 216 = 54 px.
            imageMatrix.reset();
            imageMatrix.postScale(scaleFactor, scaleFactor);
            imageMatrix.postRotate(rotation, centerX, centerY);
            imageMatrix.postTranslate((focusX - centerX), (focusY - centerY));
            imageView.setImageMatrix(imageMatrix);
            // The argument is an int, so this is ImageView's image-alpha overload; alpha is what
            // the two-finger vertical drag left, 255 (fully opaque) until one changes it.
            imageView.setAlpha(alpha);
            // The result also becomes originalBitmap. The bitmap decoded in onCreate is then held
            // by neither field.
            originalBitmap = currentBitmap;
            System.out.println("zzzzzzzzz Image Width Suit Edit OnActivity Result" + currentBitmap.getWidth() +
                    "zzzzzzzzz Image Height OnActivity Result" + currentBitmap.getHeight());
        }
        }



    /**
     * Compares the package of the top activity in the first running task with this app's package.
     * Since API 21, getRunningTasks is limited to the caller's own tasks and a few others such as
     * home. A null or empty list, or any exception, gives false.
     */
    public boolean isAnotherAppOnTop(Context ctx) {
        boolean isOtherAppOnTop = false;
        try {
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for at most one task, the most recent one.
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            if (list != null && !list.isEmpty()) {
                ComponentName componentInfo = list.get(0).topActivity;
                if (componentInfo.getPackageName().equals(ctx.getPackageName())) {
                    isOtherAppOnTop = false;
                } else {
                    isOtherAppOnTop = true;
                }
            }
        } catch (Exception e) {
            isOtherAppOnTop = false;
        }
        return isOtherAppOnTop;
    }
}
