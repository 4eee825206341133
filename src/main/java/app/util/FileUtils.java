package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Files for photos taken with the camera.
 */
public class FileUtils {

    /**
     * Path of the file name + ".jpg" in the app's external pictures folder (external true) or its
     * internal files folder. The same name gives the same path, so callers replace the file.
     */
    public static String getFilePath(Context context, boolean external, String name) {
        File dir = external ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : null;
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, name + ".jpg").getAbsolutePath();
    }
}
