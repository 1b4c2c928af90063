/*
 * An RxJava Function, for use in map over a stream of ProductDbDto. It hands each item to
 * repo.updateProductName and emits what that returns. An exception from that call becomes an error
 * of the stream.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.db.entity.ProductDbDto;

import io.reactivex.functions.Function;

/** Gives an order line the product name of the current language (BaseRepository.updateProductName). */
public class ProductNameMapper implements Function<ProductDbDto, ProductDbDto> {

    public final BaseRepository repo;

    public ProductNameMapper(BaseRepository repo) {
        this.repo = repo;
    }

    @Override
    public ProductDbDto apply(ProductDbDto item) throws Exception {
        return repo.updateProductName(item);
    }
}
