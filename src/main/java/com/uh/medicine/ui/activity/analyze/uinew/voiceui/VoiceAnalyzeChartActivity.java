/*
 * Shows one frame of a raw PCM recording as a log-amplitude spectrum and a time-domain waveform,
 * and runs a frame-by-frame pitch search whose outcome is returned to the calling activity.
 * Control moves through handler messages. Message 3 finds the valid section and starts a
 * background read at its first frame. Message 1 charts each returned spectrum, picks its local
 * peaks, passes them to SpectrumPeakPang, then requests the next frame, and messages 4 or 5 return
 * a result and finish. The static spectrum field carries the latest parsed frame from the handler
 * into the peak finder and chart builder, and the frame buttons use the same reader with mode 0,
 * which only charts.
 */
package com.uh.medicine.ui.activity.analyze.uinew.voiceui;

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
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.uh.medicine.R;
import com.uh.medicine.entity.voice.AudioFileReader;
import com.uh.medicine.entity.voice.Spectrum;
import com.uh.medicine.entity.voice.WuYinFrequence;
import com.uh.medicine.thread.voice.AudioFileReadThread;
import com.uh.medicine.ui.activity.analyze.voice.DemoBase;
import com.uh.medicine.ui.activity.analyze.voice.MyMarkerView;
import com.uh.medicine.utils.voice.Constants;
import com.uh.medicine.utils.voice.StorageUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VoiceAnalyzeChartActivity extends DemoBase implements View.OnClickListener{
	/**
	 * Latest frame parsed by the handler; FindFFT_Peak and setDataFFT both read whatever was
	 * parsed last, and being static it is shared by every instance of this activity.
	 */
	private static Spectrum spectrum;
	private LineChart mChart;
	private LineChart mCharttime;
	private Button mBtnpre;
	private Button mBtnnext;
	private Button mBtnanalyze;
	private TextView mTViewtotalframe;
	private TextView mTViewframeno;
	/**
	 * Replaced in onCreate by the "voicefilepath" intent extra before any read.
	 */
	private String rawPath="/storage/sdcard1/zyvideo/re8000test.pcm";	//文件路径
	/**
	 * Zero-based index of the frame being charted or analysed; the labels show it plus one.
	 */
	private int fftframe=0;
	VoiceWaveAnalyzePang voiceWaveAnalyze=new VoiceWaveAnalyzePang();
	private AudioFileReader mAudioFileReader= new AudioFileReader();
	private SpectrumPeakPang FFT_Peak;
	/**
	 * Window length in samples; frame counts divide the file size by twice this, two bytes per
	 * sample, so a 204800-byte file gives 100 frames of 1024.
	 */
	public int FFT_ACCURACY=1024;
	private boolean analyze_state =true;
	/** 判断峰值比较点的个数 */
	private int peak_compare_number=7;
	/**
	 * Matches collected during the current analysis pass; its first element becomes the returned
	 * result.
	 */
	public ArrayList<WuYinFrequence> wuyinFrequence;
	/**
	 * Gets each successful pass's matches appended to it.
	 */
	public ArrayList<WuYinFrequence> yin25Frequence;
	/**
	 * Tolerance passed to Wen_Analyze in analysis mode; each full pass that finds nothing raises
	 * it by 2, from 0 up to 16.
	 */
	public int std; 
	private AudioFileReadThread mAudioFileReadThread;  //文件读取线程
	/**
	 * Analysis mode from the "wuyintype" intent extra (default 1), passed to every Wen_Analyze
	 * call.
	 */
	public int analyze_5yin_type;

	private WeakHandler mHandler = new WeakHandler(this);
	/**
	 * Drives the analysis state machine on the thread that created the activity; every message,
	 * including the empty ones sent for cases 3, 4 and 5, first re-parses msg.obj into spectrum.
	 */
	private class WeakHandler extends Handler {

        WeakReference<VoiceAnalyzeChartActivity> mActivityReference;

        public WeakHandler(VoiceAnalyzeChartActivity activity) {
            mActivityReference = new WeakReference<VoiceAnalyzeChartActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            String spectrumJson;
            WuYinFrequence WuYinFrequenceone;
            WuYinFrequence Frequencetemp;
            Intent mIntent ;
            VoiceAnalyzeChartActivity activity = mActivityReference.get();
            spectrumJson = (String) msg.obj;
            spectrum = Constants.gson.fromJson(spectrumJson, Spectrum.class);
            switch (msg.what) {
                case 0:
                    // Charting runs before peak finding; both read the spectrum just parsed.
                    setDataFFT();
                    if(analyze_state){
						FindFFT_Peak();
                        // Display path used by the frame buttons: the outcome is only logged, and
                        // the tolerance is a fixed 4 instead of std.
                        if(true!=FFT_Peak.Wen_Analyze(analyze_5yin_type,4,fftframe))
                        Log.i("频率分析","这一帧数据没有符合要求的频率");
                    }
                    break;
                case 1://取得5yin的频率
                    setDataFFT();
                    if(analyze_state==true)
                    {
						FindFFT_Peak();
                        // A matching frame adds its matches; the pass continues either way so
                        // every valid frame is examined.
                        if(true==FFT_Peak.Wen_Analyze(analyze_5yin_type,std,fftframe))
                        {
                            wuyinFrequence.addAll(FFT_Peak.wuyinFrequence);
                        }
                        else
                        {
                            Log.i("频率分析","这一帧数据没有符合要求的频率");
                        }
                        // The last valid frame is validesection_start + validesection_count - 1;
                        // e.g. start 10, count 5 reads frames 10 to 14 and stops after 14.
                        if(fftframe < voiceWaveAnalyze.validesection_start+voiceWaveAnalyze.validesection_count-1)
                        {
                            fftframe++;
                            // The next frame is requested only after this one's message is
                            // handled, so reads in analysis mode run one at a time.
                            mAudioFileReadThread= new AudioFileReadThread(VoiceAnalyzeChartActivity.this,mHandler,1,FFT_ACCURACY,rawPath,fftframe);
                            mAudioFileReadThread.start();
                            mTViewframeno.setText(std+"第"+String.valueOf(fftframe+1)+"帧");
                        }	
                        else//数据判断
                        {
                            if(wuyinFrequence.size()==0){	//当前没有分析出的频率
                                // Widen the tolerance and rerun the whole pass through message 3;
                                // std takes 0, 2, ..., 16, so at most nine passes run before it
                                // reaches 18 and the search gives up.
                                std=std+2;
                                if(std<17)//循环判断为数据还不是全部循环完成
                                {
                                    mHandler.sendEmptyMessage(3); 
                                }
                                else//数据循环完成，但还是没有解析出结果
                                {
                                    Log.e("频率分析",std+"没有数据");
                                    mHandler.sendEmptyMessage(5);   
                                }
                            }
                            else//分析出数据进行规整合并
                            {
                                Log.e("频率分析",std+"有数据"+wuyinFrequence.size());
                                int yin25_size=yin25Frequence.size();
                                // Inserting at the current size appends to the end.
                                yin25Frequence.addAll(yin25_size,wuyinFrequence);
                                mHandler.sendEmptyMessage(4);
                            }	
                        }
                    }
                    break;
                case 4:
                    WuYinFrequenceone =new WuYinFrequence();
                    // Case 4 is sent only when the list is non-empty, so index 0 exists; only this
                    // first match is reported by name, though the whole list is attached too.
                    Frequencetemp=wuyinFrequence.get(0);
                    mTViewframeno.setText(Frequencetemp.getyin25_name());
                    mIntent = new Intent();
                    mIntent.putExtra("wuyinname", Frequencetemp.getyin25_name());
                    Bundle bundle =new Bundle();
                    bundle.putSerializable("wuyinresult", Frequencetemp);  
                    bundle.putSerializable("wuyinFrequence", wuyinFrequence);       	
                    mIntent.putExtras(bundle);
                    // Result code 0 is used for both found and not-found outcomes; the caller
                    // tells them apart by the extras, and the "wuyinFrequence" list is attached
                    // only here.
                    setResult(0, mIntent);
                    finish();
                    break;
                case 5:
                    mTViewframeno.setText("没有分析出结果");
                    // An empty WuYinFrequence is returned so the "wuyinresult" extra is present on
                    // this path as well.
                    WuYinFrequenceone =new WuYinFrequence();
                    mIntent = new Intent();
                    mIntent.putExtra("wuyinname", "没有分析出结果");
                    Bundle bundleno =new Bundle();
                    bundleno.putSerializable("wuyinresult", WuYinFrequenceone);  
                    mIntent.putExtras(bundleno);
                    setResult(0, mIntent);
                    finish();
                    break;

                case 3:     //分析5音
                    File file=new File(rawPath);
                    long filesize = 0;
                    try {
                        filesize = getFileSize(file);  //获取文件大小
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A failed size lookup leaves filesize at 0 for the analyser.
                    voiceWaveAnalyze.initPath(rawPath,filesize);
                    int ANALYZE_MUM=0;
                    voiceWaveAnalyze.AnalyzeWavePeakValid();
                    // Every branch with a positive valid-section count picks 1024; only a count of
                    // zero or less yields 0, which ends with the no-result message.
                    if(voiceWaveAnalyze.validesection_count>5)
                    {

                        ANALYZE_MUM=1024;   //进行频率分析的窗大小
                    }
                    else if((voiceWaveAnalyze.validesection_count>2)&&(voiceWaveAnalyze.validesection_count<4))
                    {
                        ANALYZE_MUM=1024; 
                    }
                    else if	(voiceWaveAnalyze.validesection_count>0)
                    {
                        ANALYZE_MUM=1024; 
                    }
                    else 
                    {
                        ANALYZE_MUM=0; 
                    }
                    FFT_ACCURACY=ANALYZE_MUM;
                    if(FFT_ACCURACY!=0)
                    {
                        // Analysis always restarts at the first valid frame, whatever frame the
                        // buttons had shown.
                        fftframe=voiceWaveAnalyze.validesection_start;
                        analyze_state =true;
                        Log.i("频率分析", "开始帧: "+(fftframe+1)+", 窗大小: "+ANALYZE_MUM);
                        mAudioFileReadThread= new AudioFileReadThread(VoiceAnalyzeChartActivity.this,mHandler,1,FFT_ACCURACY,rawPath,fftframe);
                        mAudioFileReadThread.start();
                    }
                    else
                    {
                        mHandler.sendEmptyMessage(5);
                    }			
                    break;
                    default:
                        break;
            }
        }
    }
	/**FFT频谱峰值查找函数
	 * 查找依据为每个点的比较点数
	 * */
	private void FindFFT_Peak(){
		// A fresh peak holder for each frame, so peaks never carry over between frames.
		FFT_Peak =new SpectrumPeakPang();;
		int[] Peak_index=new int[2000]; //峰值对应频率索引
		int peakcount=0; 

		// Bin i counts as a peak when its log amplitude is at least that of each of the six bins
		// on either side (j runs 1 to peak_compare_number-1); e.g. bin 10 is compared with bins
		// 4-9 and 11-16. Starting at 7 keeps i-j at 1 or more, and only the lower half of the bins
		// is scanned.
		for(int i=peak_compare_number;i<spectrum.getFrequencies().length/2;i++){
			float compare_point_Amplitude = (float) Math.log(spectrum.getAmplitudes()[i]);

			boolean peak_point_flag=true;
			for( int j=1;j<peak_compare_number;j++){
				float pre_point_Amplitude = (float) Math.log(spectrum.getAmplitudes()[i-j]);
				float  next_point_Amplitude = (float) Math.log(spectrum.getAmplitudes()[i+j]);
				// Using >= lets every bin of a flat top count as a peak.
				if((compare_point_Amplitude>=pre_point_Amplitude)&&compare_point_Amplitude>=next_point_Amplitude){
					peak_point_flag=true;
				}
				else{
					peak_point_flag=false;
					break;
				}	  
			}
			if(peak_point_flag){//确定为峰值点
				Peak_index[peakcount++]=i;
			}		  
		}
		int[] Frequnce_peaks=new int[peakcount];
		for(int i=0;i<peakcount;i++){
			// Bin indices are mapped to the spectrum's own frequency values, so peaks are reported
			// in its frequency units.
			Frequnce_peaks[i]=spectrum.getFrequencies()[Peak_index[i]];
		}
		FFT_Peak.setFrequencies(Frequnce_peaks);
	}
	/**
	 * Rebuilds both charts for the current fftframe: the spectrum as frequency against log
	 * amplitude, and the samples of the same frame taken from mAudioFileReader.
	 */
	private void setDataFFT() {
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		ArrayList<String> timexVals = new ArrayList<String>();
		ArrayList<Entry> timeyVals = new ArrayList<Entry>();
		ArrayList<Entry> f_values = new ArrayList<Entry>();

		ArrayList<Entry> time_values = new ArrayList<Entry>();
		float[] xvalues = new float[spectrum.getFrequencies().length];
		float[] yvalues = new float[spectrum.getFrequencies().length];
		for (int i = 0; i < spectrum.getFrequencies().length; i++) {
			xvalues[i] = (float) spectrum.getFrequencies()[i];
			// Log scale compresses the amplitude range; Math.log of a zero amplitude gives
			// negative infinity.
			yvalues[i] = (float) Math.log(spectrum.getAmplitudes()[i]);
			f_values.add(new Entry(xvalues[i], yvalues[i]));

		}
		for (int i = 0; i < spectrum.getFrequencies().length; i++) {

			xVals.add(String.valueOf(xvalues[i]));
			yVals.add(new Entry(yvalues[i], i));

		}
		LineDataSet set1 = new LineDataSet(f_values, "频谱图");
		set1.setLineWidth(1.5f);
		set1.setCircleSize(4f);
		LineData data = new LineData(set1);
		mChart.setData(data);

		// Configured with the same window size, path and frame index as the spectrum request, so
		// both charts show the same frame.
		mAudioFileReader.setAccuracy(FFT_ACCURACY, rawPath,FFT_ACCURACY,fftframe);
		short timewavebuff[];
		timewavebuff = mAudioFileReader.getSamples();
		for (int i = 0; i < timewavebuff.length; i++) {

			timexVals.add(String.valueOf(i));
			timeyVals.add(new Entry(timewavebuff[i], i));
			// x is the sample index within the frame, y the raw 16-bit sample value.
			time_values.add(new Entry(i, (float) timewavebuff[i]));

		}
		LineDataSet settime = new LineDataSet(time_values, "时域图");
		settime.setLineWidth(1.5f);
		settime.setCircleSize(4f);
		LineData timedata = new LineData(settime);
		mCharttime.setData(timedata);
		Legend l = mChart.getLegend();

		l.setForm(Legend.LegendForm.LINE);

		ArrayList<ILineDataSet> dataSets = (ArrayList<ILineDataSet>) mChart.getData().getDataSets();
		// invalidate makes both charts redraw with the new data sets.
		mChart.invalidate();
		mCharttime.invalidate();
	}


	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Intent intent = getIntent();
		// Every later read and size lookup uses this path.
		rawPath=intent.getStringExtra("voicefilepath");		
		String filePath = null;  
		if( Environment.isExternalStorageEmulated() ){  
			filePath = Environment.getExternalStorageDirectory().getPath()+"/zyvoice";  
		}else{  
			filePath = StorageUtil.getInternalStorage()+"/zyvoice"; //获取内置存储卡路径
		}  
		analyze_5yin_type=getIntent().getIntExtra("wuyintype", 1);//获取分析模式
		setContentView(R.layout.activity_window_voice_analyze);
		mBtnpre = (Button) findViewById(R.id.btn_pre);
		mBtnnext =(Button) findViewById(R.id.btn_next);
		mBtnanalyze =(Button) findViewById(R.id.btn_analyze);
		mBtnpre.setOnClickListener(this);
		mBtnnext.setOnClickListener(this);
		mBtnanalyze.setOnClickListener(this);
		// Frame 0 has no previous frame, so the back button starts hidden.
		mBtnpre.setVisibility(View.INVISIBLE);
		mTViewtotalframe=(TextView)findViewById(R.id.totalframe);
		mTViewframeno=(TextView)findViewById(R.id.frameno);
		mChart = (LineChart) findViewById(R.id.chart1);
		mCharttime = (LineChart) findViewById(R.id.charttime);
        mChart.setDrawGridBackground(false);
		mChart.setTouchEnabled(true);	
		// enable scaling and dragging
		mChart.setDragEnabled(true);//x+y同时

		mChart.setScaleEnabled(true); //放大

		// if disabled, scaling can be done on x- and y-axis separately
		mChart.setPinchZoom(false);
		// create a custom MarkerView (extend MarkerView) and specify the layout to use forit
		MyMarkerView mv = new MyMarkerView(this, R.layout.voice_custom_marker_view);
		mChart.setMarkerView(mv);


		XAxis xAxis = mChart.getXAxis();

		xAxis.setAvoidFirstLastClipping(true);

		YAxis leftAxis = mChart.getAxisLeft();

		leftAxis.setInverted(false);

		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setEnabled(false);
		File file=new File(rawPath);
		long filesize = 0;
		try {
			filesize = getFileSize(file);  //获取文件大小
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Total frames = file bytes / (FFT_ACCURACY samples × 2 bytes); e.g. 204800 bytes gives
		// 100.
		mTViewtotalframe.setText("共"+String.valueOf(filesize/(FFT_ACCURACY*2))+"帧");
		mTViewframeno.setText("第"+String.valueOf(fftframe+1)+"帧");

		wuyinFrequence=new ArrayList<WuYinFrequence>();
		yin25Frequence=new ArrayList<WuYinFrequence>();	
		yin25Frequence.clear();
		// Analysis starts by itself only when the file holds more than one full frame; otherwise
		// the screen waits for the buttons.
		if(filesize>(FFT_ACCURACY*2)){
			std=0;
			wuyinFrequence.clear();

			mHandler.sendEmptyMessage(3);
		}
	}


	/**
	 * 取得文件大小，文件不存在时创建空文件
	 */
	private static  long getFileSize(File f) throws Exception {
		long size = 0;
		if (f.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(f);
			// Size comes from available(), the bytes readable from the start of a fresh stream; a
			// missing file is instead created empty and reports 0.
			size = fis.available();
			
		} else {
			f.createNewFile();
			Log.e("获取文件大小", "文件不存在!");
		}
		return size;
	}   

	@Override
	public void onClick(View v) {		
		File file=new File(rawPath);
		long filesize = 0;
		try {
			filesize = getFileSize(file);  //获取文件大小
		} catch (Exception e) {
			e.printStackTrace();
		}		
		switch (v.getId()) {
		case R.id.btn_pre:		
			// Stepping from frame 1 to frame 0 hides the back button because no earlier frame
			// exists.
			if(fftframe==1){
                mBtnpre.setVisibility(View.INVISIBLE);     
			}
			fftframe--;
            mBtnnext.setVisibility(View.VISIBLE); 
			// Mode 0 only charts the frame and does not feed the analysis pass.
			mAudioFileReadThread= new AudioFileReadThread(this,mHandler,0,FFT_ACCURACY,rawPath,fftframe);
			mAudioFileReadThread.start();
			break;
		case R.id.btn_next:
            mBtnpre.setVisibility(View.VISIBLE); 
			// With N = filesize/(FFT_ACCURACY*2) frames, stepping from N-2 to the last index N-1
			// hides next; e.g. 100 frames hides it when moving from 98 to 99.
			if(fftframe==(filesize/(FFT_ACCURACY*2)-2)){
                mBtnnext.setVisibility(View.INVISIBLE);
			}
			fftframe++;
			mAudioFileReadThread= new AudioFileReadThread(this,mHandler,0,FFT_ACCURACY,rawPath,fftframe);
			mAudioFileReadThread.start();
			break;
		case R.id.btn_analyze:	
			// Fresh analysis from the lowest tolerance with an empty match list.
			std=0;
			wuyinFrequence.clear();
			mHandler.sendEmptyMessage(3);
			break;
		default:
			break;
		}
		// The label changes at once, while the charts redraw only when the reader's message
		// arrives.
		mTViewframeno.setText("第"+String.valueOf(fftframe+1)+"帧");	
	}

	/**
	 * Writes the string's bytes, in the platform default charset, to outputFile, replacing any
	 * existing content; failures are printed and swallowed, and the stream is closed in finally.
	 */
	public   static void getFileFromBytes(String b, String outputFile) {
		BufferedOutputStream stream = null;
		byte[] bytes;
		bytes = b.getBytes();
		try {	
			File file = new File(outputFile);
			stream = new BufferedOutputStream(new FileOutputStream(file));
			stream.write(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
