/*
 * Lists the add-ons of a product, one row each, with name, price plus currency, a thumbnail and a
 * quantity stepper. Each holder subscribes to its stepper's quantity events. A change writes the
 * new quantity and a 0/1 selected flag back into the shared ProductLinks list. The holder then
 * checks whether any add-on is selected, stores the result in a static DialogHelper flag and
 * relabels the dialog's button. The callback is reached through a cast to
 * DialogHelper.ButtonListener, so the listener passed in must be of that type.
 */
package com.sydevan.me.ui.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.AddOnsStepperView;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.jordan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.common.shared.support.misc.DialogHelper;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.misc.IoScheduler;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils;

public class AddOnItemsAdapter extends RecyclerView.Adapter {
    public List<ProductLinks> items = new ArrayList<>();
    public DialogHelper.AddOnItemListener callback;

    public AddOnItemsAdapter(List<ProductLinks> list, DialogHelper.AddOnItemListener callback) {
        // Keeps the caller's list itself, not a copy, so quantity and selection changes made by
        // the holders appear in the caller's ProductLinks objects.
        this.items = list;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AddOnItemViewHolder addOnItemViewHolder = (AddOnItemViewHolder) viewHolder;
        ((AddOnItemViewHolder) viewHolder).tvAddonName.setText(this.items.get(i).getName());
        // The formatted price comes first and the currency after it, with one space between them:
        // a formatted price of 2.50 gives "2.50 " followed by the currency.
        addOnItemViewHolder.tvFinalPrice.setText(String.format("%s %s", new Object[]{StringUtils2.formatPrice(this.items.get(i).getPrice()), PrefManager.getInstance().getCurrency()}));
        ((AddOnItemViewHolder) viewHolder).stepperView.setInitialQuantity(this.items.get(i).getSelectionQty());
        String imageThumbnail = this.items.get(i).getImageThumbnail();
        AppCompatImageView appCompatImageView = addOnItemViewHolder.ivAddonItem;
        GlideWrapper.ImageLoadParams imageLoadParams = new GlideWrapper.ImageLoadParams();
        imageLoadParams.imageName = imageThumbnail;
        // The thumbnail name is appended straight to the base URL with no separator added, so any
        // slash has to come from one of the two strings.
        imageLoadParams.url = PrefManager.getInstance().getImageBaseUrl() + imageThumbnail;
        // The same placeholder drawable is shown while loading and when the load fails.
        imageLoadParams.errorDrawable = ResourceProvider.Companion.get(App.appContext).getDrawable(R.drawable.placeholder_bg);
        imageLoadParams.placeholder = ResourceProvider.Companion.get(App.appContext).getDrawable(R.drawable.placeholder_bg);
        imageLoadParams.useEtag = true;
        imageLoadParams.apiType = 1;
        imageLoadParams.load(appCompatImageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AddOnItemViewHolder(StringUtils.inflate(viewGroup, R.layout.item_addons, viewGroup, false));
    }

    public class AddOnItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_addon_item)
        public AppCompatImageView ivAddonItem;
        @BindView(R.id.stepper_view)
        public AddOnsStepperView stepperView;
        @BindView(R.id.tv_addon_name)
        public AppCompatTextView tvAddonName;
        @BindView(R.id.tv_final_price)
        public AppCompatTextView tvFinalPrice;

        public AddOnItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Puts the stepper in add-on mode before the subscription starts, so every event it
            // emits is in that mode.
            this.stepperView.setIsAddOn(1);
            // Debounce lets only the last quantity of a burst through once the stepper has been
            // quiet for 300 ms. For example, taps at 0, 100 and 200 ms give one call near 500 ms
            // with the final quantity. Results are delivered on the main thread because the
            // handler changes a Button. Errors are only logged.
            this.stepperView.getQuantityObservable().debounce(300L, TimeUnit.MILLISECONDS).subscribeOn(IoScheduler.instance).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onQuantityChanged, throwable -> Log.e("AddOnItemAdapter", "Error ", throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        }

        public void onQuantityChanged(Event event) throws Exception {
            // Skips the event when the holder has no adapter position (-1, for example while it is
            // detached) or when the event was already handled.
            if (getAdapterPosition() != -1 && !event.isAlreadyHandled()) {
                QuantityChange quantityChange = (QuantityChange) event.getData();
                items.get(getAdapterPosition()).setSelectionQty(quantityChange.getQuantity());
                // Only a positive quantity marks the item selected. Zero or less clears it, so
                // selected and quantity stay consistent.
                if (quantityChange.getQuantity() > 0) {
                    items.get(getAdapterPosition()).setSelected(1);
                } else {
                    items.get(getAdapterPosition()).setSelected(0);
                }
                DialogHelper.AddOnItemListener addOnItemListener = AddOnItemsAdapter.this.callback;
                // Scans a copy of the list and stops at the first item whose selected flag is 1.
                // An empty list leaves anySelected false.
                ArrayList arrayList = new ArrayList(AddOnItemsAdapter.this.items);
                Iterator it = arrayList.iterator();
                // true when at least one add-on is selected
                boolean anySelected = false;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (((ProductLinks) it.next()).getSelected() == 1) {
                        anySelected = true;
                        break;
                    }
                }
                if (addOnItemListener != null) {
                    Button button = ((DialogHelper.ButtonListener) addOnItemListener).button;
                    // If the callback has no button, the method returns before the static flag is
                    // written, so the flag keeps its previous value.
                    if (button == null) {
                        return;
                    }
                    // Static flag shared through DialogHelper. It holds the result of the latest
                    // change from any row, not from this row only.
                    DialogHelper.adapterSelectionEnabled = anySelected;
                    if (anySelected) {
                        button.setText(ResourceProvider.Companion.get(App.appContext).getString(R.string.done));
                    } else {
                        button.setText(ResourceProvider.Companion.get(App.appContext).getString(R.string.proceed));
                    }
                }
            }
        }
    }
}
