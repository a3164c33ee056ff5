/*
 * Reads pulse samples from a Bluetooth input stream on its own thread, parses them out of text
 * framed as A<value>B, and redraws a line chart of the latest samples. run() appends each chunk of
 * received bytes to the static uartRecieveBuffer. While pusleCmd.flag_adcsample is set, it pulls
 * complete frames out of that buffer into two arrays that wrap back to index 0 at 10000 entries.
 * Each parsed value is also copied into BTPusleActivity.add_value. Redraws go through
 * Recievehandler, which runs setData() on the thread that built this object and replaces the data
 * of BTPusleActivity.mChart.
 */
package com.uh.medicine.ui.activity.analyze.uinew.pusle;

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

public class BtRecieveThread extends Thread {
    /**
     * Static, so unparsed text is shared by every instance and outlives any one thread; it holds
     * whatever arrived after the last complete frame.
     */
    public static String uartRecieveBuffer = "";
    private static int data_length = 10000;
    /**
     * Static sample store read by setData(); it is written in step with pusle_data_receive and its
     * counter is reset at the same moment.
     */
    public static int pulse_data_tmp[] = new int[data_length];
    private byte[] Recieve_data;
    private String smsg = "";
    public int add_value = 0;
    public int pusle_data_receive_count = 0;
    public int pulse_data_tmp_count = 0;
    private int pulse_draw_counts = 250;
    public int pusle_data_receive[] = new int[data_length];


    private int pulse_max = 0;
    private int pulse_min= 5000;
    private int add_target_value = 0;
    private BtPusleCmd pusleCmd=null;

    private InputStream btInStream = null;
    public boolean bRun = true;
    public boolean bThread = false;
    public boolean run_state = false;

    public BtRecieveThread(BtPusleCmd pusleCmd, InputStream btInStream) {
        this.pusleCmd=pusleCmd;
        this.btInStream=btInStream;
    }

