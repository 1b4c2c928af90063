package app.core.common.shared.support.misc;

import android.view.View;

/**
 * Callback that receives a view and its window insets and returns a WindowInsetsCompat.
 */
public interface InsetsListener {
    androidx.core.view.WindowInsetsCompat onApplyInsets(View view, androidx.core.view.WindowInsetsCompat initialInsets);
}
