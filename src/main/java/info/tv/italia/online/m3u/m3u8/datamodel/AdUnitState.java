/*
 * Lists the states an AdUnit can be in; each constant stores its own name as a string.
 */
package info.tv.italia.online.m3u.m3u8.datamodel;

public enum AdUnitState {
    INIT("INIT"),
    LOADED("LOADED"),
    FAILED("FAILED"),
    OPENED("OPENED"),
    CLOSED("CLOSED"),
    SHOWED("SHOWED");

    private final String interstitialState;

    AdUnitState(String interstitialState) {
        this.interstitialState = interstitialState;
    }
}
