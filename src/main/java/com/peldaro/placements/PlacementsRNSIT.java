/*
 * Application subclass whose onCreate only runs the platform's default.
 */
package com.peldaro.placements;

import android.app.Application;

public class PlacementsRNSIT extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
