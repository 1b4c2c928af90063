/*
 * Drives the saved-address screens end to end against a local stub backend, each test starting
 * from a returning user signed in through both the API and the app's own OTP flow. The first test
 * seeds two addresses over the API, then walks from home's address line to the saved list, the
 * area-change prompt, row deletion, and a map search whose pick appears among the recent
 * addresses. The second test saves an address in English, switches the app to Arabic and checks
 * that editing it trims the building name to the shorter limit. Both tests reach screens through
 * StubSession.shown and wait on the main looper with StubSession.waitFor, so every check runs only
 * after callbacks posted to the main thread have been delivered.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kfc.jordan.R;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.ProfileRequest;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.data.requestmodel.RegisterAddressRequest;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.location.addlocation.LocationAddressBottomSheet;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import stubs.server.StubServer;

/**
 * Home's address line opens the saved-address screen, which lists the signed-in user's
 * addresses from the server; picking one of another area asks first; deleting one through its row menu and the confirmation removes it on the server and reports the result; a place then
 * picked from the map's search is listed among the recent addresses when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedAddressFlowTest {

    /**
     * A fresh stub backend for each test instance; it is started by pointAtJordan in setUp and
     * stopped in tearDown, so no addresses carry over between tests.
     */
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        // Starts the stub and points the app's preferences at it before any API call in the tests
        // is made.
        StubSession.pointAtJordan(server);
    }

    @After
    public void tearDown() {
        // Stops the stub after each test so the next test's server starts clean.
        server.stop();
    }

    /**
     * Reads the addresses the server holds, straight through the API. This lets the tests check
     * the backend's state apart from what the screen shows.
     */
    private List<Address> serverAddresses() throws InterruptedException {
        return StubSession.await(ApiHolder.getInstance().apiService.fetchAddresses()).getData();
    }

    /** A returning user, whose profile the server has, signed in on the device with the configuration fetched. */
    private void signInReturningUser() throws Exception {
        // Runs first so that location screens left over from an earlier test stop following the
        // shared sync state before this sign-in triggers new syncs.
        StubSession.endStaleMenuSync();
        // An API-only sign-in that opens a session, so the profile call below can be made for this
        // phone.
        StubSession.signIn(server, "791234568");
        // Creating the profile on the server is what makes the user a returning one for the device
        // sign-in that follows.
        StubSession.await(ApiHolder.getInstance().apiService.hitCreateProfileAPI(
                new ProfileRequest("Omar Saleh", null, "791234568", "+962")));
        // The device-side sign-in goes through the app's OTP view model, so the token and user end
        // up in the app's preferences.
        StubSession.signInOnDevice(server, "791234568");
        // The user is stored asynchronously, so this waits for it before the config is fetched.
        StubSession.waitFor(() -> PrefManager.getInstance().getUser() != null);
        // Fetches the configuration again, as the app does at start. The dialog texts and country
        // data checked later come from it.
        new BaseRepository(AppComponent.getInstance()).resetConfig();
        // The config fetch answers later; countryState being set marks that it has arrived.
        StubSession.waitFor(() -> AppComponent.getInstance().countryState.getValue() != null);
    }

    /**
     * Seeds two addresses, lists them, dismisses the area prompt, deletes one and then adds a
     * recent address from the map search.
     */
    @Test
    public void listsAndDeletesSavedAddress() throws Exception {
        signInReturningUser();
        ApiHolder api = ApiHolder.getInstance();
        // Two addresses at different coordinates; the second one is the one in another area for
        // the prompt further down.
        StubSession.await(api.apiService.registerAddress(new RegisterAddressRequest(31.95, 35.91, "Rainbow St",
                "Tower 4", "12", "HOME", "DELIVERY", "DELIVERY", "DEFAULT", "")));
        StubSession.await(api.apiService.registerAddress(new RegisterAddressRequest(31.97, 35.86, "Gardens St",
                "Plaza", "3", "OFFICE", "DELIVERY", "DELIVERY", "DEFAULT", "")));
        // Confirms the server holds exactly the two seeded addresses before any screen is opened.
        assertEquals(2, serverAddresses().size());

        HomeActivity activity = StubSession.startHome();
        // Home's address line opens the saved addresses of a signed-in user.
        ((HomeFragment) StubSession.shown(activity)).tvAdress.performClick();
        // The saved-address fragment's list is read straight after the click. Its rows are filled
        // later from the server, hence the wait on the line below.
        RecyclerView saved = ((SavedAddressFragment) StubSession.shown(activity)).rvSavedAddress;
        // The adapter is set only once the fetch answers, so it is null-checked before its count
        // is read.
        StubSession.waitFor(() -> saved.getAdapter() != null && saved.getAdapter().getItemCount() == 2);
        // The list fills the space under the tabs: its first row is laid out on the screen.
        shadowOf(Looper.getMainLooper()).idle();
        // Without the idle above, the list has not been laid out and the first row's height would
        // still be zero.
        assertTrue(saved.getChildCount() > 0 && saved.getChildAt(0).getHeight() > 0);
        // Measured at 1080 wide and laid out to 1920 tall, so both rows get attached child views
        // for the clicks below.
        saved.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        saved.layout(0, 0, 1080, 1920);
        assertEquals(2, saved.getChildCount());

        // Another area than the cart's: the change is asked first, in the config's words.
        saved.getChildAt(1).findViewById(R.id.cl_address_container).performClick();
        // The latest dialog Robolectric saw is the confirmation that the row click just opened.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Change address?", ((TextView) ask.findViewById(R.id.tv_header)).getText().toString());
        assertEquals("Continue", ((TextView) ask.findViewById(R.id.btn_explore_menu)).getText().toString());
        // Dismisses the prompt, so the address is not changed and the list stays at two rows for
        // the delete below.
        ask.findViewById(R.id.tv_dismiss).performClick();

        // Opens the row menu of the first address. Its delete entry lives in a popup window, not a
        // dialog.
        saved.getChildAt(0).findViewById(R.id.iv_more).performClick();
        // Robolectric records the popup window the row menu just showed; asserting it is not null
        // proves the menu actually opened.
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        menu.getContentView().findViewById(R.id.tv_address_delete).performClick();
        // The delete entry opens a confirmation dialog; only its positive button sends the delete.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_positive).performClick();

        // The row disappears only after the server answers the delete, so this waits for the
        // adapter to shrink from two to one.
        StubSession.waitFor(() -> saved.getAdapter().getItemCount() == 1);
        // The server now holds one address, so the delete reached the backend and was not only
        // removed from the list.
        assertEquals(1, serverAddresses().size());
        assertEquals(1, saved.getAdapter().getItemCount());

        // A place picked from the map's search shows among the recent addresses the next time.
        StubSession.shown(activity).getView().findViewById(R.id.tv_add_address_label).performClick();
        // The add-address label opens the map screen, which is now the fragment shown on top.
        LocationFragment map = (LocationFragment) StubSession.shown(activity);
        // Typing fills the search field's suggestion dropdown once the place search answers.
        map.etSearchAddress.setText("Rainbow");
        StubSession.waitFor(() -> map.etSearchAddress.isPopupShowing());
        // The dropdown's content view is taken to be a ListView of suggestions.
        ListView rows = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // Builds the first suggestion's row straight from the adapter, so its texts can be read
        // without the popup being laid out.
        View first = rows.getAdapter().getView(0, null, rows);
        // the suggestion row shows the place's name and area
        assertEquals("Rainbow Street", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Jabal Amman, Amman, Jordan", ((TextView) first.findViewById(R.id.tv_address)).getText().toString());
        // Picking the suggestion starts a place lookup; selectedPlace is set only when it answers.
        rows.performItemClick(first, 0, 0);
        StubSession.waitFor(() -> map.selectedPlace != null);
        // Back returns to home, so the saved-address screen is opened afresh and reloads its
        // recent list.
        map.ivBack.performClick();
        ((HomeFragment) StubSession.shown(activity)).tvAdress.performClick();
        RecyclerView recent = ((SavedAddressFragment) StubSession.shown(activity)).rvRecentAddress;
        // The recent list is filled when the screen opens, so this waits for the one picked place
        // to appear.
        StubSession.waitFor(() -> recent.getAdapter().getItemCount() == 1);
        assertEquals(1, recent.getAdapter().getItemCount());
        recent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        recent.layout(0, 0, 1080, 1920);
        // The recent row shows the same area line as the suggestion it came from.
        assertEquals("Jabal Amman, Amman, Jordan", ((TextView) recent.getChildAt(0)
                .findViewById(R.id.tv_complete_address)).getText().toString());
        // Drains whatever is still posted to the main looper, so it does not spill into the next
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks that an address saved with a long building name opens, after switching to Arabic,
     * with the name trimmed to the Arabic limit.
     */
    @Test
    public void editsASavedAddressAfterSwitchingToArabic() throws Exception {
        signInReturningUser();
        // Saved in English, where the building may have up to 50 characters; the app is now in Arabic (25).
        StubSession.await(ApiHolder.getInstance().apiService.registerAddress(new RegisterAddressRequest(31.9635, 35.9106,
                "Rainbow St", "Abdali Boulevard Business Tower", "12", "HOME", "DELIVERY", "DELIVERY", "DEFAULT", "")));
        // The language is changed before home starts, so every screen opened below uses the Arabic
        // limit.
        PrefManager.getInstance().setLanguage("Ar");

        HomeActivity activity = StubSession.startHome();
        ((HomeFragment) StubSession.shown(activity)).tvAdress.performClick();
        RecyclerView saved = ((SavedAddressFragment) StubSession.shown(activity)).rvSavedAddress;
        // Waits for the single seeded address to be listed before laying the list out.
        StubSession.waitFor(() -> saved.getAdapter() != null && saved.getAdapter().getItemCount() == 1);
        saved.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        saved.layout(0, 0, 1080, 1920);
        // The row menu's "edit" opens the map at the address; confirming it opens the prefilled sheet.
        saved.getChildAt(0).findViewById(R.id.iv_more).performClick();
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_address_edit).performClick();
        LocationFragment map = (LocationFragment) StubSession.shown(activity);
        // Moves the main looper's clock 600 ms ahead, so work the map screen posts with a delay
        // gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The confirm button is pressed only once the map is set and the place is marked
        // serviceable.
        StubSession.waitFor(() -> map.map != null && map.isServiceable);
        activity.findViewById(R.id.btn_confirm_location).performClick();
        // Runs the posted work that adds the address sheet to the screen.
        shadowOf(Looper.getMainLooper()).idle();
        LocationAddressBottomSheet sheet = map.bottomSheet;
        // The sheet's views exist only once it is added and its view has been created, so the
        // fields are read after this wait.
        StubSession.waitFor(() -> sheet.isAdded() && sheet.getView() != null);
        // The sheet opens with the name cut to the Arabic limit and the cursor at its end.
        assertEquals("Abdali Boulevard Business", sheet.etBuildingName.getText().toString());
        // A selection end of 25 places the cursor right after the last character of the trimmed
        // name.
        assertEquals(25, sheet.etBuildingName.getSelectionEnd());
        // The flat number is short enough that it is carried over unchanged.
        assertEquals("12", sheet.etFlatNo.getText().toString());
    }
}
