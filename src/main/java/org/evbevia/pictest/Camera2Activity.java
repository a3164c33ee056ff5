/*
 * Full-screen, portrait-locked camera screen built around a CameraPreview view. paizhao shows a
 * progress dialog and asks the preview to capture. The Handler given to the preview then calls
 * viewphoto, which scales and rotates bitmap_pic, shows it and dismisses the dialog. takemphoto
 * saves the same scaled and rotated image as picture.jpg in the app's external files directory. It
 * then finishes with RESULT_OK and the file's absolute path under PHOTO_FILE_NAME.
 */
package org.evbevia.pictest;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.uh.medicine.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Camera2Activity extends AppCompatActivity {

    //取出拍照数据作为图片，跳转到另一个界面的意图名字
    public static String PHOTO_FILE_NAME = "PHOTO_FILE_NAME";

    CameraPreview cameraView;

    File picFile;
    Uri picUri;
    private ImageView imageView;
    private ProgressDialog mDialog;

    /**
     * Created on the thread that builds the activity, which is the main thread, so viewphoto can
     * touch views. msg.what is ignored, so every message triggers viewphoto, and
     * cameraView.bitmap_pic must already be set.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewphoto();
        }
    };
    //获取当前设备是上下还是左右，拍出来的照片也跟着旋转
    public int setCameraSaveOrientation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }

        int result;
        // Back camera example: sensor 90 and display 0 give 90, then -(360-90)%360 = -270, a
        // counter-clockwise turn equal to +90. A sum of 0 gives -360%360 = 0.
        if (cameraView.setCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            result = (cameraView.mSensorOrientation + degrees) % 360;
            result = -(360 - result) % 360;
        } else {
            // Adding 360 keeps the value non-negative before the modulo. For example, sensor 270
            // and display 90 give 180.
            result = (cameraView.mSensorOrientation - degrees + 360) % 360;
        }
        return result;
    }
    //照片旋转
    public Bitmap matrixBitmap(Bitmap bitmap,int rotation){
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // Returns a new bitmap sized to the rotated bounds, and filter=true smooths the
        // resampling.
        Bitmap bm = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
        return bm;
    }

    public  void viewphoto(){

        // Scales each side to 60% with truncation, so 4000x3000 becomes 2400x1800, before rotating
        // for display.
        Bitmap bOrientation = Bitmap.createScaledBitmap(cameraView.bitmap_pic,(int) (cameraView.bitmap_pic.getWidth()*0.6),(int) (cameraView.bitmap_pic.getHeight()*0.6),false);
        bOrientation=matrixBitmap(bOrientation,setCameraSaveOrientation()); //调用特殊的matrix将照片指向正确的方向
        imageView.setImageBitmap(bOrientation);
        // Closes the dialog that paizhao opened.
        mDialog.dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_camera2test);
        mDialog = new ProgressDialog(this);

        //创建一个文件，用来存储代表图片的二进制数据
        picFile = new File(getExternalFilesDir(null), "picture.jpg");


        //通过上面申请的文件对象picFile，获取到一个文件对应的url的地址

        if (Build.VERSION.SDK_INT >= 24) {
            String fileProviderAuthority = this.getPackageName() + ".fileProvider";
            picUri = FileProvider.getUriForFile(this, fileProviderAuthority, picFile);
        } else {
            picUri = Uri.fromFile(picFile);
        }

        //照相机视图
        cameraView = (CameraPreview) findViewById(R.id.surface);

        // The handler and output file are set before any capture can start.
        cameraView.sethandler(handler);
        cameraView.setOutPutDir(picFile);
        //拍摄出来的照片预览图
        imageView = (ImageView) findViewById(R.id.image_v);
    }


    /**
     * Public with a single View parameter, the signature that android:onClick handlers need.
     */
    public void onqiehuan(View view) {
        cameraView.switchCamera();
    }
    public void paizhao(View view) {

        mDialog.setMessage("拍照，生成照片中...");
        mDialog.show();
        cameraView.takePicture();

    }



    //确认照片
    public void takemphoto(View view){

        // bitmap_pic stays null until a capture completes, so tapping confirm before that does
        // nothing.
        if (cameraView.bitmap_pic != null) {
            // Applies the same 60% scale and rotation as viewphoto, so the saved file matches what
            // was shown.
            Bitmap bOrientation = Bitmap.createScaledBitmap(cameraView.bitmap_pic, (int) (cameraView.bitmap_pic.getWidth() * 0.6), (int) (cameraView.bitmap_pic.getHeight() * 0.6), false);
            bOrientation = matrixBitmap(bOrientation, setCameraSaveOrientation());
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(picFile.getAbsolutePath());
                // JPEG quality 100, written over any existing picture.jpg.
                bOrientation.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);


            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    // outputStream is still null when opening the file threw, so this check avoids
                    // a second failure during cleanup.
                    if (outputStream != null) {
                        outputStream.flush();
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            // Only checks that the file exists, so a picture.jpg left from an earlier save would
            // also pass.
            if (!picFile.exists()) {
                //文件不存在
                Toast.makeText(this.getBaseContext(),
                        "capture: file does not exist " + picFile + " ",
                        Toast.LENGTH_LONG).show();
            } else {
                //创建一个跳转意图
                Intent intent = new Intent();

                //在意图中添加要存储的地址

                intent.putExtra(PHOTO_FILE_NAME, picFile.getAbsolutePath());
                //将上面创建的意图设置为当前程序的返回值,这个就是给onActivityResult()提供数据的地方
                this.setResult(RESULT_OK, intent);

                //结束本界面
                this.finish();
            }
        }

    }
    public void rephoto(View view){
        // Clears only the preview. bitmap_pic keeps the last capture, so confirming afterwards
        // still saves that capture.
        imageView.setImageBitmap(null);

    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.onResume(this);
    }

    @Override
    protected void onPause() {
        // The preview is paused before the activity itself pauses.
        cameraView.onPause();
        super.onPause();
    }

}
