/*
 * Data binding for a layout that declares no variables: it maps eight child views and a
 * RelativeLayout root out of the inflated view tree and hands the children to CartDropBindingBase.
 * The dirtyFlags field, guarded by this object's monitor, drives the rebind cycle: construction
 * and invalidateAll() set it to 1 and call requestRebind(), and executeBindings() later resets it
 * to 0.
 */
package app.core.common.shared.support.misc;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class CartDropBinding extends CartDropBindingBase {
    /**
     * Maps view ids to slots in the array built by ViewDataBinding.mapBindings. Slot 0 is the root layout,
     * so the array holds nine entries.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * The constructor sets this to 1, so the -1 start value is only seen before the constructor
     * body runs.
     */
    public long dirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    static {
        // For example, ll_sub_msg goes to slot 1, which the private constructor casts to
        // LinearLayout and passes to the base class.
        VIEW_IDS.put(ViewIds.ll_sub_msg, 1);
        VIEW_IDS.put(ViewIds.tv_sub_msg, 2);
        VIEW_IDS.put(ViewIds.ll_button, 3);
        VIEW_IDS.put(ViewIds.tv_cart_drop_msg, 4);
        VIEW_IDS.put(ViewIds.btn_confirm, 5);
        VIEW_IDS.put(ViewIds.tv_title, 6);
        VIEW_IDS.put(ViewIds.tv_des, 7);
        VIEW_IDS.put(ViewIds.rv_country_list, 8);
    }

    public CartDropBinding(DataBindingComponent bindingComponent, View root) {
        // The count 9 must be the highest slot in VIEW_IDS plus one; a smaller count would make
        // os[8] fall out of range.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
    }

    private CartDropBinding(DataBindingComponent bindingComponent, View root, Object[] os) {
        // The argument order must match the base constructor, and each cast throws
        // ClassCastException if the layout's view type differs.
        super(bindingComponent, root, 0, (AppCompatButton) os[5], (LinearLayout) os[3], (LinearLayout) os[1], (RecyclerView) os[8], (AppCompatTextView) os[4], (AppCompatTextView) os[7], (AppCompatTextView) os[2], (AppCompatTextView) os[6]);
        this.rootLayout = (RelativeLayout) os[0];
        this.rootLayout.setTag(null);
        // Storing the binding under the dataBinding tag lets the library find this binding again
        // from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // requestRebind() schedules executeBindings(), which resets the flag set just above.
        requestRebind();
    }

    // No variables are bound, so executing the bindings only clears the dirty flags.
    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // Returns true from construction until executeBindings() clears the flags.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    // No variables are declared in this layout.
    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever triggers a rebind, which fits a layout with
        // no observables.
        return false;
    }
}
