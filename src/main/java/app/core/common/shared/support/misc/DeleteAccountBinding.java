/*
 * Hand-written view binding for the confirmation sheet: bind looks up each child by id once and
 * keeps it in a final field. The view passed in must itself be the ConstraintLayout, or the cast
 * fails with ClassCastException. The static required helper is also used by
 * DeleteAccountCompleteBinding.
 */
package app.core.common.shared.support.misc;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.kfc.jordan.R;

/** The views of the account deletion confirmation sheet (dialog_delete_account_confirmation). */
public final class DeleteAccountBinding {

    /**
     * The view passed to bind itself, not a child looked up by id.
     */
    public final ConstraintLayout root;
    public final AppCompatImageView ivEmoji;
    public final AppCompatTextView tvDialogHeader;
    public final AppCompatTextView tvDialogDescription;
    public final AppCompatButton btnPositive;
    public final AppCompatButton btnNegative;
    public final AppCompatImageView ivCross;

    public DeleteAccountBinding(ConstraintLayout root, AppCompatImageView ivEmoji, AppCompatTextView tvDialogHeader,
                                AppCompatTextView tvDialogDescription, AppCompatButton btnPositive,
                                AppCompatButton btnNegative, AppCompatImageView ivCross) {
        this.root = root;
        this.ivEmoji = ivEmoji;
        this.tvDialogHeader = tvDialogHeader;
        this.tvDialogDescription = tvDialogDescription;
        this.btnPositive = btnPositive;
        this.btnNegative = btnNegative;
        this.ivCross = ivCross;
    }

    /** Binds the sheet's views; a missing one fails with the name of its id. */
    public static DeleteAccountBinding bind(View view) {
        // Lookups run in argument order, so when several views are missing, the first one
        // (iv_emoji) names the error.
        return new DeleteAccountBinding((ConstraintLayout) view,
                required(view, R.id.iv_emoji), required(view, R.id.tv_dialog_header),
                required(view, R.id.tv_dialog_description), required(view, R.id.btn_positive),
                required(view, R.id.btn_negative), required(view, R.id.iv_cross));
    }

    /**
     * The cast to T is erased inside this method. A wrong view type surfaces as ClassCastException
     * at the call site, where the result meets a typed parameter such as the constructor's.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T required(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the int id into its package:type/name text for the message. It
            // throws Resources.NotFoundException if the id has no name.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
