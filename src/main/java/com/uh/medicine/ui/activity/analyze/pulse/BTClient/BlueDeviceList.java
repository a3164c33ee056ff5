/*
 * Holds one Bluetooth device's name, address and bond state, set once by the constructor in public
 * fields and returned unchanged by the three getters.
 */
package com.uh.medicine.ui.activity.analyze.pulse.BTClient;

public class BlueDeviceList {
    public String getName;
    public String getAddress;
    public int getBondState;
    public BlueDeviceList(String _getName,String _getAddress,int _getBondState){
        this.getName = _getName;
        this.getAddress = _getAddress;
        this.getBondState = _getBondState;
    }

    public String getName(){
        return  this.getName;
    }
    public String getAddress(){
        return this.getAddress;
    }
    public int getBondState(){return this.getBondState;}

}
