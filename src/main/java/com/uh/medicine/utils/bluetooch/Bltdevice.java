/*
 * Holds a Bluetooth device's name, bond state and MAC address as display strings. The constructor
 * turns the platform's integer bond state into a Chinese label.
 */
package com.uh.medicine.utils.bluetooch;

import android.bluetooth.BluetoothDevice;

/**
 * Bltdevice data
 */
public class Bltdevice {
    private String Name;
    private String Bond_State;
    private String Mac_addr;

    public Bltdevice(String sName,int sBond_State,String sMac_addr){
        Name = "";
        Bond_State = "";
        Mac_addr= "";

        Name = sName;
        // The three BluetoothDevice bond constants map to the labels for bonded, bonding and not
        // bonded; any other value leaves Bond_State as the empty string set just above.
        switch (sBond_State) {
            case BluetoothDevice.BOND_BONDED:
                Bond_State = "已配对";
                break;
            case BluetoothDevice.BOND_BONDING:
                Bond_State = "正在配对中";
                break;
            case BluetoothDevice.BOND_NONE:
                Bond_State = "未配对";
                break;
        }
        Mac_addr = sMac_addr;
    }
    public String GetName() {
        return Name;
    }
    public String GetBond_State() {
        return Bond_State;
    }
    public String GetMac_addr() {
        return Mac_addr;
    }
}
