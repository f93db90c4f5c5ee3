/*
 * Channel kinds held in Channel's channelType; each constant keeps its own name as a string.
 */
package info.tv.italia.online.m3u.m3u8.datamodel;

public enum ChannelType {
    STREAMING("STREAMING"),
    YOUTUBE("YOUTUBE"),
    WEBVIEW("WEBVIEW");

    private final String channelType;

    ChannelType(String channelType) {
        this.channelType = channelType;
    }
}
