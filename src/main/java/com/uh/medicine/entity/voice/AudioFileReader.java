/*
 * Reads one frame of raw 16-bit samples from a file into a short array. setAccuracy must run
 * first, because it supplies the array length, the path, the sample count and the frame index.
 * getSamples then opens the file, skips whole frames and reads big-endian shorts with no header
 * handling.
 */
package com.uh.medicine.entity.voice;

import android.media.AudioFormat;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AudioFileReader {
    // 采样率
    public static final int sampleRate = 8000;
    // 录音输入单声道
    public static final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    // 音频数据格式:PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。
    public static final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * getSamples replaces this with a new array on every call, so an array returned earlier is
     * never overwritten.
     */
    private short[] buffer;
    private int bufferReadResult, accuracy;
    private int bufferSize;
    private String mAudioFilePath = "";
    private int mindex = 0;

    /**
     * FftSize must not exceed accu, or the read loop runs past the array end with an uncaught
     * ArrayIndexOutOfBoundsException.
     */
    public void setAccuracy(int accu, String filepath, int FftSize, int index) {
        accuracy = accu;
        mAudioFilePath = filepath;
        bufferSize = FftSize;
        mindex = index;
    }

    public short[] getSamples() {

        // Given a File object, read it into the buffer
      
        buffer = new short[accuracy];

        // This reports the requested length accu, whatever number of samples is actually read.
        bufferReadResult = accuracy;

        File file = new File(mAudioFilePath);

        try {
            DataInputStream dataInputStream = new DataInputStream(
                    new FileInputStream(file));
            BufferedInputStream bis;
            int filesize;
            bis = new BufferedInputStream(new FileInputStream(file));
            try {
                filesize = dataInputStream.available();
                Log.i("Read raw", "filesize: " + String.valueOf(filesize));
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            DataInputStream dis = new DataInputStream(bis);

            // 跳到第 mindex 帧（每帧 1024 个 16 位样本）
            try {
                // A frame is 1024 samples of 2 bytes each, so index 3 skips 3 × 1024 × 2 = 6144
                // bytes.
                dis.skip(mindex * 1024 * 2);
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            // Each failed read, such as one at end of file, is caught per sample, so the loop
            // carries on and unread entries stay 0.
            for (int i = 0; i < bufferSize; i++) {

                try {
                    buffer[i] = dis.readShort();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                dis.close();
                dataInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        return buffer;

    }

    public int getBufferReadResult() {
        return bufferReadResult;
    }
}
