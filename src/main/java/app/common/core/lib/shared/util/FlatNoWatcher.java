/*
 * Acts only after each edit of the flat number field; the other two TextWatcher callbacks do
 * nothing.
 */
package app.common.core.lib.shared.util;

import android.text.Editable;
import android.text.TextWatcher;

import com.sydevan.me.ui.home.location.addlocation.LocationAddressBottomSheet;

/**
 * Watches the flat number field of the delivery address sheet: once the user types, the field's error
 * goes and the continue button is enabled or disabled for the new text.
 */
public class FlatNoWatcher implements TextWatcher {

    public final LocationAddressBottomSheet sheet;

    public FlatNoWatcher(LocationAddressBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the field leaves an existing error in place; any text removes it, provided
        // tilFlatLabel is not null.
        if (sheet.tilFlatLabel != null && s.length() > 0) {
            sheet.tilFlatLabel.setError(null);
        }
        // Called for every edit, deletions too, so the continue button tracks the text as it now
        // stands.
        LocationAddressBottomSheet.refreshFromSheet(sheet);
    }
}
