package app.core.common.shared.support.misc;

import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.List;

/**
 * The menu products table (t_product_menu) with the cart, customization, favourite and
 * previously-ordered rows that hang off a product; implemented by ProductMenuDao.
 */
public interface CartMarker {

    void deleteAll();

    List<CartEntry> getMenuWithFavorites(String langMenuId);

    ProductDbDto getProductByIdAndLang(int id, String langMenuId);

    ProductDbDto getProductByIdAndCatProduct(int id, String catProductId);

    CartEntry getProductWithRelations(int id, String langMenuId);

    List<ProductDbDto> getProductsByLangMenuProductId(String langMenuProductId);

    List<ProductDbDto> getProductsByLanguageAndId(String language, int id);

    void insertProductList(List<ProductDbDto> products);

    void deleteProductsByMenuKey(String menuKey);
}
