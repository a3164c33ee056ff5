package com.uh.medicine;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/** FileProvider caches its roots in a static map, but Robolectric gives each test new storage dirs: forget them. */
public final class FileProviders {

    private FileProviders() {
    }

    public static void forgetRoots() throws Exception {
        // Looked up by its private name, so a FileProvider without that field fails here with
        // NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
