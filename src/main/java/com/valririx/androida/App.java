package com.valririx.androida;

import android.app.Application;
import android.content.Context;

import com.valririx.androida.dependencyinjection.AppModule;
import com.valririx.androida.dependencyinjection.DaggerDependencyComponent;
import com.valririx.androida.dependencyinjection.DependencyComponent;
import com.valririx.androida.dependencyinjection.user.UserComponent;
import com.valririx.androida.dependencyinjection.user.UserModule;

/**
 * The application: builds the dependency graph and holds the graph of the logged in user.
 */
public class App extends Application {

    private static App instance;
    // public for Kotlin callers, which read it as App.dependencyComponent
    public static DependencyComponent dependencyComponent;
    private static UserComponent userComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set first so getContext works for anything built from here on.
        instance = this;
        dependencyComponent = DaggerDependencyComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    public static Context getContext() {
        // This returns the application context and throws NullPointerException if onCreate has not
        // run.
        return instance.getApplicationContext();
    }

    public static DependencyComponent getDependencyComponent() {
        return dependencyComponent;
    }

    /**
     * Creates the graph of the logged in user
     */
    public static UserComponent plusUserComponent() {
        // Each call replaces the held graph with a new one; nothing from the previous graph is
        // carried over.
        userComponent = dependencyComponent.plusUserComponent(new UserModule());
        return userComponent;
    }

    /**
     * Returns the graph of the logged in user, creating it when the app was restarted while logged in
     */
    public static UserComponent getUserComponent() {
        if (userComponent == null) {
            plusUserComponent();
        }
        return userComponent;
    }

    /**
     * Drops the graph of the user on logout
     */
    public static void clearUserComponent() {
        // The next getUserComponent call builds a fresh graph.
        userComponent = null;
    }
}
