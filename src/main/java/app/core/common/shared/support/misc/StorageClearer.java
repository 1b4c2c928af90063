/*
 * Runs storage clear requests: clearSelected walks the given item names, runs the matching
 * BaseRepository and DbHelper cleanup for each, logs the item through AnalyticsLogger, and finally
 * empties the stored list of pending items in prefManager.
 */
package app.core.common.shared.support.misc;

import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;

import com.sydevan.me.App;
import com.sydevan.me.data.db.DbHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.List;

/**
 * Clears the stored data named by each requested storage item.
 */
public class StorageClearer extends BaseRepository {

    /**
     * Shared with the base class; its prefManager supplies the session id and holds the pending
     * clear items.
     */
    public AppComponent account;

    public StorageClearer( AppComponent account) {
        super(account);
        this.account = account;
    }

    public String getSessionId(){
        return account.prefManager.getSessionId();
    }

    /**
     * Performs the requested storage cleanup operations and logs each known
     * item once its cleanup has run.
     *
     * @param storageItems identifiers describing what must be cleared.
     * @throws Exception when a database helper fails.
     */
    public void clearSelected(List<String> storageItems) throws Exception {
        // Items run in list order, and a duplicate name runs its cleanup and logs again.
        for (String item : storageItems) {
            switch (item) {
                // The full wipe runs every in-memory and preference reset before the two database
                // clears.
                case "Clear_Storage":
                    clearPromoRecords();
                    clearAllCaches();
                    clearOrderCache();
                    clearAddressCache();
                    clearStoreCache();
                    resetMenuSync();
                    resetAppData();
                    // Only IOException is caught here, so any other exception from the database
                    // clears leaves the method.
                    try {
                        DbHelper.clearHomeDb();
                        DbHelper.clearMenuDb(App.appContext);
                        AnalyticsLogger.logSilentPushCleared(item, "foreground");
                    }catch (IOException io){
                        // The item is not logged when the databases could not be cleared.
                    }
                break;
                case "Clear_Cache":
                    // resetCache runs asynchronously on the IO scheduler, so the item is logged
                    // before the reset has finished, and failures are only printed.
                    SingleTask.fromAction(this::resetCache).subscribeOn(IoScheduler.io)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(NoOpRunnable.Instance, Throwable::printStackTrace);
                    AnalyticsLogger.logSilentPushCleared(item, "foreground");
                    break;
                // User_Preferences and All_Preferences both run resetAppData and differ only in
                // the name that is logged.
                case "User_Preferences":
                    resetAppData();
                    AnalyticsLogger.logSilentPushCleared(item, "foreground");
                    break;
                case "Addresses":
                    resetStatus();
                    AnalyticsLogger.logSilentPushCleared(item, "foreground");
                    break;
                case "Cart_Purge":
                    resetMenuSync();
                    AnalyticsLogger.logSilentPushCleared(item, "foreground");
                    break;
                case "Favourites":
                    clearOrderCache();
                    AnalyticsLogger.logSilentPushCleared(item, "foreground");
                    break;
                case "All_Preferences":
                    resetAppData();
                    AnalyticsLogger.logSilentPushCleared(item, "foreground");
                    break;
                case "Menu_DB":
                    clearAllCaches();
                    // Unlike Clear_Storage, nothing is caught here: a failure ends the loop,
                    // skipping later items and the reset of the stored list.
                    DbHelper.clearMenuDb(App.appContext);
                    AnalyticsLogger.logSilentPushCleared(item, "foreground");
                    break;
                case "Home_DB":
                    clearPromoRecords();
                    DbHelper.clearHomeDb();
                    AnalyticsLogger.logSilentPushCleared(item, "foreground");
                    break;
                case "clear_Image":
                    clearStoreCache();
                    AnalyticsLogger.logSilentPushCleared(item, "foreground");
                    break;
                case "clear_store":
                    clearTables();
                    AnalyticsLogger.logSilentPushCleared(item, "foreground");
                    break;
                case "clear_customization":
                    clearAddressCache();
                    AnalyticsLogger.logSilentPushCleared(item, "foreground");
                    break;
                // Unknown names are ignored and not logged.
                default:
                    break;
            }
        }

        // Reached only when no exception escaped the loop, so a failed run leaves the stored item
        // list unchanged.
        account.prefManager.setStorageClearItems("");
    }
}
