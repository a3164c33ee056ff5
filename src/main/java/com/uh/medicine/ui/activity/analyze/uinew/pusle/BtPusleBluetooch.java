/*
 * Holds the device's default Bluetooth adapter; bt_init() shows a long toast when there is none,
 * or otherwise switches Bluetooth on from a background thread if it is off.
 */
package com.uh.medicine.ui.activity.analyze.uinew.pusle;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.widget.Toast;

public class BtPusleBluetooch {
	// 蓝牙适配器
	private BluetoothAdapter bluetooth_adapter = BluetoothAdapter
			.getDefaultAdapter();
	// 客户端句柄
	private BluetoothSocket bt_socket = null;
	private static final int REQUEST_CONNECT_DEVICE = 1;
	private Context context;

	public BtPusleBluetooch(Context ctx) {
		context = ctx;
	}

	public void bt_init() {
		// 蓝牙是否存在
		if (bluetooth_adapter == null) {
			Toast.makeText(context,
					"无法打开手机蓝牙，请确认手机是否有蓝牙功能！", Toast.LENGTH_LONG)
					.show();
		}
		// 处理耗时操作
		else {
			// enable() runs off the calling thread, so bt_init returns before the radio is on.
			new Thread() {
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
