/*
 * Extends the menu row with a single-choice strip of buttons for the first configurable option
 * group of a product. bind copies the option groups from the cart customization if there is one,
 * otherwise from the product. It then puts one checkable button per option of the first group into
 * the FlexboxLayout. A click checks that button, unchecks the rest and sets the matching
 * isSelected flags in configurableOptions. onOptionSelected then reports a CartCustomization with
 * that list and the price and sku of the item that matches the chosen option id.
 */
package com.sydevan.me.ui.home.menu.menu;

import io.reactivex.Observable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.Option;
import com.sydevan.me.ui.custonviews.CustomButton;
import com.google.android.flexbox.FlexboxLayout;
import com.kfc.jordan.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.common.shared.support.misc.CartCustomization;
import app.core.common.shared.support.misc.CartEntry;
import app.core.common.shared.support.misc.CartItem;
import app.core.common.shared.support.misc.FavoriteProductEntity;
import app.core.common.shared.support.misc.MenuAdapter;
import com.bumptech.glide.RequestManager;
import app.core.common.shared.support.misc.PrevOrderedProductEntity;
import app.core.common.shared.support.misc.UiUtilsKt;

public class BeveragesMenuViewHolder extends MenuViewHolder {

    @BindView(R.id.fl)
    public FlexboxLayout fl;
    public CompositeDisposable disposables = new CompositeDisposable();
    public ItemListener listener3;
    public View itemView;
    /**
     * Rebuilt on every bind from clones of the source groups; button i in fl matches option i of
     * the first group, and clicks write isSelected into it.
     */
    public List<ConfigurableProductOption> configurableOptions;

