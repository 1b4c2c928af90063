/*
 * Declares the Room database type with its DAO accessors, a lookup for one shared instance, and
 * static routines that seed bundled default data from the app assets. Each seeding routine reads
 * an English and an Arabic JSON asset in turn and parses it with Gson into a model. It then adds
 * values such as the language code, the upper-cased country or the menu ids from the preference
 * manager held by AppComponent, and queues the model on a background task in AsyncTask's shared
 * thread pool. The routines return once the tasks are queued, so the data is written later and the
 * two languages may land in either order.
 */
package com.sydevan.me.data.db;

import android.content.Context;
import android.os.AsyncTask;

import androidx.room.RoomDatabase;

import com.sydevan.me.App;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.HomeUIDataModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.CartDao;
import app.core.common.shared.support.misc.CartMarker;
import app.core.common.shared.support.misc.CategoryDataSource;
import app.core.common.shared.support.misc.ConfigLoadTask;
import app.core.common.shared.support.misc.ConfigParams;
import app.core.common.shared.support.misc.AddressDao;
import app.core.common.shared.support.misc.HomeDao;
import app.core.common.shared.support.misc.HomeDataSaveTask;
import app.core.common.shared.support.misc.HomeWidgetDataSource;
import app.core.common.shared.support.misc.LanguageHelper;
import app.core.common.shared.support.misc.MenuDao;
import app.core.common.shared.support.misc.MenuDataModel;
import app.core.common.shared.support.misc.MenuSyncTask;
import app.core.common.shared.support.misc.ProfileDao;
import app.core.common.shared.support.misc.CustomizationDao;
import app.core.common.shared.support.misc.PendingOrderDataSource;
import app.core.common.shared.support.misc.PickupLocationDataSource;
import app.core.common.shared.support.misc.StoreDao;
import app.core.common.shared.support.misc.CategoryMenuDao;
import app.core.common.shared.support.misc.MenuItemDao;
import app.core.common.shared.support.misc.ProductDataSource;
import app.core.common.shared.support.misc.ImageDao;
import app.core.common.shared.support.misc.OrderDao;
import app.core.common.shared.support.misc.DbMigration;
import app.core.common.shared.support.misc.MenuIdsDao;
import app.core.common.shared.support.misc.PrevOrderedDaoImpl;
import app.core.common.shared.support.misc.ProductMenuDao;
import app.core.common.shared.support.misc.SavedProductDaoImpl;

/**
 * DbHelper_Impl is the concrete subclass; each abstract getter below is backed there by one
 * object, created on first call and returned again on every later call.
 */
public abstract class DbHelper extends RoomDatabase {

    /**
     * Its two numbers are 19 and 615; the second equals DbHelper_Impl.VERSION, so the two must
     * change together.
     */
    public static final DbMigration MIGRATION_19_615 = new DbMigration(19, 615) {};

    public abstract MenuDao getMenuDao();
    public abstract AddressDao getAddressDao();
    public abstract CartDao getCartDao();
    public abstract CategoryDataSource getCategoryDataSource();
    public abstract ProfileDao getProfileDao();
    public abstract CategoryMenuDao getCategoryMenuDao();
    public abstract MenuItemDao getMenuItemDao();
    public abstract HomeDao getHomeDao();
    public abstract HomeWidgetDataSource getHomeWidgetDataSource();
    public abstract OrderDao getOrderDao();
    public abstract CustomizationDao getCustomizationDao();
    public abstract PendingOrderDataSource getPendingOrderDataSource();
    public abstract PickupLocationDataSource getPickupLocationDataSource();
    public abstract StoreDao getStoreDao();
    public abstract CartMarker getCartMarker();
    public abstract ProductDataSource getProductDataSource();
    public abstract ImageDao getImageDao();
    public abstract MenuIdsDao getMenuIdsDao();
    /**
     * Unlike the accessors above, these two return concrete classes and have no get prefix;
     * DbHelper_Impl still creates each only once.
     */
    public abstract PrevOrderedDaoImpl prevOrderedDao();
    public abstract SavedProductDaoImpl savedProductDao();

