/*
 * Loads a PCM voice recording whose path comes from the launching intent and splits it into frames
 * of FFT_ACCURACY 16-bit samples. For each frame it charts the log spectrum and the time waveform,
 * then searches the spectrum for peaks to match the requested tone type. Analysis runs as a
 * message chain on the handler. An analyze message finds the valid voice section. Each frame is
 * then read on a background thread that posts its spectrum back as JSON, and that reply triggers
 * the next frame. If a whole pass finds nothing, std grows by 2 and the pass restarts. The first
 * match, or an empty result, is returned with setResult before the activity finishes.
 */
package com.uh.medicine.ui.activity.analyze.hecan.voiceui;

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

public class VoiceAnalyzeChartActivity extends DemoBase implements View.OnClickListener {
	// 全路径
	private String rawPath = "/storage/sdcard1/zyvideo/re8000test.pcm";
	/**
	 * Zero-based index of the frame being shown or analyzed; the label shows it plus one.
	 */
	private int fftframe = 0;
	// 语音分析变量
	VoiceWaveAnalyzePang voiceWaveAnalyze = new VoiceWaveAnalyzePang();
	/**
	 * Reads one frame of samples for the time-domain chart in setDataFFT.
	 */
	private AudioFileReader mAudioFileReader = new AudioFileReader();
	// 频谱图
	private LineChart mChart, mCharttime;
	private Button mBtnpre, mBtnnext, mBtnanalyze;

	private TextView mTViewtotalframe, mTViewframeno;
	// 频谱显示区域
	private static Spectrum spectrum;
	private AudioFileReadThread mAudioFileReadThread;
	private final static int MSG_GET_FILE_SPECTRUM = 0;
	private final static int MSG_GET_FILE_SPECTRUM_FOREVENT = 1;
	private final static int MSG_DO_PEAK_ANALYZE = 3;
	private final static int MSG_SHOW_SPECTRUM_PEAK_RESULT = 4;
	private final static int MSG_SHOW_SPECTRUM_PEAK_NORESULT = 5;
	// 语音特征参数
	public ArrayList<WuYinFrequence> wuyinFrequence;// 最后结果
	public ArrayList<WuYinFrequence> yin25Frequence;
	// 频谱参数
	public int FFT_ACCURACY = 1024;// 频谱统计区间
	/**
	 * Tolerance passed to Wen_Analyze in the automatic pass; it goes 0, 2, ..., 16 until some pass
	 * yields results.
	 */
	public int std;
	private boolean analyze_state = true;
	/**
	 * The peak test compares neighbours at distances 1 to peak_compare_number - 1, so 6 on each
	 * side.
	 */
	private int peak_compare_number = 7;// 寻峰左右有多少比较点
	// 频谱分析结果
	private SpectrumPeakPang FFT_Peak;
	/**
	 * Created with the activity, so messages are handled on that thread's looper; the reader
	 * threads post their results here.
	 */
	private WeakHandler mHandler = new WeakHandler(this);
	public int analyze_5yin_type;

	/**
	 * Scans bins from index 7 up to half of the frequency array. Bin i is kept when its log
	 * amplitude is at least that of every bin within 6 on both sides. The kept bin indices are
	 * turned into integer frequencies and stored in a new SpectrumPeakPang. At most 2000 peaks fit
	 * in Peak_index.
	 */
	private void FindFFT_Peak() {
		FFT_Peak = new SpectrumPeakPang();
		int[] Peak_index = new int[2000];
		int peakcount = 0;
		// 在频率数组中找峰值
		for (int i = peak_compare_number; i < spectrum.getFrequencies().length / 2; i++) {
			// 当前点的幅度值log
			float compare_point_Amplitude = (float) Math.log(spectrum.getAmplitudes()[i]);
			boolean peak_point_flag = true;// 峰值点标志
			for (int j = 1; j < peak_compare_number; j++) {
				// 前peak_compare_number点的幅度值
				float pre_point_Amplitude = (float) Math.log(spectrum.getAmplitudes()[i - j]);
				// 后peak_compare_number点的幅度值
				float next_point_Amplitude = (float) Math.log(spectrum.getAmplitudes()[i + j]);
				// 判断是否为峰值点
				if (compare_point_Amplitude >= pre_point_Amplitude && compare_point_Amplitude >= next_point_Amplitude) {
					peak_point_flag = true;// 不小于两侧的点则仍为峰值
				} else {
					peak_point_flag = false;// 小于某侧的点则不是峰值
					break;
				}
			}
			// A peak needs every comparison to pass; the first failure clears the flag and ends
			// the inner loop.
			if (peak_point_flag == true) {
				Peak_index[peakcount++] = i;
			}

		}
		int[] Frequnce_peaks = new int[peakcount];
		for (int i = 0; i < peakcount; i++) {
			Frequnce_peaks[i] = (int) spectrum.getFrequencies()[Peak_index[i]];
		}
		FFT_Peak.setFrequencies(Frequnce_peaks);
	}

