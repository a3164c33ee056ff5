/*
 * Builds command frames for a Bluetooth pulse device and writes them to the output stream of a
 * given BluetoothSocket. Each button method fills a Bt_Common_Cmd with a one-byte code, optional
 * data and a check byte from Bt_Common_BCC(), then passes it to Bt_Send_API(). The sampling start
 * and stop methods also switch flag_adcsample, and the stop and shutdown methods empty
 * BTPusleTestActivity.uartRecieveBuffer. Without a socket, as after the no-argument or address
 * constructors, sending only logs an error.
 */
package com.uh.medicine.ui.activity.analyze.uinew.pusleui.pusleAnalyze;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.uh.medicine.ui.activity.analyze.pulse.BTClient.Bt_Common_Cmd;
import com.uh.medicine.ui.activity.analyze.uinew.pusleui.BTPusleTestActivity;

import java.io.IOException;
import java.io.OutputStream;

public class PusleCmd {

    BluetoothDevice bt_device = null;
    BluetoothSocket bt_socket = null;
    public boolean flag_adcsample=false;

    public PusleCmd()
    {

    }
    /**
     * The address is not stored, so this object has no socket.
     */
    public PusleCmd(String mac_address)
    {}

    public PusleCmd(BluetoothSocket btsocket)
    {
        bt_socket=btsocket;
    }


    // frame layout: cmd, length, data..., bcc
    public void  Bt_Send_API(Bt_Common_Cmd cmd)
    {
        // The frame size comes from cmd.mlength as the command object holds it; data bytes are
        // copied only for frames longer than three bytes, so a three-byte frame is just code,
        // length and check byte.
        int lenmsg = cmd.mlength;
        byte[] bt_send_buff=new byte[lenmsg];
        bt_send_buff[0] = cmd.mcmd;
        bt_send_buff[1] = cmd.mlength;
        if(lenmsg>3)
        for (int i=2;i<lenmsg-1;i++)
        {
            bt_send_buff[i]=cmd.mdata[i-2];
        }

        bt_send_buff[lenmsg-1]=cmd.mbcc;

        if(bt_socket== null)
        {
            // Nothing is sent without a socket; only the command code goes to the log.
            Log.e("bluetooch","bt_socket is null"+ String.valueOf(cmd.mcmd));
        }
        else {
            // Write failures are ignored, so callers cannot tell whether a command reached the
            // device.
            try {
                OutputStream bt_OutStream = bt_socket.getOutputStream();
                bt_OutStream.write(bt_send_buff);
            } catch (IOException e) {
            }
        }
    }

    public void onAddQuickButtonClicked()
    {
        Bt_Common_Cmd cmd_Info=new Bt_Common_Cmd();
        cmd_Info.mcmd = (byte) 0x17;
        cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);
    }

    public void onAddSlowButtonClicked()
    {
        Bt_Common_Cmd cmd_Info=new Bt_Common_Cmd();
        cmd_Info.mcmd = (byte) 0x11;
        cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);
    }

    public void onAddHalfButtonClicked()
    {
        Bt_Common_Cmd cmd_Info=new Bt_Common_Cmd();
        cmd_Info.mcmd = (byte) 0x12;
        cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);
    }

    public void onTest00ButtonClicked()
    {
        Bt_Common_Cmd cmd_Info=new Bt_Common_Cmd();
        cmd_Info.mcmd = (byte) 0x20;
        cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);
    }

    public void onTest01ButtonClicked()
    {
        Bt_Common_Cmd cmd_Info=new Bt_Common_Cmd();
        cmd_Info.mcmd = (byte) 0x21;
        cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);
    }

    public void onaddButtonClicked(int addvalue)
    {
        Bt_Common_Cmd cmd_Info=new Bt_Common_Cmd();
        cmd_Info.mcmd = (byte) 0x19;
        int  add_value=addvalue;
        // Splits the value in base 100 into two bytes, e.g. 1234 becomes 12 and 34; the byte cast
        // keeps the high part non-negative only up to 12799.
        byte [] value_to_share= new byte[]{(byte) (add_value/100),(byte)(add_value%100)};
        cmd_Info.Bt_Common_SetData(value_to_share);
        cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);
    }

    public void onstayButtonClicked()
    {
        Bt_Common_Cmd cmd_Info=new Bt_Common_Cmd();
        cmd_Info.mcmd = (byte) 0x13;
        cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);
    }

    public void onsubsingleButtonClicked()
    {
        Bt_Common_Cmd cmd_Info=new Bt_Common_Cmd();
        cmd_Info.mcmd = (byte) 0x14;
        cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);
    }

    public void ongateoffButtonClicked()
    {
        Bt_Common_Cmd cmd_Info=new Bt_Common_Cmd();
        // Sends the same code, 0x13, as onstayButtonClicked.
        cmd_Info.mcmd = (byte) 0x13;
        cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);
    }

    public void onsampleButtonClicked()
    {
        Bt_Common_Cmd cmd_Info=new Bt_Common_Cmd();
        cmd_Info.mcmd = (byte) 0x15;
        cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);
        // The flag is set after the write is attempted, even if the socket is missing or the write
        // failed.
        flag_adcsample=true;
    }

    public void onsample_stopButtonClicked()
    {
        Bt_Common_Cmd cmd_Info=new Bt_Common_Cmd();
        cmd_Info.mcmd = (byte) 0x16;
        cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);
        // Emptying the shared receive buffer drops any text left over from this sampling run.
        flag_adcsample=false;
        BTPusleTestActivity.uartRecieveBuffer="";
    }

    public void onshutdownButtonClicked()
    {
        Bt_Common_Cmd cmd_Info=new Bt_Common_Cmd();
        cmd_Info.mcmd = (byte) 0x18;
        cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);
        BTPusleTestActivity.uartRecieveBuffer="";
    }

    public void onsuboverButtonClicked()
    {
        Bt_Common_Cmd cmd_Info=new Bt_Common_Cmd();
        // Sends the same code, 0x14, as onsubsingleButtonClicked.
        cmd_Info.mcmd = (byte) 0x14;
        cmd_Info.Bt_Common_BCC();
        Bt_Send_API(cmd_Info);
    }

}
