/*
 * Bottom-sheet form that collects a building name, flat number, delivery instructions and an
 * address type (home, office, hotel or other) for an address passed in as text, then hands them to
 * a LocationFragment reached through the listener. The arguments from newInstance are read in
 * onCreate; onViewCreated fetches the activity-scoped CarhopViewModel, fills hints and length
 * limits, pre-fills any selected address, and wires focus and text listeners. updateContinueState
 * is the single place that enables Continue and sets addressType, and it runs after every option
 * change and once at the end of setup. On Continue the values either go straight to
 * LocationFragment.saveAddress or wait behind a confirmation dialog when the stored coordinates
 * differ from the view model's.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.Event;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.jordan.R;

import java.util.List;

import app.core.common.shared.support.misc.AddressItem;
import app.core.common.shared.support.misc.AppBottomSheetDialog;
import app.common.core.lib.shared.util.BaseBottomSheet;
import app.common.core.lib.shared.util.BuildingNameWatcher;
import app.core.common.shared.support.misc.CarhopViewModel;
import app.core.common.shared.support.misc.ConfigHolder;
import app.core.common.shared.support.misc.DependencyFactory;
import app.core.common.shared.support.misc.DialogHelper;
import app.common.core.lib.shared.util.FlatNoWatcher;
import app.common.core.lib.shared.util.FragmentListener;
import androidx.fragment.app.FragmentActivity;
import app.core.common.shared.support.misc.LocationRepository;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;
import app.common.core.lib.shared.util.SubmitConfirmCallback;
import androidx.lifecycle.ViewModel;
import app.core.common.shared.support.misc.AppInitializer;
import app.core.common.shared.support.misc.ViewModelFactory;
import app.core.common.shared.support.misc.InstructionsViewModel;
import app.core.common.shared.support.misc.KeyedFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

public class LocationAddressBottomSheet extends BaseBottomSheet {

    /**
     * ButterKnife fills these views in onCreateView, so they are null until then and must not be
     * touched earlier.
     */
    @BindView(R.id.iv_tick_home)
    public ImageView ivTickHome;
    @BindView(R.id.iv_tick_office)
    public ImageView ivTickOffice;
    @BindView(R.id.iv_tick_hotel)
    public ImageView ivTickHotel;
    @BindView(R.id.iv_tick_other)
    public ImageView ivTickOther;
    @BindView(R.id.ll_hotel)
    public LinearLayout llHotel;
    @BindView(R.id.tv_hotel)
    public AppCompatTextView tvHotel;
    @BindView(R.id.et_flat_no)
    public AppCompatEditText etFlatNo;
    @BindView(R.id.tv_address)
    public AppCompatEditText tvAddress;

    @BindView(R.id.et_building_name)
    public AppCompatEditText etBuildingName;
    @BindView(R.id.ll_home)
    public LinearLayout llHome;
    @BindView(R.id.ll_office)
    public LinearLayout llOffice;
    @BindView(R.id.ll_other)
    public LinearLayout llOther;
    @BindView(R.id.btn_continue)
    public AppCompatButton btnContinue;

    @BindView(R.id.tv_home)
    public AppCompatTextView tvHome;
    @BindView(R.id.tv_office)
    public AppCompatTextView tvOffice;
    @BindView(R.id.tv_other)
    public AppCompatTextView tvOther;
    @BindView(R.id.tv_complete_addrss_label)
    public AppCompatTextView tvCompleteAddrssLabel;

    @BindView(R.id.til_building_name)
    public TextInputLayout tilBuildingName;

    @BindView(R.id.til_flat_label)
    public TextInputLayout tilFlatLabel;

    @BindView(R.id.til_reach)
    public TextInputLayout tilReach;

    /**
     * Bound to the et_reach view; its text is passed on Continue without trimming, unlike building
     * name and flat number.
     */
    @BindView(R.id.et_reach)
    public AppCompatEditText etDeliveryInstructions;

    /**
     * Written only by updateContinueState, in the order HOME, OFFICE, HOTEL, OTHER; when no option
     * is selected it keeps whatever value it had before.
     */
    public String addressType;

    /**
     * Assigned only in onViewCreated when currentAddress is non-blank, so it stays null otherwise;
     * the focus listeners check it for that reason.
     */
    public CarhopViewModel viewModel;

    /**
     * Read from the "isLocValid" argument with false as default; while false, Continue stays
     * disabled whatever the form holds.
     */
    public boolean locationValid;
    /**
     * Every use casts this to FragmentListener to reach its LocationFragment; when it is null,
     * Continue and change-location do nothing beyond the dismiss.
     */
    public LocationAddressBottomSheet.Listener listener;

    public String currentAddress;
    public Address selectedAddress;

    /**
     * Packs the arguments read back in onCreate; selected_address is only stored when non-null,
     * which leaves selectedAddress null and makes onViewCreated preselect Home. Example:
     * newInstance("Main St", true, null) gives currentAddress "Main St", locationValid true,
     * selectedAddress null.
     */
    public static LocationAddressBottomSheet newInstance(String theCurrentAddress, boolean isLocationValid, Address theSelectedAddress) {
        LocationAddressBottomSheet fragment = new LocationAddressBottomSheet();

        Bundle args = StringUtils.createBundle("current_address",
                theCurrentAddress);
        if (theSelectedAddress != null) {
            args.putParcelable("selected_address", theSelectedAddress);
        }
        args.putBoolean("isLocValid", isLocationValid);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for it to take effect.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogWithAdjustSize);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // isLocValid is only read when current_address is present; newInstance always writes both,
        // so they arrive together.
        if (getArguments() != null && getArguments().containsKey("current_address")) {
            currentAddress = getArguments().getString("current_address");
            locationValid = getArguments().getBoolean("isLocValid", false);
        }
        if (getArguments() != null && getArguments().containsKey("selected_address")) {
            selectedAddress = (Address) getArguments().getParcelable("selected_address");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.bottomsheet_delivery, container, false);
        // Binding must happen here, before onViewCreated reads any bound field.
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Runs on every close path (cross, change location, back or outside tap), so the
     * LocationFragment is told each time the sheet goes away.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            LocationFragment.onAddressSheetDismissed(((FragmentListener) listener).fragment);
        }
    }


    /**
     * One handler for all clickable views, dispatched on the view id.
     */
    @OnClick({R.id.iv_cross, R.id.ll_home, R.id.ll_office, R.id.ll_hotel, R.id.ll_other, R.id.tv_change_location,
            R.id.btn_continue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_continue:
                // When offline, the no-internet message is shown through the LocationFragment, and
                // only if a listener is set.
                if (StringUtils2.isConnected()) {
                    if (listener != null) {
                        String buildingName = etBuildingName.getText().toString().trim();
                        String flatNo = etFlatNo.getText().toString().trim();
                        // The field values are captured now so the confirmation callback saves
                        // exactly what was on screen at the click.
                        String addressTypeObj = addressType;
                        String deliveryInstructions = etDeliveryInstructions.getText().toString();
                        FragmentListener fragmentListener = (FragmentListener) listener;
                        LocationFragment fragment = fragmentListener.fragment;
                        if (StringUtils2.isConnected()) {
                            // A confirmation dialog appears only when the fragment's latitude or
                            // longitude differs from the view model's and addressItems is null or
                            // non-empty. Example: addressItems is an empty list and the
                            // coordinates moved, so the else branch saves at once.
                            List<AddressItem> addressItems = fragment.addressItems;
                            // confirm first when the stored coordinates differ from the current ones
                            if ((addressItems == null || addressItems.size() != 0)
                                    && (fragment.latitude != fragment.locationViewModel.getLatitude()
                                    || fragment.longitude != fragment.locationViewModel.getLongitude())) {
                                // SubmitConfirmCallback carries the listener and the same four
                                // values, so the confirmed path works with the values captured
                                // above.
                                DialogHelper.showConfirmationDialog(fragment.getActivity(),
                                        fragment.locationViewModel.getLocationAlertTitle(),
                                        fragment.locationViewModel.getLocationAlertMessage(),
                                        fragment.locationViewModel.getLocationAlertPositive(),
                                        fragment.locationViewModel.getLocationAlertNegative(), true,
                                        new SubmitConfirmCallback(fragmentListener, buildingName, flatNo,
                                                addressTypeObj, deliveryInstructions));
                            } else {
                                // Progress is shown before the save call so the user sees activity
                                // while it runs.
                                fragment.showProgress();
                                LocationFragment.saveAddress(fragment, buildingName, flatNo,
                                        addressTypeObj, deliveryInstructions);
                            }
                        } else {
                            fragment.showMessage(fragment.getString(R.string.txt_no_internet));
                        }
                    }
                } else {
                    if (listener != null) {
                        String message = getString(R.string.txt_no_internet);
                        ((FragmentListener) listener).fragment.showMessage(message);
                    }
                }

                break;
            // Each option row goes through selectOption, which clears the other rows and toggles
            // this one.
            case R.id.ll_home:
                selectOption(llHome, ivTickHome, tvHome);
                break;
            case R.id.ll_hotel:
                selectOption(llHotel, ivTickHotel, tvHotel);
                break;
            case R.id.ll_other:
                selectOption(llOther, ivTickOther, tvOther);
                break;
            case R.id.ll_office:
                selectOption(llOffice, ivTickOffice, tvOffice);
                break;
            // The fragment is asked to open the location picker first, then the sheet dismisses,
            // which also triggers onDismiss.
            case R.id.tv_change_location:
                if (listener != null) {
                    LocationFragment.openChangeLocation(((FragmentListener) listener).fragment);
                }
                dismiss();
                break;
            case R.id.iv_cross:
                dismiss();
                break;
        }
    }

    /**
     * Observer for viewModel.buildingNameError; null or already-handled events are ignored. The
     * error text comes from the config data's validation messages, falling back to an empty string
     * when any link in that chain is null. The field then takes focus and the soft keyboard is
     * requested, with any exception from that request swallowed.
     */
    public void showBuildingNameError(Event e) {
        if (e != null && !e.isAlreadyHandled()) {
            tilBuildingName.setError(viewModel.locationRepository.dataManager.configData.getValue() != null
                    && viewModel.locationRepository.dataManager.configData.getValue().data != null
                    && viewModel.locationRepository.dataManager.configData.getValue().data.getErrorMessages() != null
                    && viewModel.locationRepository.dataManager.configData.getValue().data.getErrorMessages()
                    .getVALIDATION() != null
                    && viewModel.locationRepository.dataManager.configData.getValue().data.getErrorMessages()
                    .getVALIDATION().getEmptyBuildName() != null
                    ? viewModel.locationRepository.dataManager.configData.getValue().data.getErrorMessages()
                    .getVALIDATION().getEmptyBuildName() : "");
            etBuildingName.requestFocus();
            etBuildingName
                    .setCursorVisible(true);
            Context context = getContext();
            try {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInputFromWindow(etBuildingName.getApplicationWindowToken(),
                                InputMethodManager.SHOW_FORCED, 0);
            } catch (Exception er) {
            }
        }
    }

    /**
     * Same flow as showBuildingNameError, for the flat number field and the empty-flat validation
     * message.
     */
    public void showFlatNameError(Event e) {
        if (e != null && !e.isAlreadyHandled()) {
            tilFlatLabel.setError(viewModel.locationRepository.dataManager.configData.getValue() != null
                    && viewModel.locationRepository.dataManager.configData.getValue().data != null
                    && viewModel.locationRepository.dataManager.configData.getValue().data.getErrorMessages() != null
                    && viewModel.locationRepository.dataManager.configData.getValue().data.getErrorMessages()
                    .getVALIDATION() != null
                    && viewModel.locationRepository.dataManager.configData.getValue().data.getErrorMessages()
                    .getVALIDATION().getEmptyFlatName() != null
                    ? viewModel.locationRepository.dataManager.configData.getValue().data.getErrorMessages()
                    .getVALIDATION().getEmptyFlatName() : "");
            etFlatNo.requestFocus();
            etFlatNo
                    .setCursorVisible(true);
            Context context = getContext();
            try {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInputFromWindow(etFlatNo.getApplicationWindowToken(),
                                InputMethodManager.SHOW_FORCED, 0);
            } catch (Exception er) {
            }
        }
    }

    /**
     * Clears the selected state of a row and its label and hides its tick; note the argument order
     * (layout, label, tick) differs from selectOption's (layout, tick, label).
     */
    public final void resetOption(LinearLayout layout, TextView label, ImageView tick) {
        layout.setSelected(false);
        label.setSelected(false);
        tick.setVisibility(View.GONE);
    }

    /**
     * Works like a radio group that can be emptied. The three other rows are reset, then the given
     * row is toggled. Example: Home is selected and Office is tapped, so Home is reset and Office
     * becomes selected. Tapping Office again deselects it, leaving no type, which disables
     * Continue while addressType stays "OFFICE".
     */
    public final void selectOption(LinearLayout layout, ImageView tickImage, TextView textView) {
        if (llHome != layout) {
            resetOption(llHome, tvHome, ivTickHome);
        }
        if (llHotel != layout) {
            resetOption(llHotel, tvHotel, ivTickHotel);
        }
        if (llOffice != layout) {
            resetOption(llOffice, tvOffice, ivTickOffice);
        }
        if (llOther != layout) {
            resetOption(llOther, tvOther, ivTickOther);
        }
        if (!layout.isSelected()) {
            layout.setSelected(true);
            tickImage.setVisibility(View.VISIBLE);
            textView.setSelected(true);
        } else {
            layout.setSelected(false);
            textView.setSelected(false);
            tickImage.setVisibility(View.GONE);
        }
        updateContinueState();
    }

    /**
     * Returns early until the fragment is attached and its view and button exist, since external
     * callers such as refreshFromSheet may call it at any time. Continue is enabled only when
     * locationValid is true, the address, building name and flat number are all non-blank after
     * trimming, and an option row is selected.
     */
    public final synchronized void updateContinueState() {
        if (!isAdded() || getView() == null || btnContinue == null) {
            return;
        }
        boolean buildingNameNotEmpty = !StringUtils2.isNullOrBlank(tvAddress
                .getText().toString().trim())
                && !StringUtils2.isNullOrBlank(etBuildingName.getText().toString().trim())
                && !StringUtils2.isNullOrBlank(etFlatNo.getText().toString().trim());
        boolean addressTypeSelected = llHome.isSelected() || llOther.isSelected()
                || llOffice.isSelected()
                || llHotel.isSelected();


        if (!locationValid || !buildingNameNotEmpty || !addressTypeSelected) {
            btnContinue.setEnabled(false);
        } else {
            btnContinue.setEnabled(true);
        }

        // When several rows were selected at once, the first in this order wins; the chain has no
        // else, so an empty selection leaves addressType unchanged.
        if (llHome.isSelected()) {
            addressType = "HOME";
        } else if (llOffice.isSelected()) {
            addressType = "OFFICE";
        } else if (llHotel.isSelected()) {
            addressType = "HOTEL";
        } else if (llOther.isSelected()) {
            addressType = "OTHER";
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears the background of the standard design_bottom_sheet container so only the inflated
        // layout's own background shows.
        getDialog().getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);
        setCancelable(true);

        etBuildingName.requestFocus();
        etBuildingName.setFocusable(true);
        etBuildingName
                .setCursorVisible(true);

        if (getDialog() != null) {
            // Expands the sheet fully once shown, so the whole form is visible rather than a
            // collapsed peek height.
            getDialog().setOnShowListener(dialog -> {
                View bottomSheet = ((AppBottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                if (bottomSheet == null) {
                    return;
                }
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            });
        }

        // All view-model setup depends on a non-blank current address; without one the sheet
        // dismisses itself right away.
        if (!StringUtils2.isNullOrBlank(currentAddress)) {
            tvAddress.setText(currentAddress);
            FragmentActivity activity = getActivity();
            // Looks up the view model by hand in the activity's store, under the same default key
            // ViewModelProvider uses, so the instance is shared with other activity-scoped users.
            // An existing CarhopViewModel is reused, passed to onRequery when the factory supports
            // it; otherwise one is created through KeyedFactory or the plain factory and stored.
            ViewModelFactory factory = AppInitializer.getInstance().getViewModelFactory();
            ViewModelStore viewModelStore = activity.getViewModelStore();
            String canonicalName = CarhopViewModel.class.getCanonicalName();
            // getCanonicalName returns null only for local or anonymous classes, which cannot
            // serve as a key.
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            String key = StringUtils.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            ViewModel storedModel = viewModelStore.get(key);
            if (CarhopViewModel.class.isInstance(storedModel)) {
                if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                    ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(storedModel);
                }
            } else {
                storedModel = (Object) factory instanceof KeyedFactory
                        ? ((KeyedFactory) (Object) factory).create(key, CarhopViewModel.class)
                        : factory.create(CarhopViewModel.class);
                // Storing under the key replaces any entry there that was not a CarhopViewModel,
                // and that replaced model is cleared so it does not keep running unowned.
                // The store clears a model it replaces itself (ViewModelStore.put).
                InstructionsViewModel previousModel = null;
                viewModelStore.put(key, storedModel);
                if (previousModel != null) {
                    previousModel.onCleared();
                }
            }
            viewModel = (CarhopViewModel) storedModel;
            // The observers are tied to the fragment's lifecycle, and a null or handled event is
            // skipped inside the handlers.
            viewModel.buildingNameError.observe(this, this::showBuildingNameError);
            viewModel.flatNameError.observe(this, this::showFlatNameError);
            if (viewModel != null) {
                // Hints come from shared preferences keys, with string resources as defaults when
                // a key is absent.
                tilBuildingName.setHint(viewModel.locationRepository.dataManager.prefManager.sharedPreferences.getString(
                        "BUILDING_NAME_TEXT_HINT",
                        ResourceProvider.Companion.getInstance(App.context).getString(R.string.building_hint)));
                tilBuildingName.setHelperText(viewModel.getBuildingHelperText());
                tilFlatLabel.setHelperText(viewModel.getFlatHelperText());
                tilFlatLabel.setHint(viewModel.locationRepository.dataManager.prefManager.sharedPreferences.getString(
                        "FLAT_PLACEHOLDER",
                        ResourceProvider.Companion.getInstance(App.context).getString(R.string.flat_hint)));
            }

            String lang = viewModel.locationRepository.dataManager.prefManager.getLanguage();
            if (ConfigHolder.instance == null) {
                ConfigHolder.instance = new ConfigHolder();
            }
            // The language is compared case-insensitively to "En": English allows 50 characters
            // for building name and 12 for flat number, any other language 25 and 6. setFilters
            // replaces any filters already on the fields.
            if (lang.equalsIgnoreCase("En")) {
                etBuildingName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                etFlatNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            } else {
                etBuildingName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
                etFlatNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            }

        } else {
            // close the dialog
            dismiss();
        }
        // While a field is empty, its helper text moves into the hint on focus and back to the
        // helper on blur; a field with text is left alone.
        etBuildingName.setOnFocusChangeListener((v, hasFocus) -> {
            if (viewModel != null && StringUtils2.isNullOrBlank(etBuildingName.getText())) {
                if (hasFocus) {

                    etBuildingName.setHint(viewModel.getBuildingHelperText());
                    tilBuildingName.setHelperText("");

                } else {
                    etBuildingName.setHint("");
                    tilBuildingName.setHelperText(viewModel.getBuildingHelperText());
                }
            }
        });

        etFlatNo.setOnFocusChangeListener((v, hasFocus) -> {
            if (viewModel != null && StringUtils2.isNullOrBlank(etFlatNo.getText())) {
                if (hasFocus) {
                    etFlatNo.setHint(viewModel.getFlatHelperText());
                    tilFlatLabel.setHelperText("");
                } else {
                    etFlatNo.setHint("");
                    tilFlatLabel.setHelperText(viewModel.getFlatHelperText());
                }
            }
        });

        // if there is a selected address, mark it selected in the UI as well as show building name
        // if exists
        if (selectedAddress == null) {
            // With no saved address, Home is preselected, which through updateContinueState also
            // sets addressType to "HOME".
            selectOption(llHome, ivTickHome, tvHome);
        } else {
            // Pre-filled text has its cursor placed at the end, and the helper text is cleared
            // because the field is no longer empty.
            if (!StringUtils2.isNullOrBlank(selectedAddress.buildingName)) {
                etBuildingName.setText(selectedAddress.buildingName);
                etBuildingName.setSelection(etBuildingName.length());
                tilBuildingName.setHelperText("");
            }
            if (!StringUtils2.isNullOrBlank(selectedAddress.flatNum)) {
                etFlatNo.setText(selectedAddress.flatNum);
                etFlatNo.setSelection(etFlatNo.length());
                tilFlatLabel.setHelperText("");
            }
            if (!StringUtils2.isNullOrBlank(selectedAddress.deliveryInstructions)) {
                etDeliveryInstructions.setText(selectedAddress.deliveryInstructions);
                etDeliveryInstructions.setSelection(selectedAddress.deliveryInstructions.length());
            }
            // An addressType other than the four handled strings leaves no row selected, so
            // Continue stays disabled until the user picks one.
            if (selectedAddress.addressType != null) {
                switch (selectedAddress.addressType) {
                    case "HOME":
                        selectOption(llHome, ivTickHome, tvHome);
                        break;
                    case "OFFICE":
                        selectOption(llOffice, ivTickOffice, tvOffice);
                        break;
                    case "HOTEL":
                        selectOption(llHotel, ivTickHotel, tvHotel);
                        break;
                    case "OTHER":
                        selectOption(llOther, ivTickOther, tvOther);
                        break;
                }
            }
        }
        // A view holds only one focus listener, so this replaces the one set earlier with
        // identical behaviour.
        etBuildingName.setOnFocusChangeListener((v, hasFocus) -> {
            if (viewModel != null && StringUtils2.isNullOrBlank(etBuildingName.getText())) {
                if (hasFocus) {

                    etBuildingName.setHint(viewModel.getBuildingHelperText());
                    tilBuildingName.setHelperText("");

                } else {
                    etBuildingName.setHint("");
                    tilBuildingName.setHelperText(viewModel.getBuildingHelperText());
                }
            }
        });

        etFlatNo.setOnFocusChangeListener((v, hasFocus) -> {
            if (viewModel != null && StringUtils2.isNullOrBlank(etFlatNo.getText())) {
                if (hasFocus) {
                    etFlatNo.setHint(viewModel.getFlatHelperText());
                    tilFlatLabel.setHelperText("");
                } else {
                    etFlatNo.setHint("");
                    tilFlatLabel.setHelperText(viewModel.getFlatHelperText());
                }
            }
        });

        // With no repository the hint is set to null rather than the default string.
        if (viewModel != null) {
            LocationRepository repository = viewModel.locationRepository;
            tilReach.setHint(repository != null
                    ? repository.dataManager.prefManager.sharedPreferences.getString("HOW_TO_REACH_PLACEHOLDER",
                    ResourceProvider.Companion.getInstance(App.context).getString(R.string.how_to_reach_hint))
                    : null);
        }

        // Text watchers are attached only after pre-filling, so the setText calls above do not
        // reach them.
        etBuildingName.addTextChangedListener(new BuildingNameWatcher(LocationAddressBottomSheet.this));


        etFlatNo.addTextChangedListener(new FlatNoWatcher(this));

        // Needed because pre-filling happened before the watchers existed; this makes the button
        // state match the pre-filled form.
        updateContinueState();
    }

    /**
     * Static entry point so code outside this class can recompute the Continue state.
     */
    public static void refreshFromSheet(LocationAddressBottomSheet device) {
        device.updateContinueState();
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
    }


    /**
     * Declares no methods; callers rely on the object being a FragmentListener instead.
     */
    public interface Listener {
    }

}
