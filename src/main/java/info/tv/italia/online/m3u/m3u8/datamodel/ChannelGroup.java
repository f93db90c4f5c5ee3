/*
 * Names the channel categories; each constant keeps its own name, accents included, as a string.
 */
package info.tv.italia.online.m3u.m3u8.datamodel;

public enum ChannelGroup {
    Nacional("Nacional"),
    Regional("Regional"),
    Esportes("Esportes"),
    Crianças("Crianças"),
    Music("Music"),
    Outros("Outros");

    private final String channelGroup;

    ChannelGroup(String channelGroup) {
        this.channelGroup = channelGroup;
    }
}
