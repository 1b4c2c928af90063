/*
 * Row for one saved address. bindAddress maps the stored tag to a localized label and icon, sets
 * the overflow icon's visibility and formats the full address text. A tap on the container reports
 * the row to AddressListAdapter.onSavedItemClicked. A tap on the overflow icon opens a popup whose
 * delete and edit items call the adapter's onDeleteClicked and onEditClicked. Each callback casts
 * the given listener to AddressListAdapter and reads the adapter position when tapped.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.Address;
import com.kfc.jordan.R;

import app.core.common.shared.support.misc.AddressListAdapter;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils2;

public class SavedAddressViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_tag_image)
    public AppCompatImageView ivTagImage;

    @BindView(R.id.iv_more)
    public AppCompatImageView ivMore;

    @BindView(R.id.tv_tag_name)
    public AppCompatTextView tvTagName;

    @BindView(R.id.tv_complete_address)
    public AppCompatTextView tvCompleteAddress;

    @BindView(R.id.cl_address_container)
    public ConstraintLayout clAddressContainer;

    public SavedAddressViewHolder(View itemView, SavedAddressListener listener) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        // The position is read when tapped, so it tracks moves, and it may be NO_POSITION while
        // adapter updates are pending.
        clAddressContainer.setOnClickListener(view -> ((AddressListAdapter) listener).onSavedItemClicked(getAdapterPosition()));
        ivMore.setOnClickListener(view -> showAddressMenu(listener, view));
    }

    /**
     * Requires non-null address and address.tag, since tag is dereferenced directly.
     */
    public void bindAddress(Address address, boolean isDeleteIconVisibility) {
        String tag = address.tag;
        // Label used when the tag matches none of the branches below. In that case the image is
        // not set in this method.
        String tagName = ResourceProvider.instance.get(App.appContext).getString(R.string.other);

        // Tags may be stored in Arabic or in English
        if (tag.equalsIgnoreCase("المنزل") || tag.equalsIgnoreCase("home")) {
            // Matching ignores case, so "HOME" and "home" both take this branch. The Arabic and
            // English spellings share one label and icon.
            tagName = ResourceProvider.instance.get(App.appContext).getString(R.string.home);
            ivTagImage.setImageResource(R.drawable.ic_home);
        } else if (tag.equalsIgnoreCase("المكتب") || tag.equalsIgnoreCase("Office")) {
            tagName = ResourceProvider.instance.get(App.appContext).getString(R.string.office);
            ivTagImage.setImageResource(R.drawable.ic_office);
        } else if (tag.equalsIgnoreCase("آخر") || tag.equalsIgnoreCase("Other")) {
            tagName = ResourceProvider.instance.get(App.appContext).getString(R.string.other);
            ivTagImage.setImageResource(R.drawable.ic_location);
        } else if (tag.equalsIgnoreCase("الفندق") || tag.equalsIgnoreCase("Hotel")) {
            tagName = ResourceProvider.instance.get(App.appContext).getString(R.string.hotel);
            ivTagImage.setImageResource(R.drawable.ic_hotel);
        }

        tvTagName.setText(tagName);

        // Passing true makes the icon INVISIBLE, which keeps its layout space so the text does not
        // shift. Passing false shows it.
        if (!isDeleteIconVisibility) ivMore.setVisibility(View.VISIBLE);
        else ivMore.setVisibility(View.INVISIBLE);

        // Text is set only when building, street and details are all non-empty. An empty street,
        // for example, leaves tvCompleteAddress untouched. Only details is trimmed before
        // formatting.
        if (!(StringUtils2.isEmpty(address.building) || StringUtils2.isEmpty(address.street) || StringUtils2.isEmpty(address.details)))
            tvCompleteAddress.setText(String.format(ResourceProvider.instance.get(App.appContext).getString(R.string.address_format), address.building, address.street, address.details.trim()));
    }

    public final void showAddressMenu(SavedAddressListener listener, View anchor) {
        LayoutInflater inflater = (LayoutInflater) anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout params are not applied and the size comes
        // from the PopupWindow arguments.
        View layout = inflater.inflate(R.layout.layout_address_menu, null, false);

        // Width comes from address_menu_width and height wraps content. The true argument makes
        // the popup focusable, so it receives key input.
        PopupWindow menu = new PopupWindow(
                layout,
                anchor.getResources().getDimensionPixelOffset(R.dimen.address_menu_width),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // Shown as a drop-down from the anchor, shifted sideways by address_menu_side_margin with
        // no vertical offset. START aligns it to the anchor's start edge in the current layout
        // direction.
        menu.showAsDropDown(
                anchor,
                anchor.getResources().getDimensionPixelOffset(R.dimen.address_menu_side_margin),
                0,
                Gravity.START | Gravity.CENTER_VERTICAL);
        menu.setElevation(100);

        // The null checks let a menu layout without either item still open. The missing item
        // simply gets no click handler.
        AppCompatTextView deleteItem = layout.findViewById(R.id.tv_address_delete);
        if (deleteItem != null) {
            // The adapter is notified before the popup is dismissed. The position is read when the
            // item is tapped, not when the menu opened.
            deleteItem.setOnClickListener(v -> {
                ((AddressListAdapter) listener).onDeleteClicked(getAdapterPosition());
                menu.dismiss();
            });
        }

        AppCompatTextView editItem = layout.findViewById(R.id.tv_address_edit);
        if (editItem != null) {
            editItem.setOnClickListener(v -> {
                ((AddressListAdapter) listener).onEditClicked(getAdapterPosition());
                menu.dismiss();
            });
        }
    }

    public interface SavedAddressListener {
    }
}