	/**
	 * Rebuilds both charts for the current frame. The spectrum chart plots frequency against the
	 * natural log of amplitude. The time chart plots sample index against the raw sample value,
	 * re-read from rawPath at fftframe.
	 */
	private void setDataFFT() {
		ArrayList<String> xVals = new ArrayList<String>();

		ArrayList<Entry> yVals = new ArrayList<Entry>();

		ArrayList<String> timexVals = new ArrayList<String>();

		ArrayList<Entry> timeyVals = new ArrayList<Entry>();
		// y values
		ArrayList<Entry> f_values = new ArrayList<Entry>();

		// y values
		ArrayList<Entry> time_values = new ArrayList<Entry>();
		// 准备数据
		float[] xvalues = new float[spectrum.getFrequencies().length];
		float[] yvalues = new float[spectrum.getFrequencies().length];
		for (int i = 0; i < spectrum.getFrequencies().length; i++) {
			(xvalues)[i] = (float) spectrum.getFrequencies()[i];
			(yvalues)[i] = (float) Math.log(spectrum.getAmplitudes()[i]);
			f_values.add(new Entry(xvalues[i], yvalues[i]));
		}
		for (int i = 0; i < spectrum.getFrequencies().length; i++) {
			xVals.add(String.valueOf(xvalues[i]));
			yVals.add(new Entry(yvalues[i], i));
		}

		LineDataSet set1;

		// create a dataset and give it a type
		set1 = new LineDataSet(f_values, "频谱图");
		set1.setLineWidth(1.5f);
		set1.setCircleSize(4f);
		// create a data object with the datasets
		LineData data = new LineData(set1);
		// set data
		mChart.setData(data);

		// Reads FFT_ACCURACY samples of frame fftframe, so fftframe and FFT_ACCURACY must already
		// describe the frame being charted.
		mAudioFileReader.setAccuracy(FFT_ACCURACY, rawPath, FFT_ACCURACY, fftframe);
		short[] timewavebuff = mAudioFileReader.getSamples();
		for (int i = 0; i < timewavebuff.length; i++) {
			timexVals.add(String.valueOf(i));
			timeyVals.add(new Entry(timewavebuff[i], i));

			time_values.add(new Entry(i, timewavebuff[i]));
		}
		LineDataSet set;

		// create a dataset and give it a type
		set = new LineDataSet(time_values, "时域图");
		set.setLineWidth(1.5f);
		set.setCircleSize(4f);

		// create a data object with the datasets
		LineData timedata = new LineData(set);

		// set data
		mCharttime.setData(timedata);

		Legend l = mChart.getLegend();
		l.setForm(Legend.LegendForm.LINE);

		// dont forget to refresh the drawing

		ArrayList<ILineDataSet> dataSets = (ArrayList<ILineDataSet>) mChart.getData().getDataSets();

		// Both charts need invalidate to redraw with the new data.
		mChart.invalidate();
		mCharttime.invalidate();
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 初始化文件路径
		rawPath = getIntent().getStringExtra("voicefilepath");
		String path;
		if (Environment.isExternalStorageEmulated()) {
			path = Environment.getExternalStorageDirectory().getPath() + "/zyvoice";
		} else {
			path = StorageUtil.getInternalStorage() + "/zyvoice";// 内置存储下路径
		}
		// 分析哪一个音阶
		analyze_5yin_type = getIntent().getIntExtra("wuyintype", 1);

		setContentView(R.layout.activity_window_voice_analyze);
		// 选择帧按钮
		mBtnpre = (Button) findViewById(R.id.btn_pre);
		mBtnnext = (Button) findViewById(R.id.btn_next);
		mBtnanalyze = (Button) findViewById(R.id.btn_analyze);

		mBtnpre.setOnClickListener(this);
		mBtnnext.setOnClickListener(this);
		mBtnanalyze.setOnClickListener(this);
		// Start at frame 0, so there is no previous frame.
		mBtnpre.setVisibility(View.INVISIBLE);

		// 总帧数和当前帧号
		mTViewtotalframe = (TextView) findViewById(R.id.totalframe);
		mTViewframeno = (TextView) findViewById(R.id.frameno);

		mChart = (LineChart) findViewById(R.id.chart1);
		mCharttime = (LineChart) findViewById(R.id.charttime);
		mChart.setDrawGridBackground(false);
		mChart.setTouchEnabled(true);// 是否可以触摸
		mChart.setDragEnabled(true); // 是否可以拖拽
		mChart.setScaleEnabled(true); // 是否可以缩放
		mChart.setPinchZoom(false);

		MyMarkerView mv = new MyMarkerView(this, R.layout.voice_custom_marker_view);
		mChart.setMarkerView(mv);

		mChart.getXAxis().setAvoidFirstLastClipping(true);

		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.setInverted(false);
		mChart.getAxisRight().setEnabled(false);

		File file = new File(rawPath);
		long wavsize = 0;
		try {
			wavsize = getFileSize(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Frame count is bytes / (2 * FFT_ACCURACY). For example, 20480 bytes / 2048 gives 10
		// frames.
		mTViewtotalframe.setText("共" + String.valueOf(wavsize / (2 * FFT_ACCURACY)) + "帧");
		mTViewframeno.setText("第" + String.valueOf(fftframe + 1) + "帧");

		wuyinFrequence = new ArrayList<WuYinFrequence>();
		yin25Frequence = new ArrayList<WuYinFrequence>();
		yin25Frequence.clear();
		
		// Automatic analysis starts only when the file holds more than one 1024-sample frame (2048
		// bytes).
		if (wavsize > 2048) {
			std = 0;
			wuyinFrequence.clear();
			mHandler.sendEmptyMessage(MSG_DO_PEAK_ANALYZE);
		}
		
	}

	/**
	 * Takes available() of a fresh stream as the size. A missing file is created empty and reports
	 * 0.
	 */
	private static long getFileSize(File f) throws Exception {
		long size = 0;
		FileInputStream fis = null;
		if (f.exists()) {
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
		// 因为上一页和下一页消息过程一样所以在上一页和下一页统一得到上一页下一页那个按钮
		File file = new File(rawPath);
		long wavsize = 0;
		try {
			wavsize = getFileSize(file);
		} catch (Exception e) {
			e.printStackTrace();
		}

		switch (v.getId()) {

		case R.id.btn_pre:
			// 完成上一页按钮设置
			if (fftframe == 1) {
				mBtnpre.setVisibility(View.INVISIBLE);
			}
			fftframe--;
			mBtnnext.setVisibility(View.VISIBLE);

			// The reply uses MSG_GET_FILE_SPECTRUM: the frame is charted and checked, but results
			// are not collected.
			mAudioFileReadThread = new AudioFileReadThread(this, mHandler, MSG_GET_FILE_SPECTRUM, FFT_ACCURACY,
					rawPath, fftframe);
			mAudioFileReadThread.start();
			break;
		case R.id.btn_analyze:
			std=0;
			wuyinFrequence.clear();
			mHandler.sendEmptyMessage(MSG_DO_PEAK_ANALYZE);
			break;

		case R.id.btn_next:
			// 完成下一页按钮设置
			mBtnpre.setVisibility(View.VISIBLE);

			// Hides next when moving onto the last frame. With 5 frames, pressing at fftframe 3
			// hides it and fftframe becomes 4.
			if (fftframe == (wavsize / (2 * FFT_ACCURACY) - 2)) {
				mBtnnext.setVisibility(View.INVISIBLE);
			}
			fftframe++;

			mAudioFileReadThread = new AudioFileReadThread(this, mHandler, MSG_GET_FILE_SPECTRUM, FFT_ACCURACY,
					rawPath, fftframe);
			mAudioFileReadThread.start();

			break;
		default:
			break;
		}
		// 更新当前中间页面帧号

		mTViewframeno.setText("第" + String.valueOf(fftframe + 1) + "帧");

	}

	/**
	 * 作用：把字符串写入文件
	 *
	 * 参数： filecontent:文件内容 filepath:文件路径
	 */
	public static void getFileFromBytes(String filecontent, String filepath) {

		byte[] bfilecontent = filecontent.getBytes();
		BufferedOutputStream bos = null;
		try {
			File file = new File(filepath);// 文件路径（路径+文件名）
			FileOutputStream fos = new FileOutputStream(file);// 文件输出流用于将数据写入文件
			bos = new BufferedOutputStream(fos);// 创建缓冲文件输出流，用于输出文件byte数组
			bos.write(bfilecontent);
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
	};

	/**
	 * Keeps the activity only through a weak reference and drives the frame-by-frame analysis
	 * state machine.
	 */
	private class WeakHandler extends Handler {
		WeakReference<VoiceAnalyzeChartActivity> mActivityReference;

		public WeakHandler(VoiceAnalyzeChartActivity context) {
			mActivityReference = new WeakReference<VoiceAnalyzeChartActivity>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			final VoiceAnalyzeChartActivity activity = mActivityReference.get();
			String spectrumJson = (String) msg.obj;// 接受Message传过来的参数
			// msg.obj is parsed for every message, but only the two spectrum messages use the
			// result.
			spectrum = Constants.gson.fromJson(spectrumJson, Spectrum.class);

			switch (msg.what) {
			case MSG_GET_FILE_SPECTRUM:
				setDataFFT();
				if(analyze_state){
					FindFFT_Peak();
					// Manual browsing checks with a fixed tolerance of 4 instead of std and keeps
					// nothing.
					if (!FFT_Peak.Wen_Analyze(analyze_5yin_type,4,fftframe)) {
						Log.i("频率分析", "这一帧数据没有符合要求的频率");
					}
				}
				
				break;
			case MSG_GET_FILE_SPECTRUM_FOREVENT:
				setDataFFT();
				if (analyze_state) {
					FindFFT_Peak();

					// A frame's matches are appended, so wuyinFrequence collects results across
					// all frames of the pass.
					if (FFT_Peak.Wen_Analyze(analyze_5yin_type,std, fftframe)) {
						// 如果不为空，添加到分析结果数组中
						wuyinFrequence.addAll(FFT_Peak.wuyinFrequence);
					} else {
						Log.i("频率分析", "这一帧数据没有符合要求的频率");
					}

					// Frames run from validesection_start to validesection_start +
					// validesection_count - 1. Each new read posts the same message, which
					// continues the loop.
					if (fftframe < voiceWaveAnalyze.validesection_start + voiceWaveAnalyze.validesection_count - 1) {
						fftframe++;
						mAudioFileReadThread = new AudioFileReadThread(VoiceAnalyzeChartActivity.this, mHandler,
								MSG_GET_FILE_SPECTRUM_FOREVENT, FFT_ACCURACY, rawPath, fftframe);
						mAudioFileReadThread.start();

						mTViewframeno.setText(std+"第" + String.valueOf(fftframe + 1) + "帧");

					} else {//一次分析完毕
						if (wuyinFrequence.size() == 0) {// 如果全部桢都没有分析出所求频率就分析下一个频率
							// With no match in the whole pass, std rises by 2. Passes run for std
							// 0 to 16 (nine passes); once std reaches 18, the no-result message is
							// sent.
							std+=2;
							if (std < 17) {
								mHandler.sendEmptyMessage(MSG_DO_PEAK_ANALYZE);
							} else {
								Log.e("频率分析", std + "没有数据");
								mHandler.sendEmptyMessage(MSG_SHOW_SPECTRUM_PEAK_NORESULT);
							}
						} else {
							Log.e("频率分析", std + "有数据" + wuyinFrequence.size());
							int yin25_size=yin25Frequence.size();
							// Inserting at the current size appends this pass's matches to
							// yin25Frequence.
							yin25Frequence.addAll(yin25_size, wuyinFrequence);//每分析出来一个音符都给加进去
							mHandler.sendEmptyMessage(MSG_SHOW_SPECTRUM_PEAK_RESULT);
						}
					}
				}

				break;

			case MSG_DO_PEAK_ANALYZE:
				// 初始化文件路径和文件大小
				File file = new File(rawPath);
				long wavsize = 0;
				try {
					wavsize = getFileSize(file);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The valid section is computed from the current file size. Its start and count
				// bound the frame loop above.
				voiceWaveAnalyze.initPath(rawPath, wavsize);
				// 获取有效语音段
				voiceWaveAnalyze.AnalyzeWavePeakValid();

				// 根据有效音频段数量确定窗口
				int FFTAnalyzeACCURACY = 0;
				// Every branch gives 1024 whenever validesection_count is positive. Only a count
				// of 0 or less leaves 0, which ends with no result.
				if (voiceWaveAnalyze.validesection_count > 5) {
					FFTAnalyzeACCURACY = 1024;
				} else if (voiceWaveAnalyze.validesection_count > 2 && voiceWaveAnalyze.validesection_count < 4) {
					FFTAnalyzeACCURACY = 1024;
				} else {
					if (voiceWaveAnalyze.validesection_count > 0) {
						FFTAnalyzeACCURACY = 1024;
					}
				}

				FFT_ACCURACY = FFTAnalyzeACCURACY;
				// 有效帧太少，不进行分析，否则继续
				if (FFTAnalyzeACCURACY == 0) {
					mHandler.sendEmptyMessage(MSG_SHOW_SPECTRUM_PEAK_NORESULT);
				} else {
					// The automatic pass begins at the first valid frame and uses
					// MSG_GET_FILE_SPECTRUM_FOREVENT, so each reply advances to the next frame.
					fftframe = voiceWaveAnalyze.validesection_start;
					analyze_state = true;
					Log.i("频率分析", "开始帧: " + (fftframe + 1) + ", 窗大小: " + FFTAnalyzeACCURACY);
					mAudioFileReadThread = new AudioFileReadThread(VoiceAnalyzeChartActivity.this, mHandler,
							MSG_GET_FILE_SPECTRUM_FOREVENT, FFT_ACCURACY, rawPath, fftframe);
					mAudioFileReadThread.start();
				}
				break;

			case MSG_SHOW_SPECTRUM_PEAK_RESULT:
				WuYinFrequence result = new WuYinFrequence();
				// Sent only when wuyinFrequence is non-empty, so index 0 exists.
				result = wuyinFrequence.get(0);//得到第一个结果
				mTViewframeno.setText(result.getyin25_name());
				
				Intent mIntent = new Intent();
				mIntent.putExtra("wuyinname", result.getyin25_name());
				Bundle bundle = new Bundle();
				// Returns the first match and the whole list to the caller with result code 0.
				bundle.putSerializable("wuyinresult", result);
				bundle.putSerializable("wuyinFrequence", wuyinFrequence);
				mIntent.putExtras(bundle);
				setResult(0, mIntent);
				finish();
				break;
			case MSG_SHOW_SPECTRUM_PEAK_NORESULT:
				mTViewframeno.setText("没有分析出结果");
				// The no-result reply carries an empty WuYinFrequence and no list, so the caller
				// reads the same keys as on success.
				WuYinFrequence resultno = new WuYinFrequence();

				Intent mIntentnoresult = new Intent();
				mIntentnoresult.putExtra("wuyinname", "没有分析出结果");
				Bundle bundleno = new Bundle();
				bundleno.putSerializable("wuyinresult", resultno);
				mIntentnoresult.putExtras(bundleno);
				setResult(0, mIntentnoresult);
				finish();

				break;
			default:
				break;
			}
		}
	}

}
