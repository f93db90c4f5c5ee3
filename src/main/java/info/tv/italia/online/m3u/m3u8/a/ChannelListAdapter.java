/*
 * Shows a list of channels as name-and-logo cards and reports taps by adapter position through
 * OnChannelActionListener. The constructor puts its listener into a static field, and each
 * ChannelListViewHolder reads that field when its item view is clicked, so holders need no
 * reference to their adapter. bindCard loads the logo with Picasso, sets the name and marks the
 * holder as not recyclable.
 */
package info.tv.italia.online.m3u.m3u8.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import info.tv.italia.online.m3u.m3u8.R;
import info.tv.italia.online.m3u.m3u8.datamodel.Channel;

import java.util.List;

/**
 * List-backed card adapter; a tap on a card reports its position to the listener given here.
 */
public class ChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.ChannelListViewHolder> {

    private List<Channel> channels;
    private Context context;
    /**
     * Static and shared by every instance, so the newest adapter's listener gets every tap.
     */
    private static OnChannelActionListener clickListener;

    public ChannelListAdapter(List<Channel> channels, OnChannelActionListener listener, Context context) {
        this.channels = channels;
        // Overwrites whatever listener an earlier ChannelListAdapter stored, null included.
        clickListener = listener;
        this.context = context;
    }

    public interface OnChannelActionListener {

        void onItemClick(int position, View view);

        void onItemLongClick(int position, View view);
    }

    @Override
    public ChannelListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ChannelListViewHolder holder, int position) {
        bindCard(holder, position);
    }

    public ChannelListViewHolder createCardHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_channel, parent, false);
        return new ChannelListViewHolder(view);
    }


    public void bindCard(ChannelListViewHolder holder, int position) {
        // position must lie in 0..channels.size()-1, or get throws IndexOutOfBoundsException.
        Channel channel = channels.get(position);
        // A holder that is not recyclable is not reused for another position, so a logo load still
        // running for it cannot show on a different channel's card.
        holder.setIsRecyclable(false);
        Picasso.with(context).load(channel.getChannelImage()).into(holder.logoView);
        holder.nameView.setText(channel.getChannelName());
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }


    public static class ChannelListViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {

        ImageView logoView;
        TextView nameView;

        ChannelListViewHolder(View itemView) {
            super(itemView);
            // Only a click listener is registered on the item view, and it is this holder.
            itemView.setOnClickListener(this);
            logoView = (ImageView) itemView.findViewById(R.id.imageViewChannel);
            nameView = (TextView) itemView.findViewById(R.id.textViewChannelName);
        }


        @Override
        public void onClick(View v) {
            // getAdapterPosition() is the holder's current position, which can differ from the
            // position it was bound at if items moved since.
            ChannelListAdapter.clickListener.onItemClick(getAdapterPosition(),v);
        }

        @Override
        public boolean onLongClick(View v) {
            ChannelListAdapter.clickListener.onItemLongClick(getAdapterPosition(),v);
            return false;
        }

    }
}
