/*
 * Shows the cart screen as a RecyclerView list of mixed rows (cart lines, free items,
 * instructions, eco-packaging widgets, add-on suggestions, explore, coupon and price rows) and
 * sends each row's clicks back to the cart screen. submitCartItems builds the row list in a fixed
 * order, marks unavailable and deal-ineligible lines, and hands it to ListAdapter, which diffs it
 * against the shown list. onCreateViewHolder maps each row's view type number to a holder, and
 * both onBindViewHolder overloads fill the holder from that row's model. Click callbacks cast the
 * listener to CartFragment and call into its view model or host, so the listener must be a
 * CartFragment.
 */
package app.core.common.shared.support.misc;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.ApplyCoupon;
import com.sydevan.me.data.model.CartBilling;
import com.sydevan.me.data.model.CategoryCondition;
import com.sydevan.me.data.model.DetailProductCustomizationCart;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.ExploreMenu;
import com.sydevan.me.data.model.GoGreenConfig;
import com.sydevan.me.data.model.OptionalGoGreenConfig;
import com.sydevan.me.data.model.PromoCouponHeader;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.model.suggestion.AddOnsCartItem;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.viewholders.ApplyCouponCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CartInstructionsViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CartMenuItemViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuFreeCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CompleteMealCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CouponValidationCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.ExploreMenuCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.GoGreenViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends ListAdapter<CartItem2, RecyclerView.ViewHolder>
        implements CartMenuItemViewHolder.CartItemListener, CouponValidationCartViewHolder.CouponCartListener,
        ExploreMenuCartViewHolder.ExploreCartListener, ApplyCouponCartViewHolder.CouponListener, CompleteMealCartViewHolder.MealCartListener,
        OptionalGoGreenViewHolder.OptionalGoGreenListener, CartInstructionsViewHolder.InstructionsListener, CartPriceViewHolder.PriceListener, GoGreenViewHolder.GoGreenListener {
    /**
     * Set by the caller to make the explore row shake on its next bind; the bind clears it, so it
     * plays at most once per request.
     */
    public boolean pendingExplore = false;
    /**
     * Stored by submitCartItems and passed to both coupon holders on every bind.
     */
    public String couponCode;
    public CartValidationResModel cartValidation;
    /**
     * Read only when submitCartItems builds the price row, so it must be set before that call to
     * show in the billing.
     */
    public float billingAmount;
    public AddOnsCartItem addOnsItem;
    public CartListener listener;

    /**
     * The item callback decides which rows DiffUtil treats as the same or changed when a new list
     * is submitted.
     */
    public CartAdapter(DiffUtil.ItemCallback<CartItem2> cartItemRenderer, CartListener listener) {
        super(cartItemRenderer);
        this.listener = listener;
    }

    /**
     * Only cart-line rows open customization. Every cart line with the same product id as dto is
     * gathered, so the editor sees all lines of that product, not just the tapped one.
     */
    @Override
    public void onProductAdded(int position, CartCustomization cartCustomization, ProductDbDto dto, List<BundleOption> bundleOptions, boolean isReset) {
        if (getItem(position) instanceof AddressItem) {
            ArrayList<CartItem> cartItems = new ArrayList<>();
            CartItem cartItem = ((AddressItem) getItem(position)).cartItem;
            for (CartItem2 cartItem2 : getCurrentList()) {
                if (cartItem2 instanceof AddressItem) {
                    if (((AddressItem) cartItem2).cartItem.productId == dto.getId()) {
                        cartItems.add(((AddressItem) cartItem2).cartItem);
                    }
                }
            }
            // The payload is posted on the view model's customization stream and the host is
            // flagged as showing customization.
            CartFragment fragment = (CartFragment) listener;
            DetailProductCustomizationCart cart = new DetailProductCustomizationCart();
            cart.setCart(cartItems);
            cart.setCustomization(cartCustomization);
            cart.setProductDbDto(dto);
            cart.isReset(isReset);
            cart.setCartId(cartItem.cartId);
            cart.setCustomizationDetailRawInterfaces(bundleOptions);
            fragment.cartViewModel.customizationCart.setValue(new Event<>(cart));
            fragment.host.setCustomizationOpened(true);
        }

    }

    /**
     * Only logs the tap; no state changes.
     */
    @Override
    public void onItemClick(int position) {
        Log.d("jk0", "onCartMenuItemClicked: " + position + "   ");
    }

    @Override
    public void onQuantityChanged(int position, int quantity) {
        // Out-of-range positions are ignored, which covers taps that land while the list is being
        // replaced. The cast means only cart-line rows may call this.
        if (position > -1 && position < getCurrentList().size()) {
            AddressItem addressItem = (AddressItem) getItem(position);
            getItem(position).getItemViewType();
            ((CartFragment) listener).cartViewModel.updateCartItem(quantity, addressItem.cartItem.product, addressItem.cartItem.customization, addressItem.cartItem);
        }
    }

    @Override
    public void onDeleteClick(int position) {
        // Works on a copy so the shown list is not changed.
        ArrayList<CartItem2> cartItem2s = new ArrayList<>(getCurrentList());
        if (cartItem2s.size() > 0) {
            // A header row at index 0 shifts adapter positions by one relative to the fragment's
            // own cartItems list, which is the list indexed below. For example, position 3 with a
            // header becomes index 2.
            if (cartItem2s.get(0) instanceof PromoCouponHeader)
                position = position - 1;
        }
        CartFragment fragment = (CartFragment) listener;
        if (position >= 0) {
            List<AddressItem> cartItems = fragment.cartItems;
            if (cartItems != null && cartItems.size() > 0) {
                CartItem cartItem = fragment.cartItems.get(position).cartItem;
                // A quantity of 0 removes the item
                fragment.cartViewModel.updateCartItem(0, cartItem.product, null, cartItem);
            }
        }
    }

    /**
     * Despite its name, this reopens customization for the tapped line. It acts only for
     * bundle_group, bundle, or configurable products with inSide equal to 1. Because && binds
     * tighter than ||, the inSide test applies only to configurable.
     */
    @Override
    public void onFavoriteClick(int position) {
        if (position >= 0) {
            if (getItem(position) instanceof AddressItem) {
                ArrayList<CartItem> cartItems = new ArrayList<>();
                CartItem cartItem = ((AddressItem) getItem(position)).cartItem;
                ProductDbDto dto = ((AddressItem) getItem(position)).getDto();
                // Discount lines, and rows without their own dto, fall back to the product stored
                // on the cart item. The product id used to gather sibling lines below comes from
                // that choice.
                if (dto == null || cartItem.isDiscountItem == 1) {
                    dto = ((AddressItem) getItem(position)).cartItem.product;
                }
                for (CartItem2 cartItem2 : getCurrentList()) {
                    if (cartItem2 instanceof AddressItem) {
                        if (((AddressItem) cartItem2).cartItem.productId == dto.getId()) {
                            cartItems.add(((AddressItem) cartItem2).cartItem);
                        }
                    }
                }
                // The customization is cloned so editing it cannot change the shown row's object.
                // A failed clone leaves it null, and the editor opens without preselected options.
                CartCustomization cartCustomization = null;
                try {
                    cartCustomization = (((AddressItem) getItem(position))).cartItem.customization != null ? ((AddressItem) getItem(position)).cartItem.customization.clone() : null;
                } catch (CloneNotSupportedException | NullPointerException ignore) {

                }
                CartFragment fragment = (CartFragment) listener;
                if (dto.getTypeId().equals("bundle_group") || dto.getTypeId().equals("bundle")
                        || dto.getTypeId().equals("configurable") && dto.getInSide() == 1) {
                    fragment.cartViewModel.emitCustomization(cartItem.cartId, dto, cartCustomization, cartItems);
                    fragment.host.setCustomizationOpened(true);
                }
            }
        }
    }

    /**
     * The row model decides its own view type; onCreateViewHolder must have a case for every value
     * a model can return, or it throws.
     */
    @Override
    public int getItemViewType(int position) {
        CartItem2 obj = getCurrentList().get(position);
        return obj.getItemViewType();
    }

    /**
     * Toggles the expanded details of a cart line or free-item row. A replacement object is built
     * instead of changing the current one, so the list submitted at the end differs from the shown
     * list and DiffUtil reports the row as changed.
     */
    @Override
    public void onDetailsClick(int position) {
        ArrayList<CartItem2> cartItem2s = new ArrayList<>(getCurrentList());
        ArrayList<Object> items = new ArrayList<>();
        // Only cart lines (type 0) and FreeItems rows are indexed below. A coupon validation row
        // (type 2) at the top is not in that index, so the position is reduced by one when looking
        // up the tapped row.
        int freeItemPositionCorrection = 0;
        if (cartItem2s.size() > 0) {
            if (cartItem2s.get(0).getItemViewType() == 2) {
                freeItemPositionCorrection = 1;
            }
            for (CartItem2 obj : cartItem2s) {
                if (obj.getItemViewType() == 0) {
                    items.add((AddressItem) obj);
                } else {
                    if (obj instanceof FreeItems) {
                        items.add((FreeItems) obj);
                    }
                }
            }
            if (items.size() > 0) {
                // Example: with a validation row first and the tapped line at adapter position 1,
                // index 0 of the filtered items is read.
                CartItem2 obj = (CartItem2) items.get(position - freeItemPositionCorrection);
                if (obj instanceof AddressItem) {
                    AddressItem addressItem = new AddressItem();
                    // A field-by-field copy with selected flipped; customization and other
                    // references are shared with the original line.
                    CartItem c = new CartItem();
                    c.selected = !((AddressItem) obj).cartItem.selected;
                    c.productId = ((AddressItem) obj).cartItem.productId;
                    c.cartId = ((AddressItem) obj).cartItem.cartId;
                    c.customization = ((AddressItem) obj).cartItem.customization;
                    c.notAvailable = ((AddressItem) obj).cartItem.notAvailable;
                    c.quantity = ((AddressItem) obj).cartItem.quantity;
                    c.price = ((AddressItem) obj).cartItem.price;
                    c.langMenuIdCatIdProductId = ((AddressItem) obj).cartItem.langMenuIdCatIdProductId;
                    c.langMenuIdProductId = ((AddressItem) obj).cartItem.langMenuIdProductId;
                    c.setProduct(((AddressItem) obj).cartItem.product);
                    c.orignalPrice = ((AddressItem) obj).cartItem.orignalPrice;
                    c.sellingPrice = ((AddressItem) obj).cartItem.sellingPrice;
                    c.isFromReorder = ((AddressItem) obj).cartItem.isFromReorder;
                    c.eligible = ((AddressItem) obj).cartItem.eligible;
                    c.isDiscountItem = ((AddressItem) obj).cartItem.isDiscountItem;
                    c.discount = ((AddressItem) obj).cartItem.discount;
                    addressItem.cartItem = c;
                    addressItem.dto = ((AddressItem) obj).getDto();
                    cartItem2s.remove(position);
                    cartItem2s.add(position, addressItem);
                } else if (obj instanceof FreeItems) {
                    // The new FreeItems is rebuilt from the first entry of each language list,
                    // with showDetails inverted.
                    FreeItems freeItems = new FreeItems(((FreeItems) obj).getEnFreeItemDbDtoList().get(0), ((FreeItems) obj).getArFreeItemDbDtoList().get(0));
                    freeItems.setShowDetails(!((FreeItems) obj).isShowDetails());
                    cartItem2s.remove(position);
                    cartItem2s.add(position, freeItems);
                }
            }
            // The full list is resubmitted even if nothing matched, which is harmless because
            // DiffUtil finds no change.
            submitList(cartItem2s);
        }
    }

    /**
     * Instruction text goes straight to the view model; the adapter keeps no copy.
     */
    public void onTextEntered(String instruction) {
        ((CartFragment) listener).cartViewModel.addInstruction(instruction);
    }

    /**
     * Only records an analytics event tagged with the cart page.
     */
    public void onAmountClicked(Amount amount) {
        ((CartFragment) listener).cartViewModel.trackDeliveryClickOrder(amount, "CartPage");
    }

    /**
     * Returns the index of the first ApplyCoupon row, or 0 when there is none, which cannot be
     * told apart from a coupon row at index 0.
     */
    public int findCouponPosition() {
        List<CartItem2> cartItem2s = getCurrentList();
        int position = 0;
        for (int i = 0; i < cartItem2s.size(); i++) {
            if (cartItem2s.get(i) instanceof ApplyCoupon) {
                position = i;
                break;
            }
        }
        return position;
    }

    /** Set once a coupon was applied from the surprise offer, so its row shows the applied state. */
    public boolean couponApplied;
    /** The coupon code the server used in the last validation. */
    public String usedCouponCode;

    /**
     * Opens the coupon list with the subtotal after discount, or 0 when no amounts are loaded yet,
     * and with the applied-coupon value from the last validation, or 0 when there is none.
     */
    public void onApplyClicked(int position) {
        Log.d("jk0", "onApplyCliked: " + position + "   ");
        CartFragment fragment = (CartFragment) listener;
        fragment.cartViewModel.trackEvent("Apply Coupon");
        List<Amount> amounts = fragment.amounts;
        float total = amounts != null ? fragment.getSubtotalAfterDiscount(amounts) : 0.0F;
        CartValidationResModel validation = fragment.cartValidation;
        fragment.host.openCoupons(false, total, validation != null ? validation.getCouponApplied() : 0);
    }

    /**
     * Shows the current deal's details when one is loaded, otherwise a message that no coupon code
     * exists.
     */
    public void onCouponInfoClicked(int position) {
        CartFragment fragment = (CartFragment) listener;
        Deal deal = fragment.deal;
        if (deal != null) {
            fragment.host.showDealDetails(deal);
        } else {
            fragment.showMessage(fragment.getString(R.string.no_coupon_code_exist));
        }
    }

    /**
     * Removing the coupon is delegated entirely to the fragment with the tapped position.
     */
    public void onDeleteClicked(int position) {
        Log.d("jk0", "onDeleteClicked: " + position + "   ");
        ((CartFragment) listener).onRemoveCouponClicked(position);
    }

    /**
     * Full bind. Each holder is matched by class and fed the row model at the same position, so
     * the cast on each branch relies on onCreateViewHolder pairing view types with row classes
     * correctly.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CouponValidationCartViewHolder) {
            ((CouponValidationCartViewHolder) holder).bindCoupon(couponCode, cartValidation);
        } else if (holder instanceof CommonMenuCartViewHolder) {
            // Passing null as the payload tells the item holder to do a complete bind.
            AddressItem addressItem = (AddressItem) getItem(position);
            ((CommonMenuCartViewHolder) holder).bindItem(position, addressItem.cartItem, addressItem.getDto(), null);
        } else if (holder instanceof CommonMenuFreeCartViewHolder) {
            FreeItems freeItems = (FreeItems) getItem(position);
            ((CommonMenuFreeCartViewHolder) holder).bind(false, freeItems, null);
        } else if (holder instanceof ApplyCouponCartViewHolder) {
            ((ApplyCouponCartViewHolder) holder).bindCoupon(couponCode, cartValidation);
        } else if (holder instanceof CompleteMealCartViewHolder) {
            ((CompleteMealCartViewHolder) holder).bindAddOns((AddOnsCartItem) getItem(position));
        } else if (holder instanceof CartPriceViewHolder) {
            ((CartPriceViewHolder) holder).bindBilling((CartBilling) getItem(position));
        } else if (holder instanceof ExploreMenuCartViewHolder) {
            ((ExploreMenuCartViewHolder) holder).playShakeAnimation(pendingExplore);
            pendingExplore = false;
        } else if (holder instanceof CartInstructionsViewHolder) {
            ((CartInstructionsViewHolder) holder).bindInstructions((AddInstructionModel) getItem(position));
        } else if (holder instanceof OptionalGoGreenViewHolder) {
            ((OptionalGoGreenViewHolder) holder).bindConfig((OptionalGoGreenConfig) getItem(position));
        } else if (holder instanceof GoGreenViewHolder) {
            ((GoGreenViewHolder) holder).bindConfig((GoGreenConfig) getItem(position));
        }

    }


    /**
     * View type numbers are fixed here: 0 cart line, 1 explore, 2 coupon validation, 3 apply
     * coupon, 4 add-on suggestions, 5 price, 6 free item, 7 instructions, 8 go green, 9 optional
     * go green. Any other value throws.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 0:
                // Each holder gets this adapter as its listener, which is why the adapter
                // implements every holder's listener interface.
                viewHolder = new CommonMenuCartViewHolder(StringUtils.inflate(parent, R.layout.item_cart, parent, false), this);
                break;
            case 1:
                viewHolder = new ExploreMenuCartViewHolder(StringUtils.inflate(parent, R.layout.item_explore, parent, false), this);
                break;
            case 2:
                viewHolder = new CouponValidationCartViewHolder(StringUtils.inflate(parent, R.layout.item_coupon_validation_info, parent, false), this);
                break;
            case 3:
                viewHolder = new ApplyCouponCartViewHolder(StringUtils.inflate(parent, R.layout.item_apply_coupon, parent, false), this);
                break;
            case 4:
                viewHolder = new CompleteMealCartViewHolder(StringUtils.inflate(parent, R.layout.item_complete_meal, parent, false), this);
                break;
            case 5:
                viewHolder = new CartPriceViewHolder(StringUtils.inflate(parent, R.layout.item_cart_price, parent, false), this);
                break;
            case 6:
                viewHolder = new CommonMenuFreeCartViewHolder(StringUtils.inflate(parent, R.layout.item_free_cart, parent, false), this);
                break;
            case 7:
                viewHolder = new CartInstructionsViewHolder(StringUtils.inflate(parent, R.layout.item_instructions, parent, false), this);
                break;
            case 8:
                viewHolder = new GoGreenViewHolder(StringUtils.inflate(parent, R.layout.item_go_green, parent, false), this);
                break;
            case 9:
                viewHolder = new OptionalGoGreenViewHolder(StringUtils.inflate(parent, R.layout.item_optional_go_green_container, parent, false), this);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + viewType);
        }
        return viewHolder;
    }

    /**
     * Only delegates to ListAdapter; kept as the hook that runs after each submitted list is
     * applied.
     */
    @Override
    public void onCurrentListChanged(List<CartItem2> previousList, List<CartItem2> currentList) {
        super.onCurrentListChanged(previousList, currentList);
    }

    /**
     * Opens the menu through the fragment's host.
     */
    public void onExploreClicked(int position) {
        Log.d("jk0", "onExploreClick: " + position + "   ");
        ((CartFragment) listener).host.openMenu();
    }

    /**
     * Clears the surprise-offer flag, asks the view model to save the surprise coupon for later,
     * logs a CouponFailure event labelled with the upper-cased code, and then applies an empty
     * code. The fragment's coupon code is read before that last call, so the event records the
     * removed code.
     */
    public void onRemoveSurpriseCoupon() {
        CartFragment fragment = (CartFragment) listener;
        fragment.surpriseShown = false;
        fragment.cartViewModel.saveSurpriseCouponLater();
        String code = fragment.couponCode;
        Bundle bundle = StringUtils.bundleOf("EventCategory", "ClickonSurpriseCouponBox", "EventAction", "RemoveSurpriseCoupon");
        bundle.putString("EventLabel", code.toUpperCase());
        bundle.putString("Removed", "BeforeCouponApply");
        App.instance.analytics.logEvent("CouponFailure", bundle);
        fragment.applyCouponCode("");
    }

    /**
     * Scrolls so the first instructions row (type 7) sits 20 pixels below the top. Nothing happens
     * if that row is absent or the layout manager is not set yet.
     */
    public void scrollToInstructions() {
        ArrayList<CartItem2> cartItem2s = new ArrayList<>(getCurrentList());
        for (CartItem2 cartItem2 : cartItem2s) {
            if (cartItem2.getItemViewType() == 7) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) ((CartFragment) listener).rvCart.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(cartItem2s.indexOf(cartItem2), 20);
                }
                break;
            }
        }
    }

    /**
     * Appends to eligibilityList a copy of payLoad's line at position with the given eligibility.
     * The source line is not changed, so the caller's payload keeps its flags.
     */
    public final void addCopyToList(int position, List<AddressItem> payLoad, boolean eligible, ArrayList<AddressItem> eligibilityList) {
        AddressItem addressItem = new AddressItem();
        CartItem c = new CartItem();
        c.selected = payLoad.get(position).cartItem.selected;
        c.productId = payLoad.get(position).cartItem.productId;
        c.cartId = payLoad.get(position).cartItem.cartId;
        c.customization = payLoad.get(position).cartItem.customization;
        c.notAvailable = payLoad.get(position).cartItem.notAvailable;
        c.quantity = payLoad.get(position).cartItem.quantity;
        c.price = payLoad.get(position).cartItem.price;
        c.langMenuIdCatIdProductId = payLoad.get(position).cartItem.langMenuIdCatIdProductId;
        c.langMenuIdProductId = payLoad.get(position).cartItem.langMenuIdProductId;
        c.setProduct(payLoad.get(position).cartItem.product);
        c.orignalPrice = payLoad.get(position).cartItem.orignalPrice;
        c.sellingPrice = payLoad.get(position).cartItem.sellingPrice;
        c.isFromReorder = payLoad.get(position).cartItem.isFromReorder;
        c.isDiscountItem = payLoad.get(position).cartItem.isDiscountItem;
        c.discount = payLoad.get(position).cartItem.discount;
        // Any item of kind 1 in the cart makes the copy ineligible
        boolean containsKind = false;
        // The scan covers the whole payload, not just this line, so a single discount line
        // anywhere forces every copy to be ineligible.
        for (AddressItem item : payLoad) {
            if (item.cartItem.isDiscountItem == 1) {
                containsKind = true;
                break;
            }
        }
        if (containsKind) {
            c.eligible = false;
        } else
            c.eligible = eligible;
        addressItem.cartItem = c;
        addressItem.dto = payLoad.get(position).getDto();
        eligibilityList.add(addressItem);
    }

    /**
     * Rebuilds the whole row list. The order is: cart lines, free item, instructions, go green,
     * optional go green, add-ons, explore, apply coupon, then price. Optional rows are added only
     * when present and enabled or non-empty, and the explore and apply-coupon rows are always
     * added.
     */
    public void submitCartItems(List<AddressItem> payload, AddOnsCartItem mealCartItem, String couponCode, CartValidationResModel cartValidationResModel, FreeItems freeItem, AddInstructionModel addInstructions, GoGreenConfig goGreenConfig, OptionalGoGreenConfig optionalGoGreenConfig) {
        this.couponCode = couponCode;
        boolean applyNewEligibility = false;
        // Any cart line whose product id appears in the server's not-available list is flagged in
        // place on the caller's payload.
        if (cartValidationResModel != null && cartValidationResModel.getNotAvailable() != null) {
            for (ProductDbDto dto : cartValidationResModel.getNotAvailable()) {
                for (AddressItem cartItem : payload) {
                    if (dto.getId() == cartItem.cartItem.product.getId()) {
                        cartItem.cartItem.notAvailable = true;
                    }
                }
            }
        }
        ArrayList<AddressItem> eligibilityList = null;
        // Deal conditions produce a parallel list of copied lines with eligibility set. Once this
        // list exists it replaces the payload in the shown rows.
        if (cartValidationResModel != null && cartValidationResModel.getDeal() != null && cartValidationResModel.getDeal().getCondition() != null && cartValidationResModel.getDeal().getCondition().size() > 0) {
            eligibilityList = new ArrayList<>();
            applyNewEligibility = true;
            for (int j = 0; j < payload.size(); j++) {
                if (payload.get(j) instanceof AddressItem) {
                    // For each line, only the first condition whose operator is "!=" or "==" is
                    // used; conditions with other operators are skipped. Eligibility comes from
                    // the product's category id, while the check that keeps applyNewEligibility
                    // set uses the dto's category id.
                    for (CategoryCondition condition : cartValidationResModel.getDeal().getCondition()) {
                        if (condition.getOperator().equals("!=")) {
                            // Example with "!=": if the value contains "12" and the product's
                            // category is 12, the copy is ineligible. If the dto's category is
                            // also 12, applyNewEligibility is cleared.
                            addCopyToList(j, payload, !condition.getValue().contains(String.valueOf(payload.get(j).cartItem.product.getCatId())), eligibilityList);
                            if (!condition.getValue().contains(String.valueOf(payload.get(j).getDto().getCatId())))
                                break;
                            applyNewEligibility = false;
                            break;
                        }
                        else if (condition.getOperator().equals("==")) {
                            // Example with "==": if the value contains "12" and the product's
                            // category is 12, the copy is eligible, and a dto category of 12
                            // leaves applyNewEligibility as it was.
                            addCopyToList(j, payload, condition.getValue().contains(String.valueOf(payload.get(j).cartItem.product.getCatId())), eligibilityList);
                            if (condition.getValue().contains(String.valueOf(payload.get(j).getDto().getCatId())))
                                break;
                            applyNewEligibility = false;
                            break;
                        }
                    }
                }
            }
            // applyNewEligibility stays true only if every line's dto passed its check. In that
            // case every copied line is then marked ineligible, overriding the per-line results
            // above.
            if (applyNewEligibility) {
                for (int k = 0; k < eligibilityList.size(); k++) {
                    eligibilityList.get(k).cartItem.eligible = false;
                }
            }
        }

        ArrayList<CartItem2> items = new ArrayList<>();
        if (eligibilityList != null)
            items.addAll(eligibilityList);
        else
            if (payload != null)
                items.addAll(payload);
        // The free-item row is shown only when it has at least one entry.
        if (freeItem != null && freeItem.getFreeItemDbDtoList() != null && freeItem.getFreeItemDbDtoList().size() > 0)
            items.add(freeItem);
        if (addInstructions != null)
            items.add(addInstructions);
        if (goGreenConfig != null && goGreenConfig.getGoGreenWidgetEnable() == 1)
            items.add(goGreenConfig);
        if (optionalGoGreenConfig != null && optionalGoGreenConfig.getGoGreenWidgetEnable() == 1)
            items.add(optionalGoGreenConfig);
        if (mealCartItem != null && mealCartItem.getAddOns() != null && mealCartItem.getAddOns().size() > 0)
            items.add(mealCartItem);
        items.add(new ExploreMenu());
        items.add(new ApplyCoupon());
        if (cartValidationResModel != null)
            items.add(new CartBilling(cartValidationResModel.getAmounts(), billingAmount, cartValidationResModel.getVat()));
        submitList(items);
    }

    /**
     * Partial bind. Only the cart-line and free-item holders receive the payload list, so they can
     * update just what changed; every other holder is rebound in full, as in the other overload.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List<Object> payLoad) {
        if (holder instanceof CouponValidationCartViewHolder) {
            ((CouponValidationCartViewHolder) holder).bindCoupon(couponCode, cartValidation);
        } else if (holder instanceof CommonMenuCartViewHolder) {
            AddressItem addressItem = (AddressItem) getItem(position);
            ((CommonMenuCartViewHolder) holder).bindItem(position, addressItem.cartItem, addressItem.getDto(), payLoad);
        } else if (holder instanceof CommonMenuFreeCartViewHolder) {
            FreeItems freeItems = (FreeItems) getItem(position);
            ((CommonMenuFreeCartViewHolder) holder).bind(false, freeItems, payLoad);
        } else if (holder instanceof ApplyCouponCartViewHolder) {
            ((ApplyCouponCartViewHolder) holder).bindCoupon(couponCode, cartValidation);
        } else if (holder instanceof CompleteMealCartViewHolder) {
            ((CompleteMealCartViewHolder) holder).bindAddOns((AddOnsCartItem) getItem(position));
        } else if (holder instanceof CartPriceViewHolder) {
            ((CartPriceViewHolder) holder).bindBilling((CartBilling) getItem(position));
        } else if (holder instanceof ExploreMenuCartViewHolder) {
            ((ExploreMenuCartViewHolder) holder).playShakeAnimation(pendingExplore);
            pendingExplore = false;
        } else if (holder instanceof CartInstructionsViewHolder) {
            ((CartInstructionsViewHolder) holder).bindInstructions((AddInstructionModel) getItem(position));
        } else if (holder instanceof GoGreenViewHolder) {
            ((GoGreenViewHolder) holder).bindConfig((GoGreenConfig) getItem(position));
        } else if (holder instanceof OptionalGoGreenViewHolder) {
            ((OptionalGoGreenViewHolder) holder).bindConfig((OptionalGoGreenConfig) getItem(position));
        }
    }

    /**
     * Declares no methods; the adapter casts it to CartFragment wherever it needs the cart screen.
     */
    public interface CartListener {
    }
}
