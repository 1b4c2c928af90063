/*
 * Extends CheckoutCallback for the validation call. Before the generic handling posts the result,
 * a successful answer's cart id and update time are stored in preferences. Cancelled calls are
 * ignored on both the response and the failure path.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.Result;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The cart validation answer: the server's cart id and update time are kept before the result
 * goes to the cart screen.
 */
public class CartValidationCallback extends CheckoutCallback<CartValidationResModel> {
    public final CartRepository repository;

    public CartValidationCallback(CartRepository repository, MutableLiveData<Result<CartValidationResModel>> result) {
        super(result);
        this.repository = repository;
    }

    @Override
    public void onResponse(Call<BaseResponse<CartValidationResModel>> call, Response<BaseResponse<CartValidationResModel>> response) {
        // A call cancelled by a newer validation reports nothing.
        if (call.isCanceled()) return;
        BaseResponse<CartValidationResModel> body = response.body();
        if (response.isSuccessful() && body != null && body.getData() != null) {
            // Stored before super.onResponse, so observers of the result already find the new cart
            // id and update time in preferences.
            repository.appComponent.prefManager.setCartId(body.getData().getCartId());
            repository.appComponent.prefManager.setCartUpdatedAt(body.getData().getUpdatedAt());
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<BaseResponse<CartValidationResModel>> call, Throwable t) {
        // Follows the same rule as onResponse, so a cancelled call never posts a failure over the
        // later call's result.
        if (call.isCanceled()) return;
        super.onFailure(call, t);
    }
}
