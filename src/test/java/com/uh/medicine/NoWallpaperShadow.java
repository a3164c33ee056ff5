package com.uh.medicine;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host fix: Robolectric 4.18.1's own WallpaperManager shadow needs a class that SDK 35 lacks
 * (android.app.wallpaper.WallpaperDescription), so any call reaching WallpaperManager fails. This shadow replaces
 * it (robolectric.properties) for the one thing the app asks: the desired wallpaper size, none here.
 */
@Implements(WallpaperManager.class)
public class NoWallpaperShadow {

    /**
     * Both sizes are 0, meaning no desired wallpaper size, and neither touches the framework's
     * WallpaperManager code.
     */
    @Implementation
    protected int getDesiredMinimumHeight() {
        return 0;
    }

    @Implementation
    protected int getDesiredMinimumWidth() {
        return 0;
    }
}
