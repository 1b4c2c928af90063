/*
 * Handles barcode detections for a QRCodeReaderView, sharing its isProcessing and idleTimerStarted
 * flags. When a frame has codes, it blocks further frames, waits one second on the main thread,
 * then either passes a single code's URL to handleUrl() or shows an error and unblocks. When a
 * frame has none, it starts the view's idle timer once, so NoDetectionRunnable runs after
 * idleDelay.
 */
package app.core.common.shared.support.misc;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.torlevex.qr.ui.QRCodeReaderView;

public class QrDetectionProcessor implements Detector.Processor<Barcode> {
    public final String textOne;
    public final String textThree;
    public final String textTwo;
    public final QRCodeReaderView view;

    public QrDetectionProcessor(QRCodeReaderView qRCodeReaderView, String str, String str2, String str3) {
        this.view = qRCodeReaderView;
        this.textOne = str;
        this.textTwo = str2;
        this.textThree = str3;
    }

    @Override // com.google.android.gms.vision.Detector.Processor
    public void receiveDetections(Detector.Detections<Barcode> detections) {
        final SparseArray detectedItems = detections.getDetectedItems();
        // While an earlier detection is still being handled, every new frame is dropped, empty
        // ones included, so the idle timer is not started either.
        if (this.view.isProcessing) {
            return;
        }
        if (detectedItems.size() != 0) {
            // Set before posting, so frames that arrive during the one-second delay are ignored.
            this.view.isProcessing = true;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    QRCodeReaderView readerView = QrDetectionProcessor.this.view;
                    // With no scan listener the result has no consumer, so the view is unblocked
                    // and the codes are dropped.
                    if (readerView.scanListener == null) {
                        readerView.isProcessing = false;
                        return;
                    }
                    // Only a single detected code is accepted.
                    Barcode barcode = null;
                    if (detectedItems.size() == 1) {
                        barcode = (Barcode) detectedItems.valueAt(0);
                    }
                    if (barcode == null) {
                        // For example, two codes in one frame show the multiple-codes message;
                        // either way the scan is logged as invalid and the view unblocked.
                        if (detectedItems.size() > 1) {
                            readerView.showMessage(readerView.getContext(), QRCodeReaderView.getMultipleCodesMessage(readerView));
                        } else {
                            readerView.showMessage(readerView.getContext(), QRCodeReaderView.getInvalidCodeMessage(readerView));
                        }
                        readerView.logEvent("InValidQR", "QRScan", "");
                        readerView.isProcessing = false;
                        return;
                    }
                    QrDetectionProcessor qrDetectionProcessor = QrDetectionProcessor.this;
                    if (readerView.scanListener != null) {
                        Barcode.UrlBookmark urlBookmark = barcode.url;
                        if (urlBookmark != null) {
                            String url = urlBookmark.url;
                            if (url != null) {
                                String first = qrDetectionProcessor.textOne;
                                String second = qrDetectionProcessor.textTwo;
                                String third = qrDetectionProcessor.textThree;
                                // isProcessing stays true on this path, because this method does
                                // not reset it after handing the URL over.
                                readerView.handleUrl(url, false);
                                return;
                            }
                        }
                        // A code with no URL bookmark, or with a null URL, counts as invalid.
                        readerView.logEvent("InValidQR", "QRScan", "");
                        readerView.showMessage(readerView.getContext(), QRCodeReaderView.getInvalidCodeMessage(readerView));
                        // Clearing this lets the next empty frame start the idle timer again.
                        readerView.idleTimerStarted = false;
                        readerView.isProcessing = false;
                        return;
                    }
                    readerView.isProcessing = false;
                }
            }, 1000L);
            return;
        }
        QRCodeReaderView qRCodeReaderView = this.view;
        // The timer is posted once per idle spell, and later empty frames leave it running until
        // idleTimerStarted is cleared.
        if (qRCodeReaderView.idleTimerStarted) {
            return;
        }
        qRCodeReaderView.idleTimerStarted = true;
        // The handler and idle runnable are created together on first use and reused after that.
        if (qRCodeReaderView.handler == null) {
            qRCodeReaderView.handler = new Handler(Looper.getMainLooper());
            qRCodeReaderView.idleRunnable = new NoDetectionRunnable(qRCodeReaderView);
        }
        Runnable runnable = qRCodeReaderView.idleRunnable;
        if (runnable != null) {
            qRCodeReaderView.handler.postDelayed(runnable, qRCodeReaderView.idleDelay);
        }
    }

    @Override // com.google.android.gms.vision.Detector.Processor
    public void release() {
        Log.d("TAG", "release: To prevent memory leaks barcode scanner has been stopped");
    }
}
