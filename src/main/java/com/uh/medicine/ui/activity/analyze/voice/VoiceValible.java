/*
 * Scans a raw file of big-endian 16-bit samples in blocks of 1024 and records where a sustained
 * loud section begins, where it first breaks off, and how many blocks qualify. Callers set the
 * path, size and type with initPath, then call AnalyzeWavePeakValid or AnalyzeTimevalible, and
 * read the results from the public fields. SetThreshold maps the type to start and stop
 * thresholds.
 */
package com.uh.medicine.ui.activity.analyze.voice;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VoiceValible {
    public String voicefilepath;
    public long voicefilesize;
    public int validesection_start = 0;
    public int validesection_stop = 0;
    public int validesection_count = 0;
    public boolean judge_voice_start = false;
    public int myintype = 0;
    public int mstart_threshold = 10000;        //有效起始检测
    public int mstop_threshold = 1000;          //有效终止检测


    /**
     * Call this before a scan; the size given here, not the stream length, decides how many blocks
     * are read.
     */
    public void initPath(String filepath, long filesize, int yintype) {
        voicefilepath = filepath;
        voicefilesize = filesize;
        myintype = yintype;
    }

    public void AnalyzeTimevalible() {
        AnalyzeWavePeakValid();
    }

    /**
     * Types 1 to 5 all set start 1000 and stop 5000; any other type keeps the defaults.
     */
    public void SetThreshold() {
        switch (myintype) {
            case 1:
                mstart_threshold = 1000;        //有效起始检测
                mstop_threshold = 5000;        //有效终止检测
                break;
            case 2:
                mstart_threshold = 1000;        //有效起始检测
                mstop_threshold = 5000;        //有效终止检测
                break;
            case 3:
                mstart_threshold = 1000;        //有效起始检测
                mstop_threshold = 5000;        //有效终止检测
                break;
            case 4:
                mstart_threshold = 1000;        //有效起始检测
                mstop_threshold = 5000;        //有效终止检测
                break;
            case 5:
                mstart_threshold = 1000;        //有效起始检测
                mstop_threshold = 5000;        //有效终止检测
                break;
            default:
                break;
        }
    }

    public void AnalyzeWavePeakValid() {
        File file = new File(voicefilepath);
        // The voice start is looked for again on each call; once found, it carries over into later
        // blocks.
        judge_voice_start = false;
        int wavebufsize = 1024;
        try {
            DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file));
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            int filesize;
            try {
                filesize = dataInputStream.available();
                Log.i("Read raw", "filesize: " + String.valueOf(filesize));
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            DataInputStream dis = new DataInputStream(bis);
            // One block is 2048 bytes, or 1024 samples, and a trailing remainder smaller than a
            // block is not scanned; for example, 5000 bytes give 2 blocks.
            int waveanalyzecount = (int) (voicefilesize / 2048);
            short b[];
            int validewavecount = 0;
            short wavedatatmp;
            int validepoint = 0;
            validesection_count = 0;
            for (int j = 0; j < waveanalyzecount; j++) {
                validewavecount = 0;
                validepoint = 0;
                b = new short[wavebufsize];
                for (int i = 0; i < b.length; i++) {
                    try {
                        // readShort reads two bytes big-endian; if it fails at the end of the
                        // file, the sample stays 0 and the loop goes on.
                        wavedatatmp = dis.readShort();
                        b[i] = wavedatatmp;
                        if (judge_voice_start) {    //判定有开始信号出现后才开始统计波形有效段,防止一开始就有点波形活动
                            if (wavedatatmp > 1000) {
                                validewavecount++;
                                if (validepoint == 0) validepoint = i;
                            }

                        } else {
                            // No sample is counted until one exceeds 5000, and the sample that
                            // triggers the start is not counted itself.
                            if (wavedatatmp > 5000) {
                                judge_voice_start = true;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Log.i("wave analyze", "有效波形数量: " + String.valueOf(validewavecount) + "有效波形位置: " + String.valueOf(validepoint));
                // A block is valid when at least 300 samples exceed 1000 and the first of them
                // lies within its first 200 samples; 350 loud samples first seen at index 150
                // qualify, but first seen at 250 they do not.
                if (validewavecount >= 300 && validepoint < 200) {
                    if (validesection_start == 0) {
                        validesection_start = j;  //记录有效段起始位置,只记最开始的有效段
                    }
                    // Counts every valid block, whether or not it belongs to the first run of
                    // valid blocks.
                    validesection_count++;            //统计有效段数目
                } else {
                    // The stop is the block before the first invalid one after a start: valid
                    // blocks 3 to 5 followed by an invalid block 6 give stop 5.
                    if (validesection_start != 0 && validesection_stop == 0)
                        validesection_stop = j - 1;    //记录有效段结束位置
                }
            }
            Log.i("wave analyze", "有效波形开始段: " + String.valueOf(validesection_start)
                    + "有效波形结束段: " + String.valueOf(validesection_stop)
                    + "有效波形段数: " + String.valueOf(validesection_count));
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

    }

}
