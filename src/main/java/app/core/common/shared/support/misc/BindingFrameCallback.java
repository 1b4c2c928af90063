/*
 * Choreographer frame callback that runs the given data binding's pending rebind runnable when the
 * frame arrives, ignoring the frame time.
 */
package app.core.common.shared.support.misc;

import android.view.Choreographer;

import androidx.databinding.ViewDataBinding;

/**
 * Runs the binding's pending rebind on the next frame.
 */
public class BindingFrameCallback implements Choreographer.FrameCallback {
    public final ViewDataBinding binding;

    public BindingFrameCallback(ViewDataBinding binding) {
        this.binding = binding;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        binding.mRebindRunnable.run();
    }
}
