package core.shop.app.media.picker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the gallery (or the camera) through ImageSelectorActivity. The result
 * intent holds, under "select_result", the origin list followed by the picked file paths, at most
 * count entries in all.
 */
public class ImageSelector {

    public boolean showCamera;
    public int count = 9;
    public boolean multi;
    public ArrayList<String> origin = new ArrayList<>();

    public static ImageSelector create(Activity activity) {
        return new ImageSelector();
    }

    public ImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    public ImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public ImageSelector multi() {
        multi = true;
        return this;
    }

    public ImageSelector origin(List<String> paths) {
        origin = new ArrayList<>(paths);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra("show_camera", showCamera);
        intent.putExtra("count", count);
        intent.putExtra("multi", multi);
        intent.putStringArrayListExtra("origin", origin);
        activity.startActivityForResult(intent, requestCode);
    }
}
