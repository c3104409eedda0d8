/*
 * Binds PCConversation entries from the public conversations list into inflated rows; the list is
 * read directly by position and count, so whoever replaces or edits it must notify the adapter.
 * Each bind sets every view, visibility included, because rows are recycled and would otherwise
 * keep a previous conversation's state.
 */
package app.messages;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.dennehys.R;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.utils.PCConversation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import parcel.ParcelUtils;

/**
 * One row per conversation: picture, name, last message and its time, unread count and a muted
 * mark. A tap opens the conversation's messages.
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ConversationViewHolder> {
    public final Context context;
    /**
     * Starts empty, so no rows show until it is filled.
     */
    public ArrayList<PCConversation> conversations = new ArrayList<>();

    public ConversationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConversationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mf_conversation_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ConversationViewHolder holder, int position) {
        final PCConversation conversation = conversations.get(position);
        holder.name.setText(conversation.realmGet$name());
        holder.lastMessage.setText(conversation.lastMessage);
        holder.time.setText(conversation.getLastMessageTimeToDisplay());
        Integer unread = conversation.realmGet$unreadCount();
        // A null count shows empty text; e.g. 3 shows "3" and is visible, while 0 is written but
        // hidden by the next line.
        holder.unread.setText(unread != null ? String.valueOf(unread) : "");
        holder.unread.setVisibility(unread != null && unread > 0 ? View.VISIBLE : View.GONE);
        // Only an explicit FALSE notification status shows the muted mark; null and TRUE both hide
        // it.
        holder.muted.setVisibility(Boolean.FALSE.equals(conversation.realmGet$notificationStatus()) ? View.VISIBLE : View.GONE);
        // Crops the picture to a circle and shows the circle drawable while it loads.
        Glide.with(context).load(conversation.realmGet$displayPictureUrl()).apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.circle).into(holder.photo);
        // A new listener is set on every bind, replacing the one left from the row's previous
        // conversation.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MessageListActivity.class);
                // The conversation travels to MessageListActivity wrapped by ParcelUtils under
                // PCConversation.PARCEL_KEY.
                intent.putExtra(PCConversation.PARCEL_KEY, ParcelUtils.wrap(PCConversation.class, conversation));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    public static class ConversationViewHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;
        public final TextView name;
        public final TextView lastMessage;
        public final TextView time;
        public final TextView unread;
        public final View muted;

        /**
         * Looks up each child view once, so binding does not search the layout again.
         */
        public ConversationViewHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.conversation_photo);
            name = view.findViewById(R.id.conversation_name);
            lastMessage = view.findViewById(R.id.conversation_last_message);
            time = view.findViewById(R.id.conversation_time);
            unread = view.findViewById(R.id.conversation_unread_count);
            muted = view.findViewById(R.id.conversation_muted);
        }
    }
}
