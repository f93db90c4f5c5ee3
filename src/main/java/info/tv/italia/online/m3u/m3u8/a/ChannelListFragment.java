/*
 * Shows a channel array as a grid of ChannelArrayAdapter cards, two columns in portrait and three
 * otherwise. newInstance stores the array in a Bundle under "KEY_MODEL" and passes it to g(args).
 * a(Bundle) reads the array back from j() under the same key and throws if j() is null. a(Context)
 * takes the listener from a context that implements OnChannelSelectedListener, else throws, and
 * e() sets it back to null. The grid's adapter receives whatever listener is set when the view is
 * built.
 */
package info.tv.italia.online.m3u.m3u8.a;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.g;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.tv.italia.online.m3u.m3u8.R;
import info.tv.italia.online.m3u.m3u8.datamodel.Channel;

public class ChannelListFragment extends g {

    private OnChannelSelectedListener listener;
    private Channel[] channels;

    public ChannelListFragment() {
    }

    public static ChannelListFragment newInstance(Channel[] channels) {
        ChannelListFragment fragment = new ChannelListFragment();
        Bundle args = new Bundle();
        // The key must match the one read in a(Bundle).
        args.putParcelableArray("KEY_MODEL", channels);
        fragment.g(args);
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (j() == null) {
            throw new RuntimeException("You must to send a channels ");
        }
        channels = (Channel[]) j().getParcelableArray("KEY_MODEL");
    }


    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_layout, container, false);

        Context context = view.getContext();
        RecyclerView recyclerView = (RecyclerView) view;

        recyclerView.setHasFixedSize(true);
        // Any orientation other than portrait, undefined included, gets three columns.
        if (o().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        }
        ChannelArrayAdapter adapter = new ChannelArrayAdapter(channels, listener, context);


        // Set the adapter
        recyclerView.setAdapter(new ChannelArrayAdapter(channels, listener, l()));
        // The adapter built with the view's context replaces the one set just above, so it is the
        // one shown.
        recyclerView.setAdapter(adapter);
        return view;
    }


    @Override
    public void a(Context context) {
        super.a(context);

        if (context instanceof OnChannelSelectedListener) {
            listener = (OnChannelSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnChannelSelectedListener");
        }
    }

    @Override
    public void e() {
        super.e();
        listener = null;
    }

    /**
     * Implemented by the host context; receives the channel whose card was tapped.
     */
    public interface OnChannelSelectedListener {


        void onChannelSelected(Channel channel);
    }


}
