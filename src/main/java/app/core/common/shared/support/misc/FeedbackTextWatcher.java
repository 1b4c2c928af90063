/*
 * Text watcher tied to one feedback fragment that refreshes its send button whenever the watched
 * text changes. The before and after callbacks do nothing.
 */
package app.core.common.shared.support.misc;

import android.text.Editable;
import android.text.TextWatcher;

import com.sydevan.me.ui.feedback.FeedbackFragment;

public class FeedbackTextWatcher implements TextWatcher {

    public final FeedbackFragment fragment;

    public FeedbackTextWatcher(FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, passing the fragment held since construction to the static refresh.
        FeedbackFragment.refreshSendButton(this.fragment);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
