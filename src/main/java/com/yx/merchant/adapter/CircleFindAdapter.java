/*
 * Binds feed posts (FindBean) into a multi-type RecyclerView list. Each row gets its author, text,
 * picture grid, linked product, address, likes and comments. convert runs once per row and uses
 * widgets passed in at construction: the image viewer, the reply input box and its edit text. Taps
 * are reported through the quick-adapter child-click hooks and the two listener interfaces.
 * Tapping a comment either opens a delete popup or opens the reply box and calls
 * CommentReplyListener, while long-pressing one's own comment opens a copy popup that calls
 * CopyClickListener.
 */
package com.yx.merchant.adapter;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.adapter.NineGridImageAdapter;
import app.util.AppPrefs;
import app.util.ImageLoader;
import app.util.KeyboardUtils;
import app.util.PopupPositionUtils;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.yx.merchant.R;
import com.yx.merchant.bean.FindBean;
import com.yx.merchant.wight.CommentsView;
import com.yx.merchant.wight.ExpandTextView;
import com.yx.merchant.wight.NineGridView;
import com.yx.merchant.wight.PraiseListView;

import java.util.List;

public class CircleFindAdapter extends BaseMultiItemQuickAdapter<FindBean, BaseViewHolder> {

    /**
     * Full-screen viewer shared by every row; tapping a grid image opens it with that image.
     */
    public ImageWatcher mImageWatcher;
    /**
     * Center-crop load options and a cross-fade transition, created once in the constructor and
     * handed to each row's grid adapter.
     */
    public RequestOptions mOptions;
    public DrawableTransitionOptions mDraw;
    /**
     * Holds the popup most recently shown by showCopyPopup or showDeletePopup. Each call replaces
     * it, so a menu button always dismisses the latest popup.
     */
    public PopupWindow popupWindow;
    /**
     * Passed to PopupPositionUtils when placing popups; both stay 0 unless a caller assigns them.
     */
    public int offsetX, offsetY;
    public LinearLayout inputLayout; //评论回复的输入框布局
    public EditText commentEdit; //评论或回复内容
    public CommentReplyListener commentListener; //子评论或回复条目点击监听
    public CopyClickListener copyClickListener;
    /**
     * These view fields are reassigned on every convert call, so after binding they point at the
     * views of the last row bound, not at any particular post.
     */
    public ImageView avatar;
    public ExpandTextView content;
    public TextView address;
    public TextView delete;
    public TextView goods;

    /**
     * Registers a single item type, 0, mapped to item_image. The input box and edit text belong to
     * the host screen and are shown or cleared from here when a comment is tapped.
     */
    public CircleFindAdapter(List<FindBean> data, ImageWatcher imageWatcher, LinearLayout inputLayout, EditText commentEdit, CommentReplyListener commentReplyListener,CopyClickListener copyClickListener) {
        super(data);
        addItemType(0, R.layout.item_image);
        mImageWatcher = imageWatcher;
        mOptions = new RequestOptions().centerCrop();
        mDraw = DrawableTransitionOptions.withCrossFade();
        this.inputLayout = inputLayout;
        this.commentEdit = commentEdit;
        this.commentListener = commentReplyListener;
        this.copyClickListener = copyClickListener;
    }

