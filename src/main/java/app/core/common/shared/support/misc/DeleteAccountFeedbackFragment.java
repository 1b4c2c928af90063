/*
 * Runs the feedback step of account deletion: a four-column grid of key areas plus a free-text
 * box, where Proceed is enabled once either has content. Proceed or Skip logs an analytics event,
 * shows progress through the host and asks the view model to delete the account. A result of 200
 * hands control back to the host through onAccountDeleted. onCreateView builds the binding, and
 * onViewCreated gets the view model, observes its three LiveData streams and publishes the
 * configured key areas, which onKeyAreasEvent turns into the adapter. The host lives from onAttach
 * to onDestroy and the binding from onCreateView to onDestroyView, so every view access checks the
 * binding for null.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.App;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.deleteaccount.data.FeedbackKeyArea;
import com.kfc.jordan.R;

import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public final class DeleteAccountFeedbackFragment extends BaseFragment implements View.OnClickListener, KeyAreaAdapter.OnKeyAreaSelectedListener {

    /**
     * Set in onAttach to the attached context cast to DeleteAccountHost, and cleared in onDestroy.
     */
    public DeleteAccountHost host;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public FragmentDeleteAccountFeedbackBinding binding;
    /**
     * Rebuilt on each key-area event and attached to rvKeyArea.
     */
    public KeyAreaAdapter keyAreaAdapter;
    /**
     * Taken from this fragment's ViewModelStore in onViewCreated.
     */
    public DeleteAccountViewModel viewModel;

    /**
     * Starts empty, so getSelectedKeyAreas returns null and Proceed depends only on the text until
     * a key-area event arrives.
     */
    public List<FeedbackKeyArea> keyAreas = EmptyList.INSTANCE;

    public static final void refreshCharCount(DeleteAccountFeedbackFragment fragment) {
        fragment.updateCharCount();
    }

    /**
     * Progress is hidden even for an event already handled; the error dialog is shown only when
     * isAlreadyHandled reports false.
     */
    public static final void onFailureEvent(DeleteAccountFeedbackFragment this$0, Event failureResponse) {
        Intrinsics.checkNotNullParameter(this$0, "");
        Intrinsics.checkNotNullParameter(failureResponse, "failureResponse");
        DeleteAccountHost host = this$0.host;
        if (host != null) {
            host.showProgress(false);
        }
        if (!failureResponse.isAlreadyHandled()) {
            this$0.showError((FailureResponse) failureResponse.getData());
        }
    }

    /**
     * Progress is hidden for every result, but only data equal to 200 logs the success event and
     * calls onAccountDeleted. For example, 200 leads to the log and host2.onAccountDeleted, while
     * 500 or null data leaves the screen as it is.
     */
    public static final void onDeleteResultEvent(DeleteAccountFeedbackFragment this$0, Event result) {
        Intrinsics.checkNotNullParameter(this$0, "");
        Intrinsics.checkNotNullParameter(result, "result");
        DeleteAccountHost host = this$0.host;
        if (host != null) {
            host.showProgress(false);
        }
        if (!result.isAlreadyHandled()) {
            Integer data = (Integer) result.getData();
            if (data != null && data.intValue() == 200) {
                DeleteAccountViewModel viewModel = this$0.viewModel;
                if (viewModel != null) {
                    if (viewModel.repository == null) {
                        throw null;
                    }
                    AnalyticsLogger.logAccountDeletion("AccountDeletedSuccessfully", null, null, null);
                }
                DeleteAccountHost host2 = this$0.host;
                if (host2 != null) {
                    host2.onAccountDeleted();
                }
            }
        }
    }

    /**
     * A null event, a handled event or null data leaves the previous list and adapter in place.
     * Otherwise the list replaces keyAreas, and a fresh layout manager and adapter are built
     * around it.
     */
    public static final void onKeyAreasEvent(DeleteAccountFeedbackFragment this$0, Event event) {
        Intrinsics.checkNotNullParameter(this$0, "");
        if (event != null && !event.isAlreadyHandled()) {
            List data = (List) event.getData();
            if (data != null) {
                this$0.keyAreas = data;
                FragmentDeleteAccountFeedbackBinding binding = this$0.binding;
                RecyclerView adapterTarget = null;
                ViewGroup root;
                Context context;
                if (binding != null && (root = binding.root) != null) {
                    context = root.getContext();
                } else {
                    context = null;
                }
                // Four columns; the context is null when the binding is gone, and the manager is
                // then never attached because rvKeyArea is null too.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
                FragmentDeleteAccountFeedbackBinding binding1 = this$0.binding;
                KeyAreaFormBinding keyAreaForm;
                RecyclerView rvKeyArea;
                if (binding1 != null && (keyAreaForm = binding1.keyAreaForm) != null) {
                    rvKeyArea = keyAreaForm.rvKeyArea;
                } else {
                    rvKeyArea = null;
                }
                if (rvKeyArea != null) {
                    rvKeyArea.setLayoutManager(layoutManager);
                }
                List<FeedbackKeyArea> keyAreas = this$0.keyAreas;
                // Passing this fragment as the listener routes selection changes from the adapter
                // to onSelectionChanged.
                this$0.keyAreaAdapter = new KeyAreaAdapter(keyAreas, this$0);
                FragmentDeleteAccountFeedbackBinding binding2 = this$0.binding;
                if (binding2 != null) {
                    KeyAreaFormBinding keyAreaForm1 = binding2.keyAreaForm;
                    if (keyAreaForm1 != null) {
                        adapterTarget = keyAreaForm1.rvKeyArea;
                    }
                }
                if (adapterTarget != null) {
                    adapterTarget.setAdapter(this$0.keyAreaAdapter);
                }
            }
        }
    }

    /**
     * Selection changes can enable or disable Proceed, so its state is worked out again.
     */
    @Override
    public void onSelectionChanged() {
        updateProceedButton();
    }

    /**
     * Computes a selected flag and then drives the enabled state and text colour from isSelected.
     * For example, no area selected and text of three spaces trims to empty, giving a disabled
     * button with c_697077 text; text "slow" gives an enabled button with white text.
     */
    public final void updateProceedButton() {
        FragmentDeleteAccountFeedbackBinding binding = this.binding;
        if (binding != null) {
            Button proceedButton = binding.proceedButton;
            if (proceedButton != null) {
                boolean selected;
                // Proceed is active when a key area is chosen or feedback text was entered
                if (TextUtil.isNullOrEmpty(getSelectedKeyAreas())) {
                    FragmentDeleteAccountFeedbackBinding binding1 = this.binding;
                    Editable editable = null;
                    if (binding1 != null) {
                        KeyAreaFormBinding keyAreaForm = binding1.keyAreaForm;
                        if (keyAreaForm != null) {
                            AppCompatEditText etDeleteFeedback = keyAreaForm.etDeleteFeedback;
                            if (etDeleteFeedback != null) {
                                editable = etDeleteFeedback.getText();
                            }
                        }
                    }
                    // Trimming keeps text made only of whitespace from counting as feedback.
                    if (TextUtil.isNullOrEmpty(StringsKt.trim((CharSequence) String.valueOf(editable)).toString())) {
                        selected = false;
                    } else {
                        selected = true;
                    }
                } else {
                    selected = true;
                }
                proceedButton.setSelected(selected);
                if (proceedButton.isSelected()) {
                    proceedButton.setEnabled(true);
                    ResourceProvider.Companion companion = ResourceProvider.Companion;
                    Context appContext = App.appContext;
                    Intrinsics.checkNotNullExpressionValue(appContext, "getAppContext()");
                    proceedButton.setTextColor(companion.getInstance(appContext).getColor(R.color.white));
                } else {
                    proceedButton.setEnabled(false);
                    ResourceProvider.Companion companion = ResourceProvider.Companion;
                    Context appContext = App.appContext;
                    Intrinsics.checkNotNullExpressionValue(appContext, "getAppContext()");
                    proceedButton.setTextColor(companion.getInstance(appContext).getColor(R.color.c_697077));
                }
            }
        }
    }

    /**
     * Joins the localized names of selected areas with commas, in list order, and returns null
     * when none is selected. For example, with A and C selected and B not, the result is "A,C". A
     * leading empty name is replaced by the next selected one rather than followed by a comma.
     */
    public final String getSelectedKeyAreas() {
        String selected = null;
        for (FeedbackKeyArea area : keyAreas) {
            if (area.isSelected) {
                if (TextUtil.isNullOrEmpty(selected)) {
                    selected = area.getLocalized();
                    continue;
                }
                selected = selected + "," + area.getLocalized();
            }
        }
        return selected;
    }

    /**
     * The activity must implement DeleteAccountHost; otherwise attaching fails with the message
     * from host_must_implement_iloginhost.
     */
    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        if (!(context instanceof DeleteAccountHost)) {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
        host = (DeleteAccountHost) context;
    }

    /**
     * Dispatches on the view id. btn_proceed logs SUBMIT&DELETE with the selected areas and text,
     * then deletes. tv_skip_and_del logs SKIP&DELETE, then deletes. iv_back logs Cancel and
     * triggers the activity's back press. A null view or a cons_main click matches no action and
     * does nothing.
     */
    @Override
    public void onClick(View view) {
        Integer viewId;
        if (view == null) {
            viewId = null;
        } else {
            viewId = view.getId();
        }
        if (viewId == null || viewId.intValue() != R.id.cons_main) {
            if (viewId == null || viewId.intValue() != R.id.btn_proceed) {
                if (viewId == null || viewId.intValue() != R.id.tv_skip_and_del) {
                    if (viewId != null && viewId.intValue() == R.id.iv_back) {
                        DeleteAccountViewModel viewModel = this.viewModel;
                        if (viewModel != null) {
                            if (viewModel.repository == null) {
                                throw null;
                            }
                            AnalyticsLogger.logAccountDeletion("FeedBackForm", "Cancel", null, null);
                        }
                        // getActivity is called twice, so the back press runs only while the
                        // fragment is still attached at the second call.
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                } else {
                    DeleteAccountViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        if (viewModel.repository == null) {
                            throw null;
                        }
                        AnalyticsLogger.logAccountDeletion("FeedBackForm", "SKIP&DELETE", null, null);
                    }
                    DeleteAccountHost host = this.host;
                    if (host != null) {
                        // Progress stays visible until onFailureEvent or onDeleteResultEvent hides
                        // it.
                        host.showProgress(true);
                    }
                    DeleteAccountViewModel viewModel2 = this.viewModel;
                    if (viewModel2 != null) {
                        viewModel2.deleteAccount();
                    }
                }
            } else {
                DeleteAccountViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Collected before the request so the analytics event records what the user
                    // chose at submit time.
                    String selectedKeyAreas = getSelectedKeyAreas();
                    FragmentDeleteAccountFeedbackBinding binding = this.binding;
                    KeyAreaFormBinding keyAreaForm;
                    AppCompatEditText etDeleteFeedback;
                    Editable text;
                    if (binding != null && (keyAreaForm = binding.keyAreaForm) != null
                            && (etDeleteFeedback = keyAreaForm.etDeleteFeedback) != null) {
                        text = etDeleteFeedback.getText();
                    } else {
                        text = null;
                    }
                    // The feedback goes to the log as typed, without the trimming used to enable
                    // the button.
                    String feedback = String.valueOf(text);
                    if (viewModel.repository == null) {
                        throw null;
                    }
                    AnalyticsLogger.logAccountDeletion("FeedBackForm", "SUBMIT&DELETE", selectedKeyAreas, feedback);
                }
                DeleteAccountHost host = this.host;
                if (host != null) {
                    host.showProgress(true);
                }
                DeleteAccountViewModel viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    viewModel2.deleteAccount();
                }
            }
        }
    }

    /**
     * Inflates the layout and looks up each required view in a nested chain. Before each lookup it
     * stores that view's id, so a failure can name the first missing view. There are three throw
     * sites, one per parent: the key-area form throws with missingKeyAreaId, the toolbar with
     * missingToolbarId, and everything else with missingId at the end. For example, a missing
     * tv_max_char leaves missingKeyAreaId at tv_max_char and exits through the key-area throw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_delete_account_feedback, container, false);
        // Binds the layout views; a missing view fails with the name of its id
        int missingId = R.id.btn_proceed;
        AppCompatButton btnProceed = (AppCompatButton) view.findViewById(R.id.btn_proceed);
        // Breaking out of this block skips to the final throw, which reports missingId.
        bindViews: {
            if (btnProceed != null) {
                // The root view is cast to ConstraintLayout and used as both the binding's root
                // and its consMain field.
                ConstraintLayout rootLayout = (ConstraintLayout) view;
                missingId = R.id.frame_form;
                FrameLayout frameForm = (FrameLayout) view.findViewById(R.id.frame_form);
                if (frameForm != null) {
                    missingId = R.id.root_key_area;
                    View rootKeyArea = view.findViewById(R.id.root_key_area);
                    if (rootKeyArea != null) {
                        // Ids inside the included key-area form are tracked separately and
                        // resolved against that form's resources.
                        int missingKeyAreaId = R.id.et_delete_feedback;
                        AppCompatEditText etDeleteFeedback = (AppCompatEditText) rootKeyArea.findViewById(R.id.et_delete_feedback);
                        if (etDeleteFeedback != null) {
                            missingKeyAreaId = R.id.place_search_cont;
                            RelativeLayout placeSearchCont = (RelativeLayout) rootKeyArea.findViewById(R.id.place_search_cont);
                            if (placeSearchCont != null) {
                                missingKeyAreaId = R.id.rv_key_area;
                                RecyclerView rvKeyArea = (RecyclerView) rootKeyArea.findViewById(R.id.rv_key_area);
                                if (rvKeyArea != null) {
                                    missingKeyAreaId = R.id.tv_key_area_title;
                                    AppCompatTextView tvKeyAreaTitle = (AppCompatTextView) rootKeyArea.findViewById(R.id.tv_key_area_title);
                                    if (tvKeyAreaTitle != null) {
                                        missingKeyAreaId = R.id.tv_max_char;
                                        TextView tvMaxChar = (TextView) rootKeyArea.findViewById(R.id.tv_max_char);
                                        if (tvMaxChar != null) {
                                            // The form binding is only built once all five of its
                                            // child views are found.
                                            KeyAreaFormBinding keyAreaFormBinding = new KeyAreaFormBinding((ConstraintLayout) rootKeyArea,
                                                    etDeleteFeedback, placeSearchCont, rvKeyArea, tvKeyAreaTitle, tvMaxChar);
                                            missingId = R.id.root_toolbar;
                                            View rootToolbar = view.findViewById(R.id.root_toolbar);
                                            // Breaking out of this block falls through to the
                                            // break of bindViews, so missing top-level views after
                                            // the toolbar report missingId.
                                            bindToolbar: {
                                                if (rootToolbar != null) {
                                                    int missingToolbarId = R.id.iv_back;
                                                    AppCompatImageView ivBack = (AppCompatImageView) rootToolbar.findViewById(R.id.iv_back);
                                                    if (ivBack != null) {
                                                        // The toolbar root is passed twice to
                                                        // ToolbarBinding, once as its root and once as its
                                                        // toolbar.
                                                        Toolbar toolbar = (Toolbar) rootToolbar;
                                                        AppCompatTextView tvToolbarTitle = (AppCompatTextView) rootToolbar.findViewById(R.id.tv_toolbar_title);
                                                        if (tvToolbarTitle != null) {
                                                            ToolbarBinding toolbarBinding = new ToolbarBinding(toolbar, ivBack, toolbar, tvToolbarTitle);
                                                            missingId = R.id.tv_skip_and_del;
                                                            AppCompatTextView tvSkipAndDel = (AppCompatTextView) view.findViewById(R.id.tv_skip_and_del);
                                                            if (tvSkipAndDel != null) {
                                                                missingId = R.id.tv_title;
                                                                AppCompatTextView tvTitle = (AppCompatTextView) view.findViewById(R.id.tv_title);
                                                                if (tvTitle != null) {
                                                                    // The only exit that does not throw: it stores the
                                                                    // binding in the field and returns its root.
                                                                    return (binding = new FragmentDeleteAccountFeedbackBinding(rootLayout, btnProceed,
                                                                            rootLayout, frameForm, keyAreaFormBinding, toolbarBinding, tvSkipAndDel,
                                                                            tvTitle)).root;
                                                                }
                                                            }
                                                            // Reached when tv_skip_and_del or tv_title is
                                                            // missing; missingId already names the one that
                                                            // failed.
                                                            break bindToolbar;
                                                        }
                                                        // Reached only when iv_back was found but
                                                        // tv_toolbar_title was not.
                                                        missingToolbarId = R.id.tv_toolbar_title;
                                                    }
                                                    String resourceName = rootToolbar.getResources().getResourceName(missingToolbarId);
                                                    throw new NullPointerException("Missing required view with ID: "
                                                            .concat(resourceName));
                                                }
                                            }
                                            // Reached when root_toolbar itself is missing, or by
                                            // the break above.
                                            break bindViews;
                                        }
                                    }
                                }
                            }
                        }
                        String resourceName = rootKeyArea.getResources().getResourceName(missingKeyAreaId);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The host is cleared at destroy, not at detach.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.host = null;
    }

    /**
     * Nulling the binding makes every later view helper a no-op until a new view is created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    /**
     * Sets the title, gets the view model, observes its failure, result and key-area streams, and
     * publishes the key areas. It then wires four click targets to onClick, attaches a text
     * watcher and sets the initial count label and Proceed state. The observers use the view
     * lifecycle owner, so they are dropped with the view and added again on the next onViewCreated
     * without piling up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                window.setSoftInputMode(16);
            }
        }
        FragmentDeleteAccountFeedbackBinding binding = this.binding;
        List keyAreaList = null;
        ToolbarBinding toolbarBinding;
        TextView tvToolbarTitle;
        if (binding != null && (toolbarBinding = binding.toolbarBinding) != null) {
            tvToolbarTitle = toolbarBinding.tvToolbarTitle;
        } else {
            tvToolbarTitle = null;
        }
        if (tvToolbarTitle != null) {
            ResourceProvider.Companion companion = ResourceProvider.Companion;
            Context appContext = App.appContext;
            Intrinsics.checkNotNullExpressionValue(appContext, "getAppContext()");
            tvToolbarTitle.setText(companion.getInstance(appContext).getString(R.string.s_final_step));
        }
        // Same lookup as ViewModelProvider.get with the default key
        FeedbackViewModelFactory factory = AppInitializer.getInstance().getFeedbackViewModelFactory();
        ViewModelStore viewModelStore = getViewModelStore();
        // Local and anonymous classes have no canonical name, so no store key could be built for
        // them.
        String canonicalName = DeleteAccountViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<DeleteAccountViewModel> modelClass = DeleteAccountViewModel.class;
        String key = StringUtils.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        ViewModel model = viewModelStore.get(key);
        // A stored instance of the right class is reused, so the view model and its LiveData
        // outlive the view being rebuilt. A factory that implements OnRequeryFactory is told of
        // the reuse.
        if (modelClass.isInstance(model)) {
            if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(model);
            }
        } else {
            model = factory.create(DeleteAccountViewModel.class);
            // the store clears the model it replaces
            viewModelStore.put(key, model);
        }
        DeleteAccountViewModel deleteAccountViewModel = (DeleteAccountViewModel) model;
        this.viewModel = deleteAccountViewModel;
        if (deleteAccountViewModel != null) {
            LiveData failureLiveData = deleteAccountViewModel.failureLiveData;
            if (failureLiveData != null) {
                failureLiveData.observe(getViewLifecycleOwner(), (Observer<Event>) event -> onFailureEvent(this, event));
            }
        }
        DeleteAccountViewModel viewModel2 = this.viewModel;
        if (viewModel2 != null) {
            LiveData resultLiveData = viewModel2.resultLiveData;
            if (resultLiveData != null) {
                resultLiveData.observe(getViewLifecycleOwner(), (Observer<Event>) event -> onDeleteResultEvent(this, event));
            }
        }
        DeleteAccountViewModel viewModel3 = this.viewModel;
        if (viewModel3 != null) {
            LiveData keyAreasLiveData = viewModel3.keyAreasLiveData;
            if (keyAreasLiveData != null) {
                keyAreasLiveData.observe(getViewLifecycleOwner(), (Observer<Event>) event -> onKeyAreasEvent(this, event));
            }
        }
        // Publishes the key areas into keyAreasLiveData; because LiveData keeps its last value,
        // the observer registered above receives it once the view lifecycle is active.
        DeleteAccountViewModel viewModel4 = this.viewModel;
        if (viewModel4 != null) {
            DeleteAccountRepository repository = viewModel4.repository;
            MutableLiveData keyAreasLiveData = viewModel4.keyAreasLiveData;
            if (repository == null) {
                throw null;
            }
            Intrinsics.checkNotNullParameter(keyAreasLiveData, "keyAreasLiveData");
            // Key areas come from the loaded app configuration
            AppComponent appComponent = AppComponent.getInstance();
            if (appComponent != null) {
                ConfigProvider configProvider = appComponent.configProvider;
                if (configProvider != null) {
                    ConfigParams configParams = configProvider.getConfig();
                    if (configParams != null) {
                        ConfigModel configModel = configParams.configModel;
                        if (configModel != null) {
                            keyAreaList = configModel.getFeedbackKeyAreas();
                        }
                    }
                }
            }
            keyAreasLiveData.setValue(new Event<>(keyAreaList));
        }
        // Each of the four registrations points at this fragment, and onClick tells the four views
        // apart by id.
        FragmentDeleteAccountFeedbackBinding binding1 = this.binding;
        if (binding1 != null) {
            Button proceedButton = binding1.proceedButton;
            if (proceedButton != null) {
                proceedButton.setOnClickListener(this);
            }
        }
        FragmentDeleteAccountFeedbackBinding binding2 = this.binding;
        if (binding2 != null) {
            TextView tvSkipAndDel = binding2.tvSkipAndDel;
            if (tvSkipAndDel != null) {
                tvSkipAndDel.setOnClickListener(this);
            }
        }
        FragmentDeleteAccountFeedbackBinding binding3 = this.binding;
        if (binding3 != null) {
            ViewGroup consMain = binding3.consMain;
            if (consMain != null) {
                consMain.setOnClickListener(this);
            }
        }
        FragmentDeleteAccountFeedbackBinding binding4 = this.binding;
        if (binding4 != null) {
            ToolbarBinding toolbarBinding1 = binding4.toolbarBinding;
            if (toolbarBinding1 != null) {
                ImageView ivBack = toolbarBinding1.ivBack;
                if (ivBack != null) {
                    ivBack.setOnClickListener(this);
                }
            }
        }
        // Sets the count label once for the text already in the box, usually empty, before any
        // typing happens.
        updateCharCount();
        FragmentDeleteAccountFeedbackBinding binding5 = this.binding;
        if (binding5 != null) {
            KeyAreaFormBinding keyAreaForm = binding5.keyAreaForm;
            if (keyAreaForm != null) {
                EditText etDeleteFeedback = keyAreaForm.etDeleteFeedback;
                if (etDeleteFeedback != null) {
                    etDeleteFeedback.addTextChangedListener(new KeyAreaTextWatcher(this));
                }
            }
        }
        // Sets the starting Proceed state; keyAreas may still be empty here, so the button starts
        // disabled unless the box already holds text.
        updateProceedButton();
    }

    /**
     * Builds the label from the current text length followed by the s_max_char string. For
     * example, 12 typed characters give "12" followed by that suffix. Nothing is shown when the
     * binding or tvMaxChar is missing.
     */
    public final void updateCharCount() {
        FragmentDeleteAccountFeedbackBinding binding = this.binding;
        Integer length = null;
        TextView tvMaxChar;
        KeyAreaFormBinding keyAreaForm;
        if (binding != null && (keyAreaForm = binding.keyAreaForm) != null) {
            tvMaxChar = keyAreaForm.tvMaxChar;
        } else {
            tvMaxChar = null;
        }
        if (tvMaxChar != null) {
            StringBuilder builder = new StringBuilder();
            FragmentDeleteAccountFeedbackBinding binding1 = this.binding;
            if (binding1 != null) {
                KeyAreaFormBinding keyAreaForm1 = binding1.keyAreaForm;
                if (keyAreaForm1 != null) {
                    AppCompatEditText etDeleteFeedback = keyAreaForm1.etDeleteFeedback;
                    if (etDeleteFeedback != null) {
                        Editable text = etDeleteFeedback.getText();
                        if (text != null) {
                            length = text.length();
                        }
                    }
                }
            }
            StringBuilder withLength = builder.append(length);
            ResourceProvider.Companion companion = ResourceProvider.Companion;
            Context appContext = App.appContext;
            Intrinsics.checkNotNullExpressionValue(appContext, "getAppContext()");
            tvMaxChar.setText(withLength.append(companion.getInstance(appContext).getString(R.string.s_max_char)).toString());
        }
    }
}
