/*
 * Builds a two-item popup in code, shows it beside an anchor view and routes taps to a
 * PopupClickListener along with a list position. Callers set the listener and position before
 * showing it; the constructor's like label is only the starting one, and setWechatSpot relabels it
 * when the post's state changes.
 */
package app.base.core.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.base.core.listener.PopupClickListener;

/**
 * Like/comment menu shown to the left of a post's edit icon. The like item reads "赞" while the
 * post is not liked (isWechatSpot 0) and "取消" otherwise.
 */
public class CommentPopup extends PopupWindow implements View.OnClickListener {

    public TextView likeView;
    public TextView commentView;
    public PopupClickListener listener;
    public int position;

    public CommentPopup(Activity activity, int isWechatSpot) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setBackgroundColor(Color.parseColor("#4C5154"));
        likeView = addItem(layout, android.R.id.button1);
        commentView = addItem(layout, android.R.id.button2);
        commentView.setText("评论");
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWechatSpot(isWechatSpot);
    }

    public final TextView addItem(LinearLayout layout, int id) {
        TextView item = new TextView(layout.getContext());
        // 12 dp in pixels: at density 3.0 this is 36 px, so each item gets 72 px left and right
        // and 36 px above and below.
        int pad = (int) (12 * layout.getResources().getDisplayMetrics().density);
        item.setId(id);
        item.setPadding(pad * 2, pad, pad * 2, pad);
        item.setTextColor(Color.WHITE);
        item.setOnClickListener(this);
        layout.addView(item);
        return item;
    }

    public void setOnPopupClickListener(PopupClickListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setWechatSpot(int isWechatSpot) {
        likeView.setText(isWechatSpot == 0 ? "赞" : "取消");
    }

    public void showPopup(View anchor) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The negative x offset puts the popup's right edge at the anchor's left edge, and the y
        // offset centres it on the anchor: an anchor of 40 px and content of 100 px give -70, so
        // the popup spans from 30 px above the anchor's top to 30 px below its bottom.
        showAsDropDown(anchor, -content.getMeasuredWidth(),
                -(anchor.getHeight() + content.getMeasuredHeight()) / 2);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Only likeView counts as a like; any other tap, which is the comment item, reports a
        // comment.
        if (v == likeView) {
            listener.onLikeClick(position);
        } else {
            listener.onCommentClick(position);
        }
    }
}
