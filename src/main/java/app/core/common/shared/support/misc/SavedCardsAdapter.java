/*
 * Feeds a RecyclerView of saved payment cards, building each row from the card's own view type and
 * filling card rows with name, last digits, brand icon and a lightning-pay switch. The adapter is
 * also the click listener for its own view holders. Its listener must be the SavedCardsFragment,
 * which it casts to show a delete dialog or to ask the host to add a card. The public cards list
 * and lightningEnabled flag are state that callers fill before notifying the adapter.
 */
package app.core.common.shared.support.misc;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.App;
import com.sydevan.me.data.model.savedcards.SavedCard;
import com.sydevan.me.ui.home.profile.savedcards.AddNewCardViewHolder;
import com.sydevan.me.ui.home.profile.savedcards.GetNumberVerifiedViewHolder;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsItemViewHolder;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.List;

public class SavedCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SavedCardsItemViewHolder.OnCardItemActionListener, AddNewCardViewHolder.OnAddCardClickListener,
        GetNumberVerifiedViewHolder.OnVerifyNumberClickListener {
    /**
     * Cast to SavedCardsFragment in showDeleteDialog and reloadCards, so it must be that fragment.
     */
    public Listener listener;
    /**
     * Backing list for every position; getItemCount and getItemViewType read it directly, so
     * changes need a notify call.
     */
    public final List<SavedCard> cards = new ArrayList<>();
    /**
     * Read at bind time; when true, card rows show the lightning-pay option and its switch.
     */
    public boolean lightningEnabled;

    public SavedCardsAdapter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder maps 0 to a card row, 1 to the add-card footer and 2 to the
        // verify-number footer.
        return cards.get(position).getViewType();
    }


    /**
     * Bounds-checks selectedPosition against the fragment's cards list and does nothing when it is
     * out of range.
     */
    public void showDeleteDialog(int selectedPosition) {
        SavedCardsFragment fragment = (SavedCardsFragment) listener;
        if (fragment.cards.size() > selectedPosition) {
            Context context = fragment.getContext();
            DialogUtils.ConfirmListener confirmListener = new DeleteCardConfirmListener(fragment, selectedPosition);
            Dialog dialog = StringUtils.createDialog(context, R.layout.dialog_delete_save_cards);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = StringUtils.getLayoutParams(0, window);
            params.gravity = Gravity.CENTER;
            // dialog takes 90% of the screen width
            params.width = (int) (UiUtilsKt.getScreenWidth() * 0.9);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            // Cancel and Remove both go through DialogUtils with the same confirm listener, which
            // carries the fragment and the position.
            Button removeButton = (AppCompatButton) dialog.findViewById(R.id.btn_remove);
            ((AppCompatTextView) dialog.findViewById(R.id.tv_cancel))
                    .setOnClickListener(view -> DialogUtils.onCancelClick(confirmListener, dialog, view));
            removeButton.setOnClickListener(view -> DialogUtils.onConfirmClick(confirmListener, dialog, view));
            // Back presses and outside touches are ignored, so only the two buttons close the
            // dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Ignores selectedPosition and asks the fragment's host to start adding a card.
     */
    public void reloadCards(int selectedPosition) {
        ((SavedCardsFragment) listener).host.onAddCardRequested();
    }

    /**
     * Redraws only the first card whose token matches case-insensitively; no match leaves every
     * row as it is.
     */
    public void notifyCardChanged(String token) {
        if (cards.size() > 0) {
            for (SavedCard card : cards) {
                if (card.getToken().equalsIgnoreCase(token)) {
                    notifyItemChanged(cards.indexOf(card));
                    break;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only card rows are bound here; footer holders are used as their constructors built them.
        if (viewHolder instanceof SavedCardsItemViewHolder) {
            SavedCardsItemViewHolder holder = (SavedCardsItemViewHolder) viewHolder;
            SavedCard card = cards.get(position);
            boolean lightningEnabled = this.lightningEnabled;
            holder.cardId = card.getToken();
            // Cleared before setChecked below so that restoring a recycled row does not fire
            // onLightningPayToggled; it is attached again at the end.
            holder.switchView.setOnCheckedChangeListener(null);
            String type = card.getType();
            if (!StringUtils2.isNullOrEmpty(type)) {
                // Upper-cases only the first letter, so VISA becomes Visa, then appends the
                // localized card word.
                String capitalizedType = type.substring(0, 1).toUpperCase() + type.substring(1).toLowerCase();
                holder.tvCardBankName.setText(String.format("%s %s", capitalizedType,
                        ResourceProvider.Companion.getInstance(App.context).getString(R.string.card)));
            }
            if (!StringUtils2.isNullOrEmpty(card.getCardNo())) {
                // Shows the last four characters, e.g. 4111111111111111 gives 1111.
                holder.tvCardNumber.setText(card.getCardNo().substring(card.getCardNo().length() - 4));
            }
            holder.tvCardType.setText(card.getType());
            // The icon URL and its fallback are both built from the lowercased brand, with a
            // placeholder used while loading and on error; with no brand the icon is hidden.
            if (!StringUtils2.isNullOrEmpty(card.getBrand())) {
                holder.ivCard.setVisibility(View.VISIBLE);
                GlideWrapper.Request request = new GlideWrapper.Request();
                request.imageUrl = String.format("https://images.example/cmsimages/imagestemp/py_card_icon_%s.png",
                        card.getBrand().toLowerCase());
                request.fallbackUrl = String.format("https://images.example/cmsimages/imagestemp/py_card_icon_%s.png",
                        card.getBrand().toLowerCase());
                request.placeholder = ResourceProvider.Companion.getInstance(App.context).getDrawable(R.drawable.placeholder_bg);
                request.errorImage = ResourceProvider.Companion.getInstance(App.context).getDrawable(R.drawable.placeholder_bg);
                request.animate = false;
                request.load(holder.ivCard);
            } else {
                holder.ivCard.setVisibility(View.GONE);
            }
            // Switch is on when the next-pay flag is 1, or when it is 0 and the card is not
            // blocked, and off otherwise. For example, flag 0 with blocked 1 gives off, and flag 2
            // gives off.
            if (lightningEnabled) {
                holder.llLightningPayOption.setVisibility(View.VISIBLE);
                holder.switchView.setVisibility(View.VISIBLE);
                if (card.getEnableLightningPayInNextPay() == 1) {
                    holder.switchView.setChecked(true);
                } else if (card.getEnableLightningPayInNextPay() == 0) {
                    if (card.getIsLightningBlocked() == 0) {
                        holder.switchView.setChecked(true);
                    } else {
                        holder.switchView.setChecked(false);
                    }
                } else {
                    holder.switchView.setChecked(false);
                }
            } else {
                holder.llLightningPayOption.setVisibility(View.GONE);
                holder.switchView.setVisibility(View.GONE);
            }
            holder.switchView.setOnCheckedChangeListener((button, isChecked) -> holder.onLightningPayToggled(button, isChecked));
        }
    }

    /**
     * View type 0 and any unknown type get a card row. Types 1 and 2 share the bottom layout, and
     * each holder receives this adapter as its listener.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new SavedCardsItemViewHolder(StringUtils.inflate(parent, R.layout.item_saved_cards, parent, false), this);
            case 1:
                return new AddNewCardViewHolder(StringUtils.inflate(parent, R.layout.item_saved_card_bottom, parent, false), this);
            case 2:
                return new GetNumberVerifiedViewHolder(StringUtils.inflate(parent, R.layout.item_saved_card_bottom, parent, false), this);
            default:
                return new SavedCardsItemViewHolder(StringUtils.inflate(parent, R.layout.item_saved_cards, parent, false), this);

        }

    }

    public interface Listener {
    }
}
