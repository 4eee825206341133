/*
 * onCreate opens the system chooser, with the camera as an extra choice when show_camera is set.
 * onActivityResult then collects URIs in order of preference: a multi-pick ClipData first, then a
 * single data URI, then a non-empty camera file. Each URI becomes a path and is appended to the
 * origin list until the list holds count entries, and that list is returned under select_result.
 */
package core.shop.app.media.picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.util.FileUtils;
import app.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Opens the system picture picker (with a camera choice when asked) and returns the origin list
 * plus the picked file paths under "select_result".
 */
public class ImageSelectorActivity extends Activity {

    public File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The path is worked out on every create, including after the activity is recreated, so
        // onActivityResult can still find the camera photo.
        cameraFile = new File(FileUtils.getFilePath(this, true, "select_camera"));
        // After recreation the chooser is already open. Returning here avoids opening it twice and
        // avoids deleting a photo the camera may have written.
        if (savedInstanceState != null) {
            return;
        }
        // Deleting the old file means a non-zero length later can only come from a new photo.
        cameraFile.delete();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra("multi", false));
        Intent chooser = Intent.createChooser(pick, null);
        if (getIntent().getBooleanExtra("show_camera", false)) {
            // The FileProvider URI together with the write grant lets the camera app write into
            // cameraFile.
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.yx.merchant.fileprovider", cameraFile))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        startActivityForResult(chooser, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, cancel included, returns RESULT_CANCELED with no data, so the
        // caller keeps its current list.
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        } else if (cameraFile.length() > 0) {
            // Each photo keeps its own file, the next one is taken into select_camera.jpg again.
            File photo = new File(cameraFile.getParent(), System.currentTimeMillis() + ".jpg");
            cameraFile.renameTo(photo);
            uris.add(Uri.fromFile(photo));
        }
        // The result starts as the origin list, so origin entries count toward the limit. For
        // example, with 7 origin entries, a count of 9 and 3 picked, only the first 2 picked paths
        // are added.
        ArrayList<String> result = getIntent().getStringArrayListExtra("origin");
        int count = getIntent().getIntExtra("count", 9);
        for (Uri uri : uris) {
            String path = ImageUtils.getPathFromUri(this, uri);
            // A URI that resolves to no path is skipped, and so is every URI once the limit is
            // reached.
            if (path != null && result.size() < count) {
                result.add(path);
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", result));
        finish();
    }
}
