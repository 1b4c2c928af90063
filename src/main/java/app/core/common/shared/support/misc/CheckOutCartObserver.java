/*
 * Reacts to each cart list delivered to it. An empty list is reported to the fragment's listener.
 * A non-empty list is handed to the fragment and marks its cart as loaded. Before that first load,
 * if the fragment's reorder arguments allow it, the observer builds and shows a timed bottom
 * sheet. The sheet summarises the default address, the items and the price, and runs a countdown.
 * One countdown timer and one reorder callback are shared by the timer and by every button
 * listener on the sheet, so each of them acts on the same pending reorder.
 */
package app.core.common.shared.support.misc;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.App;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.kfc.jordan.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Observer for getting CheckOut Cart details
 */
public class CheckOutCartObserver implements Observer {
    /**
     * The fragment whose arguments, flags, address manager, listener and cart this observer reads
     * and updates.
     */
    public final CheckOutFragment fragment;
    public CheckOutCartObserver(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The value arrives untyped and is cast to List at each use. A null value does nothing at all,
     * and cartLoaded stays unchanged.
     */
    @Override
    public void onChanged(Object cartItems) {
        if ((List) cartItems != null) {
            if (((List) cartItems).size() == 0) {
                // cartLoaded is not set here, so a later non-empty list can still open the reorder
                // sheet.
                fragment.listener.onCartEmpty();
            } else {
                // The reorder sheet opens only with both reorder arguments present, no other
                // dialog showing, on the first cart lines and orderMode 1, and either REORDER_DATA is 2 or it
                // is 1 for an order that is not online.
                if (((List) cartItems).size() > 0 && fragment.getArguments() != null && fragment.getArguments().containsKey("REORDER_DATA") && fragment.getArguments().containsKey("REORDER_PRICE") && DialogHelper.isNoDialogShowing() && !fragment.cartLoaded && fragment.getArguments() != null && fragment.orderMode == 1 && ((!fragment.isOrderOnline && fragment.getArguments().getInt("REORDER_DATA") == 1) || fragment.getArguments().getInt("REORDER_DATA") == 2)) {
                    FragmentActivity activity = fragment.getActivity();
                    // Shown unchanged beside the currency further down.
                    float f = fragment.getArguments().getFloat("REORDER_PRICE");
                    // A single callback instance is passed to the timer and to all four button
                    // listeners.
                    final DialogHelper.ActionCallback2 cb = new CheckOutReorderCallback(fragment);
                    // May be null; the address views then keep whatever the layout defines.
                    SavedAddress savedAddress = fragment.addressManager.getDefaultAddress();
                    // The preference holds seconds, with a default of 10, and is converted to
                    // milliseconds: 10 becomes 10000.
                    int pref = PrefManager.getInstance().preferences.getInt("REORDER_TIMER_DURATION", 10) * 1000;
                    // Kept in the static DialogHelper.currentSheet, through which all the view
                    // lookups below go.
                    DialogHelper.currentSheet = new AppBottomSheetDialog(activity, R.style.BottomSheetDialog);
                    DialogHelper.currentSheet.setContentView(R.layout.bottomsheet_timer_dialog);
                    // A back press cannot dismiss the sheet, so it closes only through its buttons
                    // or the timer's callback.
                    DialogHelper.currentSheet.setCancelable(false);
                    AppCompatButton tvCancelOrder = DialogHelper.currentSheet.findViewById(R.id.btn_cancel_order);
                    CircularProgressBar circularProgressBar = DialogHelper.currentSheet.findViewById(R.id.progressBar);
                    AppCompatTextView tvTimer = DialogHelper.currentSheet.findViewById(R.id.tv_timer);
                    AppCompatTextView tvPrice = DialogHelper.currentSheet.findViewById(R.id.tv_final_price);
                    AppCompatImageView ivIconTimer = DialogHelper.currentSheet.findViewById(R.id.iv_timer_with_hand);
                    AppCompatTextView tvAddressLabel = DialogHelper.currentSheet.findViewById(R.id.tv_address_label);
                    AppCompatTextView tvAddressTypeText = DialogHelper.currentSheet.findViewById(R.id.tv_address_type);
                    AppCompatTextView tvCompleteAddress = DialogHelper.currentSheet.findViewById(R.id.tv_complete_address);
                    AppCompatTextView tvNumItems = DialogHelper.currentSheet.findViewById(R.id.tv_num_items);
                    AppCompatTextView tvItemDescription = DialogHelper.currentSheet.findViewById(R.id.tv_item_desc);
                    AppCompatTextView tvChange = DialogHelper.currentSheet.findViewById(R.id.tv_change);
                    AppCompatTextView tvEditItems = DialogHelper.currentSheet.findViewById(R.id.tv_edit_items);
                    AppCompatTextView tvChangePayment = DialogHelper.currentSheet.findViewById(R.id.tv_change_payment);
                    AppCompatTextView tvInstructionLabel = DialogHelper.currentSheet.findViewById(R.id.tv_instruction_label);
                    AppCompatTextView tvInstruction = DialogHelper.currentSheet.findViewById(R.id.tv_instructions);
                    AppCompatTextView tvAddrTypLabel = DialogHelper.currentSheet.findViewById(R.id.tv_address_type_label);
                    AppCompatTextView tvCodInfo = DialogHelper.currentSheet.findViewById(R.id.tv_cod_label);
                    // This uses the same id as tvAddressTypeText, so both names refer to one view.
                    AppCompatTextView tvAddressType = DialogHelper.currentSheet.findViewById(R.id.tv_address_type);
                    if (savedAddress != null) {
                        // Delivery type 2 shows an address label and joins the flat, building and
                        // street. For example, "5", "Tower A" and "Main St" become "5, Tower A,
                        // Main St".
                        if (savedAddress.getDeliveryType() == 2) {
                            tvAddressLabel.setText(ResourceProvider.Instance.get(App.appContext).getString(R.string.delivery_address));
                            tvAddressType.setVisibility(View.VISIBLE);
                            tvAddrTypLabel.setVisibility(View.GONE);
                            tvAddressTypeText.setText(savedAddress.getAddress().addressType);
                            tvCompleteAddress.setText(String.format("%s, %s, %s", new Object[]{savedAddress.getAddress().flatNum, savedAddress.getAddress().buildingName, savedAddress.getAddress().street}));
                        } else if (savedAddress.getDeliveryType() == 1) {
                            tvAddrTypLabel.setText(ResourceProvider.Instance.get(App.appContext).getString(R.string.store_address));
                            // The language is compared case-insensitively with "En". Any other
                            // language gets the Arabic store name.
                            tvAddressTypeText.setText(AppComponent.getInstance().prefManager.getAppLanguage().equalsIgnoreCase("En") ? savedAddress.getStore().getNameEn() : savedAddress.getStore().getNameAr());
                            tvCompleteAddress.setText(savedAddress.getStore().getAddress());
                            // For subtype "STORE", compared ignoring case, the instruction views
                            // are hidden. Any other subtype shows them with the store's delivery
                            // instructions and a different label.
                            if (savedAddress.getStore().getAddressSubType().equalsIgnoreCase("STORE")) {
                                tvInstructionLabel.setVisibility(View.GONE);
                                tvInstruction.setVisibility(View.GONE);
                                tvAddressLabel.setText(ResourceProvider.Instance.get(App.appContext).getString(R.string.pickup_store_details));
                            } else {
                                tvInstructionLabel.setVisibility(View.VISIBLE);
                                tvInstruction.setVisibility(View.VISIBLE);
                                tvInstructionLabel.setText(ResourceProvider.Instance.get(App.appContext).getString(R.string.serving_order_to_vehicle));
                                tvInstruction.setText(savedAddress.getStore().getDeliveryInstructions());
                                tvAddressLabel.setText(ResourceProvider.Instance.get(App.appContext).getString(R.string.carhop_details));
                            }
                        } else if (savedAddress.getDeliveryType() == 4) {
                            tvAddrTypLabel.setText(ResourceProvider.Instance.get(App.appContext).getString(R.string.store_address));
                            tvAddressTypeText.setText(AppComponent.getInstance().prefManager.getAppLanguage().equalsIgnoreCase("En") ? savedAddress.getStore().getNameEn() : savedAddress.getStore().getNameAr());
                            tvCompleteAddress.setText(savedAddress.getStore().getAddress());
                            // Delivery type 4 shows the instruction views only when the store has
                            // non-empty delivery instructions.
                            if (PermissionUtils.isEmpty(savedAddress.getStore().getDeliveryInstructions())) {
                                tvInstructionLabel.setVisibility(View.GONE);
                                tvInstruction.setVisibility(View.GONE);
                            } else {
                                tvInstructionLabel.setVisibility(View.VISIBLE);
                                tvInstruction.setVisibility(View.VISIBLE);
                                tvInstructionLabel.setText(ResourceProvider.Instance.get(App.appContext).getString(R.string.serving_order_to));
                                tvInstruction.setText(savedAddress.getStore().getDeliveryInstructions());
                            }
                        }
                    }
                    // A server or preference text takes precedence, and the string resource is
                    // used only when no preference is stored.
                    tvCodInfo.setText(PrefManager.getInstance().preferences.getString("REORDER_POPUP_TEXT", ResourceProvider.Instance.get(App.appContext).getString(R.string.your_cod_order_nwill_be_placed_in)));
                    if (((List) cartItems).size() > 0) {
                        // The digits are formatted in an English locale whatever the app language.
                        // The plural word is used above one, so 3 items give "3 " plus the items
                        // string and 1 gives "1 " plus the item string.
                        tvNumItems.setText(String.format(Locale.ENGLISH, "%d %s", new Object[]{Integer.valueOf(((List) cartItems).size()), ((List) cartItems).size() > 1 ? ResourceProvider.Instance.get(App.appContext).getString(R.string.items) : ResourceProvider.Instance.get(App.appContext).getString(R.string.item)}));
                        StringBuilder itemDesc = new StringBuilder();
                        Iterator it = ((List) cartItems).iterator();
                        while (it.hasNext()) {
                            // Every element must be an AddressItem; any other type throws
                            // ClassCastException here.
                            AddressItem item = (AddressItem) it.next();
                            itemDesc.append(item.getProduct().getName());
                            // A comma is placed after each name whose first index in the list is
                            // not the final index. For example, A, B, C yields "A, B, C".
                            if (((List) cartItems).indexOf(item) != ((List) cartItems).size() - 1) {
                                itemDesc.append(", ");
                            }
                        }
                        tvItemDescription.setText(itemDesc);
                    }
                    String language = PrefManager.getInstance().getAppLanguage();
                    // Lazily create the shared instance
                    if (LanguageHelper.instance == null) {
                        LanguageHelper.instance = new LanguageHelper();
                    }
                    // For Arabic the timer icon is mirrored horizontally, but only if the layout
                    // contains it.
                    if (language.equalsIgnoreCase("Ar")) {
                        if (ivIconTimer != null) {
                            ivIconTimer.setScaleX(-1.0f);
                        }
                    }
                    // The float is printed in Java's default form, so 12.5 shows as "12.5 "
                    // followed by the currency.
                    tvPrice.setText(f + " " + PrefManager.getInstance().getCurrency());
                    // Shows the full count in seconds before the first tick arrives.
                    DialogHelper.setCountText(pref / 1000, tvTimer);
                    // Ticks every second for pref milliseconds. pref is also passed as the total
                    // the progress bar is measured against, and start() returns the running timer
                    // that the listeners receive.
                    final CountDownTimer countdown = new ReorderCountDownTimer(pref, 1000L, tvTimer, pref, circularProgressBar, cb).start();
                    tvCancelOrder.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The cancel button hands the running countdown and the shared
                            // callback to the not-placed dialog.
                            DialogHelper.showOrderNotPlacedDialog(countdown, cb, view);
                        }
                    });
                    // The edit, change-address and change-payment listeners all receive the same
                    // countdown and callback.
                    tvEditItems.setOnClickListener(new EditItemsClickListener(countdown, cb));
                    tvChange.setOnClickListener(new ChangeAddressClickListener(countdown, cb));
                    tvChangePayment.setOnClickListener(new ChangePaymentClickListener(countdown, cb));
                    // Shown only after every view has been filled and every listener attached.
                    DialogHelper.currentSheet.show();
                }
                // This runs for every non-empty list, whether or not the sheet opened.
                CheckOutFragment.setCartItemsBridge(fragment, (List) cartItems);
                // Set after the sheet check, so the sheet is considered only for the first
                // non-empty list.
                fragment.cartLoaded = true;
            }
        }
    }
}
