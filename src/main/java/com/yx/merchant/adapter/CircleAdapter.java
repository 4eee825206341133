/*
 * Renders feed posts (FindBean) with author, time, text, a nine-image grid, linked goods, address,
 * likes and comments, and wires their interactions. Tapping a comment opens a delete popup or
 * shows the host's comment input and keyboard and notifies CommentListener. Long-pressing one's
 * own comment opens a copy popup whose menu forwards to CopyMenuListener. The popupWindow field
 * keeps the most recently opened popup, so either menu's click dismisses whichever is current. The
 * comment layout, input and listeners come from the host through the constructor.
 */
package com.yx.merchant.adapter;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class CircleAdapter extends BaseMultiItemQuickAdapter<FindBean, BaseViewHolder> {
    /**
     * These view fields are overwritten on every convert, so they refer to the last bound row and
     * are only meaningful inside that call.
     */
    public TextView addressTv;//地址
    public TextView deleteTv;//删除
    public TextView goodsTv;//关联商品
    public ExpandTextView contentTv;//内容
    public ImageView photoIv;//头像

    public ImageWatcher mImageWatcher;    //图片预览
    public RequestOptions mOptions;       //glide配置相关
    public DrawableTransitionOptions mDraTransOptions;//glide配置相关

    public LinearLayout mLayoutComment;// 评论组件 layout
    public EditText mEtComment;// 评论组件 输入框
    public CommentListener commentListener;// 评论组件 接口回调
    public CopyMenuListener copyMenuListener;// 菜单点击 复制

    /**
     * Only one popup is tracked; opening another replaces the reference, and menu clicks dismiss
     * whatever it holds.
     */
    public PopupWindow popupWindow;
    /**
     * Passed to PopupPositionUtils when a popup is placed; they stay 0 unless the host assigns
     * them.
     */
    public int screenWidth;
    public int screenHeight;

    public CircleAdapter(List<FindBean> data, ImageWatcher imageWatcher, LinearLayout layoutComment, EditText etComment,
                         CommentListener commentListener, CopyMenuListener copyMenuListener) {
        super(data);
        // Type 0 is the only view type registered, and it maps to item_image.
        addItemType(0, R.layout.item_image);
        mImageWatcher = imageWatcher;
        // Grid images are center-cropped and cross-faded in, and both option objects are shared by
        // every row's NineGridImageAdapter.
        mOptions = new RequestOptions().centerCrop();
        mDraTransOptions = DrawableTransitionOptions.withCrossFade();

        mLayoutComment = layoutComment;
        mEtComment = etComment;
        this.commentListener = commentListener;
        this.copyMenuListener = copyMenuListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final FindBean findBean) {
        // A null item returns early, leaving whatever the recycled row last showed.
        if (findBean == null) return;
        photoIv = helper.getView(R.id.iv_photo);
        contentTv = helper.getView(R.id.tv_content);
        addressTv = helper.getView(R.id.tv_address);
        deleteTv = helper.getView(R.id.tv_delete);
        goodsTv = helper.getView(R.id.tv_goods);

        // Name and time are set to empty when missing, so a recycled row never shows a previous
        // post's values.
        if (findBean.getName() != null && !findBean.getName().equals("")) {
            helper.setText(R.id.tv_name, findBean.getName());
        } else {
            helper.setText(R.id.tv_name, "");
        }
        if (findBean.getDistanceTime() != null && !findBean.getDistanceTime().equals("")) {
            helper.setText(R.id.tv_time, findBean.getDistanceTime());
        } else {
            helper.setText(R.id.tv_time, "");
        }

        //9宫格图片
        NineGridView mNineGridView = helper.getView(R.id.layout_nine);
        mNineGridView.setSingleImageSize(80, 120);
        // The grid shows only for a non-empty picture list; a tap opens ImageWatcher with the
        // tapped view, all of the grid's views and the post's URI list.
        if (findBean.getPicturesLists() != null && findBean.getPicturesLists().size() > 0) {
            mNineGridView.setAdapter(new NineGridImageAdapter(mContext, mOptions, mDraTransOptions, findBean.getPicturesLists()));
            mNineGridView.setOnImageClickListener((position, imageView) -> mImageWatcher.show((ImageView) imageView, mNineGridView.getImageViews(), findBean.getImageUriList()));
            mNineGridView.setVisibility(View.VISIBLE);
        } else {
            mNineGridView.setVisibility(View.GONE);
        }
        // An empty avatar link shows the default head icon directly; otherwise the same icon is
        // also passed to ImageLoader.
        if (TextUtils.isEmpty(findBean.getAvatar())) {  //头像链接为空
            photoIv.setImageResource(R.mipmap.icon_general_head);
        } else {
            ImageLoader.load(mContext, findBean.getAvatar(), photoIv, R.mipmap.icon_general_head);
        }
        if (TextUtils.isEmpty(findBean.getContent())) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(findBean.getContent());
        }
        if (TextUtils.isEmpty(findBean.getCommodityName())) {   //商品名称为空
            goodsTv.setVisibility(View.GONE);
        } else {
            goodsTv.setVisibility(View.VISIBLE);
            goodsTv.setText("关联商品：" + findBean.getCommodityName());
        }

        // The address hides both when it is empty and when it equals the fixed placeholder text
        // compared here.
        if (!TextUtils.isEmpty(findBean.getAddress()) && !findBean.getAddress().equals("该位置信息暂无")) {
            addressTv.setVisibility(View.VISIBLE);
            addressTv.setText(findBean.getAddress());
        } else {
            addressTv.setVisibility(View.GONE);
        }
        // The delete label is shown on every post.
        deleteTv.setVisibility(View.VISIBLE);
        LinearLayout llLike = helper.getView(R.id.ll_like);
        //点赞列表
        PraiseListView rvLike = helper.getView(R.id.rv_like);
        //评论列表
        CommentsView rvComment = helper.getView(R.id.rv_comment);
        View viewLike = helper.getView(R.id.view_like);//点赞列表和评论列表之间的分割线

        // 添加点击事件
        helper.addOnClickListener(R.id.iv_edit);
        // These child clicks and the content long-click reach the host through the adapter's
        // item-child listeners, keyed by view id.
        helper.addOnClickListener(R.id.tv_goods);
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.iv_photo);
        helper.addOnClickListener(R.id.tv_name);
        helper.addOnLongClickListener(R.id.tv_content);
        //评论列表和点赞列表之间的分割线
        if ((findBean.getWechatSpotList() != null && findBean.getWechatSpotList().size() > 0) && (findBean.getWechatCommentList() != null && findBean.getWechatCommentList().size() > 0)) {
            // The divider between likes and comments shows only when both lists have entries.
            viewLike.setVisibility(View.VISIBLE);
        } else {
            viewLike.setVisibility(View.GONE);
        }
        //评论列表，点赞列表
        if ((findBean.getWechatSpotList() != null && findBean.getWechatSpotList().size() > 0) || (findBean.getWechatCommentList() != null && findBean.getWechatCommentList().size() > 0)) {
            // llLike holds both lists: it shows when either has entries, and each list switches
            // between visible and gone inside it.
            llLike.setVisibility(View.VISIBLE);
            if (findBean.getWechatSpotList() != null && findBean.getWechatSpotList().size() > 0) {
                rvLike.setVisibility(View.VISIBLE);
                rvLike.setDatas(findBean.getWechatSpotList());
            } else {
                rvLike.setVisibility(View.GONE);
            }
            if (findBean.getWechatCommentList() != null && findBean.getWechatCommentList().size() > 0) {
                rvComment.setVisibility(View.VISIBLE);
                rvComment.setList(findBean.getWechatCommentList());
                // The listener is reinstalled on each bind so it captures this row's helper and
                // views.
                rvComment.setOnCommentListener((position, commentsUser, toReplyUser) -> {
                    // 评论回调
                    mEtComment.setText("");
                    // The input is cleared first so no earlier draft remains. A comment whose
                    // nested user id equals "1" opens the delete popup at the layout position
                    // minus one and hides the input. Any other comment shows the input and passes
                    // the unadjusted layout position to commentListener.
                    if (commentsUser.getCommentsUser().getUserId().equals("1")) {
                        //弹出删除框
                        showDeletePopup(rvComment, Integer.parseInt(commentsUser.getWechatCommentId()), helper.getLayoutPosition() - 1, position);
                        mLayoutComment.setVisibility(View.GONE);//弹出框显示 评论框隐藏
                    } else {
                        mLayoutComment.setVisibility(View.VISIBLE);
                        //弹出键盘
                        if (mLayoutComment.getVisibility() == View.VISIBLE) {
                            // The input was made visible just above, so this branch runs: the
                            // layout takes focus and the keyboard opens on the edit text.
                            mLayoutComment.requestFocus();
                            KeyboardUtils.showSoftInput(mEtComment.getContext(), mEtComment);
                        } else if (View.GONE == mLayoutComment.getVisibility()) {

                            KeyboardUtils.hideSoftInput(mEtComment.getContext(), mEtComment);
                        }

                        // The host learns which row and comment were tapped; with a null listener
                        // this is skipped.
                        if (commentListener != null) {
                            commentListener.onCommentClick(helper.getLayoutPosition(), commentsUser);
                        }
                    }
                });
                // Redraws the comment view after its list and listener have been set.
                rvComment.notifyDataSetChanged();
            } else {
                rvComment.setVisibility(View.GONE);
            }
        } else {
            llLike.setVisibility(View.GONE);
        }
        //长按显示复制评论内容布局
        rvComment.setOnItemLongClickListener((position, commentsUser) -> {
            // Copy is offered only when the comment's user id equals the stored user id. The popup
            // gets that comment's text by index from the post's list, plus the adapter position.
            if (commentsUser.getUserId().equals(AppPrefs.prefs.getString("userId", ""))) {//是自己的评论
                showCopyPopup(rvComment, findBean.getWechatCommentList().get(position).getContent(), helper.getAdapterPosition(), commentsUser, position);
            }
        });

    }

    /**
     * 复制评论布局
     *
     * @param rvComment 评论组件
     */
    public final void showCopyPopup(CommentsView rvComment, String content, int itemPosition, FindBean.WechatCommentListBean commentListBean, int commentPosition) {


        // The menu view is built first because it is both the popup's content and an input to
        // calculatePosition.
        View contentView = createCopyMenu(content, itemPosition, commentListBean, commentPosition);
        popupWindow = new PopupWindow(
                contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // A background drawable is set so outside touches can dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        int[] location = PopupPositionUtils.calculatePosition(rvComment, contentView, screenWidth, screenHeight);
        // Shown below the comment view, raised 60 px, with the second value from calculatePosition
        // passed as the gravity argument.
        popupWindow.showAsDropDown(rvComment, 0, -60, location[1]);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public final View createCopyMenu(String content, int itemPosition, FindBean.WechatCommentListBean commentListBean, int commentPosition) {
        View copyView = LayoutInflater.from(mContext).inflate(R.layout.popup_copy, null);
        copyView.findViewById(R.id.menu_copy).setOnClickListener(v -> {

            // Dismisses the current popup before forwarding, and each step is skipped when its
            // reference is null.
            if (null != popupWindow) popupWindow.dismiss();
            if (null != copyMenuListener)
                copyMenuListener.onCopyMenuClick(itemPosition, commentListBean, commentPosition);
        });
        return copyView;
    }

    /**
     * 管理自己评论布局
     *
     * @param rvComment 评论组件
     */
    public final void showDeletePopup(View rvComment, int commentId, int itemPosition, int commentPosition) {


        // Built and shown like the copy popup, but raised 40 px instead of 60.
        View contentView = createDeleteMenu(commentId, itemPosition, commentPosition);
        popupWindow = new PopupWindow(
                contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        int[] location = PopupPositionUtils.calculatePosition(rvComment, contentView, screenWidth, screenHeight);
        popupWindow.showAsDropDown(rvComment, 0, -40, location[1]);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public final View createDeleteMenu(int commentId, int itemPosition, int commentPosition) {
        View deleteView = LayoutInflater.from(mContext).inflate(R.layout.popup_delete, null);
        // The delete item's click dismisses the current popup.
        deleteView.findViewById(R.id.menu_delete).setOnClickListener(v -> {

            if (null != popupWindow) popupWindow.dismiss();
        });
        return deleteView;
    }

    /**
     * 评论菜单点击(复制)
     */
    public interface CopyMenuListener {
        /**
         * Receives the post's adapter position, the comment and its index in the post's comment
         * list.
         */
        void onCopyMenuClick(int itemPostion, FindBean.WechatCommentListBean commentListBean, int commentPosition);
    }

    /**
     * 评论回调
     */
    public interface CommentListener {
        /**
         * Receives the post's unadjusted layout position and the tapped comment.
         */
        void onCommentClick(int postion, FindBean.WechatCommentListBean commentsUser);
    }
}