    // The same DAOs under the names their callers use.
    public MenuDao menuDao() {
        return getMenuDao();
    }

    public MenuDao getMenuDataDao() {
        return getMenuDao();
    }

    public CartDao cartDao() {
        return getCartDao();
    }

    public CartMarker cartMarker() {
        return getCartMarker();
    }

    /**
     * Despite the name, this returns the CartMarker accessor's object, and with DbHelper_Impl that
     * object is a ProductMenuDao.
     */
    public CartMarker productDao() {
        return getCartMarker();
    }

    /**
     * Same single CartMarker instance as cartMarker() and productDao().
     */
    public CartMarker getProductMenuDao() {
        return getCartMarker();
    }

    /**
     * The cast holds because DbHelper_Impl.getCartMarker creates a ProductMenuDao; a subclass that
     * returned another CartMarker would make this throw ClassCastException.
     */
    public ProductMenuDao productMenuDao() {
        return (ProductMenuDao) getCartMarker();
    }

    public CategoryDataSource categoryDao() {
        return getCategoryDataSource();
    }

    public CustomizationDao customizationDao() {
        return getCustomizationDao();
    }

    public ImageDao imageDao() {
        return getImageDao();
    }


    /**
     * Shared database reference; getInstance reads it under the class lock and throws while it is
     * still null.
     */
    public static DbHelper instance;

    /*
        returns the shared instance; fails if it has not been set yet
     */
    /** The shared instance; the same as getInstance(). */
    public static DbHelper getDatabase() {
        return getInstance();
    }

