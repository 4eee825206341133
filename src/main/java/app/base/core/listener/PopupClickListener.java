package app.base.core.listener;

/**
 * Clicks on the like/comment popup of a circle post.
 */
public interface PopupClickListener {

    void onLikeClick(int position);

    void onCommentClick(int position);
}
