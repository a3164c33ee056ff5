/*
 * Runs the same 1024-sample block scan as the sibling voice class, with stricter, sign-sensitive
 * levels. Counting starts only after a sample above 5000, and only positive samples above 1000
 * count as loud. initPath must be called first, and the results stay in the validesection fields.
 */
package com.uh.medicine.ui.activity.analyze.hecan.voiceui;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VoiceWaveAnalyzePang {

    public int validesection_start = 0;
    public int validesection_stop = 0;
    public int validesection_count = 0;

    public String voicefilepath;
    public long voicefilesize;
    public boolean judge_voice_start = false;

    /**
     * filesize sets the number of whole 2048-byte blocks scanned, so 4096 bytes gives 2.
     */
    public void initPath(String rawPath, long filesize)
    {

        this.voicefilepath = rawPath;
        this.voicefilesize = filesize;
    }


    public void AnalyzeWavePeakValid(){

        //读入音频文件获取峰值

        File file = new File(this.voicefilepath);
        int READ_BLOCK = 1024;

        DataInputStream in = null;
        DataInputStream in_raw = null;
        int filesize=0;

        short temp = 0;

        judge_voice_start = false;

        try {
            in = new DataInputStream(new FileInputStream(file));
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            try {
                filesize = in.available();
                android.util.Log.i("Read raw", "filesize: " + String.valueOf(filesize));

            } catch (IOException e) {
                e.printStackTrace();
            }
            in_raw = new DataInputStream(bis);

            // each section is 1024 shorts, i.e. 2048 bytes
            int waveanalyzecount = (int) (this.voicefilesize / 2048);
            validesection_count = 0;

            for (int j = 0; j < waveanalyzecount; j++) {

                int validewavecount = 0;
                int validepoint = 0;

                short[] buffer_in = new short[READ_BLOCK];
                for(int i = 0; i < buffer_in.length; i++){
                    try {
                        temp = in_raw.readShort();
                        buffer_in[i] = temp;
                        if(judge_voice_start){
                            // Negative samples are never counted here, so a block whose loud part
                            // is mostly negative can fail the 300-sample test.
                            if(temp > 1000){
                                validewavecount++;

                                if(validepoint == 0){
                                    validepoint = i;
                                }
                            }
                        }else if(temp > 5000){
                            // The sample that crosses 5000 only switches counting on and is not
                            // itself counted.
                            judge_voice_start = true;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The rule is the same as in the sibling class: at least 300 loud samples, with
                // the first one before index 200.
                if(validewavecount >= 300 && validepoint < 200) {

                    if (validesection_start == 0) {
                        validesection_start = j;
                    }

                    validesection_count++;

                } else {
                    if (validesection_start != 0 && validesection_stop == 0) {
                        // Recorded once, as the last block of the first valid run.
                        validesection_stop = j - 1;
                    }
                }


            }


            Log.i("wave analyze", "有效波形开始段: " + String.valueOf(validesection_start) + "有效波形结束段: " + String.valueOf(validesection_stop)
                    + "有效波形段数: " + String.valueOf(validesection_count));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in_raw != null) {
                try {
                    in_raw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Doubles num until it passes iint, then halves it once, giving the largest power of two not
     * above iint: for 1000, num reaches 1024 and 512 is returned. For 0 or below it returns 0.
     */
    private int up2int(int iint)
    {
        int num = 1;

        while(num <= iint) {
            num <<= 1;
        }

        return num >> 1;
    }

}
