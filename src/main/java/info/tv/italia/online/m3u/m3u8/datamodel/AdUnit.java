/*
 * Holds one ad placement's identity and its current AdUnitState, which starts at INIT and changes
 * only through setState; equality compares the numeric id alone.
 */
package info.tv.italia.online.m3u.m3u8.datamodel;

public class AdUnit {

    private int id;
    private String placementId;
    private String networkType;
    private AdUnitState state;

    public AdUnit() {
        state = AdUnitState.INIT;
    }

    public int getId() {
        return id;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getNetworkType() {
        return networkType;
    }

    public AdUnitState getState() {
        return state;
    }

    public void setState (AdUnitState state) { this.state = state; }

    @Override
    public boolean equals(Object o) {

        // Also returns false for null, since null is never an instance of AdUnit.
        if(!(o instanceof AdUnit))
            return false;

        AdUnit that = (AdUnit)o;

        // Two units with the same id are equal even if placement, network type or state differ.
        if(this.id == that.getId())
            return true;

        return false;
    }

    @Override
    public String toString() {

        StringBuilder adUnitBuilder = new StringBuilder();

        // state.toString() throws NullPointerException if setState was given null.
        adUnitBuilder
                .append("-------------------\n")
                .append(" id: ").append(id).append("\n")
                .append(" placementId: ").append(placementId).append("\n")
                .append(" networkType: ").append(networkType).append("\n")
                .append(" state: ").append(state.toString()).append("\n");

        return adUnitBuilder.toString();
    }
}
