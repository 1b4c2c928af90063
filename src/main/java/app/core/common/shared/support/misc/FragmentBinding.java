/*
 * A view binding for the web page layout: inflate builds the view tree and bind finds the web view
 * by id, and both views go into an immutable holder.
 */
package app.core.common.shared.support.misc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.kfc.jordan.R;

/**
 * The views of the web page screen (layout fragment_web_view): the root and its web view.
 */
public final class FragmentBinding {

    public final ConstraintLayout root;
    public final WebView webView;

    private FragmentBinding(ConstraintLayout root, WebView webView) {
        this.root = root;
        this.webView = webView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and then added by hand, so the returned view is the layout
        // root, not the parent.
        View view = inflater.inflate(R.layout.fragment_web_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentBinding bind(View view) {
        // The root must be a ConstraintLayout or the cast throws; a missing web view id leaves
        // webView null.
        return new FragmentBinding((ConstraintLayout) view, view.findViewById(R.id.webView));
    }
}
