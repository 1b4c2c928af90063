/*
 * Backs a screen that edits cooking instructions for a cart, and also forwards country, language,
 * profile, cart and analytics calls to a shared repository and its preferences. Each instruction
 * edit builds a fresh AddInstructionModel and publishes it once, wrapped in an Event, through
 * instructionEvents. The view model never assigns instructionModel itself, so it must be set from
 * outside before saveInstructions, setInstructionSaveForFuture or removeInstruction run, since
 * they use it without a null check. Failures posted to failureEvents are observed for the whole
 * life of the view model, and a session-expired status resets app data. Most tracking methods fill
 * a Bundle and log it to Firebase Analytics.
 */
package app.core.common.shared.support.misc;

import kotlin.jvm.internal.Intrinsics;

import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Observer;

import android.app.Activity;
import android.os.Bundle;

import com.sydevan.me.App;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Instructions;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.SwitchCountryModel;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.lightningpaypopup.LightningPopup;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.PopUpType;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.kfc.jordan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class InstructionsViewModel extends ViewModel
{
    /**
     * Current instruction state. Only code outside this class sets it; the edit, save and tracking
     * methods read it.
     */
    public AddInstructionModel instructionModel;
    public BaseRepository repository;
    /**
     * Source of the starting id that addInstruction tries for a new instruction.
     */
    public Random random;
    public MutableLiveData<Integer> cartIds;
    /**
     * Observed forever from the constructor, so a failure posted here is handled even when no
     * screen is observing.
     */
    public MutableLiveData<Event<FailureResponse>> failureEvents;
    /**
     * Kept in a field so that onCleared can remove exactly this observer.
     */
    public Observer<Event<FailureResponse>> failureObserver;
    /**
     * Receives a new Event for every load, add or remove, each wrapping a newly built model.
     */
    public MutableLiveData<Event<AddInstructionModel>> instructionEvents;
    /**
     * Replaced by getUsers with the LiveData that the repository returns from fetchProfile.
     */
    public MutableLiveData<List<UserModel>> users;
    
    /**
     * The observer lambda reads this.repository when it runs, not when it is created, so it relies
     * on the assignment made just before observeForever.
     */
    public InstructionsViewModel(final BaseRepository repository) {
        this.random = new Random();
        this.cartIds = new MutableLiveData<Integer>();
        this.failureEvents = new MutableLiveData<Event<FailureResponse>>();
        // Only a non-null event whose status is SESSION_EXPIRED triggers the reset; other statuses
        // are left to other observers.
        this.failureObserver = event -> {
            if (event != null && event.peekContent().getStatus() == FailureResponse.Status.SESSION_EXPIRED) {
                this.repository.resetAppData();
            }
        };
        this.instructionEvents = new MutableLiveData<Event<AddInstructionModel>>();
        this.users = new MutableLiveData<List<UserModel>>();
        this.repository = repository;
        // Registered last so the observer, if it ever runs, finds repository already set; it stays
        // attached until onCleared removes it.
        this.failureEvents.observeForever(this.failureObserver);
    }
    
    /**
     * Builds a new Instructions with trimmed text and an id, asks the repository to merge it into
     * the current model, and publishes the result. The id is -1 without a model or user list, and
     * 0 for an empty list. Otherwise the search starts at a random value from 0 to 49 and
     * increases while the id is found, using the list's contains and so the equality of
     * Instructions. For example, with ids 7 and 8 and a start of 7, both tries hit and the result
     * is 9.
     */
    public void addInstruction(final String instructionText) {
        final MutableLiveData<Event<AddInstructionModel>> instructionEvents = this.instructionEvents;
        final BaseRepository repository = this.repository;
        final AddInstructionModel instructionModel = this.instructionModel;
        Instructions instructions;
        if (instructionModel != null && instructionModel.getUserAddedInstructions() != null) {
            instructions = new Instructions();
            final List<Instructions> userAddedInstructions = this.instructionModel.getUserAddedInstructions();
            int nextInt = 0;
            // An empty list needs no search, so the first user instruction gets id 0.
            if (userAddedInstructions.size() != 0) {
                // Start from a random id and move on until an unused one is found
                nextInt = this.random.nextInt(50);
                for (int i = 0; i < userAddedInstructions.size(); ++i) {
                    final Instructions instructions2 = new Instructions();
                    instructions2.setId(nextInt);
                    if (!userAddedInstructions.contains(instructions2)) {
                        break;
                    }
                    ++nextInt;
                }
            }
            instructions.setId(nextInt);
            instructions.setInstructionText(instructionText.trim());
        }
        else {
            instructions = new Instructions();
            // Without a model or user list the id is fixed at -1, and no uniqueness search runs.
            instructions.setId(-1);
            instructions.setInstructionText(instructionText.trim());
        }
        // The repository receives the current model, which may be null, and returns the model to
        // publish; this method does not update instructionModel.
        instructionEvents.setValue(new Event<AddInstructionModel>(repository.addInstruction(instructions, this.instructionModel)));
    }
    
    /**
     * Stores the new language, logs one of two language events, pushes the stored language to the
     * user profile, then updates the cart language on the IO scheduler. The returned LiveData goes
     * to repository.clearEventPending once that update completes. On error only a stack trace is
     * printed, and this method leaves the LiveData empty.
     */
    public MutableLiveData<Event> changeLanguage(String language) {
        final BaseRepository repository = this.repository;
        // The profile push below reads the language back from PrefManager.getInstance(), not from
        // this argument.
        repository.components.prefManager.setAppLanguage(language);
        // Creates the shared language helper on first use
        if (LanguageHelper.instance == null) {
            LanguageHelper.instance = new LanguageHelper();
        }
        if (LanguageHelper.instance == null) {
            Intrinsics.throwUninitializedProperty("instance");
            throw null;
        }
        if (language.equalsIgnoreCase("")) {
            final FirebaseAnalytics analytics = App.firebaseAnalytics;
            final Bundle bundle = new Bundle();
            analytics.logEvent("ChangingLanguageToArabic", bundle);
            AnalyticsLogger.logSelectLanguage("Arabic");
        }
        else {
            final FirebaseAnalytics analytics = App.firebaseAnalytics;
            final Bundle bundle = new Bundle();
            analytics.logEvent("ChangingLanguageToEnglish", bundle);
            AnalyticsLogger.logSelectLanguage("English");
        }
        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("Language", PrefManager.getInstance().getAppLanguage());
        App.cleverTap.pushProfile(hashMap);
        final MutableLiveData mutableLiveData = new MutableLiveData<>();
        // fromAction runs updateCartLanguage on the IO scheduler, and observeOn moves the
        // completion callback to the main thread so that clearEventPending runs there.
        SingleTask.fromAction(() -> repository.updateCartLanguage()).subscribeOn(IoScheduler.INSTANCE).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> repository.clearEventPending(mutableLiveData), Throwable::printStackTrace);
        return mutableLiveData;
    }
    
    public String getCountry() {
        return this.repository.getCountry();
    }
    
    public int getCartId() {
        return this.repository.getCartId();
    }
    
    public int getCount() {
        return this.repository.getCount();
    }
    
    /**
     * Starts from the repository's pickup screen value and replaces it with the type of an enabled
     * default subtype inside an enabled config. The break leaves only the inner loop, so the outer
     * loop keeps scanning and a later config's default wins. For example, with enabled configs A
     * (default X) and B (default Y), the result is Y.
     */
    public String getDefaultAddressType() {
        if (this.repository == null) {
            throw null;
        }
        // A null or empty config list keeps the pickup screen value unchanged.
        final List<AddressTypeConfig> list = PrefManager.getInstance().getAddressTypeConfigs();
        String addressType = this.repository.getPickupScreen();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                final AddressTypeConfig config = list.get(i);
                if (config.isEnable() && config.getSubType() != null && config.getSubType().size() > 0) {
                    for (final AddressSubType type : config.getSubType()) {
                        if (type != null && type.isEnable() && type.isDefault()) {
                            addressType = type.getType();
                            break;
                        }
                    }
                }
            }
        }
        return addressType;
    }
    
    public MutableLiveData<Event<FailureResponse>> getFailureEvents() {
        return this.failureEvents;
    }
    
    /**
     * Returns null when the country state has no value, no data or no lightning pay popup block.
     * Otherwise it picks one popup by the ordinal of popUpType.
     */
    public LightningPopup getLightningPopup(final PopUpType popUpType) {
        final CountryState config = this.repository.components.countryState;
        LightningPopup popup;
        if (config.getValue() != null && config.getValue().data != null && config.getValue().data.getLightningPayPopUp() != null) {
            // Variants are chosen by the declaration position of the popup type
            switch (popUpType.ordinal()) {
                case 0: {
                    popup = config.getValue().data.getLightningPayPopUp().getCONCERN_POP_UP();
                    break;
                }
                case 1: {
                    popup = config.getValue().data.getLightningPayPopUp().getPRE_PAYMENT_LOADER();
                    break;
                }
                case 2: {
                    popup = config.getValue().data.getLightningPayPopUp().getSUCCESS();
                    break;
                }
                case 4: {
                    popup = config.getValue().data.getLightningPayPopUp().getLOADING_SCREEN();
                    break;
                }
                case 5: {
                    popup = config.getValue().data.getLightningPayPopUp().getConcernPopUpForSavedCards();
                    break;
                }
                // Ordinal 3 and any ordinal above 5 get the FAILURE popup, so reordering or adding
                // PopUpType constants changes which popup is shown.
                default: {
                    popup = config.getValue().data.getLightningPayPopUp().getFAILURE();
                    break;
                }
            }
        }
        else {
            popup = null;
        }
        return popup;
    }
    
    /**
     * When the stored profile status reads back as failure, replaces users with the LiveData from
     * fetchProfile and returns the field. Callers should observe the returned object, not one from
     * an earlier call.
     */
    public MutableLiveData<List<UserModel>> getUsers() {
        this.repository.getRepoComponents().prefManager.setProfileStatus("failure");
        if (this.repository.getRepoComponents().prefManager.getProfileStatus().equalsIgnoreCase("failure")) {
            this.users = this.repository.fetchProfile();
        }
        return this.users;
    }
    
    public boolean hasPendingOrder() {
        return this.repository.hasSession();
    }
    
    public boolean isAddressMissing() {
        return this.repository.components.prefManager.getCountryIso3().equalsIgnoreCase("");
    }
    
    public boolean isSessionActive() {
        if (this.repository.components.prefManager == null) {
            throw null;
        }
        return true;
    }
    
    /**
     * Rebuilds the model from preferences. The selected list holds the current user's instructions
     * when cart id i matches the stored CURRENT_CART_ID, and the saved instructions otherwise. The
     * available list is a copy of the prefetched instructions, passed to
     * removeMatchingInstructions together with the selected list. The model is published with the
     * stored save flag, the placeholder and note texts, and b in the position that
     * removeLastInstruction fills from isInitialView.
     */
    public void loadInstructions(final boolean b, final int i) {
        final MutableLiveData<Event<AddInstructionModel>> instructionEvents = this.instructionEvents;
        final BaseRepository repository = this.repository;
        final boolean saveForFuture = repository.components.prefManager.sharedPreferences.getBoolean("INSTRUCTION_FOR_FUTURE", false);
        if (repository == null) {
            throw null;
        }
        final List<Instructions> preFetched = repository.components.prefManager.getPreFetchedInstructions();
        // Copied so that removeMatchingInstructions works on a list owned by this call.
        final ArrayList<Instructions> available = new ArrayList<Instructions>(preFetched);
        final ArrayList<Instructions> selected = new ArrayList<Instructions>();
        final List<Instructions> currentUserInstructions = repository.components.prefManager.getCurrentUserInstructions();
        // The cart id is compared as text, ignoring case, so i = 42 matches a stored value of 42.
        if (String.valueOf(i).equalsIgnoreCase(repository.components.prefManager.sharedPreferences.getString("CURRENT_CART_ID", ""))) {
            selected.addAll(currentUserInstructions);
        }
        else {
            selected.addAll(repository.components.prefManager.getSavedInstructions());
        }
        repository.removeMatchingInstructions(available, selected);
        // Falls back to the localized resource text when the preference key is absent; the note
        // below does the same.
        final String placeholder = repository.components.prefManager.sharedPreferences.getString("INSTRUCTION_PLACEHOLDER",
                ResourceProvider.Companion.getLocalizedResources(App.context).getString(R.string.add_special_cooking_instruction_optional));
        final String instructionNote = repository.components.prefManager.sharedPreferences.getString("INSTRUCTION_NOTE",
                ResourceProvider.Companion.getLocalizedResources(App.context).getString(R.string.instructions_label_text));
        instructionEvents.setValue(new Event<AddInstructionModel>(new AddInstructionModel(available, selected, b, saveForFuture, placeholder, instructionNote)));
    }
    
    /**
     * Detaches the forever observer added in the constructor; without this, failureEvents would
     * keep a reference to this view model after it is cleared.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        final Observer<Event<FailureResponse>> failureObserver = this.failureObserver;
        if (failureObserver != null && this.failureEvents != null) {
            this.failureEvents.removeObserver(failureObserver);
        }
    }
    
    public void refreshCart() {
        this.repository.resetCache();
    }
    
    /**
     * Removes the user instruction with the given id from a copy of the current list, then
     * publishes a rebuilt model with the initial view flag false and the current save flag,
     * placeholder and note. An unknown id leaves the copy unchanged but still publishes. Unlike
     * loadInstructions, this passes the prefetched list to removeMatchingInstructions exactly as
     * preferences return it, without copying it.
     */
    public void removeInstruction(final Instructions instructions) {
        final MutableLiveData<Event<AddInstructionModel>> instructionEvents = this.instructionEvents;
        final BaseRepository repository = this.repository;
        final AddInstructionModel instructionModel = this.instructionModel;
        if (repository == null) {
            throw null;
        }
        final List<Instructions> userAddedInstructions = instructionModel.getUserAddedInstructions();
        final ArrayList<Instructions> list = new ArrayList<Instructions>(userAddedInstructions);
        int index = -1;
        // Matches by id only and stops at the first hit: with ids 3, 5 and 5 and a target of 5,
        // only index 1 is removed.
        for (int i = 0; i < list.size(); ++i) {
            if (list.get(i).getId() == instructions.getId()) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            list.remove(index);
        }
        final List<Instructions> preFetched = repository.components.prefManager.getPreFetchedInstructions();
        repository.removeMatchingInstructions(preFetched, list);
        instructionEvents.setValue(new Event<AddInstructionModel>(new AddInstructionModel(preFetched, list, false, instructionModel.isSaveForFuture(), instructionModel.getInstructionPlaceholder(), instructionModel.getInstructionNote())));
    }
    
    /**
     * Does nothing unless there is a model with a non-empty user list. Unlike removeInstruction,
     * it removes the last entry from the model's own list in place, so instructionModel changes
     * before the new model is published; the current initial view flag is kept.
     */
    public void removeLastInstruction() {
        final AddInstructionModel instructionModel = this.instructionModel;
        if (instructionModel != null && instructionModel.getUserAddedInstructions() != null && this.instructionModel.getUserAddedInstructions().size() > 0) {
            final MutableLiveData<Event<AddInstructionModel>> instructionEvents = this.instructionEvents;
            final BaseRepository repository = this.repository;
            final AddInstructionModel model = this.instructionModel;
            if (repository == null) {
                throw null;
            }
            final List<Instructions> userAddedInstructions = model.getUserAddedInstructions();
            userAddedInstructions.remove(userAddedInstructions.size() - 1);
            final List<Instructions> preFetched = repository.components.prefManager.getPreFetchedInstructions();
            repository.removeMatchingInstructions(preFetched, userAddedInstructions);
            instructionEvents.setValue(new Event<AddInstructionModel>(new AddInstructionModel(preFetched, userAddedInstructions, model.isInitialView(), model.isSaveForFuture(), model.getInstructionPlaceholder(), model.getInstructionNote())));
        }
    }
    
    /**
     * Stores i as text under CURRENT_CART_ID, the key that loadInstructions compares its cart id
     * against.
     */
    public void saveCartId(final int i) {
        final PrefManager prefManager = this.repository.components.prefManager;
        final String cartId = String.valueOf(i);
        StringUtils.putString(prefManager.sharedPreferences, "CURRENT_CART_ID", cartId);
    }
    
    /**
     * Serializes the current user list to JSON with Gson under CURRENT_USER_INSTRUCTION. apply
     * updates the in-memory preferences at once, writes to disk in the background and reports no
     * failure.
     */
    public void saveInstructions() {
        final BaseRepository repository = this.repository;
        final List<Instructions> instructionsList = this.instructionModel.getUserAddedInstructions();
        repository.components.prefManager.sharedPreferences.edit().putString("CURRENT_USER_INSTRUCTION", new Gson().toJson(instructionsList)).apply();
    }
    
    /**
     * Updates both the in-memory model and the INSTRUCTION_FOR_FUTURE preference, which
     * loadInstructions reads back as the save flag of the next model.
     */
    public void setInstructionSaveForFuture(final boolean instructionSavedForFuture) {
        this.instructionModel.setSaveForFuture(instructionSavedForFuture);
        StringUtils.putBoolean(this.repository.components.prefManager.sharedPreferences, "INSTRUCTION_FOR_FUTURE", instructionSavedForFuture);
    }
    
    /**
     * Sends the switch request asynchronously and returns at once; the returned LiveData is
     * filled, if at all, by SwitchCountryCallback.
     */
    public MutableLiveData<UserModel> switchCountry(final String s) {
        final BaseRepository repository = this.repository;
        if (repository == null) {
            throw null;
        }
        final MutableLiveData<UserModel> mutableLiveData = new MutableLiveData<UserModel>();
        final ApiHolder remote = repository.components.apiHolder;
        final SwitchCountryModel model = new SwitchCountryModel(s);
        remote.apiService.switchCountry(model).enqueue(new SwitchCountryCallback(repository, mutableLiveData));
        return mutableLiveData;
    }
    
    /**
     * Passes the current country as the third value, an empty fourth value and false. The location
     * variant below passes its own values in a different order: s3 and s4 first, then s, s2 and b.
     */
    public void trackCountryChange(final String s, final String s2) {
        this.repository.logEvent("ChangeCountry", s, s2, this.repository.getCountry(), "", false);
    }
    
    public void trackCountryChangeWithLocation(final String s, final String s2, final String s3, final String s4, final boolean b) {
        this.repository.logEvent("ChangeCountry", s3, s4, s, s2, b);
    }
    
    /**
     * Logs screen_view_custom with the raw name as screen_name and the name with every Fragment
     * removed as page_type; for example, HomeFragment gives Home. A null or empty name is used as
     * it is.
     */
    public void trackCustomScreenView(final String s) {
        final SavedAddress savedAddress = this.repository.components.prefManager.getSavedAddress();
        final Bundle bundle = StringUtils.createBundle("screen_name", s);
        String replace = s;
        if (!StringUtils2.isNullOrEmpty(s)) {
            replace = s.replace("Fragment", "");
        }
        bundle.putString("page_type", replace);
        AnalyticsLogger.addUserType(bundle);
        AnalyticsLogger.addStoreInfo(bundle, savedAddress);
        App.firebaseAnalytics.logEvent("screen_view_custom", bundle);
    }
    
    /**
     * Adds the stored delivery fee breakup text only when amount is non-null and has no delivery
     * breakup entries.
     */
    public void trackDeliveryClick(final Amount amount, final String s) {
        final SavedAddress savedAddress = this.repository.components.prefManager.getSavedAddress();
        final Bundle bundle = new Bundle();
        AnalyticsLogger.addStoreInfo(bundle, savedAddress);
        AnalyticsLogger.addDeliveryFee(bundle, amount);
        AnalyticsLogger.addOrderType(bundle, savedAddress);
        bundle.putString("page_type", s);
        if (amount != null && (amount.getDeliveryBreakup() == null || (amount.getDeliveryBreakup() != null && amount.getDeliveryBreakup().size() == 0))) {
            final String deliveryFeeBreakup = AppComponent.getInstance().prefManager.getDeliveryFeeBreakup();
            if (!StringUtils2.isNullOrEmpty(deliveryFeeBreakup)) {
                String substring;
                // Texts of 100 characters or more are cut to their first 98: a 120-character text
                // becomes 98 characters, while a 99-character text is kept whole.
                if (deliveryFeeBreakup.length() >= 100) {
                    substring = deliveryFeeBreakup.substring(0, 98);
                }
                else {
                    substring = deliveryFeeBreakup;
                }
                bundle.putString("generic_text", substring);
            }
        }
        App.firebaseAnalytics.logEvent("dynamic_delivery_click", bundle);
    }
    
    /**
     * Works like trackDeliveryClick but uses the checkout fee helper and does not check amount for
     * null, so amount must be non-null.
     */
    public void trackDeliveryClickOrder(final com.sydevan.me.data.model.checkoutApi.Amount amount, final String s) {
        final SavedAddress savedAddress = this.repository.components.prefManager.getSavedAddress();
        final Bundle bundle = new Bundle();
        AnalyticsLogger.addStoreInfo(bundle, savedAddress);
        AnalyticsLogger.addCheckoutDeliveryFee(bundle, amount);
        AnalyticsLogger.addOrderType(bundle, savedAddress);
        bundle.putString("page_type", s);
        if (amount.getDeliveryBreakup() == null || (amount.getDeliveryBreakup() != null && amount.getDeliveryBreakup().size() == 0)) {
            final String deliveryFeeBreakup = AppComponent.getInstance().prefManager.getDeliveryFeeBreakup();
            if (!StringUtils2.isNullOrEmpty(deliveryFeeBreakup)) {
                String substring;
                if (deliveryFeeBreakup.length() >= 100) {
                    substring = deliveryFeeBreakup.substring(0, 98);
                }
                else {
                    substring = deliveryFeeBreakup;
                }
                bundle.putString("generic_text", substring);
            }
        }
        App.firebaseAnalytics.logEvent("dynamic_delivery_click", bundle);
    }
    
    /**
     * Logs nothing without a current model. The checked or unchecked label for the save flag is
     * left out for the ClickEmpty category, compared ignoring case. The user-added and the
     * previously saved instructions are each joined into a single value.
     */
    public void trackInstructionEvent(final String s) {
        final AddInstructionModel instructionModel = this.instructionModel;
        final List<Instructions> savedInstructions = this.repository.components.prefManager.getSavedInstructions();
        if (instructionModel != null) {
            final Bundle bundle = StringUtils.createBundle("EventCategory", s);
            bundle.putString("EventAction", AnalyticsLogger.joinInstructions(instructionModel.getUserAddedInstructions()));
            if (!s.equalsIgnoreCase("ClickEmpty")) {
                bundle.putString("EventLabel", instructionModel.isSaveForFuture() ? "checked" : "unchecked");
            }
            bundle.putString("PreviousInstructions", AnalyticsLogger.joinInstructions(savedInstructions));
            App.firebaseAnalytics.logEvent("FoodInstructions", bundle);
        }
    }
    
    public void trackLocationCoordinates(final String s, final double n, final double n2) {
        final Bundle bundle = StringUtils.createBundlePair("EventCategory", "UseMyLocation", "EventLabel", s);
        bundle.putString("EventAction", "Change country popup-view");
        bundle.putString("UserCountry", String.format("", n, n2));
        App.firebaseAnalytics.logEvent("LOCATION", bundle);
    }
    
    public void trackLocationCountry(final String s, final String s2) {
        final Bundle bundle = StringUtils.createBundlePair("EventCategory", "UseMyLocation", "EventLabel", s);
        bundle.putString("EventAction", "Change country popup-view");
        bundle.putString("UserCountry", s2);
        App.firebaseAnalytics.logEvent("LOCATION", bundle);
    }
    
    /**
     * Chooses the event category from n: 1 gives ZeroClickOrder, 2 gives 1ClickOrder and any other
     * value Reorder; the logged event name is always Reorder. Nothing is logged without order
     * info.
     */
    public void trackReorder(final OrderInfo orderInfo, final int n) {
        String eventName;
        if (n == 1) {
            eventName = "ZeroClickOrder";
        }
        else if (n == 2) {
            eventName = "1ClickOrder";
        }
        else {
            eventName = "Reorder";
        }
        if (orderInfo != null) {
            final BaseRepository repository = this.repository;
            final String orderId = orderInfo.getOrderId();
            final String orderDate = DateConverter.formatDate(orderInfo.getCreatedAt(), "dd MMM yyyy");
            final List<com.sydevan.me.data.model.checkoutApi.Amount> amount = orderInfo.getAmount();
            String total = "0.0";
            // Price is taken from the first amount entry whose type is TOTAL, ignoring case, and
            // stays 0.0 if there is none.
            for (int i = 0; i < amount.size(); ++i) {
                if (amount.get(i).getType().equalsIgnoreCase("TOTAL")) {
                    total = StringUtils.newStringBuilder("").append(amount.get(i).getAmount()).toString();
                    break;
                }
            }
            if (repository == null) {
                throw null;
            }
            final Bundle bundle = StringUtils.createBundle("EventCategory", eventName);
            final ArrayList<String> list = new ArrayList<String>();
            list.add("OrderID".concat(" : ").concat(orderId));
            list.add("OrderDate".concat(" : ").concat(orderDate).concat(" "));
            list.add("Price".concat(": ").concat(total).concat(" "));
            // List.toString joins the three entries as [OrderID : A1, OrderDate : ..., Price: 12.5
            // ], then removes any quotes and turns braces into square brackets.
            bundle.putString("EventLabel", list.toString().replace("\"", "").replace("{", "[").replace("}", "]"));
            App.firebaseAnalytics.logEvent("Reorder", bundle);
        }
    }
    
    /**
     * Logs screen_view with the activity's local class name as screen_class.
     */
    public void trackScreenView(final Activity activity, final String s) {
        if (this.repository == null) {
            throw null;
        }
        final Bundle bundle = StringUtils.createBundle("screen_name", s);
        bundle.putString("screen_class", activity.getLocalClassName());
        App.firebaseAnalytics.logEvent("screen_view", bundle);
    }
    
    /**
     * Pushes a Screen Viewed event carrying the screen name through App.cleverTap.
     */
    public void trackScreenViewed(final String s) {
        if (this.repository == null) {
            throw null;
        }
        final HashMap map = StringUtils.createMap("ScreenName", s);
        App.cleverTap.pushEvent("Screen Viewed", map);
    }
}
