// Stand-in for com.google.mlkit.vision.common.internal.VisionImageMetadataParcel (ML Kit vision
// common, not served by a registry): the size, id, time and rotation of an image handed to a
// detector, with only the members the app's parcel creator (misc/VisionImageMetadataParcelCreator) calls.
package com.google.mlkit.vision.common.internal;

public class VisionImageMetadataParcel {
    public final int width;
    public final int height;
    public final int id;
    public final long timestampMillis;
    public final int rotation;

    public VisionImageMetadataParcel(int width, int height, int id, long timestampMillis, int rotation) {
        this.width = width;
        this.height = height;
        this.id = id;
        this.timestampMillis = timestampMillis;
        this.rotation = rotation;
    }
}
