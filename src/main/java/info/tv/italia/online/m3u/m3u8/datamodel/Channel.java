/*
 * Describes one channel (name, description, image, URL and ChannelType) and lets it pass through
 * an Android Parcel. writeToParcel writes the five fields in a fixed order, and CREATOR rebuilds a
 * Channel through the Parcel constructor, which reads them back in that same order.
 */
package info.tv.italia.online.m3u.m3u8.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class Channel implements Parcelable{

    private String channelName;
    private String channelDescription;
    private String channelImage;
    private String channelUrl;
    private ChannelType channelType;

    /**
     * Fields must be read in the same order writeToParcel writes them.
     */
    protected Channel(Parcel in) {
        channelName = in.readString();
        channelDescription = in.readString();
        channelImage = in.readString();
        channelUrl = in.readString();
        // The enum travels by Java serialization rather than as a string, so it comes back as the
        // same constant.
        channelType = (ChannelType) in.readSerializable();
    }


    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    public String getChannelName() { return channelName; }

    public String getChannelImage() { return channelImage; }

    public String getChannelUrl() {
        return channelUrl;
    }

    public ChannelType getChannelType() { return channelType; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelName);
        dest.writeString(channelDescription);
        dest.writeString(channelImage);
        dest.writeString(channelUrl);
        dest.writeSerializable(channelType);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags are reported.
        return 0;
    }
}
