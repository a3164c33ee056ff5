/*
 * Shows a static tongue tip screen whose only wired action is the OK button, which closes it.
 */
package com.uh.medicine.ui.activity.analyze.hecan.Tip;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.uh.medicine.R;

public class TongueTipActivity extends Activity {
    // Debugging
    private static final String TAG = "DeviceListActivity";
    private static final boolean D = true;
    private static final int REQUEST_PERMISSION_ACCESS_LOCATION = 1;
    // Member fields
    private BluetoothAdapter mBtAdapter;
    private ArrayAdapter<String> mPairedDevicesArrayAdapter;
    private ArrayAdapter<String> mNewDevicesArrayAdapter;
    public static String EXTRA_DEVICE_ADDRESS = "设备地址";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, because Android requires window features to be set
        // before content is added.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.activity_tip_tongue);
        Button scanButton = (Button) findViewById(R.id.btn_tongue_tip_ok);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() returns to the previous screen without setting any result for the
                // caller.
                finish();
            }
        });

    }

}
