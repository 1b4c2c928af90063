/*
 * Shows the screen that follows a finished account deletion and passes the exit tap to the hosting
 * activity. onAttach requires the context to implement DeleteAccountHost and keeps it as the
 * listener. onCreateView inflates and binds the layout, and onViewCreated wires the exit button
 * and root frame to this click handler and then obtains the view model from the app's factory.
 * onClick logs an "EXIT" completion event and then calls the host. The binding is cleared in
 * onDestroyView, and the listener and view model in onDestroy.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.kfc.jordan.R;

public final class DeleteAccountCompleteFragment extends BaseFragment implements View.OnClickListener {

    public DeleteAccountHost listener;
    public DeleteAccountCompleteBinding binding;
    public DeleteAccountViewModel viewModel;

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        if (context instanceof DeleteAccountHost) {
            listener = (DeleteAccountHost) context;

        } else {
            // A host without DeleteAccountHost fails at attach time with a localized message, so
            // onClick only ever sees a host of the right type or null.
            throw new IllegalStateException(
                context.getResources().
                    getString(R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which matches neither branch, so the tap is ignored.
        Integer num = view == null ? null : view.getId();
        // Taps on the root frame do nothing here, even though the frame is given this listener in
        // onViewCreated.
        if (num != null && num == R.id.frame_root) {

        } else if ( num != null && num == R.id.btn_exit) {
            DeleteAccountViewModel viewModel = this.viewModel;
            if (viewModel!= null) {
                // The event is logged before the host is notified, and each step is skipped if its
                // reference has already been cleared.
                viewModel.logCompletionEvent("EXIT");
            }

            if (this.listener != null) {
                this.listener.onExitClicked();
            }
        }
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View view = inflater.inflate(R.layout.fragment_delete_account_complete,
            container,
            false);

        binding = DeleteAccountCompleteBinding.bind(view);
        return binding == null ? null : binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
        viewModel = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is gone but the fragment may live on, so the binding is dropped here and
        // rebuilt by the next onCreateView.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        DeleteAccountCompleteBinding binding = this.binding;
        if (binding != null) {
            Button btnExit = binding.btnExit;
            if (btnExit != null) {
                btnExit.setOnClickListener(this);
            }
        }
        binding = this.binding;
        if (binding != null) {
            FrameLayout frameRoot = binding.frameRoot;
            if (frameRoot != null) {
                frameRoot.setOnClickListener(this);
            }
        }

        // Created after the listeners are set, so a tap in between would find a null view model
        // and skip the log; the view model is scoped to this fragment.
        viewModel = new ViewModelProvider(this,
            AppInitializer.get().getFactory()).get(DeleteAccountViewModel.class);
    }
}
