// Stand-in for com.google.android.gms.maps.MapsInitializer of the Maps SDK (play-services-maps), which
// needs the Play services app: the plain map here needs no set-up.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        return 0;
    }
}
