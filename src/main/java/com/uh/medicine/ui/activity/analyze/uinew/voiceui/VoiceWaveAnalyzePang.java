/*
 * Scans a raw file of 16-bit samples in blocks of 1024 samples to find where sustained loud signal
 * starts and ends, storing the result in public fields rather than returning it. initPath must be
 * called first to give the path and byte size. AnalyzeWavePeakValid then reads the file once,
 * block by block, and leaves validesection_start, validesection_stop and validesection_count for
 * the caller to read.
 */
package com.uh.medicine.ui.activity.analyze.uinew.voiceui;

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
    public boolean judge_voice_start = false;  //judge start

    public String voicefilepath;
    public long voicefilesize;

    public void initPath(String thisFile , long thisFilesize){
        voicefilepath = thisFile;
        voicefilesize = thisFilesize;

    }

    public void AnalyzeWavePeakValid(){
        int validewavecount=0;
        int validepoint=0;

        File file = new File(voicefilepath);
        short[] wavedatas;
        short wavedatatmp;
        int wavebufsize=1024;
        int waveanalyzecount=0;
        // This flag is reset on each call, unlike validesection_start and validesection_stop,
        // which keep values from any earlier run on the same instance.
        judge_voice_start=false;
        try {
            //DataInputStream 子节点流
            DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file));
            //缓存文件的数据
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
            try {
                int filesize = dataInputStream.available();
                Log.i("Read raw","filesize: "+String.valueOf(filesize));
            } catch (IOException e) {
                e.printStackTrace();
            }
            DataInputStream dataInputStreamStart = new DataInputStream(bufferedInputStream);
            // bytes per section: wavebufsize shorts of 2 bytes each
            int shortcount=2048;
            // Only whole 2048-byte blocks are scanned, so a size of 5000 bytes gives 2 blocks.
            waveanalyzecount=(int)(voicefilesize/shortcount);
            validesection_count=0;
            for (int j=0;j<waveanalyzecount;j++){
                validewavecount=0;
                validepoint=0;

                //获取音频字节
                wavedatas = new short[wavebufsize];
                //read
                for (int i = 0; i < wavedatas.length; i++) {
                    try {
                        // Each read is one signed big-endian 16-bit value. An IOException,
                        // including end of stream, is printed and the slot stays 0.
                        wavedatatmp = dataInputStreamStart.readShort();
                        wavedatas[i] = wavedatatmp;
                        if(judge_voice_start==true){
                            if((wavedatatmp>1000)||(wavedatatmp<-1000)){
                                validewavecount=validewavecount+1;
                                if(validepoint==0){
                                    validepoint=i;  //first point
                                }
                            }

                        }
                        else{
                            // Samples are not counted until this first sample beyond ±1000 is
                            // seen, and the flag then stays set across all later blocks.
                            if((wavedatatmp>1000)||(wavedatatmp<-1000)){
                                judge_voice_start=true;
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if((validewavecount>=300)&&(validepoint<200)){
                    // Keying on the count rather than on start lets block 0 be recorded as the
                    // start, because start is set only for the first qualifying block.
                    if(validesection_count==0){
                        validesection_start=j;
                    }
                    validesection_count+=1;
                }
                else{
                    // Stop is set once, to the block before the first failing block that follows a
                    // qualifying one; later qualifying blocks still raise the count.
                    if((validesection_count!=0)&&(validesection_stop==0)){
                        validesection_stop=j-1;
                    }
                }

            }
            Log.i("wave analyze", "有效波形开始段: "+String.valueOf(validesection_start)+
                                    "有效波形结束段: "+String.valueOf(validesection_stop)+
                                    "有效波形段数: "+String.valueOf(validesection_count));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    // largest power of two not above iint
    private int up2int(int iint){
        int ret;
        // Doubles ret until it passes iint, then steps back one shift. For 1000 the loop ends at
        // 1024 and 512 is returned, while 0 or a negative input skips the loop and returns 0.
        for(ret=1;ret<=iint;ret<<=1){
        }
        return ret>>1;
    }
}
