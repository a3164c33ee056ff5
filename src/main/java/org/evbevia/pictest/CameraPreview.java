/*
 * SurfaceView that shows a live preview from the back or front camera through the old Camera API
 * and captures stills. onResume opens the camera matching setCameraId and starts the preview,
 * onPause stops and releases it, and switchCamera flips the facing and does both. takePicture
 * saves the JPEG bytes to the output file, decodes them into bitmap_pic, restarts the preview and
 * then sends message 0 to the handler. The handler must therefore be set, and the bitmap is ready
 * when it runs.
 */
package org.evbevia.pictest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 相机预览（Camera 接口）：预览、切换前后摄像头；拍照后照片存入输出文件、解码为 bitmap_pic，再通知 handler
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    public int setCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Sensor mounting angle, in degrees, of the opened camera, copied from its CameraInfo.
     */
    public int mSensorOrientation;
    public Bitmap bitmap_pic;
    private Camera camera;
    private Handler handler;
    private File outPutFile;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void sethandler(Handler handler) {
        this.handler = handler;
    }

    public void setOutPutDir(File file) {
        outPutFile = file;
    }

    public void onResume(Context context) {
        openCamera();
    }

    public void onPause() {
        if (camera != null) {
            // The preview is stopped before release, and camera is set to null so surfaceCreated
            // does not reuse a released object.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void switchCamera() {
        setCameraId = setCameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        onPause();
        openCamera();
    }

    public void takePicture() {
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                try {
                    FileOutputStream out = new FileOutputStream(outPutFile);
                    out.write(data);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Decoding runs even if writing the file failed, so bitmap_pic is still set.
                bitmap_pic = BitmapFactory.decodeByteArray(data, 0, data.length);
                // The camera stops its preview after a capture, so the preview is restarted here.
                cam.startPreview();
                handler.sendEmptyMessage(0);
            }
        });
    }

    private void openCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            // The first camera with the matching facing is opened; if none matches, camera stays
            // null.
            if (info.facing == setCameraId) {
                camera = Camera.open(i);
                mSensorOrientation = info.orientation;
                startPreview();
                return;
            }
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            // setPreviewDisplay needs an existing surface, so when the camera was opened earlier,
            // the preview is started again once the surface has been created.
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
