/*
 * Supplies images for Html.fromHtml in a RichEditText. getDrawable returns an empty
 * DelegateDrawable at once and starts a Glide load into a GifTarget or a BitmapTarget. When the
 * load finishes, the target sizes the image to the screen width, puts it into that same holder,
 * and resets the edit text so the spans are measured and drawn again. Targets and started GIFs are
 * kept in sets on this object, and the edit text holds the object through its tag.
 */
package app.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.WindowManager;
import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.yx.merchant.R;
import com.yx.merchant.wight.RichEditText;

import java.util.HashSet;

public class RichEditImageGetter implements Html.ImageGetter {
    public final RichEditText editText;
    public final Context context;
    /**
     * Keeps a strong reference to each Glide target started by getDrawable; entries are never
     * removed here.
     */
    public HashSet<Target> targets;
    public HashSet<GifDrawable> gifDrawables;

    public RichEditImageGetter(Context mContext, RichEditText editText) {
        context = mContext;
        this.editText = editText;
        targets = new HashSet<>();
        gifDrawables = new HashSet<>();
        // 让 editText 通过 tag 持有本对象的引用
        editText.setTag(R.id.img_tag, this);
    }

    @Override
    public Drawable getDrawable(final String source) {
        // Returned before the image arrives. It has no drawable and zero bounds until a target
        // fills it, so the span takes no space at first.
        final DelegateDrawable holder = new DelegateDrawable();
        // Used only on the bitmap path; GIF loads get neither center cropping nor the placeholder
        // and error images.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher);
        RequestBuilder requestBuilder;
        SimpleTarget target;
        if (isGif(source)) {
            requestBuilder = Glide.with(context).asGif().load(source);
            target = new GifTarget(holder);
        } else {
            requestBuilder = Glide.with(context).asBitmap().load(source).apply(options);
            target = new BitmapTarget(holder);
        }
        targets.add(target);
        requestBuilder.into(target);
        return holder;
    }


    /**
     * Case-insensitive test of the text after the last dot. For "a.GIF" the dot is at 1 and the
     * suffix is "GIF", so the result is true; a source with no dot, or whose only dot is its first
     * character, gives false.
     */
    public static boolean isGif(String source) {
        final int lastIndexOf = source.lastIndexOf('.');
        return (lastIndexOf > 0) && "gif".toUpperCase().equals(source.substring(lastIndexOf + 1).toUpperCase());
    }


    public class GifTarget extends SimpleTarget<GifDrawable> {
        private final DelegateDrawable holder;

        public GifTarget(DelegateDrawable holder) {
            this.holder = holder;
        }

        @Override
        public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
            // Scales to the screen width minus 50 px, keeping the aspect ratio. A 1080 px screen
            // and a 400x200 GIF give (1030 * 200) / 400 = 515. The rect's bottom is 20 + 515 = 535
            // with a top of 20, so the drawn area is 1030 x 515.
            int screenWidth = getScreenSize(RichEditImageGetter.this.context).x;
            int resourceHeight = resource.getIntrinsicHeight();
            int resourceWidth = resource.getIntrinsicWidth();
            int height = (screenWidth - 50) * resourceHeight / resourceWidth;
            Rect rect = new Rect(20, 20, screenWidth - 30, 20 + height);
            resource.setBounds(rect);
            holder.setBounds(rect);
            holder.setDrawable(resource);
            RichEditImageGetter.this.gifDrawables.add(resource);
            // 这个callback一旦设置，就会在drawable内容发生变动的时候，触发对应view的invalidate方法。
            resource.setCallback(RichEditImageGetter.this.editText);
            resource.start();
            // Setting the text to itself makes the ImageSpan measure again with the holder's new
            // bounds, so the image gets its space in the layout.
            RichEditImageGetter.this.editText.setText(RichEditImageGetter.this.editText.getText());
            RichEditImageGetter.this.editText.invalidate();
        }
    }


    public class BitmapTarget extends SimpleTarget<Bitmap> {
        private final DelegateDrawable holder;

        public BitmapTarget(DelegateDrawable holder) {
            this.holder = holder;
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            final BitmapDrawable resultDrawable = new BitmapDrawable(RichEditImageGetter.this.context.getResources(), resource);
            final int screenWidth = getScreenSize(RichEditImageGetter.this.context).x;
            final int resourceHeight = resultDrawable.getIntrinsicHeight();
            final int resourceWidth = resultDrawable.getIntrinsicWidth();
            final int width = screenWidth - AppUtils.dpToPx(RichEditImageGetter.this.context, 30.0F);
            // Keeps the aspect ratio at a width of the screen less 30 dp. If dpToPx gives 90 on a
            // 1080 px screen, the width is 990 and an 800x600 bitmap gets 600 * 990 / 800 = 742
            // after integer division; multiplying before dividing keeps that precision.
            int height = resourceHeight * width / resourceWidth;
            Rect rect = new Rect(0, 0, width, height);
            resultDrawable.setBounds(rect);
            holder.setBounds(rect);
            holder.setDrawable(resultDrawable);
            RichEditImageGetter.this.editText.setText(RichEditImageGetter.this.editText.getText());
            RichEditImageGetter.this.editText.invalidate();
        }
    }


    /**
     * Reads the default display size in pixels through WindowManager; both targets use only its
     * width.
     */
    public static Point getScreenSize(Context mContext) {
        WindowManager mWm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point result = new Point();
        mWm.getDefaultDisplay().getSize(result);
        return result;
    }

    /**
     * Stands in for the loaded image inside the span. It draws nothing until setDrawable supplies
     * a drawable, then forwards draw to it. The targets set the same bounds on both, so the span's
     * size matches what is drawn.
     */
    public class DelegateDrawable extends BitmapDrawable {
        public Drawable drawable;

        public DelegateDrawable() {
            super();
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
