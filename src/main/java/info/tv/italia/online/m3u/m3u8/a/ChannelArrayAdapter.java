/*
 * Shows a fixed array of channels as cards in a RecyclerView, each with the channel name and a
 * logo that Picasso loads from the channel's image address. onCreateViewHolder inflates
 * card_channel into a ChannelCardViewHolder, and onBindViewHolder fills it from
 * channels[position]. A tap on the card's root view hands the bound channel to the
 * OnChannelSelectedListener given to the constructor. The array, listener and context are fixed at
 * construction, so showing other channels needs a new adapter.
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

public class ChannelArrayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Channel[] channels;
    /**
     * May be null; the tap handler checks it before each call, so a card tapped without a listener
     * does nothing.
     */
    private final ChannelListFragment.OnChannelSelectedListener listener;

    private static ChannelListAdapter.OnChannelActionListener clickListener;

    private Context context;



    public ChannelArrayAdapter(Channel[] channels, ChannelListFragment.OnChannelSelectedListener listener, Context context) {
        this.channels = channels;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        return createCardHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createCardHolder is the only source of holders here and always
        // builds a ChannelCardViewHolder.
        bindCard((ChannelCardViewHolder) holder, position);
    }

    public class ChannelCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public Channel channel;
        public final View root;
        public final TextView nameView;
        public final ImageView logoView;


        public ChannelCardViewHolder(View view) {
            super(view);
            root = view;
            nameView = (TextView) view.findViewById(R.id.textViewChannelName);
            logoView = (ImageView) view.findViewById(R.id.imageViewChannel);
        }

        @Override
        public void onClick(View v) {
            ChannelArrayAdapter.clickListener.onItemClick(getAdapterPosition(),v);
        }

        @Override
        public boolean onLongClick(View v) {
            ChannelArrayAdapter.clickListener.onItemLongClick(getAdapterPosition(),v);
            return false;
        }

    }

    public ChannelCardViewHolder createCardHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; viewType is not
        // used, so every item gets the same card.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_channel, parent, false);
        return new ChannelCardViewHolder(view);
    }


    public void bindCard(final ChannelCardViewHolder holder, int position) {
        // position must lie in 0..channels.length-1, or the array access throws.
        final Channel channel = channels[position];
        // Stored on the holder so the tap handler set below reads the channel that was bound last.
        holder.channel = channel;
        holder.nameView.setText(channel.getChannelName());

        Picasso.with(context).load(channel.getChannelImage()).into(holder.logoView);
        // A new listener replaces the old one on every bind, so a reused card never keeps a
        // handler from its previous position.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    listener.onChannelSelected(holder.channel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the array length; an empty array shows no cards.
        return channels.length;
    }
}
