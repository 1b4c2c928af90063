/*
 * Renders the cart's special-instructions row and turns typing, chip taps and button presses into
 * calls on the adapter, fragment and view model. The constructor wires all listeners once. Each
 * rebind goes through bindInstructions, which picks one of three layouts (editing, summary with
 * entered instructions, collapsed empty row) and, for the first two, calls bindUserInstructions to
 * rebuild the chips. maxLength is shared state: bindInstructions resets it to 300,
 * bindUserInstructions subtracts each entered instruction's length, and the key handler, input
 * filter and counter label all read it. The listener must be a CartAdapter whose own listener is a
 * CartFragment, since every callback casts to those types.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.Instructions;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.CartAdapter;
import app.core.common.shared.support.misc.LanguageHelper;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.UiUtilsKt;

public class CartInstructionsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.cb_save_instructions)
    public AppCompatCheckBox cbSaveInstructions;
    @BindView(R.id.tv_add_instructions)
    public AppCompatTextView tvAddInstructions;
    @BindView(R.id.iv_add_instruction)
    public AppCompatImageView ivAddInstruction;
    @BindView(R.id.chip_container)
    public ChipGroup chipContainer;
    @BindView(R.id.v_dotted)
    public View vDotted;
    @BindView(R.id.tv_follow_instructions)
    public AppCompatTextView tvFollowInstructions;
    @BindView(R.id.prefetched_chip_container)
    public ChipGroup prefetchedChipContainer;
    @BindView(R.id.v_divider)
    public View vDivider;
    @BindView(R.id.tv_instructions_done)
    public AppCompatTextView tvInstructionsDone;
    @BindView(R.id.et_instruction)
    public AppCompatEditText etInstruction;
    @BindView(R.id.cl_instruction_container)
    public ConstraintLayout clInstructionConatiner;
    @BindView(R.id.tv_counter)
    public AppCompatTextView tvCounter;
    @BindView(R.id.tv_edit_instructions)
    public AppCompatTextView tvEditInstructions;
    /**
     * Character budget left for new text. It starts at 300 and bindUserInstructions lowers it by
     * the length of each entered instruction, so it is only accurate after bindInstructions has
     * reset it.
     */
    public int maxLength = 300;
    /**
     * Set by the first backspace while chips exist; the next backspace on an empty field clears it
     * and removes the last instruction. Rebinding also clears it.
     */
    public boolean isDeletePending = false;
    /**
     * Declared as the empty InstructionsListener but always cast to CartAdapter, so passing any
     * other implementation throws ClassCastException on first use.
     */
    public final InstructionsListener listener;

    public CartInstructionsViewHolder(View itemView, InstructionsListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);

        // The empty-row label and the edit link both open the same editor.
        tvAddInstructions.setOnClickListener(view -> openInstructionsEditor());
        tvEditInstructions.setOnClickListener(view -> openInstructionsEditor());

        etInstruction.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Only non-empty text within the remaining budget is submitted, but the field
                    // is cleared either way, so over-long text is dropped.
                    if (!StringUtils.isNullOrEmpty(etInstruction.getText()) && etInstruction.getText().length() <= maxLength)
                        ((CartAdapter) listener).onTextEntered(etInstruction.getText().toString());

                    etInstruction.setText(null);
                }


                // Returning true consumes every editor action, not just Done, so the TextView's
                // own default handling is skipped.
                return true;
            }
        });


        // The first backspace highlights the last instruction, the next one on an empty field removes it
        etInstruction.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DEL:
                            int numOfEnteredInstructions = chipContainer.getChildCount();
                            if (numOfEnteredInstructions > 1) {
                                if (!isDeletePending) {
                                    isDeletePending = true;
                                    // The edit field is always the last child of chipContainer
                                    // (bindUserInstructions adds it last), so the last instruction
                                    // chip sits at count - 2, and a count above 1 means at least
                                    // one chip exists.
                                    View lastInstruction = chipContainer.getChildAt(numOfEnteredInstructions - 2);
                                    if (lastInstruction instanceof TextView) {
                                        Typeface typeface = ResourceProvider.Instance.get(App.appContext).getFont(R.font.rubik_bold);
                                        ((TextView) lastInstruction).setTypeface(typeface);
                                    }
                                } else {
                                    // If the field still has text, this backspace only deletes a
                                    // character and the pending state stays armed.
                                    if (StringUtils.isNullOrEmpty(etInstruction.getText())) {
                                        isDeletePending = false;
                                        ((CartFragment) ((CartAdapter) CartInstructionsViewHolder.this.listener).listener).cartViewModel.removeLastInstruction();
                                    }
                                }
                            }
                            break;
                    }
                }
                // Returning false lets the EditText still process the key, so backspace keeps
                // deleting characters normally.
                return false;
            }
        });

        // Tapping the field asks the adapter to scroll the list to this row.
        etInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CartAdapter) listener).scrollToInstructions();
            }
        });


        etInstruction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // A comma ends the current instruction
                if (!StringUtils.isNullOrEmpty(editable) && editable.toString().contains(","))
                {
                    // A lone "," is discarded without creating an instruction. For "No ice," the
                    // chip text becomes "No ice".
                    if (editable.length() > 1) {
                        ((CartAdapter) listener).onTextEntered(etInstruction.getText().toString().replace(",", ""));
                    }
                    // Clearing the text fires this watcher again with an empty field; the comma
                    // branch is then skipped, so the recursion stops after one level.
                    etInstruction.setText(null);
                }
                // Runs on every change, including after the clear above, so the counter always
                // matches the current text.
                updateUserInstructionsCountsLabel(etInstruction.getText().toString().trim());

            }
        });


        tvInstructionsDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the keyboard Done action, this submits any pending text without checking
                // it against maxLength.
                if (etInstruction.getText().length() > 0) {
                    ((CartAdapter) listener).onTextEntered(etInstruction.getText().toString());
                    etInstruction.setText(null);
                }
                int adapterPosition = getAdapterPosition();
                CartAdapter adapter = (CartAdapter) listener;
                // Works on a copy of the adapter's list and casts the item at this holder's
                // position, so this row's item must be an AddInstructionModel.
                List<Object> items = new ArrayList<>(adapter.getCurrentList());
                if (items.size() > 0) {
                    // In the summary layout the button reports "ClickChange" to the fragment; in
                    // the editing layout it finishes editing.
                    if (((AddInstructionModel) items.get(adapterPosition)).isInitialView()) {
                        ((CartFragment) adapter.listener).onInstructionsClick("ClickChange");
                    } else {
                        ((CartFragment) adapter.listener).onInstructionsDone();
                    }
                }
            }
        });


        cbSaveInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox's new state goes straight to the view model; bindInstructions later
                // restores it from isSaveForFuture.
                boolean checked = cbSaveInstructions.isChecked();
                ((CartFragment) ((CartAdapter) listener).listener).cartViewModel.setInstructionSaveForFuture(checked);
            }
        });
    }

    /**
     * Tells the fragment the empty row was tapped, then scrolls to the instructions row 200 ms
     * later. The Handler runs on the calling thread's looper, and the listener is checked again
     * inside because the callback runs later.
     */
    public final void openInstructionsEditor() {
        if (listener != null) {
            ((CartFragment) ((CartAdapter) listener).listener).onInstructionsClick("ClickEmpty");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        ((CartAdapter) listener).scrollToInstructions();
                    }
                }
            }, 200);

        }
    }

    /**
     * Rebuilds the chips for the entered instructions and moves the edit field in after them. The
     * filter and counter are updated only when the list is non-empty; otherwise they keep whatever
     * bindInstructions set.
     */
    public final void bindUserInstructions(List<Instructions> userInstructions, boolean isInitialView) {
        chipContainer.removeAllViews();
        if (userInstructions != null && userInstructions.size() > 0) {
            for (int index = 0; index < userInstructions.size(); index++) {
                TextView chipWrapper = (TextView) LayoutInflater.from(chipContainer.getContext())
                        .inflate(R.layout.layput_user_instructions, chipContainer, false);
                // Ids 0..n-1 match list indexes, so the click handler below looks up the
                // instruction by the tapped view's id.
                chipWrapper.setId(index);

                // The cross icon appears only while editing; in the summary layout chips have no
                // icon and ignore taps.
                if (!isInitialView)
                    chipWrapper.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceProvider.Instance.get(App.appContext).getDrawable(R.drawable.ic_instruction_cross), null);
                else
                    chipWrapper.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                chipWrapper.setText(userInstructions.get(index).getInstructionText());
                Typeface typeface = ResourceProvider.Instance.get(App.appContext).getFont(R.font.rubik_bold);
                chipWrapper.setTypeface(typeface);
                // Example: "No ice" (6) and "Extra sauce" (11) leave 300 - 17 = 283, shown as
                // "283/300".
                maxLength -= userInstructions.get(index).getInstructionText().length();
                chipWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null && !isInitialView) {
                            Instructions instructionToBeDeleted = userInstructions.get(view.getId());
                            ((CartFragment) ((CartAdapter) listener).listener).cartViewModel.removeInstruction(instructionToBeDeleted);
                        }
                    }
                });
                chipContainer.addView(chipWrapper);
                tvInstructionsDone.setEnabled(true);
            }
            etInstruction.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            tvCounter.setText(String.format(Locale.ENGLISH, "%d/%d", maxLength, 300));
        }


        // A view can have only one parent, and addView throws if it already has one, so the field
        // is detached before being appended as the last chip.
        if (etInstruction.getParent() != null) ((ViewGroup) etInstruction.getParent()).removeView(etInstruction);
        chipContainer.addView(etInstruction);

    }

    /**
     * A null model leaves the row as it was. The budget is reset to 300 before any chips are
     * bound, so repeated binds do not keep subtracting from an already-lowered value.
     */
    public void bindInstructions(AddInstructionModel cartMessageModel) {
        if (cartMessageModel == null) return;
        isDeletePending = false;


        String CURRENT_LANGUAGE = AppComponent.get().prefManager.getCurrentLanguage();
        LanguageHelper.getInstance();
        CURRENT_LANGUAGE.equalsIgnoreCase("En");

        int charCount = 300;
        maxLength = charCount;

        etInstruction.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Shows the full budget, "300/300", until bindUserInstructions or typing updates it.
        tvCounter.setText(String.format(Locale.ENGLISH, "%s/%s", maxLength, maxLength));

        tvAddInstructions.setText(cartMessageModel.getInstructionPlaceholder());
        ViewGroup.LayoutParams clInstructionConatinerLayoutParams = clInstructionConatiner.getLayoutParams();
        // Editing layout: every section is shown and the user chips and suggestion chips are
        // rebuilt.
        if (!cartMessageModel.isInitialView()) {
            tvAddInstructions.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvEditInstructions.setVisibility(View.GONE);
            ivAddInstruction.setVisibility(View.VISIBLE);
            chipContainer.setVisibility(View.VISIBLE);
            prefetchedChipContainer.setVisibility(View.VISIBLE);
            vDivider.setVisibility(View.VISIBLE);
            vDotted.setVisibility(View.VISIBLE);
            tvInstructionsDone.setVisibility(View.VISIBLE);
            cbSaveInstructions.setVisibility(View.VISIBLE);
            tvFollowInstructions.setVisibility(View.VISIBLE);
            tvInstructionsDone.setEnabled(true);
            tvInstructionsDone.setText(ResourceProvider.Instance.get(App.appContext).getString(R.string.done));
            etInstruction.setText(null);
            etInstruction.setVisibility(View.VISIBLE);
            tvCounter.setVisibility(View.VISIBLE);
            bindUserInstructions(cartMessageModel.getUserAddedInstructions(), cartMessageModel.isInitialView());
            List<Instructions> preFetchedInstructions = cartMessageModel.getPreFetchedInstructions();
            prefetchedChipContainer.removeAllViews();
            if (prefetchedChipContainer != null && preFetchedInstructions.size() > 0) {
                for (int index = 0; index < preFetchedInstructions.size(); index++) {
                    Chip chipWrapper = (Chip) LayoutInflater.from(prefetchedChipContainer.getContext())
                            .inflate(R.layout.layout_pre_fetched_chip, prefetchedChipContainer, false);
                    // The index id lets the click handler find the matching suggestion; tapping it
                    // submits its text as a new instruction.
                    chipWrapper.setId(index);
                    chipWrapper.setText(preFetchedInstructions.get(index).getInstructionText());
                    Typeface typeface = ResourceProvider.Instance.get(App.appContext).getFont(R.font.rubik_bold);
                    chipWrapper.setTypeface(typeface);
                    prefetchedChipContainer.addView(chipWrapper);
                    chipWrapper.setOnClickListener(view -> {
                        if (listener != null && preFetchedInstructions != null && preFetchedInstructions.size() > 0) {
                            ((CartAdapter) listener).onTextEntered(preFetchedInstructions.get(view.getId()).getInstructionText());
                        }
                    });
                }
            }
            cbSaveInstructions.setEnabled(true);
            // Focuses the field so the user can type straight away.
            etInstruction.requestFocus();
            clInstructionConatinerLayoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        } else {
            // Summary layout: only the entered chips and the edit link stay visible; input,
            // counter, suggestions and the Done button are hidden.
            if (cartMessageModel.getUserAddedInstructions() != null && cartMessageModel.getUserAddedInstructions().size() != 0) {
                tvAddInstructions.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                prefetchedChipContainer.setVisibility(View.GONE);
                vDotted.setVisibility(View.GONE);
                tvFollowInstructions.setVisibility(View.GONE);
                etInstruction.setVisibility(View.GONE);
                ivAddInstruction.setVisibility(View.VISIBLE);
                chipContainer.setVisibility(View.VISIBLE);
                vDivider.setVisibility(View.GONE);
                tvInstructionsDone.setVisibility(View.GONE);
                cbSaveInstructions.setVisibility(View.GONE);
                cbSaveInstructions.setChecked(true);
                tvCounter.setVisibility(View.GONE);
                tvEditInstructions.setVisibility(View.VISIBLE);
                cbSaveInstructions.setEnabled(false);
                bindUserInstructions(cartMessageModel.getUserAddedInstructions(), cartMessageModel.isInitialView());
                clInstructionConatinerLayoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            } else {
                tvAddInstructions.setVisibility(View.VISIBLE);
                tvAddInstructions.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_notepad, 0, 0, 0);
                cbSaveInstructions.setEnabled(false);
                ivAddInstruction.setVisibility(View.GONE);
                chipContainer.setVisibility(View.GONE);
                prefetchedChipContainer.setVisibility(View.GONE);
                vDivider.setVisibility(View.GONE);
                vDotted.setVisibility(View.GONE);
                tvInstructionsDone.setVisibility(View.GONE);
                cbSaveInstructions.setVisibility(View.GONE);
                tvCounter.setVisibility(View.GONE);
                tvEditInstructions.setVisibility(View.GONE);
                clInstructionConatinerLayoutParams.height = UiUtilsKt.dpToPx(40, App.appContext);
            }
        }

        // With chips present the hint is a single space, so the placeholder text does not show
        // beside them.
        if (cartMessageModel.getUserAddedInstructions() != null && cartMessageModel.getUserAddedInstructions().size() > 0) {
            etInstruction.setHint(" ");
        } else {
            etInstruction.setHint(cartMessageModel.getInstructionPlaceholder());
        }

        tvFollowInstructions.setText(String.format("%s %s", "✋", cartMessageModel.getInstructionNote()));
        // The height chosen in the branch above takes effect only when the params are set again
        // here.
        clInstructionConatiner.setLayoutParams(clInstructionConatinerLayoutParams);

        // Runs after every branch, so the checkbox always ends up matching the model's saved flag.
        cbSaveInstructions.setChecked(cartMessageModel.isSaveForFuture());

    }

    /**
     * Counter is maxLength minus the trimmed text length against a fixed 300. With maxLength 283
     * and " spicy " typed, it shows "278/300". A budget of 0 sets remaining to -1, which leaves
     * the label unchanged.
     */
    private void updateUserInstructionsCountsLabel(String inputLabel) {
        String CURRENT_LANGUAGE = AppComponent.get().prefManager.getCurrentLanguage();
        LanguageHelper.getInstance();
        CURRENT_LANGUAGE.equalsIgnoreCase("En");
        int remaining;
        if (maxLength != 0) {
            remaining = (maxLength - etInstruction.getText().toString().trim().length());

        } else {
            remaining = -1;
        }

        if (remaining != -1) {
            String format = "%d/%d";
            if (CartInstructionsViewHolder.this.tvCounter != null) {
                CartInstructionsViewHolder.this.tvCounter.setText(String.format(Locale.ENGLISH, format, remaining,
                        300));
            }
        }
    }

    /**
     * Carries no methods; the code reaches the adapter by casting.
     */
    public interface InstructionsListener {
    }

}
