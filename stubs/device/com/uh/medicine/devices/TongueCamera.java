/*
 * Stand-in for the phone camera's still photo, not a real camera: Robolectric's camera shadow hands an empty
 * picture to takePicture's JPEG callback; this shadow hands the JPEG a test puts in front of it (photo()).
 */
package com.uh.medicine.devices;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

@Implements(Camera.class)
public class TongueCamera extends ShadowCamera {
    private static byte[] photo = new byte[0];
    @RealObject
    private Camera camera;

    /** Puts a 320x240 JPEG photo of one colour (0xRRGGBB) in front of the camera. */
    public static void photo(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        photo = out.toByteArray();
    }

    @Override
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(photo, camera);
        }
    }
}
