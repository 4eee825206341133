/*
 * Pages through a fixed list of guide views in a ViewPager, adding each view to the pager when its
 * page is instantiated and removing it when the page is destroyed. Tapping the last page stores
 * isFirstIn as false, starts LoginCodeActivity and finishes the hosting activity.
 */
package app.adapter;

import androidx.viewpager.widget.PagerAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.util.AppPrefs;

import com.yx.merchant.activity.LoginCodeActivity;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
    public Activity activity;
    public List<ImageView> imageViews = new ArrayList();
    public List<View> views;

    /**
     * The update and state hooks do nothing, and saveState returns null, so the adapter keeps no
     * state across a restore.
     */
    @Override
    public void startUpdate(View view) {
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public void finishUpdate(View view) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    public final void saveFirstInFlag() {
        AppPrefs.Prefs.put("isFirstIn", false);
    }

    public final void navigateToLogin() {
        this.activity.startActivity(new Intent(this.activity, LoginCodeActivity.class));
        this.activity.finish();
    }

    public GuidePagerAdapter(List<View> list, Activity activity) {
        this.views = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        List<View> list = this.views;
        // A null list counts as zero pages.
        return list != null ? list.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == obj;
    }

    @Override
    public void destroyItem(View view, int i, Object obj) {
        ((ViewPager) view).removeView((View) this.views.get(i));
    }

    /**
     * Only the page at the last index gets a click listener, and it is attached each time that
     * page is instantiated.
     */
    @Override
    public Object instantiateItem(View view, int i) {
        ((ViewPager) view).addView((View) this.views.get(i), 0);
        // The last guide page leads on to the login screen
        if (i == this.views.size() - 1) {
            ((View) this.views.get(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GuidePagerAdapter.this.saveFirstInFlag();
                    GuidePagerAdapter.this.navigateToLogin();
                }
            });
        }
        return this.views.get(i);
    }
}
