/*
 * Connects the instructions row holder to its layout. The constructor finds each view by id in the
 * source view and assigns it to the matching holder field. findRequiredViewAsType fails with an
 * exception if an id is missing or the view has the wrong type, so layout mismatches appear when
 * the holder is created. unbind sets every field back to null and drops the target, so each
 * binding object can be unbound once.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;
import com.kfc.jordan.R;

public class CartInstructionsViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind runs; null is the marker that the bindings were already cleared.
     */
    public CartInstructionsViewHolder target;

    public CartInstructionsViewHolder_ViewBinding(CartInstructionsViewHolder target, View source) {
        this.target = target;

        target.tvAddInstructions = Utils.findRequiredViewAsType(source, R.id.tv_add_instructions, "field 'tvAddInstructions'", AppCompatTextView.class);
        target.ivAddInstruction = Utils.findRequiredViewAsType(source, R.id.iv_add_instruction, "field 'ivAddInstruction'", AppCompatImageView.class);
        target.chipContainer = Utils.findRequiredViewAsType(source, R.id.chip_container, "field 'chipContainer'", ChipGroup.class);
        // The dotted line and divider are plain Views, so no type check is needed.
        target.vDotted = Utils.findRequiredView(source, R.id.v_dotted, "field 'vDotted'");
        target.tvFollowInstructions = Utils.findRequiredViewAsType(source, R.id.tv_follow_instructions, "field 'tvFollowInstructions'", AppCompatTextView.class);
        target.prefetchedChipContainer = Utils.findRequiredViewAsType(source, R.id.prefetched_chip_container, "field 'prefetchedChipContainer'", ChipGroup.class);
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        target.tvInstructionsDone = Utils.findRequiredViewAsType(source, R.id.tv_instructions_done, "field 'tvInstructionsDone'", AppCompatTextView.class);
        target.cbSaveInstructions = Utils.findRequiredViewAsType(source, R.id.cb_save_instructions, "field 'cbSaveInstructions'", AppCompatCheckBox.class);
        target.etInstruction = Utils.findRequiredViewAsType(source, R.id.et_instruction, "field 'etInstruction'", AppCompatEditText.class);
        target.clInstructionConatiner = Utils.findRequiredViewAsType(source, R.id.cl_instruction_container, "field 'clInstructionConatiner'", ConstraintLayout.class);
        target.tvCounter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'tvCounter'", AppCompatTextView.class);
        target.tvEditInstructions = Utils.findRequiredViewAsType(source, R.id.tv_edit_instructions, "field 'tvEditInstructions'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        CartInstructionsViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so a failure partway through still
        // leaves this binding marked as cleared.
        this.target = null;

        target.tvAddInstructions = null;
        target.ivAddInstruction = null;
        target.chipContainer = null;
        target.vDotted = null;
        target.tvFollowInstructions = null;
        target.prefetchedChipContainer = null;
        target.vDivider = null;
        target.tvInstructionsDone = null;
        target.cbSaveInstructions = null;
        target.etInstruction = null;
        target.clInstructionConatiner = null;
        target.tvCounter = null;
        target.tvEditInstructions = null;
    }
}