    /**
     * Sets every view the row can show, so a recycled holder does not keep the previous post's
     * state. An empty name or time becomes "", and missing pictures, content, product or address
     * hide their views.
     */
    @Override
    public void convert(BaseViewHolder helper, FindBean item) {
        if (item == null) {
            return;
        }
        avatar = helper.getView(R.id.iv_photo);
        content = helper.getView(R.id.tv_content);
        address = helper.getView(R.id.tv_address);
        delete = helper.getView(R.id.tv_delete);
        goods = helper.getView(R.id.tv_goods);
        if (item.getName() != null && !item.getName().equals("")) {
            helper.setText(R.id.tv_name, item.getName());
        } else {
            helper.setText(R.id.tv_name, "");
        }
        if (item.getDistanceTime() != null && !item.getDistanceTime().equals("")) {
            helper.setText(R.id.tv_time, item.getDistanceTime());
        } else {
            helper.setText(R.id.tv_time, "");
        }
       NineGridView nineGrid = helper.getView(R.id.layout_nine);
       // Size used when the grid holds a single image: 80 by 120.
       nineGrid.setSingleImageSize(80,120);
        if (item.getPicturesLists() != null && item.getPicturesLists().size() > 0) {
            // The grid adapter and click listener are only replaced when the post has pictures;
            // otherwise the grid is just hidden.
            nineGrid.setAdapter(new NineGridImageAdapter(mContext, mOptions, mDraw, (List<String>) item.getPicturesLists()));
            nineGrid.setOnImageClickListener((position, iv) -> {
                // Passes the tapped view, all of the grid's image views and the post's URI list,
                // so the viewer can page between the pictures.
                mImageWatcher.show((ImageView) iv, nineGrid.getImageViews(), item.getImageUriList());
            });
            nineGrid.setVisibility(View.VISIBLE);
        } else {
            nineGrid.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getAvatar())){
            ImageLoader.load(mContext,item.getAvatar(),avatar,R.mipmap.icon_general_head);
        }else {
            avatar.setImageResource(R.mipmap.icon_general_head);
        }
        if (TextUtils.isEmpty(item.getContent())){
            content.setVisibility(View.GONE);
        }else {
            content.setVisibility(View.VISIBLE);
            content.setText(item.getContent());
        }
        if (TextUtils.isEmpty(item.getCommodityName())){
            goods.setVisibility(View.GONE);
        }else {
            goods.setVisibility(View.VISIBLE);
            goods.setText("关联商品：" +item.getCommodityName());
        }
        // An address equal to the fixed text 该位置信息暂无 is handled like an empty one and hidden.
        if (TextUtils.isEmpty(item.getAddress()) || item.getAddress().equals("该位置信息暂无")){
            address.setVisibility(View.GONE);
        }else {
           address.setVisibility(View.VISIBLE);
           address.setText(item.getAddress());
        }
        // The delete action is hidden for every post in this list.
        delete.setVisibility(View.GONE);
        LinearLayout layoutLikes = helper.getView(R.id.ll_like);
        PraiseListView llLikes = helper.getView(R.id.rv_like);
        CommentsView rvComments = helper.getView(R.id.rv_comment);
        View divider = helper.getView(R.id.view_like);
        // These taps and the long press are delivered through the adapter's child click and child
        // long-click listeners, which the host registers.
        helper.addOnClickListener(R.id.iv_edit);
        helper.addOnClickListener(R.id.tv_goods);
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.iv_photo);
        helper.addOnClickListener(R.id.tv_name);
        helper.addOnLongClickListener(R.id.tv_content);
        //判断是否有赞和评论
        if ((item.getWechatSpotList() != null && item.getWechatSpotList().size() > 0) &&
                (item.getWechatCommentList() != null && item.getWechatCommentList().size() > 0)) {
            // The divider shows only when both lists are non-empty. For example, 2 likes and 0
            // comments leave it hidden while the container below still shows.
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
        //点赞列表和评论列表
        if ((item.getWechatSpotList() != null && item.getWechatSpotList().size() > 0) ||
                (item.getWechatCommentList() != null && item.getWechatCommentList().size() > 0)) {
            // The container shows when either list has entries, and each inner list is then shown
            // or hidden on its own.
            layoutLikes.setVisibility(View.VISIBLE);
            if ((item.getWechatSpotList() != null && item.getWechatSpotList().size() > 0)) {
                llLikes.setVisibility(View.VISIBLE);
                llLikes.setDatas(item.getWechatSpotList());
            }else {
                llLikes.setVisibility(View.GONE);
            }
            if ((item.getWechatCommentList() != null && item.getWechatCommentList().size() > 0)){
                rvComments.setVisibility(View.VISIBLE);
                rvComments.setList(item.getWechatCommentList());
                // The listener is replaced on each bind, so it always captures this row's holder
                // and post.
                rvComments.setOnCommentListener((commentIndex, wechatCommentListBean,str) -> {
                    commentEdit.setText(""); //这里用来清除手动输入的评论内容缓存
                    // A comment whose user id equals "1" opens the delete popup instead of the
                    // reply box. Its wechatCommentId must be a decimal integer string, or parseInt
                    // throws NumberFormatException.
                    if (wechatCommentListBean.getCommentsUser().getUserId().equals("1")) {
                        int wechatCommentId = Integer.parseInt(wechatCommentListBean.getWechatCommentId());
                        // The delete popup receives the layout position minus one, while the reply
                        // callback below receives the layout position unchanged.
                        showDeletePopup(rvComments, wechatCommentId, helper.getLayoutPosition() - 1, commentIndex);
                        inputLayout.setVisibility(View.GONE);
                    } else {
                        //显示评论输入框
                        inputLayout.setVisibility(View.VISIBLE);
                        if (inputLayout.getVisibility() == View.VISIBLE) {
                            inputLayout.requestFocus();
                            KeyboardUtils.showSoftInput(commentEdit.getContext(), commentEdit);
                        } else if (View.GONE == inputLayout.getVisibility()) {
                            KeyboardUtils.hideSoftInput(commentEdit.getContext(), commentEdit);
                        }
                        // The listener is optional; without it the reply box still opens with the
                        // keyboard, but nothing is told which comment is being answered.
                        if (commentListener != null) {
                            //回复评论
                            commentListener.onComment(helper.getLayoutPosition(),wechatCommentListBean);
                        }
                    }
                });
                // Refreshes the comment view after its list and listener were replaced above.
                rvComments.notifyDataSetChanged();
            }else {
                rvComments.setVisibility(View.GONE);
            }
        }else {
            layoutLikes.setVisibility(View.GONE);
        }
       // Set on every bind, outside the non-empty check. position indexes the comment list that
       // setList gave the view above.
       rvComments.setOnItemLongClickListener(( position, commentsUserBean)->{
           // The copy popup only opens for comments whose user id equals the stored "userId"
           // preference; when that preference is missing, the comparison is against "".
           if (commentsUserBean.getUserId().equals(AppPrefs.Prefs.getString("userId",""))){
               // Passes getAdapterPosition, whereas the tap handler above passes layout positions.
               showCopyPopup(rvComments,item.getWechatCommentList().get(position).getContent(),helper.getAdapterPosition(), commentsUserBean, position);
           }
       });
    }

    /**
     * Builds the copy menu, stores a new focusable wrap-content window in popupWindow and shows it
     * under the comment view.
     */
    public final void showCopyPopup(CommentsView anchor, String content, int position, FindBean.WechatCommentListBean commentsUserBean, int position1) {
        View contentView = createCopyPopup(content, position, commentsUserBean, position1);
        // 创建PopupWindow对象
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Only the second element of the computed position is used; it goes in as the fourth
        // argument of showAsDropDown.
        int[] popupPosition = PopupPositionUtils.calculatePopWindowPos(anchor, contentView, offsetX, offsetY);
        // Shown below the anchor, moved 60 pixels up with no horizontal offset.
        popupWindow.showAsDropDown(anchor, 0, -60, popupPosition[1]);
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Inflates popup_copy. Tapping menu_copy first dismisses the popup held in popupWindow, then
     * forwards the three arguments unchanged to copyClickListener if one is set.
     */
    public final View createCopyPopup(String content, int position, FindBean.WechatCommentListBean commentsUserBean, int position1) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_copy, null);
        View.OnClickListener listener = v -> {
            if (popupWindow != null) {
                // 关闭popupWindow
                popupWindow.dismiss();
            }
            if (copyClickListener!=null){
                copyClickListener.onCopy(position,commentsUserBean,position1);
            }
        };
        view.findViewById(R.id.menu_copy).setOnClickListener(listener);
        return view;
    }

    /**
     * Built the same way as showCopyPopup, but with the delete menu and a 40-pixel upward shift.
     */
    public final void showDeletePopup(View anchor, int CommentId, int position, int commentIndex) {
        View contentView = createDeletePopup(CommentId, position, commentIndex);
        // 创建PopupWindow对象
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        int[] popupPosition = PopupPositionUtils.calculatePopWindowPos(anchor, contentView, offsetX, offsetY);
        popupWindow.showAsDropDown(anchor, 0, -40, popupPosition[1]);
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Inflates popup_delete; tapping menu_delete dismisses the popup held in popupWindow.
     */
    public final View createDeletePopup(int commentId, int position, int commentIndex) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_delete, null);
        View.OnClickListener listener = v -> {
            if (popupWindow != null) {
                // 关闭popupWindow
                popupWindow.dismiss();
            }
        };
        view.findViewById(R.id.menu_delete).setOnClickListener(listener);
        return view;
    }

    /**
     * 评论回复监听
     */
    public interface CommentReplyListener {
        /**
         * Called with the row's layout position and the tapped comment when a reply starts.
         */
        void onComment(int position, FindBean.WechatCommentListBean index);
    }

    public interface CopyClickListener{
        /**
         * position is the row's adapter position, commentsUserBean the long-pressed comment, and
         * position1 its index in that post's comment list.
         */
        void onCopy(int position, FindBean.WechatCommentListBean commentsUserBean, int position1);
    }
}
