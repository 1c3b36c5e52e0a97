/*
 * Dagger module that supplies app-wide objects to the dependency graph: the App passed to its
 * constructor, that app's application Context and PackageManager, and one shared set of image
 * display options. Each provider is @Singleton, so a singleton-scoped component builds each one
 * once and then reuses it.
 */
package com.valririx.androida.dependencyinjection;

import android.content.Context;
import android.content.pm.PackageManager;

import com.valririx.androida.App;
import com.valririx.androida.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AppModule {
    /**
     * Set once by the constructor; every provider below reads from it.
     */
    App application;

    public AppModule(App mApplication) {
        application = mApplication;
    }

    @Provides
    @Singleton
    App providesApplication(){
        return application;
    }

    @Provides
    @Singleton
    Context providesContext(){
        return application.getApplicationContext();
    }

    @Provides
    @Singleton
    public PackageManager providePackageManager() {
        return (application.getPackageManager());
    }

    @Provides
    @Singleton
    public DisplayImageOptions provideDisplayImageOptions() {
        // Images are cached in memory and on disk, and the view is cleared before each load. The
        // no_image drawable is shown both when loading fails and when the URI is empty.
        return (new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).displayer(new SimpleBitmapDisplayer())
                .showImageOnFail(R.drawable.no_image).showImageForEmptyUri(R.drawable.no_image)
                .resetViewBeforeLoading(true).build());
    }

}
