/*
 * Drives TcmHttpDataImpl against the shared test server. It registers a client id and secret, asks
 * for a token with the client-credentials grant, then uploads a generated PNG and checks the box
 * the server reports. Both replies arrive through one Replies handler keyed by message what. The
 * token reply (1001) must be awaited before the upload, because the upload (1002) needs the token.
 */
package com.evtaro.okhttp.data._impl;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.Replies;
import com.uh.medicine.Waits;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class TcmHttpDataImplTest {

    @Test
    public void aTokenIsFetchedAndTheTongueIsFoundInThePicture() throws Exception {
        // Registering the client in the server's table is what lets the token request below
        // succeed; the id and secret must match those passed to getUserToken.
        Waits.server().main.cloudClients.put("tcm-app", "tcm-secret");
        // The 60x80 picture is black except for one solid-colour square covering x 10..49 and y
        // 30..69. So the expected box is left 10, top 30, width 50-10 = 40 and height 70-30 = 40.
        BufferedImage picture = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        for (int y = 30; y < 70; y++) {
            for (int x = 10; x < 50; x++) {
                picture.setRGB(x, y, 0xD05060);
            }
        }
        File file = File.createTempFile("tongue", ".png");
        ImageIO.write(picture, "png", file);

        Replies replies = new Replies();
        TcmHttpDataImpl cloud = new TcmHttpDataImpl(RuntimeEnvironment.getApplication(), replies);
        cloud.getUserToken("client_credentials", "tcm-app", "tcm-secret");
        // await runs the main looper until the reply with what 1001 arrives.
        String token = new JSONObject(replies.await(1001)).getString("access_token");
        cloud.sendTonguePic(token, file.getPath());
        JSONObject location = new JSONObject(replies.await(1002)).getJSONArray("results").getJSONObject(0).getJSONObject("location");
        assertEquals(10, location.getInt("left"));
        assertEquals(30, location.getInt("top"));
        assertEquals(40, location.getInt("width"));
        assertEquals(40, location.getInt("height"));
    }
}
