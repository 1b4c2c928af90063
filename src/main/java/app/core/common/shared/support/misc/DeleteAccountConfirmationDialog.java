/*
 * A bottom-sheet dialog that asks the user to confirm deactivating their account, to confirm
 * deleting it, or to deal with an order still in progress. Which of these it shows comes from
 * `sheetType`, read from the arguments in `onCreate`. That value chooses both the texts set in
 * `onViewCreated` and what the positive button does in `onClick`. The hosting context must
 * implement `DeleteAccountHost` (checked in `onAttach`), because every outcome goes through it. A
 * delete request runs through the view model, whose result and failure LiveData feed the two
 * static handlers; these hide the loading state and then dismiss the sheet or report a message.
 */
package app.core.common.shared.support.misc;

import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.kfc.jordan.R;

import java.util.Locale;

public final class DeleteAccountConfirmationDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    // 2 = deactivate account, 3 = delete account, 4 = order in progress
    public int sheetType = 3;
    /**
     * Set in `onCreateView` and cleared in `onDestroyView`, so it is null whenever no view exists;
     * that is why each use checks it.
     */
    public DeleteAccountBinding binding;
    /**
     * Assigned in `onAttach` and cleared in `onDestroy`; the null checks let late LiveData
     * callbacks or clicks run without the host.
     */
    public DeleteAccountHost host;
    /**
     * Created in `onViewCreated` from this fragment's own ViewModelStore, so a delete request is
     * tied to this dialog's lifetime.
     */
    public DeleteAccountViewModel viewModel;

    /**
     * The framework recreates fragments through this no-argument constructor, so the sheet type
     * has to travel in the arguments rather than in constructor parameters.
     */
    public DeleteAccountConfirmationDialog() {
        // Required empty public constructor
    }

    /**
     * Stores the type under the key that `onCreate` reads back; for example, `newInstance(2)`
     * yields the deactivation sheet.
     */
    public static DeleteAccountConfirmationDialog newInstance(int typ) {
        DeleteAccountConfirmationDialog fragment = new DeleteAccountConfirmationDialog();
        Bundle args = new Bundle();
        args.putInt("bottmsheet_type", typ);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the loading state even when the event was already handled, then reacts once per event.
     * A 403 closes the sheet and hands the host action 4. Any other code shows the server message,
     * e.g. code 500 with message "X" shows "X". A blank message shows the generic error text
     * instead. A null payload only hides the loading.
     */
    public static void handleDeleteFailure(DeleteAccountConfirmationDialog dialog, Event<FailureResponse> failureResponseEvent) {

        if (dialog.host != null) {
            dialog.host.showLoading(false);
        }

        if (!failureResponseEvent.isAlreadyHandled()) {

            final FailureResponse failureResponse = failureResponseEvent.getData();

            if (failureResponse != null) {
                // The 403 path leads to the same host action as the deactivation button.
                if (failureResponse.getCode() == 403) {

                    dialog.dismiss();

                    if (dialog.host != null) {
                        dialog.host.handleAction(4);
                    }

                } else {
                    if (!StringUtils2.isEmpty(failureResponse.getMessage())) {
                        if (dialog.host != null) {
                            dialog.host.showMessage(failureResponse.getMessage());
                        }
                    } else {
                        if (dialog.host != null) {
                            dialog.host.showMessage(ResourceProvider.Instance.getInstance(App.appContext).getString(R.string.txt_something_went_wrong));
                        }
                    }
                }
            }

        }
    }

    /**
     * Only a payload of exactly 200 dismisses the sheet and tells the host the account is gone.
     * Any other code, or a null payload, just hides the loading and leaves the sheet open for
     * another try.
     */
    public static void handleDeleteResult(DeleteAccountConfirmationDialog dialog, Event<Integer> event) {

        if (dialog.host != null) {
            dialog.host.showLoading(false);
        }

        if (!event.isAlreadyHandled()) {
            Integer success = event.getData();

            if (success != null) {
                if (success == 200) {

                    dialog.dismiss();

                    if (dialog.host != null) {
                        dialog.host.onAccountDeleted();
                    }

                }
            }
        }
    }

    /**
     * Screen name sent with each analytics event. Any type other than 2, 3 or 4 reports the same
     * name as type 3.
     */
    public final String getPopupName() {

        switch (sheetType) {

            case 2:
                return "AttentionPleasePopup";
            case 3:
                return "AreYouSurePopup";
            case 4:
                return "OrderInProgressPopup";
        }

        return "AreYouSurePopup";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast at attach time, so a host without the required callbacks never reaches the
        // click or result code.
        if (context instanceof DeleteAccountHost) {
            host = (DeleteAccountHost) context;
        } else {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public void onClick(View view) {

        // Only the positive button enters the type switch; every other view goes to the cancel
        // check below.
        boolean isDismiss = view != null && view.getId() == R.id.btn_positive;

        if (isDismiss) {

            switch (sheetType) {

                case 2:
                    dismiss();

                    if (host != null) {
                        host.handleAction(4);
                    }
                    break;

                // Unlike the other two types, this one does not dismiss. The sheet stays open with
                // loading shown until `handleDeleteResult` or `handleDeleteFailure` runs.
                case 3:

                    // The analytics call is gated on the view model, so a click before
                    // `onViewCreated` logs nothing.
                    if (viewModel != null) {
                        AnalyticsLogger.logAccountDeletion(getPopupName(), "ConfirmDeletion", null, null);
                    }

                    if (host != null) {
                        host.showLoading(true);
                    }

                    if (viewModel != null) {
                        viewModel.deleteAccount();
                    }

                    break;

                // Closes the sheet and hands the host action 5, which is a different action from
                // the one used by deactivation.
                case 4:
                    dismiss();

                    if (viewModel != null) {
                        AnalyticsLogger.logAccountDeletion(getPopupName(), "TrackOrder", null, null);
                    }

                    if (host != null) {
                        host.handleAction(5);
                    }
                    break;
            }

        } else {

            // The cross icon and the negative button both cancel in the same way; clicks from any
            // other view do nothing.
            isDismiss = (view != null && view.getId() == R.id.iv_cross)
                    || (view != null && view.getId() == R.id.btn_negative);

            if (isDismiss) {
                if (viewModel != null) {
                    AnalyticsLogger.logAccountDeletion(getPopupName(), "Cancel", null, null);
                }
                dismiss();
            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(1, R.style.BottomSheetDialog);
        if (getArguments() != null) {
            // If the key is missing, the current value (3, delete) is kept as the default.
            sheetType = getArguments().getInt("bottmsheet_type", sheetType);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // The root is not attached here because the dialog adds the returned view itself.
        final View rootView = inflater.inflate(R.layout.dialog_delete_account_confirmation, container, false);
        binding = DeleteAccountBinding.bind(rootView);

        return binding == null ? null : binding.root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once cleared, later callbacks skip their host and view-model work through the null
        // checks.
        host = null;
        viewModel = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references after the view is gone; code that still runs then skips its
        // view updates.
        binding = null;
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only types 2, 3 and 4 change the layout; any other value keeps the layout's own texts,
        // but the listeners below are still wired.
        switch (sheetType) {

            case 2:

                if (binding != null) {
                    binding.ivEmoji.setImageResource(R.drawable.ic_emoji_account_deactivation);

                    binding.tvDialogHeader.setText(ResourceProvider.Instance.getInstance(App.appContext).getString(R.string.s_hope_this));
                    binding.tvDialogDescription.setText(ResourceProvider.Instance.getInstance(App.appContext).getString(R.string.s_your_info));
                    binding.btnPositive.setText(ResourceProvider.Instance.getInstance(App.appContext).getString(R.string.s_deactivate_acc));
                    binding.btnNegative.setText(ResourceProvider.Instance.getInstance(App.appContext).getString(R.string.cancel));
                    // Only the deactivation sheet restyles the positive button; the other types
                    // keep the layout's styling.
                    binding.btnPositive.setBackgroundResource(R.drawable.d_deactivate_acc_btn_bg);
                    binding.btnPositive.setTextColor(ResourceProvider.Instance.getInstance(App.appContext).getColor(R.color.white));
                }

                break;

            case 3:

                if (binding != null) {
                    binding.ivEmoji.setImageResource(R.drawable.ic_emoji_delete_acc_confirmation);

                    binding.tvDialogHeader.setText(ResourceProvider.Instance.getInstance(App.appContext).getString(R.string.s_are_you_sure));
                    binding.tvDialogDescription.setText(ResourceProvider.Instance.getInstance(App.appContext).getString(R.string.s_we_will));
                    binding.btnPositive.setText(ResourceProvider.Instance.getInstance(App.appContext).getString(R.string.s_confirm_del));
                    binding.btnNegative.setText(ResourceProvider.Instance.getInstance(App.appContext).getString(R.string.cancel));
                }

                break;

            case 4:

                if (binding != null) {
                    binding.ivEmoji.setImageResource(R.drawable.ic_emoji_delete_acc_track_order);

                    binding.tvDialogHeader.setText(ResourceProvider.Instance.getInstance(App.appContext).getString(R.string.s_oops_order));
                    binding.tvDialogDescription.setText(ResourceProvider.Instance.getInstance(App.appContext).getString(R.string.s_account_deletion_and_deactivation));
                    // Locale.ROOT makes the uppercasing independent of the device locale, so
                    // letters such as a Turkish dotted i convert the same way everywhere.
                    binding.btnPositive.setText(ResourceProvider.Instance.getInstance(App.appContext).getString(R.string.track_order).toUpperCase(Locale.ROOT));
                    binding.btnNegative.setText(ResourceProvider.Instance.getInstance(App.appContext).getString(R.string.cancel));
                }
                break;

        }

        if (binding != null) {
            binding.btnPositive.setOnClickListener(this);
            binding.btnNegative.setOnClickListener(this);
            binding.ivCross.setOnClickListener(this);
        }

        ViewModelFactory viewModelFactory = AppInitializer.getInstance().getViewModelFactory();
        // The factory comes from the app initializer, so the view model is built with whatever
        // dependencies that factory supplies.
        viewModel = new ViewModelProvider(getViewModelStore(), viewModelFactory).get(DeleteAccountViewModel.class);

        if (viewModel != null) {
            if (viewModel.deleteAccountFailure != null) {
                // The failure and result observers are registered before any click can start a
                // request, so both outcomes reach the handlers.
                viewModel.deleteAccountFailure.observe(this, event -> handleDeleteFailure(DeleteAccountConfirmationDialog.this, event));
            }
        }

        if (viewModel != null) {
            if (viewModel.deleteAccountResult != null) {
                viewModel.deleteAccountResult.observe(this, event -> handleDeleteResult(DeleteAccountConfirmationDialog.this, event));
            }
        }

    }

}
