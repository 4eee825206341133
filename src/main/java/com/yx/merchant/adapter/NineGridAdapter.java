/*
 * Shows a grid of image paths in which an empty string marks the add tile. Tapping a thumbnail
 * opens a full-screen previewer, and tapping the add tile calls an outside listener. The
 * constructor builds the preview config over this adapter's own data list and the given
 * RecyclerView. Each thumbnail tap reloads the previewer's images from that same list. The close
 * icon edits the list directly, then rebinds the whole grid.
 */
package com.yx.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import core.helper.album.media.preview.loader.image.DefaultImageLoader;
import core.helper.album.media.preview.viewer.PreviewConfig;
import core.helper.album.media.preview.viewer.PhotoPreviewer;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.merchant.R;

public class NineGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public Context context;
    public PreviewConfig photoManager;
    public PhotoPreviewer previewer;
    public OnAddClickListener addListener;

    public NineGridAdapter(Context context, RecyclerView recyclerView) {
        super(R.layout.item_nine_grid);
        this.context = context;
        initPhotoPicker(recyclerView);
    }

    @Override
    public void convert(BaseViewHolder holder, String path) {
        ImageView ivThum = holder.getView(R.id.iv_thum);
        ImageView ivAdd = holder.getView(R.id.iv_add);
        ImageView ivClose = holder.getView(R.id.iv_close);

        // An empty path is the add slot, so only the plus icon shows. Any other path shows the
        // thumbnail and its close icon.
        if (path.equals("")) {
            ivThum.setVisibility(View.GONE);
            ivClose.setVisibility(View.GONE);
            ivAdd.setVisibility(View.VISIBLE);
        } else {
            ivThum.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
            ivAdd.setVisibility(View.GONE);
        }
        Glide.with(context).load(path).into(ivThum);

        // Each listener stores the position the row had at bind time. For a thumbnail, that index
        // becomes the previewer's starting image.
        ivThum.setOnClickListener(new PhotoClickListener(holder.getAdapterPosition()));
        ivAdd.setOnClickListener(new PhotoClickListener(holder.getAdapterPosition()));
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry at the row's current position, then appends an empty entry if
                // the new last item is a real path. For example, removing "b" from [a, b, c] gives
                // [a, c], then [a, c, ""]. Removing "a" from [a, b, ""] leaves [b, ""] with
                // nothing appended.
                getData().remove(holder.getAdapterPosition());
                if (!getData().get(getData().size() - 1).equals("")) {
                    getData().add("");
                }
                // A full refresh rebinds every row, so the positions stored in each
                // PhotoClickListener match the shorter list.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 删除上传的照片
     *
     * @param position 照片位置
     */
    public void deletePhoto(int position) {
        photoManager.removeImage(position);
    }

    /**
     * Chooses its action by the clicked view's id, so one class serves both the thumbnail and the
     * add icon. Any other id does nothing.
     */
    public class PhotoClickListener implements View.OnClickListener {

        public int position;

        public PhotoClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_thum:
                    // Images are set again from the live data list on each tap, so the preview
                    // includes additions and removals made after construction.
                    photoManager.setCurrentIndex(position);
                    photoManager.setImages(getData());
                    previewer.setConfig(photoManager);
                    previewer.show();
                    break;
                case R.id.iv_add:
                    if (addListener != null) {
                        addListener.onAddClick();
                    }
                    break;
            }
        }
    }


    /**
     * 初始化图片预览
     *
     * @param recyclerView 图片列表
     */
    public final void initPhotoPicker(RecyclerView recyclerView) {
        // Needs context to be set first, because the previewer and the image cache are both built
        // from it. The constructor assigns context before calling this.
        previewer = PhotoPreviewer.with(context);

        PreviewConfig.Builder photoPickerBuilder = PreviewConfig.builder();
        photoPickerBuilder.setImages(getData());
        photoPickerBuilder.setImageLoader(new DefaultImageLoader());
        photoPickerBuilder.setIndicator(new core.helper.album.media.preview.loader.indicator.DefaultIndicator());
        photoPickerBuilder.setCache(core.helper.album.media.preview.ImageCache.with(context.getApplicationContext()));
        photoPickerBuilder.setEnabled(true);
        // The config is built against the RecyclerView and the iv_thum id, the same view that
        // PhotoClickListener uses to open the preview.
        photoManager = photoPickerBuilder.build(recyclerView, R.id.iv_thum);
    }

    /**
     * 设置addListener
     *
     * @param addListener addListener
     */
    public void setAddListener(OnAddClickListener addListener) {
        // With no listener set, taps on the add tile are ignored.
        this.addListener = addListener;
    }

    public interface OnAddClickListener {
        void onAddClick();
    }
}
