/*
 * Checks the capture flow of Camera2Activity on Robolectric's camera. One back camera with
 * orientation 90 is registered, paizhao takes a picture that appears in image_v, and takemphoto
 * finishes the screen. The result is RESULT_OK, with the saved file's path under PHOTO_FILE_NAME.
 * @Before resets the FileProviders roots.
 */
package org.evbevia.pictest;

import android.app.Activity;
import android.hardware.Camera;
import android.widget.ImageView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.FileProviders;
import com.uh.medicine.R;
import com.uh.medicine.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class Camera2ActivityTest {

    @Before
    public void freshStorage() throws Exception {
        FileProviders.forgetRoots();
    }

    @Test
    public void aPictureIsTakenShownAndReturned() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // Registered before setup, so the activity finds camera 0 when it opens it.
        ShadowCamera.addCameraInfo(0, back);
        Camera2Activity activity = Robolectric.setupActivity(Camera2Activity.class);
        activity.paizhao(null);
        ImageView preview = (ImageView) activity.findViewById(R.id.image_v);
        // The picture arrives asynchronously, so the test waits for the drawable.
        Waits.until(() -> preview.getDrawable() != null);
        activity.takemphoto(null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File picture = new File(shadowOf(activity).getResultIntent().getStringExtra(Camera2Activity.PHOTO_FILE_NAME));
        // The returned file must exist and hold data.
        assertTrue(picture.length() > 0);
    }
}
