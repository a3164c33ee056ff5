/*
 * Reads bytes from a Bluetooth input stream, appends them as text to a shared buffer, and while
 * pusleCmd.flag_adcsample is set parses every "A<number>B" packet into two wrapping sample arrays.
 * The latest sample is also copied to HecanPusleFuActivity.add_value. After a packet whose
 * handling leaves the stored-sample count at a multiple of 50, it posts to Recievehandler, which
 * replots the newest samples (up to 250) on HecanPusleFuActivity.mChart. Both handlers use the
 * no-argument Handler constructor, so they bind to the Looper of the thread that creates this
 * object, which therefore decides where chart updates run.
 */
package com.uh.medicine.ui.activity.analyze.hecan.pusle;

import android.os.Handler;
import android.os.Message;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HecanRecieveThread extends Thread {
    /**
     * Static, so every instance shares one buffer of text not yet parsed; each packet handled cuts
     * it back to after that packet's B.
     */
    public static String uartRecieveBuffer = "";
    private static int data_length = 10000;
    /**
     * Static source for plotting; holds at most 10000 samples before indexes wrap.
     */
    public static int[] pulse_data_tmp = new int[data_length];
    private HecanPusleCmd pusleCmd;
    private InputStream btInStream;
    private byte[] Recieve_data;
    private String smsg = "";
    public int add_value = 0;//当前脉诊采样值
    public int pusle_data_receive_count = 0;//收到的数据个数
    /**
     * Both counters reset to 0 together once either reaches 10000.
     */
    public int pulse_data_tmp_count = 0;//收到完整包后的数据
    private int pulse_draw_counts = 250;//画图点数
    public  int[] pusle_data_receive = new int[data_length];//收到的数据内容
    private int pulse_max = 0;
    /**
     * Start values 0 and 5000 let the first samples replace them; the else-if means a value that
     * sets a new maximum is not also checked against the minimum.
     */
    private int pulse_min = 5000;
    private int add_target_value = 0;
    /**
     * When false and no bytes are waiting, the reader spins in place until it is set true again.
     */
    public boolean bRun = true;
    public boolean bThread = false;
    public boolean run_state = false;
    public HecanRecieveThread(HecanPusleCmd p, InputStream ins){
        pusleCmd = p;
        btInStream = ins;
    }

    @Override
    public void run() {
        int num;
        int n = 0;
        byte[] buffer = new byte[1024];
        bRun = true;
        while (true) {
            try {
                // Busy-waits for data; the inner loop keeps it waiting while paused even once
                // bytes arrive.
                while (btInStream.available() == 0){
                    // 暂停期间等待 bRun 恢复
                    while(bRun == false){}
                }
                while (true) {
                    num = btInStream.read(buffer);
                    n = 0;
                    Recieve_data = new byte[num];
                    String readMessage = new String(buffer, 0, num);
                    for (int i = 0; i < num; i++) {
                        Recieve_data[n] = buffer[i];
                        n++;
                    }
                    String s = new String(buffer, 0, n);
                    if (smsg.length() > 100) {
                        smsg = "";
                    }
                    uartRecieveBuffer += s;
                    if (pusleCmd.flag_adcsample) {
                        // 数据包格式: A<数值>B
                        while (uartRecieveBuffer.contains("A") && uartRecieveBuffer.contains("B")) {
                            int startpositon = uartRecieveBuffer.indexOf("A");
                            int endpositon = uartRecieveBuffer.indexOf("B");
                            // A B before its A, or right after it, stores nothing and the text
                            // through that B is dropped: "B12A34B" becomes "12A34B", which then
                            // yields 34.
                            if ((startpositon+1) < endpositon){
                                String cmd_data =  uartRecieveBuffer.substring(startpositon+1,endpositon);
                                // A second A inside a packet drops the text up to it: "A1A23B"
                                // gives payload "1A23" and then "23".
                                if(cmd_data.contains("A")) {
                                    int startpositon_tmp = cmd_data.indexOf("A");
                                    String tmp_cmd_data =  cmd_data.substring(startpositon_tmp+1,cmd_data.length());
                                    cmd_data = tmp_cmd_data;
                                }
                                int adc_data_32 = 0;
                                try {
                                    adc_data_32 = Integer.parseInt(cmd_data);
                                } catch (NumberFormatException e) {
                                    uartRecieveBuffer = uartRecieveBuffer.substring(endpositon+1,uartRecieveBuffer.length());
                                    continue;
                                }
                                add_value = adc_data_32;
                                HecanPusleFuActivity.add_value=add_value;
                                // Wrap-around writes new samples over the oldest from index 0.
                                if ((pusle_data_receive_count >= data_length)||((pulse_data_tmp_count >= data_length))) {
                                    pusle_data_receive_count = 0;
                                    pulse_data_tmp_count = 0;
                                }
                                pusle_data_receive[pusle_data_receive_count++] = adc_data_32;
                                pulse_data_tmp[pulse_data_tmp_count++] = adc_data_32;
                                if (adc_data_32 > pulse_max) {
                                    pulse_max = adc_data_32;
                                } else if (adc_data_32 < pulse_min) {
                                    pulse_min = adc_data_32;
                                }
                            }
                            // A dropped packet leaves the count unchanged, so the same multiple of
                            // 50 can post again.
                            if (pusle_data_receive_count % 50 == 0) {
                                Recievehandler.sendMessage(Recievehandler.obtainMessage());
                            }

                            uartRecieveBuffer = uartRecieveBuffer.substring(endpositon+1,uartRecieveBuffer.length());
                        }
                    }
                    smsg += s;
                    // The inner loop drains everything currently readable before signalling once
                    // through handler.
                    if (btInStream.available() == 0) {
                        break;
                    }
                }
                handler.sendMessage(handler.obtainMessage());
            } catch (IOException e) {
                return;
            }
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int length = Recieve_data.length;
        }
    };
    Handler Recievehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PulseDataDraw();
            if (pulse_data_tmp_count>600) {
                if (pulse_data_tmp_count % 200 == 0) {
                }
            }
        }
    };
    void PulseDataDraw(){
        setData();
    }
    /**
     * The window starts at the first of the newest 250 samples, which is rounded down to a
     * multiple of 500 and subtracted from every point: a first value of 2317 gives offset 2000, so
     * 2420 plots as 420.
     */
    private void setData() {
        List<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<Entry> pusle_values = new ArrayList<Entry>();
        int starposition = 0;
        // With no samples yet the window is empty but pulse_data_tmp[0] is still read for the
        // offset.
        if(pulse_data_tmp_count>pulse_draw_counts){
            starposition = pulse_data_tmp_count-pulse_draw_counts;
        }
        add_target_value = (pulse_data_tmp[starposition]/500)*500;
        for (int i = starposition; i < pulse_data_tmp_count; i++) {
            int val1 =  pulse_data_tmp[i]-add_target_value;
            yVals1.add(new Entry(val1, i-starposition));
            // The x value is the absolute array index, so once over 250 samples the axis no longer
            // starts at 0.
            pusle_values.add(new Entry(i, val1));
        }
        ArrayList<Integer> sets = new ArrayList<Integer>();
        for (int i = starposition; i < pulse_data_tmp_count; i++) {
        }
        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(pusle_values, "Data Set");
        set1.setColors(ColorTemplate.VORDIPLOM_COLORS);
        set1.setDrawValues(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(dataSets);

        // set data
        HecanPusleFuActivity.mChart.setData(data);
        // Auto-scaling fits the y axis to the offset values of the current window.
        HecanPusleFuActivity.mChart.setAutoScaleMinMaxEnabled(true);
        HecanPusleFuActivity.mChart.notifyDataSetChanged();
        HecanPusleFuActivity.mChart.invalidate();
    }
}
