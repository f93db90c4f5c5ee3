// Stand-in for the AppNext SDK's ad listener (events optional).
package com.appnext.ads;

public abstract class AppnextListener {

    public void adLoaded() {
    }

    public void adError(String error) {
    }

    public void adOpened() {
    }

    public void adImpression() {
    }

    public void adClosed() {
    }
}
