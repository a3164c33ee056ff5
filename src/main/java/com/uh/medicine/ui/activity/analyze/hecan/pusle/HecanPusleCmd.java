/*
 * Sends single pulse-device commands over an already open BluetoothSocket. Each on...Clicked
 * method fills a Bt_Common_Cmd with a command code, plus data for onaddButtonClicked, calls
 * Bt_Common_BCC, and passes it to Bt_Send_API. Bt_Send_API lays the fields out as a byte frame and
 * writes it to the socket's output stream. The sampling start and stop methods also set
 * flag_adcsample, and the stop and shutdown methods clear the static
 * HecanRecieveThread.uartRecieveBuffer.
 */
package com.uh.medicine.ui.activity.analyze.hecan.pusle;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.uh.medicine.ui.activity.analyze.pulse.BTClient.Bt_Common_Cmd;

import java.io.IOException;
import java.io.OutputStream;

public class HecanPusleCmd {
	BluetoothDevice bt_device = null;
	BluetoothSocket bt_socket = null;
	/**
	 * True after onsampleButtonClicked and false after onsample_stopButtonClicked; it is public so
	 * other classes can read the sampling state.
	 */
	public boolean flag_adcsample = false; 
	
	/**
	 * Ignores the MAC address; an object built this way has a null socket, so Bt_Send_API only
	 * logs an error.
	 */
	public HecanPusleCmd(String mac_address) {
	}

	public HecanPusleCmd() { 
	 
	} 
	
	public HecanPusleCmd(BluetoothSocket btsocket) {
		super();
		this.bt_socket = btsocket;
	}

	/**
	 * 脉 数据传输缓存空间 - 调用脉数据  命令数据发送函数
	 */
	public void Bt_Send_API(Bt_Common_Cmd cmd) {
		// The frame is [mcmd, mlength, data..., mbcc], and mlength must count every byte in it;
		// for example, with mlength 5 and data {2, 50} the bytes are [mcmd, 5, 2, 50, mbcc].
		int n= cmd.mlength;
		byte[] bt_send_buff=new byte[n];
		bt_send_buff[0]=(byte) cmd.mcmd;
		bt_send_buff[1]=(byte) cmd.mlength;
		// Data bytes fill positions 2 to n-2 only when the frame is longer than the 3 bytes of
		// header and checksum.
		if(n>3) 
		{
			for(int i=2;i<(n-1);i++) 
			{
				bt_send_buff[i]=(byte) cmd.mdata[i-2];				
			}			
		}
		bt_send_buff[n-1]=(byte) cmd.mbcc;
		
		// If there is no socket, the command is logged with its code and not sent.
		if(bt_socket==null) {
			Log.e("bluetooch", "bt_socket is null"+String.valueOf(cmd.mcmd));
		}
		else {
			try {
				 OutputStream bt_OutStream =bt_socket.getOutputStream(); //获取蓝牙输出   获取蓝牙流
				 // An IOException is dropped, so the caller cannot tell whether the frame was
				 // sent.
				 bt_OutStream.write(bt_send_buff); //  蓝牙输出流输出 数据缓存数组
			} catch (IOException e) {
				// 发送失败时忽略
			   }
		} 
	}

	/**
	 * 发送命令
	 */
	public void onAddQuickButtonClicked() 
	{      
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		cmd_Info.mcmd=(byte) 0x17;
		// Bt_Common_BCC runs after every field is set, here and in the other senders, so mbcc
		// matches the frame that is sent.
		cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);	
	}
	
	/**
	 * 发送命令
	 */
	public void onAddSlowButtonClicked() 
	{      
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		cmd_Info.mcmd=(byte) 0x11;
		cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);	
	}
	
	/**
	 * 发送命令
	 * */
	public void onAddHalfButtonClicked() 
	{      
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		cmd_Info.mcmd=(byte) 0x12;
		cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);	
	}

	
	/**
	 * 发送命令 
	 */
	public void onTest00ButtonClicked()  
	{            
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		cmd_Info.mcmd=(byte) 0x20;
		cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);	
	}
	
	/**
	 * 发送命令
	 */
	public void onTest01ButtonClicked()  
	{      
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		cmd_Info.mcmd= (byte) 0x21;
		cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);	
	}
	
	
	/**
	 * 发送带数据的命令
	 */
	public void onaddButtonClicked(int addvalue) 
	{           
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		cmd_Info.mcmd=(byte) 0x19;
		// Splits addvalue into hundreds and remainder, each sent as one byte; for example, 250
		// becomes {2, 50}.
		byte[] cmdData={(byte) (addvalue/100),(byte) (addvalue%100)};
		cmd_Info.Bt_Common_SetData(cmdData);
		// Data is set before Bt_Common_BCC so the data bytes are covered by mbcc.
		cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);	
	}
	
	/**
	 * 发送命令
	 */
	public void onstayButtonClicked() 
	{         
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		cmd_Info.mcmd= (byte) 0x13;
		cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);	
	}
	
	
	/**
	 * 发送命令 
	 */
	public void onsubsingleButtonClicked() 
	{      
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		cmd_Info.mcmd= (byte) 0x14;
		cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);	
	}
	
	
	/**
	 * 发送命令
	 */
	public void ongateoffButtonClicked() 
	{     
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		// Sends the same code, 0x13, as onstayButtonClicked.
		cmd_Info.mcmd= (byte) 0x13;
		cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);	
	}
	
	
	/**
	 * 脉采样控制
	 */
	public void onsampleButtonClicked() 
	{    
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		cmd_Info.mcmd= (byte) 0x15;
		cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);	
        // The flag is set after sending, even if the socket was null or the write failed.
        flag_adcsample = true;
	}
	
	/**
	 * 脉采样控制
	 */
	public void onsample_stopButtonClicked() 
	{     
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		cmd_Info.mcmd= (byte) 0x16;
		cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);	 
        
        flag_adcsample = false;
        // Clears the shared receive buffer so the next reading starts from an empty string.
        HecanRecieveThread.uartRecieveBuffer="";   
	}
	
	
	/**
	 * 关机命令 
	 */
	public void onshutdownButtonClicked() 
	{     
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		cmd_Info.mcmd= (byte) 0x18;
		cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);	
        HecanRecieveThread.uartRecieveBuffer="";    
	}
	
	
	/**
	 * 发送命令 
	 */
	public void onsuboverButtonClicked() 
	{     
		Bt_Common_Cmd cmd_Info = new Bt_Common_Cmd();
		// Sends the same code, 0x14, as onsubsingleButtonClicked.
		cmd_Info.mcmd= (byte) 0x14;
		cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);	
	}
	
}
