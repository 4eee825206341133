/*
 * Renders a chat conversation in a ListView, one row per ChatMessage. Messages of type 1 use the
 * send layout with right-side avatar and image, and any other type uses the receive layout with a
 * left-side avatar, image and sender name. getItemViewType and getViewTypeCount keep the two
 * layouts in separate recycle pools, so getView can reuse the ChatViewHolder tagged on a recycled
 * row. A flag of 1 shows the message string as text, and a flag of 2 treats the same string as an
 * image URL loaded with Glide.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yx.merchant.R;
import com.yx.merchant.bean.ChatMessage;

import app.util.AppPrefs;

import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * The list passed to the constructor is kept here as is, not copied, and every row is read
     * from it by position.
     */
    public List<ChatMessage> messages;

    /**
     * Caches one row's child views so findViewById runs only when a row is inflated. Only the
     * fields for the inflated side are set: a send row leaves nameView, leftAvatarView and
     * leftImageView null, and a receive row leaves rightAvatarView and rightImageView null.
     */
    public static class ChatViewHolder {
        public TextView contentView;
        public ImageView leftAvatarView;
        public ImageView leftImageView;
        public TextView nameView;
        public ImageView rightAvatarView;
        public ImageView rightImageView;
        public TextView readStatusView;
        public TextView sendTimeView;

        /**
         * Static get and set helpers for each field; each setter stores the given view and returns
         * it unchanged.
         */
        public static TextView getContentView(ChatViewHolder holder) {
            return holder.contentView;
        }

        public static TextView getSendTimeView(ChatViewHolder holder) {
            return holder.sendTimeView;
        }

        public static TextView setReadStatusView(ChatViewHolder holder, TextView textView) {
            holder.readStatusView = textView;
            return textView;
        }

        public static ImageView getRightAvatarView(ChatViewHolder holder) {
            return holder.rightAvatarView;
        }

        public static TextView getNameView(ChatViewHolder holder) {
            return holder.nameView;
        }

        public static ImageView getLeftAvatarView(ChatViewHolder holder) {
            return holder.leftAvatarView;
        }

        public static ImageView getLeftImageView(ChatViewHolder holder) {
            return holder.leftImageView;
        }

        public static TextView setContentView(ChatViewHolder holder, TextView textView) {
            holder.contentView = textView;
            return textView;
        }

        public static TextView setSendTimeView(ChatViewHolder holder, TextView textView) {
            holder.sendTimeView = textView;
            return textView;
        }

        public static ImageView getRightImageView(ChatViewHolder holder) {
            return holder.rightImageView;
        }

        public static TextView setNameView(ChatViewHolder holder, TextView textView) {
            holder.nameView = textView;
            return textView;
        }

        public static ImageView setRightImageView(ChatViewHolder holder, ImageView imageView) {
            holder.rightImageView = imageView;
            return imageView;
        }

        public static ImageView setRightAvatarView(ChatViewHolder holder, ImageView imageView) {
            holder.rightAvatarView = imageView;
            return imageView;
        }

        public static ImageView setLeftAvatarView(ChatViewHolder holder, ImageView imageView) {
            holder.leftAvatarView = imageView;
            return imageView;
        }

        public static ImageView setLeftImageView(ChatViewHolder holder, ImageView imageView) {
            holder.leftImageView = imageView;
            return imageView;
        }
    }

    // Sent messages (type 1) use view type 0, all others view type 1
    @Override
    public int getItemViewType(int i) {
        AppPrefs.Prefs.get("userId", "");
        if (((ChatMessage) this.messages.get(i)).getType() == 1) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns (0 and 1), so that
        // ListView only hands getView a recycled view inflated for the same message type.
        return 2;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when messages are inserted or removed.
        return (long) i;
    }

    @Override
    public Object getItem(int i) {
        return this.messages.get(i);
    }

    public ChatMessageAdapter(Context context, List<ChatMessage> list) {
        this.messages = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // size() is called on the list directly, so a null list passed to the constructor fails
        // here.
        return this.messages.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ChatViewHolder chatViewHolder;
        ChatMessage chatMessage = (ChatMessage) this.messages.get(i);
        String message = chatMessage.getMessage();
        String create_time = chatMessage.getCreate_time();
        int type = chatMessage.getType();
        AppPrefs.Prefs.get("userId", "");
        // A null view means no row is available for reuse. The layout for this message's type is
        // inflated, its children are cached in a new holder, and the holder is stored as the
        // view's tag.
        if (view == null) {
            chatViewHolder = new ChatViewHolder();
            if (type == 1) {
                view = this.inflater.inflate(R.layout.item_chat_send_text, viewGroup, false);
                ChatViewHolder.setContentView(chatViewHolder, (TextView) view.findViewById(R.id.tv_content));
                ChatViewHolder.setSendTimeView(chatViewHolder, (TextView) view.findViewById(R.id.tv_sendtime));
                ChatViewHolder.setReadStatusView(chatViewHolder, (TextView) view.findViewById(R.id.tv_isRead));
                ChatViewHolder.setRightImageView(chatViewHolder, (ImageView) view.findViewById(R.id.iv_image_right));
                ChatViewHolder.setRightAvatarView(chatViewHolder, (ImageView) view.findViewById(R.id.jmui_avatar_iv_right));
            } else {
                view = this.inflater.inflate(R.layout.item_chat_receive_text, viewGroup, false);
                ChatViewHolder.setContentView(chatViewHolder, (TextView) view.findViewById(R.id.tv_content));
                ChatViewHolder.setSendTimeView(chatViewHolder, (TextView) view.findViewById(R.id.tv_sendtime));
                ChatViewHolder.setNameView(chatViewHolder, (TextView) view.findViewById(R.id.tv_display_name));
                ChatViewHolder.setLeftAvatarView(chatViewHolder, (ImageView) view.findViewById(R.id.jmui_avatar_iv));
                ChatViewHolder.setLeftImageView(chatViewHolder, (ImageView) view.findViewById(R.id.iv_image_left));
            }
            view.setTag(chatViewHolder);
        } else {
            // A recycled view comes from the pool for the same view type, so its tag holds a
            // holder built for the same side as this message.
            chatViewHolder = (ChatViewHolder) view.getTag();
        }
        // The content view is made visible first because an image message bound earlier to this
        // recycled row may have hidden it.
        ChatViewHolder.getContentView(chatViewHolder).setVisibility(View.VISIBLE);
        ChatViewHolder.getSendTimeView(chatViewHolder).setText(create_time);
        // Flag 1 sets the text and hides the image view; flag 2 hides the text and shows the image
        // view. Any other flag leaves the text and image views in whatever state the recycled row
        // last had.
        if (type == 1) {
            if (chatMessage.getFlag() == 1) {
                ChatViewHolder.getContentView(chatViewHolder).setText(message);
                ChatViewHolder.getRightImageView(chatViewHolder).setVisibility(View.GONE);
            } else if (chatMessage.getFlag() == 2) {
                ChatViewHolder.getContentView(chatViewHolder).setVisibility(View.GONE);
                ChatViewHolder.getRightImageView(chatViewHolder).setVisibility(View.VISIBLE);
                // DiskCacheStrategy.ALL keeps both the downloaded and the resized image on disk,
                // so a row scrolled back into view can load from the disk cache.
                Glide.with(this.context).load(message).diskCacheStrategy(DiskCacheStrategy.ALL).into(ChatViewHolder.getRightImageView(chatViewHolder));
            }
            // The sender avatar is loaded on every bind of a sent row, whatever the flag.
            Glide.with(this.context).load(chatMessage.getFrom_avatar()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ChatViewHolder.getRightAvatarView(chatViewHolder));
        } else {
            // A received row always shows the sender name, and its avatar is loaded before the
            // content is chosen by flag.
            ChatViewHolder.getNameView(chatViewHolder).setVisibility(View.VISIBLE);
            ChatViewHolder.getNameView(chatViewHolder).setText(chatMessage.getFrom_name());
            Glide.with(this.context).load(chatMessage.getFrom_avatar()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ChatViewHolder.getLeftAvatarView(chatViewHolder));
            if (chatMessage.getFlag() == 1) {
                ChatViewHolder.getContentView(chatViewHolder).setText(message);
                ChatViewHolder.getLeftImageView(chatViewHolder).setVisibility(View.GONE);
            } else if (chatMessage.getFlag() == 2) {
                ChatViewHolder.getContentView(chatViewHolder).setVisibility(View.GONE);
                ChatViewHolder.getLeftImageView(chatViewHolder).setVisibility(View.VISIBLE);
                Glide.with(this.context).load(message).diskCacheStrategy(DiskCacheStrategy.ALL).into(ChatViewHolder.getLeftImageView(chatViewHolder));
            }
        }
        return view;
    }
}
