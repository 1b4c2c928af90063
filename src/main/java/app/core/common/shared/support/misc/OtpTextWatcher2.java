/*
 * Handles OTP boxes that share digits. When the watched text reaches two characters, the first
 * goes to firstBox and the second to secondBox, which takes focus with the cursor at its end. When
 * the text is emptied, focus moves back to previousBox with the cursor at its end. Example: "47"
 * leaves "4" in firstBox and "7" in secondBox.
 */
package app.core.common.shared.support.misc;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

public class OtpTextWatcher2 implements TextWatcher {

    public final AppCompatEditText firstBox;
    public final AppCompatEditText secondBox;
    public final AppCompatEditText previousBox;

    public OtpTextWatcher2(final AppCompatEditText firstBox,
                           final AppCompatEditText secondBox,
                           final AppCompatEditText previousBox) {
        this.firstBox = firstBox;
        this.secondBox = secondBox;
        this.previousBox = previousBox;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only lengths 2 and 0 trigger anything; a single character stays where it was typed.
        if (s.length() == 2) {
            firstBox.setText(s.charAt(0) + "");
            secondBox.requestFocus();
            secondBox.setText(s.charAt(1) + "");
            // Placing the cursor at the end means further typing lands after the digit just set.
            secondBox.setSelection(secondBox.getText().length());
        } else if (s.length() == 0) {
            // Runs when the last character is deleted, so backspace walks back one box.
            previousBox.requestFocus();
            previousBox.setSelection(previousBox.getText().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
