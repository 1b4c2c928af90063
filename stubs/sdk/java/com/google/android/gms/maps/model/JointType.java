// Stand-in for com.google.android.gms.maps.model.JointType of the Maps SDK (play-services-maps), which
// needs the Play services app.
package com.google.android.gms.maps.model;

public final class JointType {
    public static final int DEFAULT = 0;
    public static final int BEVEL = 1;
    public static final int ROUND = 2;

    private JointType() {
    }
}
