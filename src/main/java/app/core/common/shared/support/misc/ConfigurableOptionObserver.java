/*
 * Observes the option chosen for one customization row and hands it to the adapter behind the
 * holder's listener. The holder's current adapter position and selected item go with it.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.Observer;

import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.ui.home.menu.menudetail.viewholders.CustomizationViewHolder;

/**
 * Hands a new choice in a configurable option (a size, a flavour) to the customization adapter, with
 * the row's position and the configurable item the row's selection now points at, so that the
 * option is replaced in the edited list and the price is worked out again.
 */
public class ConfigurableOptionObserver implements Observer<ConfigurableProductOption> {

    public final CustomizationViewHolder holder;
    public final ConfigurableProductOption originalOption;

    public ConfigurableOptionObserver(CustomizationViewHolder holder, ConfigurableProductOption originalOption) {
        this.holder = holder;
        this.originalOption = originalOption;
    }

    /**
     * holder.listener must be a CustomizationAdapter, or the cast throws ClassCastException. The
     * position is read when a value arrives, so it is NO_POSITION (-1) if the row has already left
     * the adapter. The two nulls fill the parameters that come before the option.
     */
    @Override
    public void onChanged(ConfigurableProductOption option) {
        ((CustomizationAdapter) holder.listener).updateSelection(holder.getAdapterPosition(), holder.selectedItem, null, null, option);
    }
}
