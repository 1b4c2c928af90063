/*
 * Re-checks the reader's state when it runs, since it runs after a delay: the hint appears only if
 * the idle timer is still on, no frame is being processed and the camera is still running.
 */
package app.core.common.shared.support.misc;

import com.torlevex.qr.ui.QRCodeReaderView;

/**
 * Posted by QrDetectionProcessor when frames without a code start coming: after the reader's idle
 * delay it shows the no-code hint, unless a code was handled or scanning stopped meanwhile.
 */
public class NoDetectionRunnable implements Runnable {
    public final QRCodeReaderView view;

    public NoDetectionRunnable(QRCodeReaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.idleTimerStarted && !view.isProcessing && view.camera.isRunning()) {
            view.onNoCodeFound();
        }
    }
}
