/*
 * Binds a list of bundle options to rows built from row_menu_detail. Each view holder gets the
 * fragment, lifecycle owner and listener when it is created, and binding sets only its title. The
 * row count and the titles both come from selectedOptions.
 */
package app.core.common.shared.support.misc;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.ui.home.menu.menudetail.MenuDetailFragment;
import com.sydevan.me.ui.home.menu.menudetail.MenuDetailViewHolder;
import com.kfc.jordan.R;

import java.util.List;

/**
 * Option list of the older product detail screen: one row per bundle option, in the order of the
 * fragment's tabs. The rows show the editable copies the fragment writes back on add to cart; the
 * product's own options are kept beside them unchanged.
 */
public class MenuDetailAdapter extends RecyclerView.Adapter<MenuDetailViewHolder> {

    public List<BundleProductOptions> productOptions;
    /**
     * The list the rows are drawn from; its size is the item count.
     */
    public List<BundleProductOptions> selectedOptions;
    public MenuDetailFragment fragment;
    public LifecycleOwner lifecycleOwner;
    public MenuDetailAdapterListener listener;

    public MenuDetailAdapter(List<BundleProductOptions> productOptions, List<BundleProductOptions> selectedOptions,
                             MenuDetailFragment fragment, LifecycleOwner lifecycleOwner, MenuDetailAdapterListener listener) {
        this.productOptions = productOptions;
        this.selectedOptions = selectedOptions;
        this.fragment = fragment;
        this.lifecycleOwner = lifecycleOwner;
        this.listener = listener;
    }

    @Override
    public MenuDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder shares the same fragment, lifecycle owner and listener, so a row talks back
        // to the screen through them and not through the adapter.
        return new MenuDetailViewHolder(StringUtils.inflate(parent, R.layout.row_menu_detail, parent, false),
                fragment, lifecycleOwner, listener);
    }

    @Override
    public void onBindViewHolder(MenuDetailViewHolder holder, int position) {
        // Titles come from selectedOptions, so the list must hold at least getItemCount entries;
        // only the title is set on rebinding.
        holder.tvTitle.setText(selectedOptions.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return selectedOptions == null ? 0 : selectedOptions.size();
    }

    /** What the detail screen answers for its rows. */
    public interface MenuDetailAdapterListener extends MenuDetailViewHolder.Callbacks {
    }
}
