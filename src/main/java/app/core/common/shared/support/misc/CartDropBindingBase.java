/*
 * Holds the cart-drop dialog's views as final fields. The concrete binding's constructor fills
 * them once, and the dialog code then reads them to set texts, fill the country list and wire the
 * confirm button.
 */
package app.core.common.shared.support.misc;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Data-binding base of the cart-drop dialog: its view references, handed in by the concrete
 * binding ({@link CartDropBinding}).
 */
public abstract class CartDropBindingBase extends ViewDataBinding {
    public final AppCompatButton confirmButton;
    public final LinearLayout buttonRow;
    public final LinearLayout subMessageRow;
    public final RecyclerView countryList;
    public final AppCompatTextView cartDropText;
    public final AppCompatTextView descriptionText;
    public final AppCompatTextView subMessageText;
    public final AppCompatTextView titleText;

    public CartDropBindingBase(Object bindingComponent, View root, int localFieldCount,
            AppCompatButton confirmButton, LinearLayout buttonRow, LinearLayout subMessageRow,
            RecyclerView countryList, AppCompatTextView cartDropText, AppCompatTextView descriptionText,
            AppCompatTextView subMessageText, AppCompatTextView titleText) {
        // The superclass keeps the binding component, the root view and the count of observed
        // fields. The view references are assigned after it and are final, so a binding always
        // points at the same views for its whole life.
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.buttonRow = buttonRow;
        this.subMessageRow = subMessageRow;
        this.countryList = countryList;
        this.cartDropText = cartDropText;
        this.descriptionText = descriptionText;
        this.subMessageText = subMessageText;
        this.titleText = titleText;
    }
}
