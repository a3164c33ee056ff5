/*
 * Charts one frame of a raw 16-bit sample file as a spectrum and a waveform, and searches the
 * frames for five-tone frequencies, returning the first match to the calling activity. Frames are
 * read on AudioFileReadThread instances that report back through WeakHandler. Its message codes
 * drive the flow: 3 finds the valid section with VoiceWaveAnalyze and starts at its first frame, 1
 * charts and analyzes a frame and then asks for the next, 4 returns a match and 5 returns none.
 * The fields fftframe, std and wuyinFrequence and the static spectrum carry state between these
 * steps. In the analysis chain, each frame read starts only after the previous frame has been
 * handled.
 */
package com.uh.medicine.ui.activity.analyze.voice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.uh.medicine.R;
import com.uh.medicine.entity.voice.AudioFileReader;
import com.uh.medicine.entity.voice.Spectrum;
import com.uh.medicine.entity.voice.SpectrumPeak;
import com.uh.medicine.entity.voice.WuYinFrequence;
import com.uh.medicine.thread.voice.AudioFileReadThread;
import com.uh.medicine.utils.voice.Constants;
import com.uh.medicine.utils.voice.StorageUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VoiceAnalyzeChartActivity extends DemoBase implements View.OnClickListener {
    private SpectrumPeak FFT_Peak;
    private LineChart mChart;
    private LineChart mCharttime;
    private Button mBtnpre;
    private Button mBtnnext;
    private Button mBtnanalyze;

    /**
     * Default path, replaced in onCreate by the voicefilepath extra; each size check, read and
     * frame thread after that uses the replaced value.
     */
    private String rawPath = "/storage/sdcard1/zyvideo/re8000test.pcm";
    private TextView mTViewtotalframe;
    private TextView mTViewframeno;
    /**
     * Zero-based index of the frame being shown or analyzed; the labels add one to it.
     */
    private int fftframe = 0;

    VoiceWaveAnalyze voiceWaveAnalyze = new VoiceWaveAnalyze();
    private AudioFileReadThread mAudioFileReadThread;
    private AudioFileReader mAudioFileReader = new AudioFileReader();

    public ArrayList<WuYinFrequence> wuyinFrequence;
    /**
     * Counted in samples; at two bytes per sample a frame spans 2048 bytes, which is why file
     * sizes are divided by FFT_ACCURACY * 2. Message 3 sets it to 0 when no valid section is
     * found.
     */
    public int FFT_ACCURACY = 1024;  //频率分析的窗口大小
    private boolean analyze_state = true; //是否分析

    /**
     * Last spectrum parsed in the handler; it is static, so all instances share it, and setDataFFT
     * and FindFFT_Peak read it right after it is set.
     */
    private static Spectrum spectrum;

    /**
     * A bin must be at least as large as its neighbours at offsets 1 to 6 on each side, and the
     * scan starts at bin 7, so i - j never drops below 1.
     */
    private int peak_compare_number = 7;  //查找峰值比较的窗宽

    private WeakHandler mHandler = new WeakHandler(this);
    public int analyze_5yin_type;   //要分析的五音类型
    /**
     * Passed to Wen_Analyze in segment mode; it starts at 0 for each analysis and rises by 2 after
     * each pass over the valid section that finds nothing.
     */
    public int std;               //常数12平均律的分度形成各个标准的五音的频率

    /**
     * Created with the activity on the UI thread, so every case below runs there and may touch
     * views and shared fields without locking.
     */
    private class WeakHandler extends Handler {

        WeakReference<VoiceAnalyzeChartActivity> mActivityReference;

        public WeakHandler(VoiceAnalyzeChartActivity activity) {
            mActivityReference = new WeakReference<VoiceAnalyzeChartActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VoiceAnalyzeChartActivity activity = mActivityReference.get();
            String spectrumJson = (String) msg.obj;
            // Each message is treated as carrying a spectrum as JSON and is parsed before the
            // switch, so cases 0 and 1 chart and search the frame that was just read.
            spectrum = Constants.gson.fromJson(spectrumJson, Spectrum.class);
            switch (msg.what) {
                case 0:  //简单分析模式，单帧判断
                    setDataFFT();
                    if (analyze_state == true) {
                        // FindFFT_Peak replaces FFT_Peak, so the Wen_Analyze call below works on
                        // this frame's peaks.
                        FindFFT_Peak();
                        // Single-frame mode passes a fixed 4 in place of std and only logs a miss;
                        // nothing is collected or returned.
                        if (FFT_Peak.Wen_Analyze(analyze_5yin_type, 4, fftframe) == false) {
                            Log.i("频率分析", "这一帧数据没有符合要求的频率");
                        }
                    }
                    break;
                case 1:  //切分片段，逐帧加窗计算
                    setDataFFT();
                    if (analyze_state == true) {
                        FindFFT_Peak();
                        if (FFT_Peak.Wen_Analyze(analyze_5yin_type, std, fftframe) == true) {
                            // Matches from every frame of the pass pile up here; message 4 later
                            // uses only the first one.
                            wuyinFrequence.addAll(FFT_Peak.wuyinFrequence);
                        } else {
                            Log.i("频率分析", "这一帧数据没有符合要求的频率");
                        }
                        // True once the last frame of the valid section has been handled; for
                        // example, start 10 with count 5 ends the pass at frame 14.
                        if (fftframe >= (voiceWaveAnalyze.validesection_start + voiceWaveAnalyze.validesection_count - 1)) {
                            if (wuyinFrequence.size() == 0) {
                                // Retries the whole section with std raised by 2. Passes run with
                                // std 0, 2, …, 16, nine in all, and a failed pass at 16 makes std
                                // 18, which reports no result.
                                std += 2;
                                if (std < 17) {
                                    mHandler.sendEmptyMessage(3);
                                } else {
                                    Log.e("频率分析", std + "没有数据");
                                    mHandler.sendEmptyMessage(5);
                                }
                            } else {
                                Log.e("频率分析", std + "有数据" + wuyinFrequence.size());
                                mHandler.sendEmptyMessage(4);
                            }
                            // Returns here so that no further frame read starts for this pass.
                            return;
                        } else {
                            fftframe++;
                            // The next frame's read starts only now, after this frame is done, so
                            // the threads handle one frame at a time in order.
                            mAudioFileReadThread = new AudioFileReadThread(VoiceAnalyzeChartActivity.this, mHandler, 1, FFT_ACCURACY, rawPath, fftframe);//读文件线程
                            mAudioFileReadThread.start(); //线程启动
                            mTViewframeno.setText(std + "第" + String.valueOf(fftframe + 1) + "帧");
                        }
                    }
                    break;
                case 4: //选出五音频率值
                    WuYinFrequence result = new WuYinFrequence();
                    // The list is not empty here, because message 4 is sent only after a pass that
                    // added matches.
                    result = wuyinFrequence.get(0);
                    mTViewframeno.setText(result.getyin25_name());
                    Intent mIntent = new Intent();
                    mIntent.putExtra("wuyinname", result.getyin25_name());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("wuyinresult", result);
                    mIntent.putExtras(bundle);
                    // Returns with result code 0 and closes; the caller gets the name as wuyinname
                    // and the whole entry as wuyinresult.
                    setResult(0, mIntent);
                    finish();
                    break;
                case 5:
                    mTViewframeno.setText("没有分析出结果");
                    // An empty entry is still sent, so the caller receives both extras in the same
                    // form as for a match.
                    WuYinFrequence resultno = new WuYinFrequence();
                    Intent mIntentnoresult = new Intent();
                    mIntentnoresult.putExtra("wuyinname", "没有分析出结果");
                    Bundle bundleno = new Bundle();
                    bundleno.putSerializable("wuyinresult", resultno);
                    mIntentnoresult.putExtras(bundleno);
                    setResult(0, mIntentnoresult);
                    finish();
                    break;
                case 3: //需要分析的五音窗宽
                    File file = new File(rawPath);
                    long filesize = 0;
                    try {
                        // A missing file is created empty and gives size 0 here; any exception
                        // also leaves 0.
                        filesize = getFileSize(file);//获取文件大小
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    voiceWaveAnalyze.initPath(rawPath, filesize);
                    // Sets validesection_start and validesection_count, which choose the first
                    // frame and the end of the pass in message 1.
                    voiceWaveAnalyze.AnalyzeWavePeakValid();//分析有效片段
                    int FFTAnalyzeACCURACY = 0;
                    // Any positive count ends with 1024: a count of 4 or 5 fails the first two
                    // tests and meets the third. Only a count of 0 leaves 0, which reports no
                    // result.
                    if (voiceWaveAnalyze.validesection_count > 5) {
                        FFTAnalyzeACCURACY = 1024;
                    } else if (voiceWaveAnalyze.validesection_count > 2 && voiceWaveAnalyze.validesection_count < 4) {
                        FFTAnalyzeACCURACY = 1024;
                    } else if (voiceWaveAnalyze.validesection_count > 0) {
                        FFTAnalyzeACCURACY = 1024;
                    }
                    FFT_ACCURACY = FFTAnalyzeACCURACY;
                    if (FFT_ACCURACY != 0) {
                        // Each pass restarts at the first valid frame with analyze_state on.
                        fftframe = voiceWaveAnalyze.validesection_start;
                        analyze_state = true;
                        Log.i("频率分析", "开始帧: " + (fftframe + 1) + ", " + "窗大小: " + FFTAnalyzeACCURACY);
                        mAudioFileReadThread = new AudioFileReadThread(VoiceAnalyzeChartActivity.this, mHandler, 1, FFT_ACCURACY, rawPath, fftframe);//读文件线程
                        mAudioFileReadThread.start(); //线程启动
                    } else {
                        mHandler.sendEmptyMessage(5);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        // Replaces the default path; every later size check and read uses this one.
        rawPath = intent.getStringExtra("voicefilepath");
        String sdroot = "";
        if (Environment.isExternalStorageEmulated()) {
            sdroot = Environment.getExternalStorageDirectory().getPath() + "/zyvoice";
        } else {
            sdroot = StorageUtil.getInternalStorage() + "/zyvoice";
        }
        // Five-tone type to search for; it is 1 when the caller sends none.
        analyze_5yin_type = intent.getIntExtra("wuyintype", 1);
        setContentView(R.layout.activity_window_voice_analyze);
        mBtnpre = (Button) findViewById(R.id.btn_pre);
        mBtnnext = (Button) findViewById(R.id.btn_next);
        mBtnanalyze = (Button) findViewById(R.id.btn_analyze);
        mBtnpre.setOnClickListener(this);
        mBtnnext.setOnClickListener(this);
        mBtnanalyze.setOnClickListener(this);
        mBtnpre.setVisibility(ImageView.INVISIBLE);
        mTViewtotalframe = (TextView) findViewById(R.id.totalframe);
        mTViewframeno = (TextView) findViewById(R.id.frameno);

        mChart = (LineChart) findViewById(R.id.chart1);
        mCharttime = (LineChart) findViewById(R.id.charttime);
        mChart.setDrawGridBackground(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(false);

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MyMarkerView mv = new MyMarkerView(this, R.layout.voice_custom_marker_view);

        // set the marker to the chart
        mChart.setMarkerView(mv);

        mChart.getXAxis().setAvoidFirstLastClipping(true);

        mChart.getAxisLeft().setInverted(false);

        mChart.getAxisRight().setEnabled(false);

        File file = new File(rawPath);
        long filesize = 0;
        try {
            filesize = getFileSize(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Total frames at the initial size of 1024 samples, or 2048 bytes, per frame: a 20480-byte
        // file gives 10. The next button uses the same count as its limit.
        mTViewtotalframe.setText("共" + String.valueOf(filesize / (FFT_ACCURACY * 2)) + "帧");
        mTViewframeno.setText("第" + String.valueOf(fftframe + 1) + "帧");

        wuyinFrequence = new ArrayList<WuYinFrequence>();

        // Analysis starts on its own only when the file holds more than one frame; otherwise
        // nothing runs until a button is pressed.
        if (filesize > 2048) {
            std = 0;
            wuyinFrequence.clear();
            mHandler.sendEmptyMessage(3);
        }


    }

    /**
     * Reads the size from available() on a freshly opened stream, which for a local file is its
     * byte count. A missing file is created empty and reported as 0. Errors from opening or
     * creating go to the caller, and every caller treats them as size 0.
     */
    private static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            size = fis.available();
        } else {
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    @Override
    public void onClick(View v) {
        File file = new File(rawPath);
        long filesize = 0;
        try {
            filesize = getFileSize(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (v.getId()) {

            case R.id.btn_pre: {
                // Hides the previous button when stepping from frame 1 to frame 0, so this button
                // never takes the index below 0.
                if (fftframe == 1) mBtnpre.setVisibility(ImageView.INVISIBLE);
                fftframe--;
                mBtnnext.setVisibility(ImageView.VISIBLE);
                mAudioFileReadThread = new AudioFileReadThread(VoiceAnalyzeChartActivity.this, mHandler, 0, FFT_ACCURACY, rawPath, fftframe);//读文件线程
                mAudioFileReadThread.start(); //线程启动
                break;
            }

            case R.id.btn_next: {
                mBtnpre.setVisibility(ImageView.VISIBLE);
                // Hides next when stepping onto the last frame: with 10 frames, pressing at index
                // 8 moves to 9 and hides the button.
                if (fftframe == (filesize / (FFT_ACCURACY * 2) - 2)) mBtnnext.setVisibility(ImageView.INVISIBLE);
                fftframe++;
                mAudioFileReadThread = new AudioFileReadThread(VoiceAnalyzeChartActivity.this, mHandler, 0, FFT_ACCURACY, rawPath, fftframe);//读文件线程
                mAudioFileReadThread.start(); //线程启动
                break;
            }

            case R.id.btn_analyze: {
                // Resets the retry step and the collected matches before starting a new analysis
                // through message 3, the same way onCreate does.
                std = 0;
                wuyinFrequence.clear();
                mHandler.sendEmptyMessage(3);
                break;
            }
        }
        // Runs after any button; for analyze it still shows the current index, because message 3
        // is handled later.
        mTViewframeno.setText("第" + String.valueOf(fftframe + 1) + "帧");
    }

    /**
     * Writes the string's bytes, in the platform default charset, to filePath and replaces any
     * existing content. Closing the buffered stream flushes it and closes the file stream as well;
     * errors are only printed.
     */
    public static void getFileFromBytes(String s, String filePath) {

        byte[] bytes = s.getBytes();
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            file = new File(filePath);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    private void FindFFT_Peak() {             //寻找频谱中的峰值
        FFT_Peak = new SpectrumPeak();
        // Holds up to 2000 peak indices.
        int[] Peak_index = new int[2000];                                      //信息初始化
        int peakcount = 0;
        float compare_point_Amplitude;        //比较点的幅值
        float pre_point_Amplitude;            //左侧点的幅值
        float next_point_Amplitude;           //右侧点的幅值
        boolean peak_point_flag = false;      //峰值标志位
        // Searches only the lower half of the bins. The loop runs only when half the bin count
        // exceeds 7, and in that case i + 6 stays inside the arrays.
        for (int i = peak_compare_number; i < spectrum.getFrequencies().length / 2; i++) {
            compare_point_Amplitude = (float) Math.log(spectrum.getAmplitudes()[i]);
            // Compares log amplitudes. One lower neighbour at any offset from 1 to 6 rejects the
            // bin, and ties count as peaks, so a flat top of equal bins yields several peaks.
            for (int j = 1; j < peak_compare_number; j++) {
                pre_point_Amplitude = (float) Math.log(spectrum.getAmplitudes()[i - j]);
                next_point_Amplitude = (float) Math.log(spectrum.getAmplitudes()[i + j]);
                if (compare_point_Amplitude >= pre_point_Amplitude && compare_point_Amplitude >= next_point_Amplitude) {
                    peak_point_flag = true;
                } else {
                    peak_point_flag = false;
                    break;
                }
            }
            if (peak_point_flag == true) {
                Peak_index[peakcount++] = i;
            }
        }
        int[] Frequnce_peaks = new int[peakcount];
        for (int i = 0; i < peakcount; i++) {
            // Turns the peak bins into their frequencies, in rising bin order.
            Frequnce_peaks[i] = spectrum.getFrequencies()[Peak_index[i]];
        }
        FFT_Peak.setFrequencies(Frequnce_peaks);
    }

    private void setDataFFT() {

        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();     //频谱图的数据

        ArrayList<String> timexVals = new ArrayList<String>();
        ArrayList<Entry> timeyVals = new ArrayList<Entry>();     //时域图的数据


        ArrayList<Entry> f_values = new ArrayList<Entry>();
        ArrayList<Entry> time_values = new ArrayList<Entry>();


        // x is the bin frequency and y the natural log of its amplitude, the same scale the peak
        // search compares.
        float[] xvalues = new float[spectrum.getFrequencies().length];
        float[] yvalues = new float[spectrum.getFrequencies().length];
        for (int i = 0; i < spectrum.getFrequencies().length; i++) {
            xvalues[i] = spectrum.getFrequencies()[i];
            yvalues[i] = (float) Math.log(spectrum.getAmplitudes()[i]);    //功率幅值
            f_values.add(new Entry(xvalues[i], yvalues[i]));
        }

        for (int i = 0; i < spectrum.getFrequencies().length; i++) {
            xVals.add(String.valueOf(xvalues[i]));
            yVals.add(new Entry(yvalues[i], i));
        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(f_values, "频谱图");
        set1.setLineWidth(1.5f);
        set1.setCircleSize(4f);
        LineData data = new LineData(set1);
        // set data
        mChart.setData(data);


        // Loads the current frame's samples from the file for the time chart, using the same frame
        // size and index as the spectrum.
        mAudioFileReader.setAccuracy(
                FFT_ACCURACY, rawPath, FFT_ACCURACY, fftframe);
        short[] timewavebuff = mAudioFileReader.getSamples();

        for (int i = 0; i < timewavebuff.length; i++) {
            timexVals.add(String.valueOf(i));
            timeyVals.add(new Entry(timewavebuff[i], i));
            // Time chart: each sample's position within the frame against its value.
            time_values.add(new Entry(i, timewavebuff[i]));
        }

        // create a dataset and give it a type
        LineDataSet settime = new LineDataSet(time_values, "时域图");
        settime.setLineWidth(1.5f);
        settime.setCircleSize(4f);

        LineData timedata = new LineData(settime);
        // set data
        mCharttime.setData(timedata);


        // get the legend (only possible after setting data)
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);

        ArrayList<ILineDataSet> dataSets = (ArrayList<ILineDataSet>) mChart.getData().getDataSets();
        // Both charts are redrawn so the new data appears.
        mChart.invalidate();
        mCharttime.invalidate();

    }

}
