package app.sticker;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.dalladex.babyphotoeditor.CropActivity;
import com.dalladex.babyphotoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Captures the screen, writes it to temp100.png, registers it in MediaStore on API 19 and below,
 * and shows it as the crop result. A file that cannot be written is neither registered nor shown.
 */
public class SaveCropRunnable implements Runnable {
    public final CropActivity activity;

    public SaveCropRunnable (CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.secondBitmap=activity.captureScreenshot();
        // API 19 and below write under shared external storage. Newer versions use the
        // app-specific directory.
        if(activity.sdkVersion <=19) {
            Bitmap sourceBitmapTemp = activity.secondBitmap;
            File dirTemp = new File(Environment.getExternalStorageDirectory().getPath()+"/"+"temp");

            if(dirTemp.exists() || dirTemp.mkdirs()){
                // check if exists and create the directory
                if (sourceBitmapTemp != null && !sourceBitmapTemp.isRecycled()) {
                    final File file = new File(dirTemp.getPath() + File.separator + "temp100.png");
                    // Any earlier file is deleted first, so only one temp file exists at a time.
                    if(file.exists()){
                        if(file.delete()) {
                            try {
                                file.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        // The quality value has no effect for PNG, which is lossless.
                        sourceBitmapTemp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        // Capacity 3 matches the three columns put below.
                        ContentValues values = new ContentValues(3);
                        values.put(MediaStore.Images.Media.TITLE, "temp");
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

                        // The result view loads this file URI below.
                        activity.imageEditUri=(Uri.fromFile(file.getAbsoluteFile()));
                        // An earlier crop's row for the same file is replaced, not repeated.
                        activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()});
                        activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } catch (Exception e) {
                        activity.imageEditUri = null;
                    }

                }
            }
        }
        else{
            Bitmap sourceBitmapTemp=activity.secondBitmap;
            // Uses the app-specific external directory instead of shared storage. MediaStore takes no
            // file path there ("Mutation of _data is not allowed"), so the file is not registered.
            File dirTemp = activity.getExternalFilesDir(activity.getExternalFilesDir(null).getAbsolutePath()+"/"+"temp");
            if(dirTemp.exists() || dirTemp.mkdirs()){
                if (sourceBitmapTemp != null && !sourceBitmapTemp.isRecycled()) {
                    final File file = new File(dirTemp.getPath() + File.separator + "temp100.png");
                    if(file.exists()){
                        if(file.delete()){
                            try {
                                file.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        sourceBitmapTemp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        activity.imageEditUri=(Uri.fromFile(file.getAbsoluteFile()));
                    } catch (Exception e) {
                        activity.imageEditUri = null;
                    }

                }
            }
        }
        // The result view is updated only when a URI was set. It stays unset if no bitmap was
        // captured or written.
        if(activity.imageEditUri!=null){
            ViewGroup.LayoutParams layoutParams;
            layoutParams=activity.outputImage.getLayoutParams();

            // Height is 30% of screen width. For example, 1080 px wide gives 324 px.
            layoutParams.height=(int)(activity.screenWidth*0.3);
            activity.outputImage.setImageURI(activity.imageEditUri);

            activity.progressText.setText("Cropped output image ");
            activity.progressBar.setVisibility(View.INVISIBLE);
            activity.useImageButton.setClickable(true);

            activity.findViewById(R.id.use_image_layout).startAnimation(activity.shakeAnimation);


        }
        // Clears the crop preview on every path, so it stops holding the trimmed bitmap.
        activity.ourImageView.setImageBitmap(null);

    }
}
