/*
 * Calls DeleteAccountViewModel twice for the same signed-in number against the stub server. The
 * first call must post code 200 to resultLiveData and leave failureLiveData empty. The second call
 * must post a failure with code 401 to deleteAccountFailure and leave deleteAccountResult empty.
 * Each call gets a new view model and repository, so its live data starts empty and the waits see
 * only that call's outcome.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sydevan.me.data.preference.PrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * The signed-in user deletes the account; the server checks first, then deletes, and the
 * screens get the code 200. Asking again, with no account left, comes back as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountViewModelTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        // Only the base URL is set here; this test does not set country or language.
        PrefManager.getInstance().setBaseUrl(server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void deletesSignedInAccountThenRefusesSecondTime() throws Exception {
        StubSession.signIn(server, "791234567");

        DeleteAccountViewModel viewModel = new DeleteAccountViewModel(new DeleteAccountRepository(AppComponent.getInstance()));
        viewModel.deleteAccount();
        // deleteAccount returns before the reply arrives, so the wait polls until the result live
        // data holds a value.
        StubSession.waitFor(() -> viewModel.resultLiveData.getValue() != null);
        assertEquals(Integer.valueOf(200), viewModel.resultLiveData.getValue().getData());
        assertNull(viewModel.failureLiveData.getValue());

        DeleteAccountViewModel again = new DeleteAccountViewModel(new DeleteAccountRepository(AppComponent.getInstance()));
        again.deleteAccount();
        StubSession.waitFor(() -> again.deleteAccountFailure.getValue() != null);
        assertNotNull(again.deleteAccountFailure.getValue().getData());
        // The account is already gone, so the server answers 401, and no success value is posted.
        assertEquals(401, again.deleteAccountFailure.getValue().getData().getCode());
        assertNull(again.deleteAccountResult.getValue());
    }

}
