/*
 * Checks AppInnerDownLoder.downLoadApk with and without the storage permission. When
 * WRITE_EXTERNAL_STORAGE is granted, it downloads the file into the app's external files dir as
 * the given name plus ".apk" and starts a VIEW intent with the package-archive type. When the
 * permission is denied, it requests the permission with code 1997 instead. @Before resets the
 * FileProviders roots.
 */
package com.uh.medicine.update;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.FileProviders;
import com.uh.medicine.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class AppInnerDownLoderTest {

    @Before
    public void freshStorage() throws Exception {
        FileProviders.forgetRoots();
    }

    @Test
    public void theNewVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apk = "PK new version".getBytes("UTF-8");
        // Served under the URL's path, so the file on disk must match these bytes exactly.
        Waits.server().files.put("/apk/tcm.apk", apk);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = Robolectric.setupActivity(Activity.class);
        AppInnerDownLoder.downLoadApk(main, "http://updates.example/apk/tcm.apk", "中医四诊");
        Intent install = Waits.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file name comes from the third argument plus ".apk".
        File file = new File(main.getExternalFilesDir(null), "中医四诊.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void withoutStorageItAsksForThePermissionFirst() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = Robolectric.setupActivity(Activity.class);
        AppInnerDownLoder.downLoadApk(main, "http://updates.example/apk/tcm.apk", "中医四诊");
        // The permission is requested with code 1997, and no install intent is expected.
        assertEquals(1997, shadowOf(main).getLastRequestedPermission().requestCode);
    }
}
