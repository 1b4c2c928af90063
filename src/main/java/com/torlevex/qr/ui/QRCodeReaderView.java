/*
 * Builds its whole UI in code as stacked layers of one FrameLayout and drives a scan along a fixed
 * path. startScanning checks the camera permission, then either starts the CameraPreview with a
 * QrDetectionProcessor given this view and the config's scheme, country and brand, or shows the
 * permission panel. Frames enter through onFrame, and a picked gallery image returns through
 * handleActivityResult into handleUrl. handleUrl either stops scanning and hands the link to the
 * listener, or shows the invalid-code message. The config map and configErrors are shared state
 * read by every styling and message method. The interfaces chain their default methods, so a
 * screen that implements any one name of a chain receives the call.
 */
package com.torlevex.qr.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.barcode.Barcode;
import com.torlevex.qr.camera.CameraPreview;
import com.torlevex.qr.model.QRConfigErrors;

import java.util.HashMap;
import java.util.Locale;

import app.core.common.shared.support.misc.NoDetectionRunnable;
import app.core.common.shared.support.misc.QrDetectionProcessor;

/**
 * The QR reader of the store screens: a camera preview with a scan frame, a hint text, a torch and
 * a gallery button, and a camera-permission panel while the camera may not be used. A scanned code
 * is accepted when it is a link of the brand (its deep-link scheme or one of its mobile hosts, from
 * the config map of startScanning) and handed to scanListener.onQrScanned; anything else shows the
 * invalid-code message. The look (images, colours, styles) comes from the same config map.
 */
public class QRCodeReaderView extends FrameLayout {

    /**
     * REQUEST_CODE_CAMERA tags the permission request made by initCamera. REQUEST_CODE_GALLERY
     * tags the picker opened by openGallery and is the only code that handleActivityResult acts
     * on.
     */
    public static final int REQUEST_CODE_CAMERA = 101;
    public static final int REQUEST_CODE_GALLERY = 103;

    /** The order type the reader scans for: 1 carhop, 2 dine-in, 3 drive-thru, 4 store pickup. */
    public int scanMode;
    public QRCodeListener scanListener;
    /**
     * May stay null; every message then falls back to the built-in wording, and the permission
     * panel keeps whatever texts it already had.
     */
    public QRConfigErrors configErrors;

    /** Set while a detected code is being handled, so later frames are dropped. */
    public boolean isProcessing;
    /** Set once frames without a code have started the idle timer. */
    public boolean idleTimerStarted;
    /**
     * This class only cancels idleRunnable on handler, in stopScanning, and only when both are
     * set.
     */
    public Handler handler;
    public Runnable idleRunnable;
    /** How long frames may come without a code before the no-code hint shows. */
    public long idleDelay = 10000L;

    /**
     * Images and text styles are read as non-zero resource ids: QR_SQUARE_IMAGE,
     * QR_SQUARE_ERROR_DRAWABLE, QR_TORCH_IMAGE, QR_TORCH_ON, QR_GALLERY_IMAGE, PERMISSION_IMAGE
     * and the PERMISSION_* styles. DEEPLINK_SCHEME, CURRENT_COUNTRY and BRAND are read as strings,
     * and MOB_URLS as a String[]. A missing key or a 0 leaves the view as it was.
     */
    public HashMap<String, Object> config;
    /**
     * Holds the last value passed to startScanning. It picks the permission button's default label
     * and is handed to the listener on click. It also stops initCamera from asking for the camera
     * again.
     */
    public boolean permanentlyDenied;
    public final CameraPreview camera = new CameraPreview();

    public final View previewView;
    public final ImageView frameView;
    public final TextView tvScanText;
    public final TextView tvMessage;
    public final ImageView ivTorch;
    public final ImageView ivGallery;
    public final LinearLayout permissionContainer;
    public final ImageView ivPermission;
    public final TextView tvPermissionTitle;
    public final TextView tvPermissionMessage;
    public final Button btnPermission;

    public QRCodeReaderView(Context context) {
        this(context, null);
    }

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children are added bottom to top, so the permission panel, added last, covers the preview
     * and buttons when visible. Sizes are given in dp and converted by screen density; for
     * example, 16 dp is 32 px at density 2.
     */
    public QRCodeReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = dp(16);
        setMinimumHeight(dp(280));

