/*
 * Gson maps each JSON key onto a public text. The reader checks most of these texts for null or
 * empty before using them. The three permission texts are the exception: it sets them on the panel
 * as they are, and only the button gets a default.
 */
package com.torlevex.qr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The QR scanner's configuration errors, handed from the camera-permission view model to the pickup
 * screens: the texts the QR reader shows when a scan goes wrong or the camera is refused. A text
 * left empty falls back to the reader's own wording.
 */
public class QRConfigErrors {

    /**
     * Shown for a scanned or picked code that is not a link of the brand.
     */
    @Expose
    @SerializedName("invalidQr")
    public String invalidQr;

    /**
     * Read through getMultipleCodesMessage.
     */
    @Expose
    @SerializedName("multipleQr")
    public String multipleQr;

    /**
     * Shown by onNoCodeFound after frames arrive without a code.
     */
    @Expose
    @SerializedName("noQrFound")
    public String noQrFound;

    /** Shown for a store code that matches no store; "%s" takes the store code or order type. */
    @Expose
    @SerializedName("invalidStore")
    public String invalidStore;

    /** Shown for a store that does not offer the order type; "%s" takes the order type. */
    @Expose
    @SerializedName("serviceUnavailable")
    public String serviceUnavailable;

    /**
     * Labels of the store-error question: tryAgain restarts scanning and cancel calls the
     * listener's onQrRetry.
     */
    @Expose
    @SerializedName("tryAgain")
    public String tryAgain;

    @Expose
    @SerializedName("cancel")
    public String cancel;

    @Expose
    @SerializedName("cameraPermissionTitle")
    public String cameraPermissionTitle;

    @Expose
    @SerializedName("cameraPermissionMessage")
    public String cameraPermissionMessage;

    @Expose
    @SerializedName("cameraPermissionButton")
    public String cameraPermissionButton;
}
