/*
 * Checks the update check against the server's release fields. check runs getupdateinfo, waits for
 * reply 201 through Replies and parses it with Gson into UpdateAppInfo.data. release is the shared
 * server's MainApi, so @After sets versionCode back to 1 and lastForce back to "0".
 */
package com.uh.medicine.update.httpiml;

import com.google.gson.Gson;
import com.uh.medicine.AppTestRunner;
import com.uh.medicine.Replies;
import com.uh.medicine.Waits;
import com.uh.medicine.standin.MainApi;
import com.uh.medicine.update.bean.UpdateAppInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen's update check: what=201 with the server's release, compared with the installed versionCode 1. */
@RunWith(AppTestRunner.class)
public class UpdateDataImplTest {
    private final MainApi release = Waits.server().main;

    private static UpdateAppInfo.UpdateInfo check() {
        Replies replies = new Replies();
        new UpdateDataImpl(RuntimeEnvironment.getApplication(), replies).getupdateinfo();
        return new Gson().fromJson(replies.await(201), UpdateAppInfo.class).data;
    }

    @After
    public void unpublish() {
        release.versionCode = 1;
        release.lastForce = "0";
    }

    @Test
    public void aNewerVersionIsOfferedForcedOrNormal() {
        release.versionCode = 2;
        release.lastForce = "1";
        release.upgradeinfo = "修复已知问题";
        UpdateAppInfo.UpdateInfo info = check();
        // The request's cv parameter carries the installed versionCode 1.
        assertEquals("1", Waits.server().last("check_update.php").param("cv"));
        assertTrue(1 < info.getserverVersionCode());
        assertEquals("1", info.getLastForce());
        assertEquals("修复已知问题", info.getUpgradeinfo());
        assertEquals("http://updates.example/apk/tcm.apk", info.getUpdateurl());
        // Only lastForce changes between the two checks, so the second one must report the new
        // flag.
        release.lastForce = "0";
        assertEquals("0", check().getLastForce());
    }

    @Test
    public void theInstalledVersionIsOfferedNothing() {
        // A server version equal to the installed 1 means nothing newer is offered.
        assertEquals(1, check().getserverVersionCode());
    }
}