        previewView = new View(context);
        previewView.setBackgroundColor(Color.BLACK);
        addView(previewView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        frameView = new ImageView(context);
        addView(frameView, new LayoutParams(dp(200), dp(200), Gravity.CENTER));

        tvScanText = new TextView(context);
        tvScanText.setTextColor(Color.WHITE);
        tvScanText.setGravity(Gravity.CENTER);
        tvScanText.setPadding(pad, pad, pad, pad);
        addView(tvScanText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setPadding(pad, pad, pad, pad);
        tvMessage.setVisibility(GONE);
        addView(tvMessage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        ivTorch = new ImageView(context);
        ivTorch.setOnClickListener(v -> toggleTorch());
        addView(ivTorch, new LayoutParams(dp(40), dp(40), Gravity.TOP | Gravity.END));

        ivGallery = new ImageView(context);
        ivGallery.setOnClickListener(v -> openGallery());
        addView(ivGallery, new LayoutParams(dp(40), dp(40), Gravity.TOP | Gravity.START));

        permissionContainer = new LinearLayout(context);
        permissionContainer.setOrientation(LinearLayout.VERTICAL);
        permissionContainer.setGravity(Gravity.CENTER);
        permissionContainer.setPadding(pad, pad, pad, pad);
        permissionContainer.setVisibility(GONE);
        ivPermission = new ImageView(context);
        tvPermissionTitle = new TextView(context);
        tvPermissionTitle.setGravity(Gravity.CENTER);
        tvPermissionMessage = new TextView(context);
        tvPermissionMessage.setGravity(Gravity.CENTER);
        btnPermission = new Button(context);
        btnPermission.setOnClickListener(v -> {
            if (scanListener != null) {
                // permanentlyDenied is read at click time, so a later startScanning changes what
                // the button asks for.
                scanListener.handleCameraPermission(permanentlyDenied);
            }
        });
        permissionContainer.addView(ivPermission);
        permissionContainer.addView(tvPermissionTitle);
        permissionContainer.addView(tvPermissionMessage);
        permissionContainer.addView(btnPermission);
        addView(permissionContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Starts the camera when its permission is held; otherwise shows the permission panel, whose
     * button asks the listener to handle the permission (settings when permanently denied).
     */
    public void startScanning(Activity activity, boolean permanentlyDenied, HashMap<String, Object> config) {
        this.permanentlyDenied = permanentlyDenied;
        // A null config keeps the previous map and styles.
        if (config != null) {
            this.config = config;
            applyStyle(config);
        }
        // Clearing the flags and the message first lets a restart after a handled code accept
        // frames again.
        isProcessing = false;
        idleTimerStarted = false;
        hideMessage();
        if (activity != null && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            permissionContainer.setVisibility(GONE);
            // start releases the previous processor when this is a new instance, so every restart
            // replaces it.
            camera.start(new QrDetectionProcessor(this, configString("DEEPLINK_SCHEME"), configString("CURRENT_COUNTRY"), configString("BRAND")));
        } else {
            // stop keeps the processor but drops frames until the next start.
            camera.stop();
            showPermissionPanel();
        }
    }

    /** Asks for the camera when it is not yet allowed, else starts scanning with the last config. */
    public void initCamera(Activity activity) {
        if (activity == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // The permission is already held, so this rescans with the stored permanentlyDenied
            // value and config.
            startScanning(activity, permanentlyDenied, config);
        } else if (!permanentlyDenied) {
            // The view takes no permission result of its own; the answer is delivered to the
            // activity.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
        } else {
            showPermissionPanel();
        }
    }

    public void stopScanning() {
        camera.stop();
        // Removing the callback keeps the no-code hint from appearing after scanning has ended.
        if (handler != null && idleRunnable != null) {
            handler.removeCallbacks(idleRunnable);
        }
        idleTimerStarted = false;
        isProcessing = false;
    }

    public void release() {
        stopScanning();
        // Afterwards the camera has no processor and the view has no listener, so further use
        // needs a new scanListener and startScanning.
        camera.release();
        scanListener = null;
    }

    /** The picked gallery image is read for a code, which is then handled as a scanned one. */
    public void handleActivityResult(int requestCode, Intent data) {
        if (requestCode != REQUEST_CODE_GALLERY || data == null || data.getData() == null) {
            return;
        }
        // A decoded URL field wins over the raw text. With neither, the pick counts as an invalid
        // code and is logged with an empty label.
        Barcode barcode = camera.readImage(getContext(), data.getData());
        if (barcode != null && barcode.url != null && barcode.url.url != null) {
            handleUrl(barcode.url.url, true);
        } else if (barcode != null && barcode.rawValue != null) {
            handleUrl(barcode.rawValue, true);
        } else {
            logEvent("InValidQR", "QRGallery", "");
            showMessage(getContext(), getInvalidCodeMessage(this));
        }
    }

    /**
     * A link of the brand goes to the listener and scanning stops; any other text shows the
     * invalid-code message and scanning goes on.
     */
    public void handleUrl(String url, boolean fromGallery) {
        if (isBrandLink(url)) {
            // Stopping first drops further frames while the listener acts on the link;
            // stopScanning also clears isProcessing.
            stopScanning();
            hideMessage();
            logEvent("ValidQR", fromGallery ? "QRGallery" : "QRScan", url);
            if (scanListener != null) {
                scanListener.onQrScanned(url);
            }
        } else {
            logEvent("InValidQR", fromGallery ? "QRGallery" : "QRScan", "");
            showMessage(getContext(), getInvalidCodeMessage(this));
            // Clearing the flag lets the next detected code be handled.
            isProcessing = false;
        }
    }

    /**
     * Either of two tests is enough: the text starts with the deep-link scheme, ignoring case, or
     * its parsed host equals one of the MOB_URLS hosts, ignoring case. A text that contains a
     * listed host only in its path fails, since only Uri.getHost is compared.
     */
    public final boolean isBrandLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = configString("DEEPLINK_SCHEME");
        if (!TextUtils.isEmpty(scheme) && url.toLowerCase(Locale.ROOT).startsWith(scheme.toLowerCase(Locale.ROOT))) {
            return true;
        }
        // Hosts count only when MOB_URLS is a String[]; a list or a single string is ignored.
        Object hosts = config != null ? config.get("MOB_URLS") : null;
        String host = Uri.parse(url).getHost();
        if (hosts instanceof String[] && host != null) {
            for (String h : (String[]) hosts) {
                if (h != null && host.equalsIgnoreCase(h)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A typed store code that matched no store. */
    public void showInvalidStore(String store) {
        String text = configErrors != null && !TextUtils.isEmpty(configErrors.invalidStore)
                ? configErrors.invalidStore : "No store was found for %s.";
        // store fills the first %s, and a config text without %s is shown unchanged.
        showMessage(getContext(), String.format(text, store));
    }

    /**
     * The store of the code does not offer this order type (one flag of carhop, drive-thru, dine-in,
     * pickup is 1). The listener asks whether to scan again, with the given country and deep-link
     * scheme, or to go back to the store list.
     */
    public void showStoreError(int carhop, int driveThru, int dineIn, int pickup, String orderType, String country, String scheme) {
        // Scanning stops before the question, so no frame is handled while it is open.
        stopScanning();
        String text = configErrors != null && !TextUtils.isEmpty(configErrors.serviceUnavailable)
                ? configErrors.serviceUnavailable : "This store does not offer %s.";
        String message = String.format(text, orderType);
        showMessage(getContext(), message);
        if (scanListener == null) {
            return;
        }
        String retry = configErrors != null && !TextUtils.isEmpty(configErrors.tryAgain) ? configErrors.tryAgain : "Scan again";
        String cancel = configErrors != null && !TextUtils.isEmpty(configErrors.cancel) ? configErrors.cancel : "Cancel";
        // The order type serves as the dialog's title.
        scanListener.showConfirmDialog(orderType, message, retry, cancel, new QRCodeCallback() {
            @Override
            public void onConfirm() {
                // Confirming writes the given country and scheme into the shared config, so the
                // restarted processor and isBrandLink use them. Without a config map, both values
                // are dropped.
                if (config != null) {
                    config.put("CURRENT_COUNTRY", country);
                    config.put("DEEPLINK_SCHEME", scheme);
                }
                Context context = getContext();
                // Restarting the camera needs the context to be an Activity; otherwise
                // startScanning gets null and shows the permission panel.
                startScanning(context instanceof Activity ? (Activity) context : null, permanentlyDenied, config);
            }

            @Override
            public void onCancel() {
                // The listener is read again at answer time, since release may have cleared it
                // while the dialog was open.
                if (scanListener != null) {
                    scanListener.onQrRetry();
                }
            }
        });
    }

    public void setScanText(String text) {
        tvScanText.setText(text);
    }

    public void showMessage(Context context, String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(VISIBLE);
        // The frame switches to the error image here and hideMessage switches it back, so the
        // frame's look always follows the message's visibility.
        setFrameImage("QR_SQUARE_ERROR_DRAWABLE");
    }

    public final void hideMessage() {
        tvMessage.setVisibility(GONE);
        setFrameImage("QR_SQUARE_IMAGE");
    }

    /** Frames without a code for idleDelay: the hint to try the gallery or type the store code. */
    public void onNoCodeFound() {
        String text = configErrors != null && !TextUtils.isEmpty(configErrors.noQrFound)
                ? configErrors.noQrFound : "No QR code found. Pick a photo or type the store code.";
        showMessage(getContext(), text);
    }

    /** A frame of the camera with the codes found in it. */
    public void onFrame(SparseArray<Barcode> codes) {
        // Frames reach the processor only while the camera runs, so frames after stopScanning or
        // before a granted start are dropped.
        camera.onFrame(codes);
    }

    public void logEvent(String action, String category, String label) {
        if (scanListener != null) {
            // orderType is read when the event is logged, so events carry the current scanMode.
            scanListener.trackEvent(action, category, orderType(), label);
        }
    }

    /**
     * 4 (store pickup) and any unknown value both give STORE.
     */
    public final String orderType() {
        switch (scanMode) {
            case 1:
                return "CARHOP";
            case 2:
                return "DINEIN";
            case 3:
                return "DRIVETHRU";
            default:
                return "STORE";
        }
    }

    public static String getInvalidCodeMessage(QRCodeReaderView view) {
        return view.configErrors != null && !TextUtils.isEmpty(view.configErrors.invalidQr)
                ? view.configErrors.invalidQr : "This QR code is not valid.";
    }

    public static String getMultipleCodesMessage(QRCodeReaderView view) {
        return view.configErrors != null && !TextUtils.isEmpty(view.configErrors.multipleQr)
                ? view.configErrors.multipleQr : "More than one QR code was found. Scan one at a time.";
    }

    public final void toggleTorch() {
        // setTorch refuses while the camera is stopped, so the icon follows the torch's actual
        // state rather than the request.
        camera.setTorch(!camera.isTorchOn());
        setImage(ivTorch, camera.isTorchOn() ? "QR_TORCH_ON" : "QR_TORCH_IMAGE");
    }

    public final void openGallery() {
        if (scanListener != null) {
            // The picked image returns with REQUEST_CODE_GALLERY through the host, which passes it
            // to handleActivityResult.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            scanListener.startIntentForResult(REQUEST_CODE_GALLERY, intent);
        }
    }

    public final void showPermissionPanel() {
        if (configErrors != null) {
            // Null texts from configErrors clear the panel's texts. Only the button falls back to
            // a default when empty, chosen by permanentlyDenied.
            tvPermissionTitle.setText(configErrors.cameraPermissionTitle);
            tvPermissionMessage.setText(configErrors.cameraPermissionMessage);
            btnPermission.setText(configErrors.cameraPermissionButton);
        }
        if (TextUtils.isEmpty(btnPermission.getText())) {
            btnPermission.setText(permanentlyDenied ? "Open settings" : "Allow camera");
        }
        permissionContainer.setVisibility(VISIBLE);
    }

    public final void applyStyle(HashMap<String, Object> config) {
        // setImage and setTextStyle read the config field rather than the parameter, so the field
        // must already hold this map; startScanning stores it first.
        setFrameImage("QR_SQUARE_IMAGE");
        setImage(ivTorch, "QR_TORCH_IMAGE");
        setImage(ivGallery, "QR_GALLERY_IMAGE");
        setImage(ivPermission, "PERMISSION_IMAGE");
        Object color = config.get("PERMISSION_ROOT_CONTAINER");
        if (color instanceof Integer && (Integer) color != 0) {
            // The value is a colour resource id resolved through the context, not a colour value.
            permissionContainer.setBackgroundColor(ContextCompat.getColor(getContext(), (Integer) color));
        }
        Object background = config.get("PERMISSION_BUTTON_BG");
        if (background instanceof Integer && (Integer) background != 0) {
            btnPermission.setBackgroundResource((Integer) background);
        }
        setTextStyle(tvPermissionTitle, "PERMISSION_TITLE");
        setTextStyle(tvPermissionMessage, "PERMISSION_DESCRIPTION");
        setTextStyle(btnPermission, "PERMISSION_BUTTON_TEXT");
    }

    private void setFrameImage(String key) {
        setImage(frameView, key);
    }

    private void setImage(ImageView view, String key) {
        Object res = config != null ? config.get(key) : null;
        if (res instanceof Integer && (Integer) res != 0) {
            view.setImageResource((Integer) res);
        }
    }

    private void setTextStyle(TextView view, String key) {
        Object style = config != null ? config.get(key) : null;
        if (style instanceof Integer && (Integer) style != 0) {
            view.setTextAppearance((Integer) style);
        }
    }

    private String configString(String key) {
        Object value = config != null ? config.get(key) : null;
        // Any non-null value becomes its String.valueOf text. A missing key gives null, which
        // isBrandLink treats as having no scheme.
        return value != null ? String.valueOf(value) : null;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The screen that hosts the reader. */
    public interface QRCodeListener {
        /** A scanned link of the brand. */
        void onQrScanned(String url);

        /** The user gave up scanning (from the store-error question). */
        default void onQrRetry() {
            // The default forwards to switchToStoreList, whose default does nothing, so a screen
            // that overrides neither gets no reaction.
            switchToStoreList();
        }

        /** The carhop screen's name for onQrRetry: back from the scanner to the store list. */
        default void switchToStoreList() {
        }

        void startIntentForResult(int requestCode, Intent intent);

        void showConfirmDialog(String title, String message, String positiveText, String negativeText, QRCodeCallback callback);

        void showAlert(String title, String message);

        void trackEvent(String action, String category, String orderType, String label);

        /** The permission panel's button: ask again, or open the settings when permanently denied. */
        void handleCameraPermission(boolean permanentlyDenied);

        // The reader's questions about a scanned link, answered through the callback. The screens
        // name them differently; each implements one name of each chain.

        /** Whether the link carries a known country's schema (or the country it names). */
        default void fetchPlaceDetails(String query, app.core.common.shared.support.misc.ResultCallback callback) {
            lookupLocation(query, callback);
        }

        default void lookupLocation(String query, app.core.common.shared.support.misc.ResultCallback callback) {
            onResolveCountryCode(query, callback);
        }

        default void onResolveCountryCode(String query, app.core.common.shared.support.misc.ResultCallback callback) {
        }

        /** Whether the country (or city) the link names is one the app serves. */
        default void fetchCityDetails(String query, app.core.common.shared.support.misc.ResultCallback callback) {
            lookupSuggestions(query, callback);
        }

        default void lookupSuggestions(String query, app.core.common.shared.support.misc.ResultCallback callback) {
            resolveCity(query, callback);
        }

        default void resolveCity(String query, app.core.common.shared.support.misc.ResultCallback callback) {
        }
    }

    /**
     * onConfirm leads through onPositiveClick to onRetry, and onCancel leads through
     * onNegativeClick and onDismiss to onConfirmUseLocation. The last method of each chain does
     * nothing, so an implementation needs to override just one name per answer.
     */
    public interface QRCodeCallback {
        default void onConfirm() {
            onPositiveClick();
        }

        default void onCancel() {
            onNegativeClick();
        }

        // The pickup screens name the two answers differently; each implements one name of each
        // chain, and the reader's onConfirm/onCancel reach it.
        default void onPositiveClick() {
            onRetry();
        }

        default void onRetry() {
        }

        default void onNegativeClick() {
            onDismiss();
        }

        default void onDismiss() {
            onConfirmUseLocation();
        }

        default void onConfirmUseLocation() {
        }
    }
}
