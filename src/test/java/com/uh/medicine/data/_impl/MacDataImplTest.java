/*
 * Checks MacDataImpl's check_mac against the test server. With a signed-in session, a MAC bound to
 * the signed-in account gives rs 0, and any other MAC gives 2003.
 */
package com.uh.medicine.data._impl;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.Replies;
import com.uh.medicine.Waits;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class MacDataImplTest {

    /**
     * Sends one check through a fresh Replies handler and reads the rs field of the reply posted
     * with what 3001.
     */
    private static int checkMac(String ss, String mac) throws Exception {
        Replies replies = new Replies();
        new MacDataImpl(RuntimeEnvironment.getApplication(), replies).check_mac(ss, mac);
        return new JSONObject(replies.await(3001)).getInt("rs");
    }

    @Test
    public void onlyTheDeviceBoundToTheAccountPassesTheCheck() throws Exception {
        String ss = Waits.signIn(RuntimeEnvironment.getApplication());
        // Binds the address to Waits.ACCOUNT directly in the server's table, so no binding screen
        // is involved.
        Waits.server().main.macOwners.put("0A:0B:0C:0D:0E:0F", Waits.ACCOUNT);
        assertEquals(0, checkMac(ss, "0A:0B:0C:0D:0E:0F"));
        // This address differs from the bound one only in its last byte, so the match is on the
        // whole address.
        assertEquals(2003, checkMac(ss, "0A:0B:0C:0D:0E:00"));
    }
}
