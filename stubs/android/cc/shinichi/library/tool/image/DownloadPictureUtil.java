// Stand-in for BigImageViewer (not served by the registry): saves a picture by its url into the Pictures folder and toasts the result.
package cc.shinichi.library.tool.image;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadPictureUtil {
    /** Downloads on a background thread (Glide fetches and caches the file), copies it out and toasts on the main thread. */
    public static void downloadPicture(Context context, String url) {
        Context app = context.getApplicationContext();
        new Thread(() -> {
            String message;
            try {
                File source = Glide.with(app).downloadOnly().load(url).submit().get();
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                File target = new File(dir, System.currentTimeMillis() + ".jpg");
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                MediaScannerConnection.scanFile(app, new String[]{target.getPath()}, null, null);
                message = "成功保存到 " + target.getPath();
            } catch (Exception e) {
                message = "保存失败";
            }
            String text = message;
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
        }).start();
    }
}
