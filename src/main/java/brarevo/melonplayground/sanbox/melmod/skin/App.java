/*
 * Application subclass that exposes itself through a static field, for code that has no Context of
 * its own.
 */
package brarevo.melonplayground.sanbox.melmod.skin;

import android.app.Application;
import android.content.Context;

/**
 * The Application. Callers reach the running instance as App.instance, App.getInstance() and
 * App.getContext(); all three return the object set in onCreate.
 */
public class App extends Application {

    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set when the application starts. Before that, for example in a ContentProvider's
        // onCreate, all three accessors return null.
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }
}
