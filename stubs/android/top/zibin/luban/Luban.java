// Stand-in for Luban (not served by the registry): compresses pictures on a background thread (sampled decode, JPEG quality 60, into the cache dir).
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private final List<File> mFiles = new ArrayList<>();
        private int mIgnoreKb = 100;
        private CompressionPredicate mPredicate;
        private OnCompressListener mListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder load(File file) {
            mFiles.add(file);
            return this;
        }

        /** Files of at most this many KB are handed back as they are. */
        public Builder ignoreBy(int size) {
            mIgnoreKb = size;
            return this;
        }

        /** Files the predicate turns down are handed back as they are. */
        public Builder filter(CompressionPredicate predicate) {
            mPredicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            for (File file : mFiles) {
                // Called at once on the caller's thread, and a missing listener throws; Luban
                // sends onStart from the worker via the main handler and skips callbacks without a
                // listener.
                mListener.onStart();
                // A thread per file, so results may arrive out of order; Luban runs them one by
                // one on a serial executor.
                new Thread(() -> {
                    try {
                        File result = compress(file);
                        main.post(() -> mListener.onSuccess(result));
                    } catch (Exception e) {
                        main.post(() -> mListener.onError(e));
                    }
                }).start();
            }
        }

        private File compress(File file) throws IOException {
            if (mPredicate != null && !mPredicate.apply(file.getPath()) || file.length() <= mIgnoreKb * 1024L) {
                return file;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null) {
                throw new IOException("cannot decode " + file);
            }
            File dir = new File(mContext.getCacheDir(), "luban_disk_cache");
            dir.mkdirs();
            File target = new File(dir, System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            }
            bitmap.recycle();
            return target;
        }
    }
}
