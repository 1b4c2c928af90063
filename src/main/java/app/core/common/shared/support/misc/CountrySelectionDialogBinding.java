/*
 * Binding for a layout with a title, a description, a country list, a cart-drop message and cancel
 * and confirm buttons. The constructor maps the inflated tree into seven slots, hands the views to
 * the parent binding and tags the root with itself. The layout declares no variables, so binding
 * work is only setting and clearing a dirty flag under this object's lock. requestRebind schedules
 * the pass in which executeBindings clears the flag.
 */
package app.core.common.shared.support.misc;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class CountrySelectionDialogBinding extends ChangeCountryNonServiceableBinding  {

    /**
     * Maps view ids to slots in the bindings array; slot 0 is the root, so these start at 1 and
     * the array size passed below is 7.
     */
    public static final SparseIntArray sViewIdToIndex = new SparseIntArray();

    /**
     * Starts at -1, with all bits set, so the binding counts as pending until the constructor
     * narrows it to bit 0.
     */
    public long mDirtyFlags = -1;
    public final RelativeLayout mRootView;

    static {
        sViewIdToIndex.put(ViewIds.tv_title, 1);
        sViewIdToIndex.put(ViewIds.tv_des, 2);
        sViewIdToIndex.put(ViewIds.rv_country_list, 3);
        sViewIdToIndex.put(ViewIds.tv_cart_drop_msg, 4);
        sViewIdToIndex.put(ViewIds.btn_cancel, 5);
        sViewIdToIndex.put(ViewIds.btn_confirm, 6);
    }

    public CountrySelectionDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots, with null meaning no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewIdToIndex));
    }

    private CountrySelectionDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts rely on each id in sViewIdToIndex naming a view of that type; 0 is the count
        // of tracked observable fields.
        super(bindingComponent, root, 0,
                (AppCompatButton) bindings[5],
                (AppCompatButton) bindings[6],
                (RecyclerView) bindings[3],
                (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[2],
                (AppCompatTextView) bindings[1]);
        this.mRootView = (RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        // Lets the data binding library find this binding from the root view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            // Marks the layout dirty so the first pass runs, then requestRebind() requests it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // Clears the dirty flags; this layout has no bound variables to apply.
    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
    }

    // Tells whether any binding is still dirty.
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Marks everything dirty again so the scheduled rebind runs.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // No variables are declared in this layout.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }
}
