/*
 * Pager adapter that returns a ChannelListFragment over the whole channel array for position 0 and
 * throws for any other position. The page count is whatever the caller passes, so it must not
 * exceed one.
 */
package info.tv.italia.online.m3u.m3u8.a;

import android.support.v4.app.g;
import android.support.v4.app.l;
import android.support.v4.app.q;

import info.tv.italia.online.m3u.m3u8.datamodel.Channel;

public class ChannelPagerAdapter  extends q {

    private int count;
    private Channel[] channels;

    public ChannelPagerAdapter(l fm, int count, Channel[] channels) {
        super(fm);
        this.count = count;
        this.channels = channels;
    }


    @Override
    public g  a (int position) {
        switch (position) {
            case 0:
                return ChannelListFragment.newInstance(channels);
            default:
                throw new RuntimeException("Tab position invalid " + position);
        }
    }

    @Override
    public int getCount() {
        return count;
    }


}
