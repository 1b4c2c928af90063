/*
 * Declares the cart table's operations. It has plain writes by row or by list and whole-table
 * reads. It also has two derived reads: a discount total that updates live, and rows joined with
 * their menu products.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.List;

/**
 * The cart table (t_cart); implemented by CartDaoImpl.
 */
public interface CartDao {

    void insert(CartItem cart);

    void insertAll(List<CartItem> carts);

    void delete(CartItem cart);

    void update(CartItem cart);

    /** Rewrites every given row (matched by cart_id) in one transaction. */
    void update(List<CartItem> carts);

    void deleteById(int cartId);

    void deleteAll();

    List<CartItem> getAll();

    List<CartItem> getAllOrdered();

    /** The sum of original minus selling prices of the cart, refreshed when t_cart changes. */
    LiveData<Float> getTotalDiscount();

    ProductDbDto getLastProduct();

    /** Every cart row with the menu product it points to (by langMenuIdProductId). */
    List<AddressItem> getItemsWeb();
}
