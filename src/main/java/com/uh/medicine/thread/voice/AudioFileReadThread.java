/*
 * Reads a block of samples from an audio file through AudioFileReader, normalizes and windows
 * them, and runs a forward FFT. The resulting amplitude and frequency arrays are posted to a
 * Handler as a Gson JSON string. run drives the sequence: configure the reader, fetch samples,
 * build the FFT sized to mAccuracy at the reader's sample rate, then compute and send. The
 * Spectrum instance is shared: run stores the raw samples in it, and getFreqByFFT adds the bands
 * before serializing it.
 */
package com.uh.medicine.thread.voice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.uh.medicine.entity.voice.AudioFileReader;
import com.uh.medicine.entity.voice.Spectrum;
import com.uh.medicine.entity.voice.fft.FFT;
import com.uh.medicine.utils.voice.Constants;

/**
 * 读取音频文件并计算其频谱
 *
 */
public class AudioFileReadThread extends Thread {

    private boolean thread_running = true;
    private AudioFileReader mAudioFileReader = new AudioFileReader();
    private Spectrum mSpectrum = new Spectrum();
    private int mAccuracy;
    private Context mContext;
    private Handler mHandler;
    private int mMessage_Type;
    private int mindex = 0;
    private String mfilepath = "";

    /**
     * accuracy is both the number of samples read and the FFT size, so the sample buffer used
     * later must hold at least that many values.
     */
    public AudioFileReadThread(Context context, Handler handler, int messagetype, int accuracy, String filepath, int index) {
        this.mContext = context;
        this.mHandler = handler;
        this.mAccuracy = accuracy;
        this.mfilepath = filepath;
        this.mindex = index;
        this.mMessage_Type = messagetype;

    }

    /**
     * 该方法用于计算音频文件的FFT频谱并发送给Handler
     */
    private void getFreqByFFT(FFT fft_samples, short buffer_samples[]) {
        // 将采样数据归一化后存入实数组
        float[] fftRealArray = new float[mAccuracy];

        // Dividing by Short.MAX_VALUE maps 16-bit samples to roughly -1 to 1; for example, 16384
        // becomes about 0.5.
        for (int i = 0; i < mAccuracy; i++) {
            int sample_value = buffer_samples[i];
            fftRealArray[i] = (float) sample_value / (float) Short.MAX_VALUE;


        }
        // 以中点为中心加窗
        for (int i = 0; i < mAccuracy / 2; i++) {
            // The weight falls from 1 at the center toward 0 at the edges; with mAccuracy 1024 and
            // i = 256, it is 0.5 + 0.5*cos(pi/2) = 0.5, applied at indices 256 and 768.
            float multiplier = (float) (0.5 + 0.5 * Math.cos(Math.PI * (float) i / (float) (mAccuracy / 2)));
            if (i > mAccuracy / 2)//波形成镜像对称，取一半
            {
                multiplier = 0;
            }
            fftRealArray[mAccuracy / 2 + i] = fftRealArray[mAccuracy / 2 + i] * multiplier;
            fftRealArray[mAccuracy / 2 - i] = fftRealArray[mAccuracy / 2 - i] * multiplier;
        }
        // The loop above touches index 1 at the lowest, so index 0 is set here directly.
        fftRealArray[0] = 0;  // 需要把这部分直流的频谱去掉


        // 对样本进行FFT变换
        fft_samples.forward(fftRealArray);
        float[] amplitudes = new float[fft_samples.specSize()];
        int[] frequencies = new int[fft_samples.specSize()];

        // 从FFT数据中得到频谱信号
        float maxVal = 0;
        int maxValIndex = 0;
        String frelog = "";
        for (int i = 0; i < fft_samples.specSize(); i++) {
            amplitudes[i] = fft_samples.getBand(i);
            // Bin i maps to i times sampleRate/mAccuracy; at 44100 Hz and 1024 points, bin 10 is
            // about 431 Hz.
            frequencies[i] = Math.round(i * ((float) mAudioFileReader.sampleRate / mAccuracy));
            frelog = frelog + String.valueOf(frequencies[i]) + "\t" + String.valueOf((float) (Math.log(amplitudes[i]) * 100) / 100) + "\n";
            // Tracks the strongest band; ties keep the lower index, and if every band is zero the
            // index stays 0.
            if (fft_samples.getBand(i) > maxVal) {
                maxVal = (float) fft_samples.getBand(i);
                maxValIndex = i;
            }
        }


        float fmax = maxValIndex * (mAudioFileReader.sampleRate / mAccuracy);

        mSpectrum.setAmplitudes(amplitudes);
        mSpectrum.setFrequencies(frequencies);

        // 返回 频谱 设置

        Message msg = Message.obtain();
        msg.what = mMessage_Type;
        // Serialized at send time, so the receiver gets a string snapshot rather than the shared
        // Spectrum object.
        msg.obj = Constants.gson.toJson(mSpectrum);
        mHandler.sendMessage(msg);
    }

    /**
     * Clears thread_running and interrupts the thread only while it is alive and not already
     * interrupted.
     */
    public void stopThread() {
        thread_running = false;
        if (this != null && this.isAlive() && !this.isInterrupted()) {
            this.interrupt();
        }
    }

    /**
     * Sets the flag and calls start only when the thread is not alive and its interrupted flag is
     * set.
     */
    public void restartThread() {
        thread_running = true;
        if (this != null && !this.isAlive() && this.isInterrupted()) {
            this.start();
        }
    }


    @Override
    public void run() {
        //文件读取
        mAudioFileReader.setAccuracy(mAccuracy, mfilepath, mAccuracy, mindex);
        //需要读取并且绘制频谱的音频数据
        short[] buffer_samples;
        // Follows setAccuracy, which passes the reader the path, the sample count twice and the
        // index.
        buffer_samples = mAudioFileReader.getSamples();//得到音频处理之后的数据
        mSpectrum.setSignalSamples(buffer_samples);
        /**
         * 构造FFT对象
         */
        FFT fft_samples = new FFT(mAccuracy, (float) mAudioFileReader.sampleRate);

        getFreqByFFT(fft_samples, buffer_samples);
    }
}
