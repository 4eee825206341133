/*
 * notifyDataSetChanged throws away every row and builds one TextView per entry of list, so setList
 * alone changes nothing on screen until it is called. A tap on a row passes the row's position,
 * its comment and that comment's reply user to onCommentListener. A long press passes the position
 * and the comment to onItemLongClickListener. Both listeners are read only when the event fires,
 * so they can be set before or after the rows are built.
 */
package com.yx.merchant.wight;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.merchant.R;
import com.yx.merchant.bean.FindBean;
import com.yx.merchant.bean.UserBean;

import java.util.List;

/**
 * The comments under a post, one line each: "name: content", or "name回复target: content" for a
 * reply, the names coloured. Rows are rebuilt by notifyDataSetChanged.
 */
public class CommentsView extends LinearLayout {

    public interface OnCommentListener {
        void onComment(int position, FindBean.WechatCommentListBean comment, UserBean replyUser);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, FindBean.WechatCommentListBean comment);
    }

    public List<FindBean.WechatCommentListBean> list;
    public OnCommentListener onCommentListener;
    public OnItemLongClickListener onItemLongClickListener;

    public CommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setList(List<FindBean.WechatCommentListBean> list) {
        this.list = list;
    }

    public void setOnCommentListener(OnCommentListener listener) {
        onCommentListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        if (list == null) return;
        // 2dp above and below each row, truncated to whole pixels: at density 3 this is 6px.
        int padding = (int) (2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < list.size(); i++) {
            FindBean.WechatCommentListBean comment = list.get(i);
            SpannableStringBuilder text = new SpannableStringBuilder();
            appendName(text, comment.getUserName());
            // A null or empty to_user_name means a plain comment, so no 回复 part is added.
            if (!TextUtils.isEmpty(comment.getTo_user_name())) {
                text.append("回复");
                appendName(text, comment.getTo_user_name());
            }
            // A null content gives "name: " instead of the text "null".
            text.append(": ").append(comment.getContent() == null ? "" : comment.getContent());
            TextView row = new TextView(getContext());
            // Every row gets the same id.
            row.setId(R.id.tv_comment);
            row.setText(text);
            row.setTextSize(14);
            row.setTextColor(0xFF333333);
            row.setPadding(0, padding, 0, padding);
            // The loop index changes, so each row's lambdas capture this copy of it.
            final int position = i;
            row.setOnClickListener(v -> {
                if (onCommentListener != null) onCommentListener.onComment(position, comment, comment.getReplyUser());
            });
            row.setOnLongClickListener(v -> {
                if (onItemLongClickListener != null) onItemLongClickListener.onItemLongClick(position, comment);
                // Returning true consumes the long press, so no tap fires after it.
                return true;
            });
            addView(row);
        }
    }

    /**
     * The span runs from the builder's length before the append to its length after, so only the
     * name is coloured. With "Ann" replying to "Bob", "Ann" covers 0–3, 回复 takes 3–5 and "Bob"
     * covers 5–8.
     */
    public final void appendName(SpannableStringBuilder text, String name) {
        int start = text.length();
        text.append(name == null ? "" : name);
        text.setSpan(new ForegroundColorSpan(0xFF697A9F), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