    public BeveragesMenuViewHolder(@NonNull View itemView, ItemListener listener, RequestManager cfg) {
        super(itemView, listener, cfg);
        this.listener3 = listener;
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(CartEntry tag, ProductDbDto product, @Nullable CartCustomization cartCustomization, List<CartItem> cartItems,
        FavoriteProductEntity fav,
        List<Object> reviews, PrevOrderedProductEntity prevOrderedProduct, int adapterPos, int pos, List<CartEntry> cartEntries, HashMap<String, String> quantities) {
        super.bind(tag, product, cartCustomization, cartItems, fav, reviews, prevOrderedProduct, adapterPos, pos, cartEntries, quantities);

        // INVISIBLE keeps the strip's space in the row, and because this return comes before
        // removeAllViews, buttons from an earlier bind stay in fl, only hidden.
        if (product.getConfigurableProductOptions() == null || product.getConfigurableProductOptions().size() == 0) {
            fl.setVisibility(View.INVISIBLE);
            return;
        } else {
            fl.setVisibility(View.VISIBLE);
        }

        List<ConfigurableProductOption> cfgOptions;
        if (cartCustomization != null) {
            CustomizationUiDto uiDto = cartCustomization.uiDto;
            // A customization without a uiDto gives an empty list, which makes bind return below
            // before any button is made.
            cfgOptions = uiDto == null ? new ArrayList<>() : uiDto.getConfigurableOptions();
        } else {
            cfgOptions = product.getConfigurableProductOptions();
        }

        configurableOptions = new ArrayList<>();
        for (ConfigurableProductOption cpo : cfgOptions) {
            try {
                // A group whose clone throws CloneNotSupportedException is dropped, so the next
                // group moves up to index 0.
                ConfigurableProductOption cloned = cpo.clone();
                configurableOptions.add(cloned);
            } catch (CloneNotSupportedException e) {
            }
        }

        // Buttons from an earlier bind go first, so a row with no first group shows none.
        fl.removeAllViews();
        if (configurableOptions.size() <= 0 || configurableOptions.get(0) == null || configurableOptions.get(0).getOptions() == null || configurableOptions.get(0).getOptions().size() <= 0)
            return;
        // Because fromIterable runs here with no scheduler, buttons are made and added to fl
        // synchronously in option order, which keeps child i matched to option i for the click
        // handler. An exception from createOptionButton is printed and ends the stream, so the
        // later options get no button.
        Disposable disposable = Observable.fromIterable(configurableOptions.get(0).getOptions())
            .map(option -> createOptionButton(product, option))
            .subscribe(customButton -> customButton.setOnClickListener(v -> {
                // Becomes true only when the clicked button was unchecked before this click.
                boolean wasEnabled = false;
                for (int i = 0; i < fl.getChildCount(); i++) {
                    CustomButton childAt = (CustomButton) fl.getChildAt(i);
                    if (childAt == v) {
                        if (!childAt.isChecked()) {
                            wasEnabled = true;
                        }

                        childAt.setChecked(true);
                        configurableOptions.get(0).getOptions().get(i).setIsSelected(1);
                    } else {
                        childAt.setChecked(false);
                        configurableOptions.get(0).getOptions().get(i).setIsSelected(0);
                    }
                }
                // a click on the option that was already selected only keeps it checked
                if (wasEnabled) return;
                // Reached only when the clicked button was already checked before the click.
                onOptionSelected(v, tag);
            }), Throwable::printStackTrace, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        disposables.add(disposable);
    }

    /**
     * Inflates one option button, adds it to fl and returns it so bind can attach the click
     * handler. The title comes from the product's own first group, matched by option id; if no id
     * matches, the on and off texts stay as the layout sets them.
     */
    public CustomButton createOptionButton(ProductDbDto product, Option option) throws Exception {
        // Because no parent is passed, the root's layout attributes are ignored, which is why
        // FlexboxLayout params are set explicitly below.
        CustomButton customButton = (CustomButton) LayoutInflater.from(itemView.getContext())
            .inflate(R.layout.layout_flex, null);

        int optId = option.getId();
        String optTitle = null;
        for (Option option1 : product.getConfigurableProductOptions().get(0).getOptions()) {
            if (optId == option1.getId()) {
                optTitle = option1.getTitle();
                break;
            }
        }

        if (optTitle != null) {
            customButton.setTextOff(optTitle);
            customButton.setTextOn(optTitle);
        }

        customButton.setStateListAnimator(null);
        // The option id is stored as an Integer tag, and onOptionSelected casts it back to get the
        // selected value.
        customButton.setTag(option.getId());
        customButton.setChecked(option.getIsSelected() == 1);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UiUtilsKt.dpToPx(25, App.appContext));
        layoutParams.setMargins(0, 0, UiUtilsKt.dpToPx(5, App.appContext), UiUtilsKt.dpToPx(5, App.appContext));
        customButton.setLayoutParams(layoutParams);
        fl.addView(customButton);
        return customButton;
    }


    @Override
    public void onRecycled() {
    }

    /**
     * With no existing customization, a new one is built from the entry's product. Otherwise the
     * existing one is cloned; if that clone fails, both customization and uiDto stay null, and the
     * listener receives null.
     */
    public final void onOptionSelected(View button, CartEntry tag) {
        if (button == null || button.getTag() == null) return;

        Object optValue = button.getTag();
        getAdapterPosition();
        List<ConfigurableProductOption> options = configurableOptions;
        int selectedValue = (Integer) optValue;
        MenuAdapter adapter = (MenuAdapter) listener3;
        CustomizationUiDto uiDto = null;
        CartCustomization current = tag.customization;
        CartCustomization customization;
        if (current == null) {
            customization = new CartCustomization();
            customization.productId = tag.product.getId();
            uiDto = new CustomizationUiDto();
            uiDto.typeId = tag.product.getTypeId();
            // The holder's list is assigned directly, so the selection flags set by clicks go with
            // it.
            uiDto.configurableOptions = options;
            uiDto.cachedOptions = null;
        } else {
            customization = null;
            try {
                customization = current.clone();
            } catch (CloneNotSupportedException e) {
            }
            if (customization != null) {
                uiDto = customization.uiDto;
                uiDto.configurableOptions = options;
                uiDto.cachedOptions = null;
            }
        }
        // take the price and sku of the item that matches the selected option
        for (Item item : tag.product.getItemsList()) {
            if (uiDto != null && String.valueOf(selectedValue).equals(item.getSel1Value())) {
                // A special price of zero or less is replaced by the final price, so specialPrice
                // is set on both branches.
                if (item.getSpecialPrice() > 0.0F) {
                    uiDto.finalPrice = item.getFinalPrice();
                    uiDto.specialPrice = item.getSpecialPrice();
                } else {
                    uiDto.finalPrice = item.getFinalPrice();
                    uiDto.specialPrice = item.getFinalPrice();
                }
                uiDto.sku = item.getSku();
                // the row and the cart read the chosen size's price here
                uiDto.price = item.getFinalPrice();
            }
        }
        if (customization != null) {
            customization.uiDto = uiDto;
        }
        adapter.menuListener.onOptionChanged(customization);
    }


}
