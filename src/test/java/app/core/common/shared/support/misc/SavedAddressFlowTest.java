package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.kfc.jordan.R;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.data.requestmodel.RegisterAddressRequest;
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.StubServer;

/**
 * L2: the saved-address screen lists the signed-in user's addresses from the server; deleting one
 * through its row menu and the confirmation removes it on the server and reports the result.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedAddressFlowTest {

    /** Hosts the screen as the home screen does: one container and the Host calls. */
    public static class Host extends BaseActivity2 implements SavedAddressFragment.Host {
        String result;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(View.generateViewId());
            setContentView(container);
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), SavedAddressFragment.newInstance(false, false)).commitNow();
        }

        @Override public void handleResult(String data) { result = data; }
        @Override public void openAddressForm(Address address, boolean isEdit) { }
        @Override public void returnAddressToCheckout(Address address) { }
        @Override public void returnAddressToCart(Address address) { }
        @Override public void openCartWithAddress(Address address) { }
        @Override public void openAddNewAddress(boolean forCheckout, boolean forCart) { }
        @Override public void onAddressSaved() { }
        @Override public void navigateBack() { }
        @Override public void hideLoader() { }
        @Override public void showLoader() { }
        @Override public void onAddressCountReady(int count, Location location) { }
        @Override public void onCheckoutFlow(boolean isFirst) { }
        @Override public void openStoreMenu(boolean forCheckout, boolean forCart, boolean isFirst) { }
        @Override public void openDineInMenu(boolean forCheckout, boolean forCart, boolean isFirst) { }
        @Override public void openDriveThruMenu(boolean forCheckout, boolean forCart, boolean isFirst) { }
        @Override public void openCarhopMenu(boolean forCheckout, boolean forCart, boolean isFirst) { }
        @Override public void selectRecentAddress(Address address, boolean forCheckout, boolean forCart) { }
        @Override public void navigateToHome() { }
        @Override public void removeFromBackStack(String tag) { }
        @Override public void removeFragment(String tag) { }
        @Override public void onFragmentChanged(String tag) { }
        @Override public void onScreenSelected(String screen) { }
        @Override public void closeStaticPage() { }
        @Override public void closeScreen() { }
        @Override public void onBackClicked() { }
        @Override public void closeLocationScreen() { }
        @Override public void goHome() { }
        @Override public void onFragmentSwitched(String tag) { }
        @Override public void setCurrentFragment(String tag) { }
    }

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        PrefManager.getInstance().setBaseUrl(server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<Address> serverAddresses() throws InterruptedException {
        return StubSession.await(ApiHolder.getInstance().apiService.fetchAddresses()).getData();
    }

    @Test
    public void listsAndDeletesSavedAddress() throws Exception {
        StubSession.signIn(server, "791234568");
        ApiHolder api = ApiHolder.getInstance();
        StubSession.await(api.apiService.registerAddress(new RegisterAddressRequest(31.95, 35.91, "Rainbow St",
                "Tower 4", "12", "HOME", "DELIVERY", "DELIVERY", "DEFAULT", "")));
        StubSession.await(api.apiService.registerAddress(new RegisterAddressRequest(31.97, 35.86, "Gardens St",
                "Plaza", "3", "OFFICE", "DELIVERY", "DELIVERY", "DEFAULT", "")));
        assertEquals(2, serverAddresses().size());

        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        RecyclerView saved = activity.findViewById(R.id.rv_saved_address);
        StubSession.waitFor(() -> saved.getAdapter() != null && saved.getAdapter().getItemCount() == 2);
        saved.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        saved.layout(0, 0, 1080, 1920);
        assertEquals(2, saved.getChildCount());

        saved.getChildAt(0).findViewById(R.id.iv_more).performClick();
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        menu.getContentView().findViewById(R.id.tv_address_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_positive).performClick();

        StubSession.waitFor(() -> activity.result != null);
        assertEquals(1, serverAddresses().size());
        StubSession.waitFor(() -> saved.getAdapter().getItemCount() == 1);
        assertEquals(1, saved.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
