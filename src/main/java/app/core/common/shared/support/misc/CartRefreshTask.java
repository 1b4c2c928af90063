/*
 * Fetches the product of the newest cart row off the main thread through the cart DAO. It then
 * sets that product on the shared session's productUpdates on the main thread, where every
 * observer of that LiveData receives it; a null product is set as well.
 */
package app.core.common.shared.support.misc;

import android.os.AsyncTask;

import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.ProductDbDto;

/**
 * Runs after the cart was checked against a new menu: reads the product of the newest cart row in
 * the background and publishes it as the cart's last changed product, so that the screens watching
 * the cart redraw with the new prices.
 */
public class CartRefreshTask extends AsyncTask<Void, Void, ProductDbDto> {

    @Override
    public ProductDbDto doInBackground(Void... voids) {
        return DbHelper.getDatabase().getCartDao().getLastProduct();
    }

    @Override
    public void onPostExecute(ProductDbDto product) {
        AppComponent.getInstance().cart.productUpdates.setValue(product);
    }
}
