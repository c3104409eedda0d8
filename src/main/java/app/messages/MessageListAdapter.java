/*
 * setMessages adopts the caller's list itself, sorts it in place with
 * PCMessageCreatedTimeComparator and redraws everything. Binding rebuilds a row's block views from
 * scratch each time: it parses messageParts, creates one view per recognised block and attaches
 * listeners that carry the activity, message and block object.
 */
package app.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.dennehys.R;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.personalComm.PCMessage;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One row per message: its blocks from messageParts (a JSON array) and its time. Text blocks show
 * their text, Button and ActionButton blocks a button with their label, Image blocks their image;
 * a tap on a button or image goes to the activity's clickOnMessageAction with the block.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.BaseViewHolder> {
    public final MessageListActivity activity;
    public ArrayList<PCMessage> items = new ArrayList<>();

    public MessageListAdapter(MessageListActivity activity) {
        this.activity = activity;
    }

    public void setMessages(ArrayList<PCMessage> messages) {
        // Not copied: sorting reorders the caller's list too.
        this.items = messages;
        Collections.sort(this.items, new PCMessageCreatedTimeComparator(this));
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every row is a MessageViewHolder built on the same
        // layout.
        return new MessageViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.mf_message_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        PCMessage message = items.get(position);
        // The time is set before parsing, so a message with unreadable parts still shows its time.
        holder.time.setText(message.getCreatedTimeToDisplay());
        // Recycled holders still contain the previous message's blocks; without clearing, they
        // would pile up.
        holder.parts.removeAllViews();
        JSONArray blocks;
        try {
            blocks = new JSONArray(message.realmGet$messageParts());
        } catch (JSONException | NullPointerException e) {
            return;
        }
        for (int i = 0; i < blocks.length(); i++) {
            JSONObject block = blocks.optJSONObject(i);
            // Entries that are not JSON objects are skipped, and with no default case, so are
            // blocks of unlisted types.
            if (block == null) {
                continue;
            }
            // A missing type reads as "", which matches no case.
            switch (block.optString("type")) {
                case "Text": {
                    TextView text = new TextView(activity);
                    text.setText(block.optString("text"));
                    holder.parts.addView(text);
                    break;
                }
                case "Button":
                case "ActionButton": {
                    // Both button types render identically and get the same kind of listener.
                    Button button = new Button(activity);
                    button.setText(block.optString("label"));
                    button.setOnClickListener(new MessageActionClickListener(holder, activity, message, block));
                    holder.parts.addView(button);
                    break;
                }
                case "Image": {
                    ImageView image = new ImageView(activity);
                    image.setAdjustViewBounds(true);
                    image.setImageResource(R.drawable.circle);
                    // The block is parsed afresh on every bind, so the id is added each time
                    // unless the JSON already carries a messageId, which is then kept.
                    if (!block.has("messageId")) {
                        try {
                            block.put("messageId", message.realmGet$id());
                        } catch (JSONException ignored) {
                        }
                    }
                    Glide.with(activity).load(block.optString("url")).placeholder(R.drawable.circle).into(image);
                    image.setOnClickListener(new MessageActionTapListener(holder, activity, message, block));
                    // Full width, with the height taken from the image, since adjustViewBounds
                    // keeps its aspect ratio.
                    holder.parts.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner, non-static class, so each holder is tied to its adapter instance.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout parts;
        public final TextView time;

        public BaseViewHolder(View view) {
            super(view);
            parts = view.findViewById(R.id.message_parts);
            time = view.findViewById(R.id.message_time);
        }
    }
}
