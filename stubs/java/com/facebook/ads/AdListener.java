// Stand-in for the Facebook SDK's load listener.
package com.facebook.ads;

public interface AdListener {

    void onAdLoaded();

    void onError(String message);
}
