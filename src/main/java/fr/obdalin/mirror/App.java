/*
 * Holds the process-wide services as lazily built values and, at creation, publishes the
 * application and its resources through static fields and applies the saved night-mode choice.
 * Each Lazy from LazyKt.lazy runs its initializer on the first getValue, under a lock, and returns
 * that same object on later calls. getDatabase is the typed accessor for the first of them.
 */
package fr.obdalin.mirror;

import android.app.Application;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatDelegate;
import fr.obdalin.mirror.data.room.Room_Database;

import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.DefaultBuilder;
import unnamed.PreferenceHelper;
import unnamed.ServiceFactory;

/**
 * Application subclass holding the app-wide services. Each one is wrapped in a Lazy and read
 * through getValue.
 */
public final class App extends Application {

    /**
     * Set only in onCreate, so it is null until the application has been created;
     * Activity_Autofill reads it to obtain its BiometricManager.
     */
    public static App instance;
    public static Resources appResources;

    public final Lazy database = LazyKt.lazy(new ServiceFactory(this, 0));
    public final Lazy taskListRepository = LazyKt.lazy(new ServiceFactory(this, 1));
    public final Lazy editorRepository = LazyKt.lazy(new ServiceFactory(this, 2));
    public final Lazy serverListRepository = LazyKt.lazy(new ServiceFactory(this, 3));
    public final Lazy mirrorRepository = LazyKt.lazy(new DefaultBuilder(16));
    public final Lazy logger = LazyKt.lazy(new DefaultBuilder(17));
    public final Lazy backupRepository = LazyKt.lazy(new ServiceFactory(this, 4));
    public final Lazy statsRepository = LazyKt.lazy(new ServiceFactory(this, 5));
    public final Lazy schedulerRepository = LazyKt.lazy(new ServiceFactory(this, 6));

    public App() {}

    public final Room_Database getDatabase() {
        return (Room_Database) database.getValue();
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        instance = this;

        Resources resources = getResources();
        appResources = resources;

        // Apply the theme stored in the preferences
        int theme = new PreferenceHelper().getPreferences().getInt("THEME", 0);
        // A missing THEME key yields 0, which follows the system setting. A stored 1 forces light
        // mode, and any other value, for example 2 or -1, falls to default and forces dark mode.
        switch (theme) {
            case 0:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                return;
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                return;
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }
}
