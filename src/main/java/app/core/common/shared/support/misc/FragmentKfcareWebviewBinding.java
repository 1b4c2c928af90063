/*
 * A view binding for the care chat layout, built by inflating or by binding an existing root. bind
 * looks up the close button and the loader container through DeleteAccountBinding.required, and
 * reuses the root as the splash container.
 */
package app.core.common.shared.support.misc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.kfc.jordan.R;

/**
 * The views of the care chat page (fragment_kfcare_webview): the page itself (its root, laid out
 * in the app's direction), the close button shown once the chat has loaded, and the container the
 * web view loader goes in.
 */
public final class FragmentKfcareWebviewBinding {

    public final ConstraintLayout rootView;
    /**
     * The same object as rootView, because bind passes the root for both.
     */
    public final ConstraintLayout consKfCareSplash;
    public final AppCompatImageView ivKfcareCross;
    public final FrameLayout webviewContainer;

    private FragmentKfcareWebviewBinding(ConstraintLayout rootView, ConstraintLayout consKfCareSplash,
                                         AppCompatImageView ivKfcareCross, FrameLayout webviewContainer) {
        this.rootView = rootView;
        this.consKfCareSplash = consKfCareSplash;
        this.ivKfcareCross = ivKfcareCross;
        this.webviewContainer = webviewContainer;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentKfcareWebviewBinding inflate(LayoutInflater inflater) {
        // With no parent nothing can be attached, so this form always returns a detached root.
        return inflate(inflater, null, false);
    }

    public static FragmentKfcareWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach stays false here, and addView below adds the view by hand, so the returned view
        // is the layout root and not the parent; attachToParent with a null parent throws.
        View root = inflater.inflate(R.layout.fragment_kfcare_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentKfcareWebviewBinding bind(View view) {
        // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
        ConstraintLayout root = (ConstraintLayout) view;
        return new FragmentKfcareWebviewBinding(root, root,
                DeleteAccountBinding.required(view, R.id.iv_kfcare_cross),
                DeleteAccountBinding.required(view, R.id.webviewContainer));
    }
}
