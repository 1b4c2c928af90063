/*
 * Renders one free item in the cart list. It takes the first entry of the item's detail list for
 * the title, description, prices and image, and keeps an expandable description with a rotating
 * arrow. A full bind sets everything from the item's own show-details flag. A partial bind, driven
 * by a payload list, only flips the description's visibility before refreshing the same content.
 * bindProductDetails must run before updateDetailsLabel, because the label's visibility is decided
 * from the description text that bindProductDetails writes. Clicks on the row, edit, delete and
 * details views go to the shared cart item listener with the adapter position.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.FreeItemDbDto;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.jordan.R;

import java.util.List;

import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.LanguageHelper;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.misc.StringUtils;

public class CommonMenuFreeCartViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.iv_edit) public AppCompatImageView ivEdit;
  @BindView(R.id.iv_delete) public AppCompatImageView ivDelete;
  @BindView(R.id.ll_delete_edit) public ConstraintLayout llDeleteEdit;
  @BindView(R.id.iv_product_image) public AppCompatImageView ivProductImage;
  @BindView(R.id.tv_title) public AppCompatTextView tvTitle;
  @BindView(R.id.tv_description) public AppCompatTextView tvDescription;
  @BindView(R.id.tv_details_label) public AppCompatTextView tvDetailsLabel;
  @BindView(R.id.iv_details) public AppCompatImageView ivDetails;
  @BindView(R.id.tv_orignal_price) public AppCompatTextView tvOrignalPrice;
  @BindView(R.id.tv_strike_price) public AppCompatTextView tvStrikePrice;

  /**
   * Starts with the description hidden, so a new row is collapsed until bind decides otherwise.
   * Each listener reads the adapter position at click time rather than at creation, so a recycled
   * holder reports its current row. That position can be RecyclerView.NO_POSITION while the row is
   * being removed.
   */
  public CommonMenuFreeCartViewHolder(View itemView, CartMenuItemViewHolder.CartItemListener listener) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    tvDescription.setVisibility(View.GONE);

    itemView.setOnClickListener(v -> listener.onItemClick(getAdapterPosition()));
    ivEdit.setOnClickListener(v -> listener.onFavoriteClick(getAdapterPosition()));
    ivDelete.setOnClickListener(v -> listener.onDeleteClick(getAdapterPosition()));
    tvDetailsLabel.setOnClickListener(v -> listener.onDetailsClick(getAdapterPosition()));
    ivDetails.setOnClickListener(v -> listener.onDetailsClick(getAdapterPosition()));

  }

  public void bind(boolean showDeleteEdit, FreeItems freeItem, List<Object> payloads) {
    String language = PrefManager.getInstance().getAppLanguage();
    // Creates the shared LanguageHelper instance only if nothing has set it yet.
    if (LanguageHelper.instance == null) {
      LanguageHelper.instance = new LanguageHelper();
    }
    // The item counts as English only when the stored language equals exactly "En". Any other
    // value, including a different letter case, gives 0.
    freeItem.setEng(language.equals("En") ? 1 : 0);
    // Only the first detail entry is shown, and an empty list makes get(0) throw.
    FreeItemDbDto dto = freeItem.getFreeItemDbDtoList().get(0);


    /**
     * Partial rebind: the payload tells whether to expand or collapse the details
     */
    if (payloads != null && payloads.size() > 0 && payloads.get(0) instanceof List && payloads.get(0) != null) {
      // Payload code 8 shows the description and 9 hides it. If both are present, 8 wins because
      // it is checked first, and with neither the visibility stays as it was. The arrow rotation
      // is not changed on this path.
      List payload = (List) payloads.get(0);

      if (payload.contains(8)) {
        tvDescription.setVisibility(View.VISIBLE);
      } else if (payload.contains(9)) {
        tvDescription.setVisibility(View.GONE);
      }
      bindProductDetails(dto);
      updateDetailsLabel();
    } else {

      bindProductDetails(dto);
      updateDetailsLabel();

      // The arrow sits at 0 degrees when expanded and 180 when collapsed.
      if (freeItem.isShowDetails()) {
        ivDetails.setRotation(0.0f);
        tvDescription.setVisibility(View.VISIBLE);
      } else {
        tvDescription.setVisibility(View.GONE);
        ivDetails.setRotation(180);
      }
    }

    /**
     * Show/hide the delete and edit controls
     */
    if (showDeleteEdit) {
      llDeleteEdit.setVisibility(View.VISIBLE);
    } else {
      llDeleteEdit.setVisibility(View.GONE);
    }
  }


  public final void bindProductDetails(FreeItemDbDto dto) {

    if (dto.getTypeId().equalsIgnoreCase("simple") || (dto.getTypeId().equalsIgnoreCase("configurable") && dto.getInSide() == 0)) {
      tvDescription.setText(dto.getDescription());
    }

    tvTitle.setText(dto.getName());
    // A price pair of 0 and 0 hides the strike price and shows the free label. Any non-zero value,
    // for example final 0 and strike 5, shows both prices, each formatted into the price template
    // with the currency code.
    if (dto.getFinalPrice() == 0 && dto.getStrikeOutPrice() == 0) {
      tvStrikePrice.setVisibility(View.GONE);
      tvOrignalPrice.setText(ResourceProvider.Companion.get(App.appContext).getString(R.string.free));
    } else {
      tvStrikePrice.setVisibility(View.VISIBLE);
      tvStrikePrice.setText(String.format(ResourceProvider.Companion.get(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(dto.getStrikeOutPrice()), AppComponent.getComponent().prefManager.getCurrencyCode()));
      tvOrignalPrice.setText(String.format(ResourceProvider.Companion.get(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(dto.getFinalPrice()), AppComponent.getComponent().prefManager.getCurrencyCode()));
    }

    GlideWrapper.ImageLoadParams imageLoadParams = new GlideWrapper.ImageLoadParams();
    imageLoadParams.imageName = dto.getImage();
    // The URL is the configured base URL with the image name appended directly, with no separator
    // added between them.
    imageLoadParams.url = PrefManager.getInstance().getImageBaseUrl() + dto.getImage();
    imageLoadParams.errorDrawable = ResourceProvider.Companion.get(App.appContext).getDrawable(R.drawable.placeholder_bg);
    imageLoadParams.placeholder = ResourceProvider.Companion.get(App.appContext).getDrawable(R.drawable.placeholder_bg);
    imageLoadParams.useEtag = true;
    imageLoadParams.apiType = 1;


    imageLoadParams.load(ivProductImage);

    // This last write is the text that updateDetailsLabel checks, so it decides whether the
    // details toggle is shown.
    tvDescription.setText(String.valueOf(dto.getDescription()));
  }


  /**
   * <p>Shows the details toggle only when a description is present</p>
   */
  public final void updateDetailsLabel() {
    // The field is null once the bindings are cleared, and the method then does nothing.
    if (tvDescription == null) return;
    if (StringUtils.isEmptyText(tvDescription.getText())) {
      // INVISIBLE rather than GONE keeps the toggle's space in the layout when there is no
      // description.
      tvDetailsLabel.setVisibility(View.INVISIBLE);
      ivDetails.setVisibility(View.INVISIBLE);
    } else {
      tvDetailsLabel.setVisibility(View.VISIBLE);
      ivDetails.setVisibility(View.VISIBLE);
    }
  }

}
