/*
 * Builds a command frame from a command byte and an optional data payload. Bt_Common_BCC must run
 * after the command and data are set, because it derives both the length byte and the XOR check
 * byte from them.
 */
package com.uh.medicine.ui.activity.analyze.pulse.BTClient;

public class Bt_Common_Cmd {

    public byte mcmd, mlength;
    public byte[] mdata;
    public byte mbcc;

    public Bt_Common_Cmd(byte mcmd, byte[] mdata) {
        this.mcmd = mcmd;
        this.mdata = mdata;

    }

    public Bt_Common_Cmd(byte mcmd) {
        this.mcmd = mcmd;
    }

    public Bt_Common_Cmd() {
    }

    public void Bt_Common_SetData(byte[] data) {
        this.mdata = data;
    }

    /**
     * The length is payload size plus 3 (0 for null data). The check byte is the XOR of cmd,
     * length and every data byte. Example: cmd 0x01, data {0x02} gives length 4, then 0x01^0x04 =
     * 0x05, then ^0x02 = 0x07.
     */
    public void Bt_Common_BCC() {
        int result = 0;
        int tempSize = 0;
        result = this.mcmd;
        if (this.mdata != null)
            tempSize = this.mdata.length;
        this.mlength = (byte) (tempSize + 3);
        result ^= this.mlength;
        if (this.mdata != null) {
            for (int i = 0; i < this.mdata.length; i++) {
                result ^= this.mdata[i];
            }
        }
        this.mbcc = (byte) ((result) & 0xff);
    }
}
