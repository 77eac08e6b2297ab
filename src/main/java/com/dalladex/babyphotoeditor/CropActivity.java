/*
 * Lets the user crop an image whose URI arrives in the "crop_image_Uri" extra. When a network is
 * connected, onCreate loads or shows a cached interstitial ad. It then decodes the image, scales
 * it to fit the screen minus padding, and places an ImageCropView inside a container of exactly
 * that size. Done captures the root layout; for a null or small capture it hands the activity to
 * CropBitmapRunnable, after which Use Image opens ImageEditActivity with imageEditUri and
 * finishes. onStop and onDestroy delete the cache directory, and onDestroy also recycles the held
 * bitmaps.
 */
package com.dalladex.babyphotoeditor;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.sticker.CropAdListener;
import app.sticker.CropBitmapRunnable;
import app.sticker.EditorApplication;
import app.sticker.ImageCropView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CropActivity extends AppCompatActivity {

	/**
	 * Replaced by a fresh instance over sourceBitmap on every reset; the container is cleared
	 * first, so it holds one crop view at a time.
	 */
	public ImageCropView cropView;
	public RelativeLayout cropContainer;
	public ImageButton resetButton, doneButton, closeButton, drawButton;
	public RelativeLayout closeViewLayout;
	public ImageView ourImageView;
	public LinearLayout buttonsLayout;
	public ImageView doneIcon, outputImage;
	public TextView resetText, doneText, progressText;
	public Button useImageButton;
	public Button cropAgainButton;
	public ProgressBar progressBar;
	/**
	 * After onCreate this holds the screen-scaled copy, not the decoded original. The container
	 * size and every crop view come from it, so it must stay non-null and unrecycled until
	 * onDestroy.
	 */
	public Bitmap sourceBitmap, placeholderBitmap;
	public String cropImageUriString, manufacturer;
	public Uri imageUri, imageEditUri;
	public RelativeLayout rootLayout;
	public RelativeLayout dialogLayout;
	public InterstitialAd interstitialAd;
	public Button noButton, yesButton;
	public int screenWidth, screenHeight, sdkVersion = Build.VERSION.SDK_INT;
	/**
	 * Created with the activity on the main thread, so the delayed tasks posted here run on the
	 * thread that owns the views.
	 */
	public Handler mainHandler = new Handler();
	public ProgressDialog progressDialog;

	/**
	 * Set true only when an interstitial cached on an earlier visit was already loaded during
	 * onCreate.
	 */
	public boolean adShown = false;
	public RelativeLayout adLayout;

	public int adIntervalMs = 2200;
	public Handler adHandler = new Handler();
	public Animation shakeAnimation;

	/**
	 * This field and the next two are recycled and cleared in onDestroy; captureScreenshot returns
	 * captureBitmap itself, so a capture that throws returns the previous value or null.
	 */
	public Bitmap firstBitmap = null;
	public Bitmap secondBitmap = null;
	public Bitmap captureBitmap = null;

	public boolean emptyCrop = false;
	public ImageView magnifierImage;
	public RelativeLayout magnifierLayout;
	public Bitmap drawingCacheBitmap;
	/**
	 * Size of ImageCropView's static points list at the moment Done was pressed.
	 */
	public int cropCount;

	// Shakes the "use image" layout and reschedules itself
	public Runnable adShakeRunnable = new Runnable() {
		@Override
		public void run() {
			// The finally block reschedules even if starting the animation throws, so one post
			// starts a loop that repeats every adIntervalMs, 2200 ms by default.
			try {
				findViewById(R.id.use_image_layout).startAnimation(shakeAnimation);
			} finally {
				adHandler.postDelayed(adShakeRunnable, adIntervalMs);
			}
		}
	};

	/**
	 * Registered for the local action "AdLoadedNotification" in onCreate and unregistered in
	 * onDestroy; it only logs.
	 */
	public BroadcastReceiver adLoadedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getExtras().getBoolean("adLoaded");
			System.out.println("Ad loaded ***********************");
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);

		PreferenceManager.getDefaultSharedPreferences(this);

		manufacturer = android.os.Build.MANUFACTURER;
		System.out.println("manufacturer" + manufacturer);

		// Check for network connectivity
		ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Any network reported as CONNECTED counts as online. A null manager or null list leaves
		// this FALSE, which skips all ad work below.
		Boolean networkAvailable = Boolean.FALSE;
		if (connectivityManager != null) {
			NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
			if (networkInfos != null) {
				for (int i = 0; i < networkInfos.length; i++) {
					if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
						networkAvailable = Boolean.TRUE;
						break;
					}
				}
			}
		}

		// The literal true is autoboxed, so this branch runs only when the loop above found a
		// connected network.
		if (networkAvailable.equals(true)) {
			System.out.println("isadshowvalue................................................"
					+ adShown);
			// ad is read before any new instance is stored. On the first pass the fresh object is
			// only cached, and only an instance cached on an earlier visit can reach ad.show() below.
			InterstitialAd ad = EditorApplication.interstitialAd;
			if (ad == null) {
				interstitialAd = new InterstitialAd(this);
				interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
				AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
				adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
				AdRequest adRequest = adRequestBuilder.build();
				interstitialAd.loadAd(adRequest);
				interstitialAd.setAdListener(new CropAdListener(this));
				EditorApplication.interstitialAd = interstitialAd;
			}

			// A cached ad is shown only when it has finished loading and no other package's
			// activity is on top; adShown is set even when that second check skips the show.
			if (ad != null && ad.isLoaded()) {
				adShown = true;
				LocalBroadcastManager.getInstance(this)
						.unregisterReceiver(adLoadedReceiver);
				if (!isOtherAppOnTop(this)) {
					ad.show();
				}
			} else {
				adShown = false;
				System.out.println("######################################");
			}
			// Registered after the unregister above, so the receiver is active on every online
			// start.
			LocalBroadcastManager.getInstance(this).registerReceiver(adLoadedReceiver, new IntentFilter("AdLoadedNotification"));
		}

		cropContainer = (RelativeLayout) findViewById(R.id.crop_it);
		resetButton = (ImageButton) findViewById(R.id.reset);
		doneButton = (ImageButton) findViewById(R.id.done);
		closeViewLayout = (RelativeLayout) findViewById(R.id.closeView);
		closeButton = (ImageButton) findViewById(R.id.CloseView);
		ImageView showImage = (ImageView) findViewById(R.id.show);
		ourImageView = (ImageView) findViewById(R.id.our_image);
		buttonsLayout = (LinearLayout) findViewById(R.id.buttons);
		doneIcon = (ImageView) findViewById(R.id.done_icon);
		doneIcon.setColorFilter(Color.WHITE);
		resetText = (TextView) findViewById(R.id.reset_text);
		doneText = (TextView) findViewById(R.id.done_text);
		adLayout = (RelativeLayout) findViewById(R.id.crop_activity_ad_layout);
		adLayout.setVisibility(View.INVISIBLE);
		useImageButton = (Button) findViewById(R.id.use_image);
		cropAgainButton = (Button) findViewById(R.id.crop_again);
		progressText = (TextView) findViewById(R.id.progress_text);
		progressBar = (ProgressBar) findViewById(R.id.progressesbar);

		outputImage = (ImageView) findViewById(R.id.show_out_put_image);
		// Collapses the output preview to zero height; the Done branch that starts processing
		// collapses it again.
		outputImage.getLayoutParams().height = 0;

		rootLayout = (RelativeLayout) findViewById(R.id.rootRelative);
		// Kept invisible until Done makes it visible just before the screenshot is taken.
		rootLayout.setVisibility(View.INVISIBLE);

		magnifierImage = (ImageView) findViewById(R.id.imageview_magnifire);
		magnifierLayout = (RelativeLayout) findViewById(R.id.magnifire_layout);

		// get screen dimensions
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;
		float density = getResources().getDisplayMetrics().density;

		System.out.println("************" + density);

		// Example: at density 2.0 on a 1080 by 1920 screen, padding is 80 and buttonsPadding 200,
		// giving a 1000 by 1720 area for the image.
		int padding = (int) (40 * density);
		int buttonsPadding = (int) (100 * density);

		int maxWidth = screenWidth - padding;
		int maxHeight = screenHeight - buttonsPadding;

		cropImageUriString = getIntent().getStringExtra("crop_image_Uri");
		imageUri = Uri.parse(cropImageUriString);
		// try-with-resources closes the stream. Either a decode failure or a printed IOException
		// leaves sourceBitmap null for the check below.
		try (InputStream imageStream = getContentResolver().openInputStream(imageUri)) {
			sourceBitmap = BitmapFactory.decodeStream(imageStream);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// If the stream could not be opened or decoded, sourceBitmap is null, so the activity
		// finishes before any view is built.
		if (sourceBitmap == null) {
			super.finish();
			return;
		}

		int imageWidth = sourceBitmap.getWidth();
		int imageHeight = sourceBitmap.getHeight();
		// The smaller ratio keeps the aspect ratio inside the area. Example: 4000 by 3000 gives
		// min(0.25, 0.573) = 0.25, so 1000 by 750; a 500 by 400 image gives a factor of 2, so it
		// is enlarged to 1000 by 800.
		float scale = Math.min(maxWidth / (float) imageWidth, maxHeight
				/ (float) imageHeight);
		imageWidth = (int) (scale * imageWidth);
		imageHeight = (int) (scale * imageHeight);
		sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, imageWidth,
				imageHeight, true);
		shakeAnimation = AnimationUtils.loadAnimation(this,
				R.anim.shake_animation_ad);

		// The container takes exactly the scaled bitmap's pixel size, and resetCropView repeats
		// this sizing for each new crop view.
		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cropContainer
				.getLayoutParams();
		params.height = sourceBitmap.getHeight();
		params.width = sourceBitmap.getWidth();
		cropContainer.setLayoutParams(params);
		cropView = new ImageCropView(CropActivity.this, sourceBitmap,
				magnifierImage, magnifierLayout);

		cropContainer.addView(cropView);

		resetButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				resetButton.setColorFilter(getResources().getColor(
						R.color.selected));
				resetText
						.setTextColor(getResources().getColor(R.color.selected));

				resetCropView();
				// Restores the unselected colors after 300 ms, so the button shows a brief
				// highlight.
				final Runnable task2 = new Runnable() {
					@Override
					public void run() {
						resetButton.setColorFilter(getResources().getColor(
								R.color.unselected));
						resetText.setTextColor(getResources().getColor(
								R.color.unselected));
					}
				};

				mainHandler.postDelayed(task2, 300);

			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeViewLayout.setVisibility(View.INVISIBLE);
			}
		});

		doneButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doneButton.setColorFilter(getResources().getColor(
						R.color.selected));
				doneText.setTextColor(getResources().getColor(R.color.selected));
				rootLayout.setVisibility(View.VISIBLE);
				// points is a static list on ImageCropView, so its size reflects whatever that
				// class holds across instances.
				cropCount = ImageCropView.points.size();
				Bitmap bitmap = captureScreenshot();
				// A capture wider and taller than 10 pixels takes this branch, which only shows
				// the toast and the buttons; a null or smaller capture takes the else branch and
				// starts processing.
				if (bitmap != null && bitmap.getWidth() > 10
						&& bitmap.getHeight() > 10) {
					Toast.makeText(CropActivity.this, "Please crop it",
							Toast.LENGTH_SHORT).show();
					buttonsLayout.setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.use_image_layout).clearAnimation();
					useImageButton.setClickable(false);
					outputImage.setImageURI(null);
					outputImage.getLayoutParams().height = 0;
					progressText.setText("Image is processing...");
					progressBar.setVisibility(View.VISIBLE);
					adLayout.setVisibility(View.VISIBLE);
					buttonsLayout.setVisibility(View.INVISIBLE);
					// The processing UI set above is visible before CropBitmapRunnable runs on the
					// main thread 600 ms later.
					mainHandler.postDelayed(new CropBitmapRunnable(
							CropActivity.this), 600);
				}
				Runnable task2 = new Runnable() {
					public void run() {
						doneButton.setColorFilter(getResources().getColor(
								R.color.unselected));
						doneText.setTextColor(getResources().getColor(
								R.color.unselected));

					}
				};
				mainHandler.postDelayed(task2, 300);

			}
		});

		drawButton = (ImageButton) findViewById(R.id.draw_on_image);

		drawButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(CropActivity.this, "Draw on Image ",
						Toast.LENGTH_SHORT).show();

			}
		});

		useImageButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				progressDialog = ProgressDialog.show(CropActivity.this,
						"Please Wait", "Image is processing");
				mainHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// If another app came to the front during the 300 ms delay, the editor is
						// not started and this activity stays open.
						if (isOtherAppOnTop(CropActivity.this)) {
							adLayout.setVisibility(View.INVISIBLE);
							shakeAnimation.reset();
							shakeAnimation.cancel();
							progressDialog.dismiss();
						} else {
							Intent intent = new Intent(CropActivity.this,
									ImageEditActivity.class);
							// imageEditUri must have been set before this runs, or toString throws
							// NullPointerException.
							intent.putExtra("image_edit_uri", imageEditUri
									.toString());
							startActivity(intent);
							adLayout.setVisibility(View.INVISIBLE);
							shakeAnimation.reset();
							shakeAnimation.cancel();
							progressDialog.dismiss();
							// Finishing removes this activity from the back stack, so Back in the
							// editor does not return to the crop screen.
							finish();
						}
					}
				}, 300);
			}
		});

		cropAgainButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				adLayout.setVisibility(View.INVISIBLE);
				// Builds a fresh crop view over the same scaled bitmap and hides the ad panel
				// shown during processing.
				resetCropView();
				shakeAnimation.reset();
				shakeAnimation.cancel();
			}
		});

		noButton = (Button) findViewById(R.id.no);
		yesButton = (Button) findViewById(R.id.yes);
		dialogLayout = (RelativeLayout) findViewById(R.id.DialogBoxLayout);
		dialogLayout.setVisibility(View.INVISIBLE);

		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialogLayout.setVisibility(View.INVISIBLE);

			}
		});

		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogLayout.setVisibility(View.INVISIBLE);
				finish();
			}
		});

	}

	@Override
	public void onDestroy() {
		// Unregisters first, before the bitmaps and cache files it does not use are released.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(adLoadedReceiver);

		// Each bitmap is recycled and its field nulled, so later code sees null rather than a
		// recycled bitmap.
		if (sourceBitmap != null) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
		if (firstBitmap != null) {
			firstBitmap.recycle();
			firstBitmap = null;
		}
		if (secondBitmap != null) {
			secondBitmap.recycle();
			secondBitmap = null;
		}
		if (captureBitmap != null) {
			captureBitmap.recycle();
			captureBitmap = null;
		}
		if (drawingCacheBitmap != null) {
			drawingCacheBitmap.recycle();
			drawingCacheBitmap = null;
		}

		try {
			// deleteDirectory also removes the cache directory itself, not just its contents; any
			// failure is ignored.
			deleteDirectory(getCacheDir());
		} catch (Exception e) {

		}

		// These calls only request finalization and collection; the runtime decides when they
		// happen.
		Runtime.getRuntime().runFinalization();
		Runtime.getRuntime().gc();

		super.onDestroy();
	}

	@Override
	public void onStop() {
		try {
			// Runs each time the activity stops being visible, so cached files are removed even if
			// the activity is never destroyed.
			deleteDirectory(getCacheDir());
		} catch (Exception e) {

		}

		Runtime.getRuntime().runFinalization();
		Runtime.getRuntime().gc();
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();

		super.onStop();

	}

	@Override
	public void onBackPressed() {
		// Back closes the screen at once; the yes/no dialog is not involved.
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Requires sourceBitmap to be non-null and unrecycled, which holds from the end of onCreate
	 * until onDestroy.
	 */
	public void resetCropView() {

		// Removing the old crop view first keeps only the new one in the container.
		cropContainer.removeAllViews();
		ourImageView.setImageBitmap(null);
		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cropContainer
				.getLayoutParams();
		params.height = sourceBitmap.getHeight();
		params.width = sourceBitmap.getWidth();
		cropContainer.setLayoutParams(params);
		cropView = new ImageCropView(CropActivity.this, sourceBitmap,
				magnifierImage, magnifierLayout);
		cropContainer.addView(cropView);

	}

	/**
	 * Deletes depth-first in the order list() returns and stops at the first child that fails,
	 * leaving the rest in place. A null or nonexistent path returns false. Example: dir holding
	 * a.txt and sub/b.txt deletes a.txt, b.txt, sub, then dir.
	 */
	public boolean deleteDirectory(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDirectory(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
			return dir.delete();
		} else if (dir != null && dir.isFile()) {
			return dir.delete();
		} else {
			return false;
		}
	}

	public Bitmap captureScreenshot() {
		try {
			final View rootLayout = findViewById(R.id.rootRelative);
			// The drawing cache is copied before being disabled, because turning it off releases
			// it. A null cache makes createBitmap throw, which the catch below logs.
			rootLayout.setDrawingCacheEnabled(true);
			drawingCacheBitmap = Bitmap.createBitmap(rootLayout
					.getDrawingCache());
			rootLayout.setDrawingCacheEnabled(false);
			// The layout is then drawn again into a fresh ARGB_8888 bitmap of the same size, and
			// that second bitmap is the one returned.
			captureBitmap = Bitmap.createBitmap(drawingCacheBitmap.getWidth(),
					drawingCacheBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(captureBitmap);
			rootLayout.draw(canvas);
		}

		catch (final Exception ex) {
			Log.d("ScreenShotActivity",
					"Failed to capture screenshot because:" + ex.getMessage());
		}
		return captureBitmap;
	}

	
	
	public boolean isOtherAppOnTop(final Context context) {
		try {
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// getRunningTasks(1) gives at most the most recent task; since Android 5.0 it reports
			// only the caller's own tasks, so there the top package usually matches this app.
			List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager
					.getRunningTasks(1);

			if (!runningTaskInfo.isEmpty()) {

				ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
				if (!componentInfo.getPackageName().equals(
						context.getPackageName())) {
					// True only when the top activity belongs to another package; an empty list or
					// any exception gives false.
					return true;
				}
			}
		} catch (Exception e) {

		}
		return false;
	}

}
