/*
 * Runs once per process, before any activity or service starts. It fills the static fields the
 * rest of the app reads, builds the Room database and hands it and its menu DAO to AppComponent,
 * then sets up the analytics clients and a named Firebase app. The order matters: prefManager must
 * be set before the Firestore app name is read from its prefs, and the database must be built
 * before AppComponent receives it. Every static field here stays null until onCreate has run.
 */
package com.sydevan.me;

import android.app.Application;
import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;
import androidx.room.Room;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.preference.PrefManager;

import app.core.common.shared.support.misc.AppComponent;

/**
 * The application: holds the context, the preferences and the analytics clients that the screens
 * reach through its static fields, and opens the app's Room database.
 */
public class App extends Application {

    public static App instance;
    public static Context appContext;
    public static Context context;

    /** Firebase Analytics; callers use both names. */
    public static FirebaseAnalytics analytics;
    public static FirebaseAnalytics firebaseAnalytics;

    /** CleverTap event and profile tracking. */
    public static CleverTapAPI cleverTap;

    public static PrefManager prefManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        context = appContext;
        prefManager = PrefManager.getInstance();
        // The Room database (DbHelper_Impl), opened once for the whole app; screens and repositories
        // reach it through DbHelper.getInstance() or AppComponent.database.
        DbHelper.instance = Room.databaseBuilder(this, DbHelper.class, "app.db")
                .addMigrations(DbHelper.MIGRATION_19_615)
                .build();
        AppComponent component = AppComponent.getInstance();
        component.database = DbHelper.instance;
        component.cart.orderItems.menuDao = DbHelper.instance.getMenuDao();
        analytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics = analytics;
        cleverTap = CleverTapAPI.getDefaultInstance(this);
        // The named Firebase app whose Firestore holds the one-click payment documents
        // (OneClickPaymentPoller asks for it by this name); made once per process.
        String firestoreApp = prefManager.prefs.getString("FIRESTORE_DB_NAME", "secondary");
        // Scans the apps already created in this process so that initializeApp runs only when none
        // of them has this name; Firebase throws when a second app is given a name already in use.
        boolean made = false;
        for (FirebaseApp app : FirebaseApp.getApps(this)) made |= app.getName().equals(firestoreApp);
        if (!made) FirebaseApp.initializeApp(this, FirebaseOptions.fromResource(this), firestoreApp);
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
