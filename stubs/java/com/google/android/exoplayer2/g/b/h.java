// Stand-in for ExoPlayer's HLS media source (shrunk name g.b.h): holds the stream address.
package com.google.android.exoplayer2.g.b;

import android.net.Uri;
import android.os.Handler;
import com.google.android.exoplayer2.j.f;

public class h {
    public interface a {
    }

    private final Uri uri;

    public h(Uri uri, f.a_2 dataSourceFactory, Handler eventHandler, a eventListener) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
