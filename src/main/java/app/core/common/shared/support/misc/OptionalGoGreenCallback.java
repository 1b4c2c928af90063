/*
 * All answer handling is inherited from CheckoutCallback, which is given the result LiveData; this
 * class adds only the cart repository it was made with.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.OptionalGoGreenConfig;
import com.sydevan.me.data.model.Result;

/**
 * The optional go-green options offered for the products in the cart.
 */
public class OptionalGoGreenCallback extends CheckoutCallback<OptionalGoGreenConfig> {
    public final CartRepository repository;

    public OptionalGoGreenCallback(CartRepository repository, MutableLiveData<Result<OptionalGoGreenConfig>> result) {
        super(result);
        this.repository = repository;
    }
}