    public void run() {
        byte[] buffer = new byte[1024];
        int num = 0;
        int n = 0;
        bRun = true;
        while (true) {

            try {
                // Spins without sleeping until bytes are available; while bRun is false it stays
                // in the inner spin even if data arrives, so clearing bRun pauses reception.
                while (btInStream.available() == 0) {
                    while (bRun == false) {
                    }

                }
                while (true) {
                    num = btInStream.read(buffer);         //读入缓存
                    n = 0;
                    Recieve_data = new byte[num];//声明新的数据

                    String s0 = new String(buffer, 0, num);//把接收到的byte转成string

                    for (int i = 0; i < num; i++) {     //读入数据
                        Recieve_data[n] = buffer[i];
                        n++;
                    }

                    s0 = new String(buffer, 0, n);
                    // smsg keeps a short text record of received chunks: it is emptied once it
                    // passes 100 characters, and the new chunk is then appended further down.
                    if (smsg.length() > 100) {
                        smsg = "";
                    }
                    uartRecieveBuffer += s0;

                    // samples arrive framed as "A<value>B"
                    while (pusleCmd.flag_adcsample && uartRecieveBuffer.contains("A") && uartRecieveBuffer.contains("B"))
                    {
                        // Example: a buffer of "12BA345B" gives start 4 and end 2, so nothing is
                        // parsed and the text up to the first B is dropped; the next pass sees
                        // "A345B", parses 345 and leaves an empty buffer.
                        int startpositon = uartRecieveBuffer.indexOf("A") + 1;
                        int endpositon = uartRecieveBuffer.indexOf("B");
                        int adc_data_32=0;
                        if (startpositon < endpositon) {

                            String cmd_data = uartRecieveBuffer.substring(startpositon, endpositon);
                            // With two A markers before a B, as in "A1A23B", only the text after
                            // the inner A is kept, giving 23.
                            if (cmd_data.contains("A"))
                            {
                                String tmp_cmd_data = cmd_data.substring(cmd_data.indexOf("A") + 1, cmd_data.length());
                                cmd_data = tmp_cmd_data;

                            }
                            boolean sample_valid = true;
                            // Non-numeric text between markers is skipped; trim() lets surrounding
                            // whitespace or line endings through.
                            try {
                                adc_data_32 = Integer.parseInt(cmd_data.trim());
                            } catch (NumberFormatException e) {
                                sample_valid = false;
                            }

                            if (sample_valid) {
                                add_value = adc_data_32;
                                BTPusleActivity.add_value = add_value;

                                // Both counters are reset together before writing, so index 10000
                                // is never written and older samples are overwritten from the
                                // start.
                                if (pusle_data_receive_count >= data_length || pulse_data_tmp_count >= data_length) {
                                    pusle_data_receive_count = 0;
                                    pulse_data_tmp_count = 0;
                                }
                                pusle_data_receive[pusle_data_receive_count++] = adc_data_32;
                                pulse_data_tmp[pulse_data_tmp_count++] = adc_data_32;

                                // pulse_max and pulse_min track the extremes since construction;
                                // they are not reset when the arrays wrap.
                                if (adc_data_32 > pulse_max) pulse_max = adc_data_32;
                                else if (adc_data_32 < pulse_min) pulse_min = adc_data_32;
                            }
                        }

                        // Checked after every frame, parsed or not, so a redraw is posted whenever
                        // the count sits on a multiple of 50, such as after the 50th sample.
                        if (pusle_data_receive_count%50==0)
                        {
                            Recievehandler.sendMessage(Recievehandler.obtainMessage());

                        }
                        // Drops everything up to and including the first B, so each pass shortens
                        // the buffer and the loop ends once it lacks an A or a B.
                        uartRecieveBuffer = uartRecieveBuffer.substring(endpositon + 1, uartRecieveBuffer.length());

                    }
                    smsg += s0;

                    // Keeps reading while more bytes are already waiting, then leaves to post one
                    // message on handler for the whole burst.
                    if (btInStream.available() == 0) {

                        break;
                    }
                }
                handler.sendMessage(handler.obtainMessage());

            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Created without a Looper argument, so like Recievehandler it delivers on the looper of the
     * thread that constructs this object, not on the reader thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {     //Handler机制
            super.handleMessage(msg);
            int lengh = Recieve_data.length;



        }
    };

    Handler Recievehandler = new Handler() {
        public void handleMessage(Message msg) {     //Handler机制
            super.handleMessage(msg);
            PulseDataDraw();
            if (pulse_data_tmp_count > 600) {

                if (pulse_data_tmp_count %200 == 0) {
                }
            }
        }
    };

    void PulseDataDraw() {
        setData();
    }

    private void setData() {
        List<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<Entry> pusle_values = new ArrayList<Entry>();

        int starposition = 0;
        // Only the newest 250 samples are drawn: with a count of 600 the window is indices 350 to
        // 599.
        if (pulse_data_tmp_count > pulse_draw_counts) {
            starposition = pulse_data_tmp_count - pulse_draw_counts;
        }

        // Subtracts the first visible sample floored to a multiple of 500, e.g. 1234 gives a base
        // of 1000 and is drawn as 234, keeping the curve near zero.
        add_target_value=pulse_data_tmp[starposition] /500 * 500;

        for (int i =starposition; i < pulse_data_tmp_count; i++) {
            int val1 = pulse_data_tmp[i]-add_target_value;

            yVals1.add(new Entry(val1, i-starposition));
            pusle_values.add(new Entry(i, val1));
        }


        List<Entry> pulse_values = new ArrayList<Entry>();
        for (int i =starposition; i < pulse_data_tmp_count; i++) {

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
        BTPusleActivity.mChart.setData(data);
        // Autoscaling plus notifyDataSetChanged and invalidate make the chart recompute its axes
        // for the new window and repaint.
        BTPusleActivity.mChart.setAutoScaleMinMaxEnabled(true);
        BTPusleActivity.mChart.notifyDataSetChanged();
        BTPusleActivity.mChart.invalidate();
    }



}
