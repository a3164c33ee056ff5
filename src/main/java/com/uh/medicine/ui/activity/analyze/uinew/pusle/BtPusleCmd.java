/*
 * Builds framed command packets for the pulse device and writes them to a connected Bluetooth
 * socket. Each command method fills a Bt_Common_Cmd with an opcode and optional data, calls
 * Bt_Common_BCC, then hands it to Bt_Send_API, which lays out the frame and writes it. The ADC
 * start and stop commands also track flag_adcsample, and stopping or shutting down clears
 * BtRecieveThread's receive buffer.
 */
package com.uh.medicine.ui.activity.analyze.uinew.pusle;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.uh.medicine.ui.activity.analyze.pulse.BTClient.Bt_Common_Cmd;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 蓝牙指令
 *
 */

public class BtPusleCmd {
	BluetoothDevice bt_device = null;
	BluetoothSocket bt_socket = null;
	public boolean flag_adcsample = false;

	public BtPusleCmd() {
	}

	/**
	 * Ignores its argument and leaves the socket null, so Bt_Send_API logs and returns for every
	 * command sent through this instance.
	 */
	public BtPusleCmd(String mac_address) {
	}

	public BtPusleCmd(BluetoothSocket btsocket) {
		bt_socket = btsocket;
	}

	/**
	 * 发送蓝牙API命令
	 *
	 * @param cmd
	 */

	public void Bt_Send_API(Bt_Common_Cmd cmd) {
		// With len taken from cmd.mlength, byte 0 is the opcode, byte 1 the length, bytes 2 to
		// len-2 come from mdata, and the last byte is the BCC. For example, len 5 puts mdata[0]
		// and mdata[1] at bytes 2 and 3 and the BCC at byte 4.
		int len = cmd.mlength;

		byte bt_send_buff[] = new byte[len];
		bt_send_buff[0] = cmd.mcmd;
		bt_send_buff[1] = cmd.mlength;
		if(len > 3) {
			for (int i = 2; i < (len - 1); i++) {
				bt_send_buff[i] = cmd.mdata[i - 2];
			}
		}
		bt_send_buff[len-1] = cmd.mbcc;

		// The frame is built before this check, so a missing socket only produces a log line
		// naming the opcode.
		if (bt_socket == null) {
			Log.e("bluetooch", "bt_socket is null" + cmd.mcmd);
			return;
		}

		// A write failure is swallowed, so callers get no signal that the command did not reach
		// the device.
		try {
			OutputStream bt_OutStream = bt_socket.getOutputStream();
			bt_OutStream.write(bt_send_buff);
		} catch (IOException e) {
			return;
		}

		return;
	}
	
	/*
	 * 低频加 0x17
	 */
	public void onAddQuickButtonClicked() {
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		cmd_Info.mcmd = (byte) 0x17;
		cmd_Info.Bt_Common_BCC();
		Bt_Send_API(cmd_Info);
	}


	/*
	 * 低频减 0x11
	 */
	public void onAddSlowButtonClicked() {
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		cmd_Info.mcmd = (byte) 0x11;
		cmd_Info.Bt_Common_BCC();
		Bt_Send_API(cmd_Info);
	}

	/*
	 * 半频 0x12
	 */
	public void onAddHalfButtonClicked() {
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		cmd_Info.mcmd = (byte) 0x12;
		cmd_Info.Bt_Common_BCC();
		Bt_Send_API(cmd_Info);
	}


	/*
	 * 测试断门
	 */
	public void onTest00ButtonClicked() {
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		cmd_Info.mcmd = (byte) 0x20;
		cmd_Info.Bt_Common_BCC();
		Bt_Send_API(cmd_Info);
	}


	/*
	 * 测试闭门
	 */
	public void onTest01ButtonClicked() {
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		cmd_Info.mcmd = (byte) 0x21;
		cmd_Info.Bt_Common_BCC();
		Bt_Send_API(cmd_Info);
	}


	/*
	 * 补稿设置次数
	 */
	public void onaddButtonClicked(int addvalue) {
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		cmd_Info.mcmd = (byte) 0x19;
		byte cmddata[] = new byte[2];
		// Splits the value into hundreds and remainder, e.g. 1234 becomes bytes 12 and 34; from
		// 12800 up the first byte wraps when cast.
		cmddata[0] = (byte) (addvalue/100);
		cmddata[1] = (byte) (addvalue%100);
		cmd_Info.Bt_Common_SetData(cmddata);
		cmd_Info.Bt_Common_BCC();
		Bt_Send_API(cmd_Info);
	}

	/*
	 * 停止按钮
	 * 待机
	 */
	public void onstayButtonClicked() {
		// Sends 0x13, the same opcode as ongateoffButtonClicked.
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		cmd_Info.mcmd = (byte) 0x13;
		cmd_Info.Bt_Common_BCC();
		Bt_Send_API(cmd_Info);
	}

	/*
	 * 单次
	 */
	public void onsubsingleButtonClicked() {
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		cmd_Info.mcmd = (byte) 0x14;
		cmd_Info.Bt_Common_BCC();
		Bt_Send_API(cmd_Info);
	}

	/*
	 * 能量开关
	 */
	public void ongateoffButtonClicked() {
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		cmd_Info.mcmd = (byte) 0x13;
		cmd_Info.Bt_Common_BCC();
		Bt_Send_API(cmd_Info);
	}

	/*
	 * 开启ADC
	 */
	public void onsampleButtonClicked() {
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		cmd_Info.mcmd = (byte) 0x15;
		cmd_Info.Bt_Common_BCC();
		Bt_Send_API(cmd_Info);

		// Set regardless of whether the write succeeded, since Bt_Send_API reports nothing back.
		flag_adcsample = true;
	}

	/*
	 * 关闭ADC
	 */
	public void onsample_stopButtonClicked() {
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		cmd_Info.mcmd = (byte) 0x16;
		cmd_Info.Bt_Common_BCC();
		Bt_Send_API(cmd_Info);

		// Clearing the shared static receive buffer discards partly received pulse text, so the
		// next sampling session starts empty.
		flag_adcsample = false;
		// 清空脉波uartRecieveBuffer
		BtRecieveThread.uartRecieveBuffer = "";
	}

	/*
	 * 关机
	 */
	public void onshutdownButtonClicked() {
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		cmd_Info.mcmd = (byte) 0x18;
		cmd_Info.Bt_Common_BCC();
		Bt_Send_API(cmd_Info);
		// 清空脉波uartRecieveBuffer
		BtRecieveThread.uartRecieveBuffer = "";
	}

	/*
	 * 照射结束 待机
	 */
	public void onsuboverButtonClicked() {
		// Sends 0x14, the same opcode as onsubsingleButtonClicked.
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		cmd_Info.mcmd = (byte) 0x14;
		cmd_Info.Bt_Common_BCC();
		Bt_Send_API(cmd_Info);
	}
}
