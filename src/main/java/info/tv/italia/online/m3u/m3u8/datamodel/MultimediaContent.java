/*
 * Wraps a Channel list, which stays null until something outside fills it.
 */
package info.tv.italia.online.m3u.m3u8.datamodel;

import java.util.List;

public class MultimediaContent {

    private List<Channel> channels;

    public List<Channel> getChannels() { return channels; }
}
