/*
 * Feeds the QR reader two LiveData values and answers which country and deep-link scheme apply.
 * The first value is the hint text. The second is a QRConfigErrors bundle of error and
 * permission-panel texts, also read from string resources. Each group of alias methods calls one
 * loader: loadQrConfig posts the hint, loadQrErrors builds and posts the errors, getCountryCode
 * reads the saved country, and getScanConfig looks up that country's first scheme. The loaders use
 * setValue, so they must be called on the main thread. The denied flag is plain state that the
 * screen sets and reads.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.kfc.jordan.R;
import com.sydevan.me.App;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.qr.model.QRConfigErrors;

import app.code.main.shared.common.util.CountryUtils;

/**
 * State of the QR reader on the store screens: the hint it shows, the texts of its errors, whether
 * the camera permission is denied for good, and the country and deep-link scheme whose codes it
 * accepts. The screens name the same members differently; the aliases below point at them.
 */
public class CameraPermissionViewModel extends ViewModel {

    /**
     * The four hint fields are one object, so an observer of any of them sees every post. Being
     * final, they cannot drift apart.
     */
    public final MutableLiveData<String> scanText = new MutableLiveData<>();
    public final MutableLiveData<String> qrCodeData = scanText;
    public final MutableLiveData<String> config = scanText;
    public final MutableLiveData<String> scanState = scanText;

    /**
     * The three error fields are likewise one object.
     */
    public final MutableLiveData<QRConfigErrors> configErrors = new MutableLiveData<>();
    public final MutableLiveData<QRConfigErrors> configErrorsData = configErrors;
    public final MutableLiveData<QRConfigErrors> qrConfigErrors = configErrors;

    public boolean permanentlyDenied;

    /** Posts the hint the reader shows over the camera. */
    public void loadQrConfig() {
        // App.appContext must be set before this runs. The text follows the configuration at call
        // time, so calling again after a language change posts the new text.
        scanText.setValue(App.appContext.getString(R.string.qr_scan_hint));
    }

    public void init() {
        loadQrConfig();
    }

    public void fetchConfig() {
        loadQrConfig();
    }

    public void refreshPermissions() {
        loadQrConfig();
    }

    /** Posts the texts of the reader's errors and of its camera-permission panel. */
    public void loadQrErrors() {
        // A new bundle is built on every call, so observers get a fresh object whose ten texts
        // come from the current resources.
        QRConfigErrors errors = new QRConfigErrors();
        errors.invalidQr = App.appContext.getString(R.string.qr_invalid_code);
        errors.multipleQr = App.appContext.getString(R.string.qr_multiple_codes);
        errors.noQrFound = App.appContext.getString(R.string.qr_no_code_found);
        errors.invalidStore = App.appContext.getString(R.string.qr_invalid_store);
        errors.serviceUnavailable = App.appContext.getString(R.string.qr_service_unavailable);
        errors.tryAgain = App.appContext.getString(R.string.qr_scan_again);
        errors.cancel = App.appContext.getString(R.string.qr_cancel);
        errors.cameraPermissionTitle = App.appContext.getString(R.string.qr_camera_permission_title);
        errors.cameraPermissionMessage = App.appContext.getString(R.string.qr_camera_permission_message);
        errors.cameraPermissionButton = App.appContext.getString(R.string.qr_camera_permission_button);
        configErrors.setValue(errors);
    }

    public void initConfig() {
        loadQrErrors();
    }

    public void fetchConfigErrors() {
        loadQrErrors();
    }

    public void checkCameraPermission() {
        loadQrErrors();
    }

    public boolean isPermanentlyDenied() {
        return permanentlyDenied;
    }

    public boolean isPermissionDenied() {
        return permanentlyDenied;
    }

    public void setPermanentlyDenied(boolean denied) {
        permanentlyDenied = denied;
    }

    public void setPermissionDenied(boolean denied) {
        permanentlyDenied = denied;
    }

    /** The country whose store codes are accepted. */
    public String getCountryCode() {
        // The country is read from the preferences on every call rather than stored, so a changed
        // country takes effect at once.
        return PrefManager.getInstance().getCountry();
    }

    public String getClientId() {
        return getCountryCode();
    }

    public String getScanType() {
        return getCountryCode();
    }

    public String getCameraKey() {
        return getCountryCode();
    }

    /** The deep-link scheme of that country (the first of its schemes), which its store codes start with. */
    public String getScanConfig() {
        ContrySpecificValidation country = CountryUtils.findCountryByCode(getCountryCode());
        // An unknown country, or one with a null or empty scheme list, gives null, and that null
        // is passed through every alias getter below.
        if (country == null || country.getCountrySchema() == null || country.getCountrySchema().isEmpty()) {
            return null;
        }
        // When a country has several schemes, only the first one counts.
        return country.getCountrySchema().get(0);
    }

    public String getClientSecret() {
        return getScanConfig();
    }

    public String getLanguageCode() {
        return getScanConfig();
    }

    public String getCameraValue() {
        return getScanConfig();
    }
}
