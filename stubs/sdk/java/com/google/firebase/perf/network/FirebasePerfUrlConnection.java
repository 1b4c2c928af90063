// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection (firebase-perf, not
// served by a registry): the network-trace wrappers the perf plugin puts around URL connections.
// Without the perf runtime they hand back the plain connection and stream, untraced.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object wrapped) throws IOException {
        return wrapped;
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
