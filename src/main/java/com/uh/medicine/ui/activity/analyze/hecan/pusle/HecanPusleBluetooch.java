/*
 * Checks for a local Bluetooth adapter, shows a long toast if there is none, and otherwise turns
 * the adapter on from a background thread when it is off.
 */
package com.uh.medicine.ui.activity.analyze.hecan.pusle;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.widget.Toast;

public class HecanPusleBluetooch {
	private static final int REQUEST_CONNECT_DEVICE = 1;
	private BluetoothAdapter bluetooth_adapter = BluetoothAdapter.getDefaultAdapter();
	private BluetoothSocket bt_socket = null;
	private Context context ;
	public HecanPusleBluetooch(Context ctx) {
		context = ctx;
	}
	
	public void bt_init() {
		
        // 如果没有本地蓝牙设备，提示信息  
        if (bluetooth_adapter == null) {  
        	Toast.makeText(context, "无法打开手机蓝牙，请确认手机是否有蓝牙功能！", Toast.LENGTH_LONG).show();  
            return;  
        } else {
	        // enable() runs on a new thread so the caller is not blocked; the method returns
	        // before the adapter is actually on.
	        new Thread(){
				@Override
				public void run() {
					if (!bluetooth_adapter.isEnabled()) {
						bluetooth_adapter.enable();
					}
				}
			}.start();
        }    
	}

}