    /**
     * Static synchronized, so the lock is DbHelper.class; the check and the read happen together,
     * and nothing here assigns the field.
     */
    public static synchronized DbHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException(
                    "Must call init before getInstance()"
            );
        }
        return instance;
    }

    /** Puts the bundled menu back in place of the stored one (the same as loadMenu). */
    public static void clearMenuDb(Context context) throws IOException {
        // Returns as soon as both MenuSyncTasks are queued; no rows are deleted here before the
        // bundled menu is queued.
        loadMenu(context);
    }

    /** Puts the bundled home screen data back in place of the stored one (the same as loadHome). */
    public static void clearHomeDb() throws IOException {
        // Same as clearMenuDb: only queues the save tasks and returns before they write.
        loadHome();
    }

    // seeds the bundled English and Arabic config from the assets
    public static void loadConfig(Context context) throws IOException {
        // One parser serves both assets; config is overwritten by the Arabic parse after the
        // English copy is queued, which leaves the first task unaffected because its ConfigParams
        // already holds its own reference.
        Gson gson = new Gson();
        ConfigModel config = null;
        InputStream inputStream = null;

        try {
            inputStream = context.getAssets().open("config_en.json");
            // The buffer is sized from available() and filled by one read call before UTF-8
            // decoding.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            String json = new String(buffer, "UTF-8");
            config = gson.fromJson(json, ConfigModel.class);
            // makes sure the language helper exists
            LanguageHelper.getInstance();
            // THREAD_POOL_EXECUTOR runs tasks in parallel, so this English task and the Arabic one
            // below can run at the same time and finish in either order.
            new ConfigLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ConfigParams(config, "En"));

        } catch (Exception e) {
        } finally {
            // The catch above takes any Exception from opening, reading, parsing or queueing and
            // drops it, so a bad English file still lets the Arabic one load; only an IOException
            // from close leaves the method.
            if (inputStream != null) {
                inputStream.close();
            }
        }
        try {
            inputStream = context.getAssets().open("config_ar.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            String json = new String(buffer, "UTF-8");
            config = gson.fromJson(json, ConfigModel.class);
            // makes sure the language helper exists
            LanguageHelper.getInstance();
            new ConfigLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ConfigParams(config, "Ar"));

        } catch (Exception e) {
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    // seeds the bundled English and Arabic home screen data from the assets
    public static void loadHome() throws IOException {

        // The context comes from App.getAppContext() instead of a parameter, unlike loadConfig and
        // loadMenu.
        Gson gson = new Gson();
        HomeUIDataModel homeUIDataModel = null;
        InputStream inputStream = null;

        // Only IOException is caught here, unlike loadConfig: a Gson parse error, or a null model
        // from an empty asset, leaves the method with the Arabic half not run, though finally
        // still closes the stream.
        try {
            inputStream = App.getAppContext().getAssets().open("home_en.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            String json = new String(buffer, "UTF-8");
            homeUIDataModel = gson.fromJson(json, HomeUIDataModel.class);
            // Both language copies get the same etag "0" and differ only in the language code set
            // below.
            homeUIDataModel.setEtag("0");
            // makes sure the language helper exists
            LanguageHelper.getInstance();
            homeUIDataModel.setLanguage("En");
            // The preference country is upper-cased with the default locale, e.g. "ae" becomes
            // "AE"; a null country throws NullPointerException, which the catch does not handle.
            homeUIDataModel.setCountry(AppComponent.getInstance().prefManager.getCountry().toUpperCase());
            homeUIDataModel.setMenuId(AppComponent.getInstance().prefManager.getMenuId());
            homeUIDataModel.setMenuTempId(AppComponent.getInstance().prefManager.getMenuTempId());

            // Each HomeDataSaveTask gets its own model, since every fromJson call builds a new
            // object.
            new HomeDataSaveTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, homeUIDataModel);
        } catch (IOException e) {
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        try {
            // Same steps as the English block; if this open fails, the English task is already
            // queued and stays queued.
            inputStream = App.getAppContext().getAssets().open("home_ar.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            String json = new String(buffer, "UTF-8");
            homeUIDataModel = gson.fromJson(json, HomeUIDataModel.class);
            homeUIDataModel.setEtag("0");
            // makes sure the language helper exists
            LanguageHelper.getInstance();
            homeUIDataModel.setLanguage("Ar");
            homeUIDataModel.setCountry(AppComponent.getInstance().prefManager.getCountry().toUpperCase());
            homeUIDataModel.setMenuId(AppComponent.getInstance().prefManager.getMenuId());
            homeUIDataModel.setMenuTempId(AppComponent.getInstance().prefManager.getMenuTempId());

            new HomeDataSaveTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, homeUIDataModel);
        } catch (IOException e) {
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    // seeds the bundled Arabic and English default menu from the assets
    public static void loadMenu(Context context) throws IOException {
        Gson gson = new Gson();
        MenuDataModel menuDataModel = null;
        InputStream inputStream = null;
        try {
            // Arabic is queued first here, the reverse of loadConfig and loadHome; with parallel
            // execution the queue order does not fix the write order anyway.
            inputStream = context.getAssets().open("menu_1_ar.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            String json = new String(buffer, "UTF-8");
            menuDataModel = gson.fromJson(json, MenuDataModel.class);
            // As in loadHome, the country is the preference value upper-cased, and only
            // IOException is caught, so a null country or a parse error ends the method early.
            menuDataModel.country = AppComponent.getInstance().prefManager.getCountry().toUpperCase();
            // isDefault is set true on both language copies before they are queued.
            menuDataModel.isDefault = true;
            new MenuSyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, menuDataModel);

        } catch (IOException e) {
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        try {
            inputStream = context.getAssets().open("menu_1_en.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            String json = new String(buffer, "UTF-8");
            menuDataModel = gson.fromJson(json, MenuDataModel.class);
            menuDataModel.country = AppComponent.getInstance().prefManager.getCountry().toUpperCase();
            menuDataModel.isDefault = true;
            new MenuSyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, menuDataModel);

        } catch (IOException e) {
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

}
