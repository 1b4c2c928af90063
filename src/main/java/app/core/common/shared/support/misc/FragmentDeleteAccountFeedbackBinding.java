/*
 * Holds views that were already found, as final fields; it has a public constructor and no inflate
 * or bind, so whoever creates it must look up every view itself.
 */
package app.core.common.shared.support.misc;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of the account deletion feedback form (fragment_delete_account_feedback). */
public final class FragmentDeleteAccountFeedbackBinding {

    /**
     * The form's root view, which the constructor takes apart from consMain.
     */
    public final ConstraintLayout root;
    public final AppCompatButton proceedButton;
    public final ConstraintLayout consMain;
    public final FrameLayout frameForm;
    /**
     * Child bindings rather than raw views; their views are reached through them.
     */
    public final KeyAreaFormBinding keyAreaForm;
    public final ToolbarBinding toolbarBinding;
    public final AppCompatTextView tvSkipAndDel;
    public final AppCompatTextView tvTitle;

    /**
     * No null checks are made: every argument is stored as given.
     */
    public FragmentDeleteAccountFeedbackBinding(ConstraintLayout root, AppCompatButton proceedButton, ConstraintLayout consMain,
                                                FrameLayout frameForm, KeyAreaFormBinding keyAreaForm,
                                                ToolbarBinding toolbarBinding, AppCompatTextView tvSkipAndDel,
                                                AppCompatTextView tvTitle) {
        this.root = root;
        this.proceedButton = proceedButton;
        this.consMain = consMain;
        this.frameForm = frameForm;
        this.keyAreaForm = keyAreaForm;
        this.toolbarBinding = toolbarBinding;
        this.tvSkipAndDel = tvSkipAndDel;
        this.tvTitle = tvTitle;
    }
}
