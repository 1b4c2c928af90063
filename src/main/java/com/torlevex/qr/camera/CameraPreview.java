/*
 * Keeps the scanner's running, torch and processor state, and forwards each frame's codes to the
 * processor while running. start replaces the processor and releases a different earlier one, and
 * stop halts frames and turns the torch off. release also frees the processor, so frames reach
 * nothing until the next start.
 */
package com.torlevex.qr.camera;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Plain stand-in for the device camera and the barcode detector of Play services vision, which
 * need camera hardware and the Play services app. The preview is a dark surface; while it runs,
 * each frame's codes go to its processor. Frames arrive only through onFrame: this host has no
 * camera that produces them, and no decoder reads a picked image.
 */
public class CameraPreview {

    private Detector.Processor<Barcode> processor;
    private boolean running;
    private boolean torchOn;

    public void start(Detector.Processor<Barcode> processor) {
        // A restart with the same processor keeps it; only a replaced processor is released.
        if (this.processor != null && this.processor != processor) {
            this.processor.release();
        }
        this.processor = processor;
        running = true;
    }

    public void stop() {
        running = false;
        torchOn = false;
    }

    public void release() {
        stop();
        if (processor != null) {
            processor.release();
            processor = null;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void setTorch(boolean on) {
        // The torch can be on only while running, so asking for it while stopped leaves it off.
        torchOn = running && on;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    /** One camera frame with the codes found in it (an empty array for a frame without codes). */
    public void onFrame(SparseArray<Barcode> codes) {
        if (running && processor != null) {
            // The codes are wrapped with empty frame metadata, and true marks the detector as
            // operational.
            processor.receiveDetections(new Detector.Detections<>(codes, new Frame.Metadata(), true));
        }
    }

    /** The code in a picked image: none here, as no decoder runs on this host. */
    public Barcode readImage(Context context, Uri image) {
        return null;
    }
}
