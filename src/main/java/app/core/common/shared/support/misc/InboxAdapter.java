/*
 * Shows a list of CTInboxMessage items in a RecyclerView, with four layouts. getItemViewType turns
 * each message into a type number from 0 to 3. onCreateViewHolder inflates the layout and creates
 * the holder for that number. onBindViewHolder passes the message, the shared listener and the
 * position to the holder's bind. The list is kept by reference, and getItemCount reads its current
 * size.
 */
package app.core.common.shared.support.misc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.clevertap.android.sdk.inbox.CTInboxMessage;

import java.util.ArrayList;

public class InboxAdapter extends RecyclerView.Adapter {

    /**
     * Because this is the caller's list, any change to it must be followed by a notify call on the
     * adapter so the RecyclerView sees the change.
     */
    public ArrayList<CTInboxMessage> messages;
    public InboxMessageListener listener;

    public InboxAdapter(ArrayList<CTInboxMessage> messages, InboxMessageListener listener) {
        this.messages = messages;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {

        // the view type is the ordinal of the message type
        switch (messages.get(position).r.ordinal()) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast requires every holder created by onCreateViewHolder to be an InboxViewHolder.
        CTInboxMessage cInboxMessage = messages.get(position);
        ((InboxViewHolder) holder).bind(cInboxMessage, listener, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        View view;
        // These cases must match the numbers returned by getItemViewType. Views are inflated with
        // attachToRoot false because the RecyclerView attaches them itself.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(InboxLayoutIds.inbox_simple_message_layout, parent, false);
                holder = new SimpleMessageViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(InboxLayoutIds.inbox_icon_message_layout, parent, false);
                holder = new IconMessageViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(InboxLayoutIds.inbox_carousel_text_layout, parent, false);
                holder =  new CarouselTextViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(InboxLayoutIds.inbox_carousel_layout, parent, false);
                holder =  new CarouselViewHolder(view);
                break;

        }

        return holder;
    }
}
