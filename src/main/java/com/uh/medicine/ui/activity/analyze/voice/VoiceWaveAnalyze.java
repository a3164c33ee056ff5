/*
 * Scans a raw file of 16-bit samples in blocks of 1024 and finds where a run of voice blocks
 * starts and stops. Callers set the path and byte size with initPath, then call
 * AnalyzeWavePeakValid, which leaves its results in the public validesection fields. Only after
 * one sample above 5000 has been seen are samples above 1000 counted.
 */
package com.uh.medicine.ui.activity.analyze.voice;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VoiceWaveAnalyze {
	public String voicefilepath;
	public long voicefilesize;

	public int validesection_start;
	public int validesection_stop;
	public int validesection_count;

	public boolean judge_voice_start;


	public VoiceWaveAnalyze() 
	{
		validesection_start=0;
		validesection_stop=0;
		validesection_count=0;
		judge_voice_start=false;
	}

	public void initPath(String rawPath,long filesize)
	{
		this.voicefilepath = rawPath;
		this.voicefilesize = filesize;
		
	}
	
	public void AnalyzeWavePeakValid()
	{
		File file = new File(voicefilepath);

		DataInputStream dis = null;
		BufferedInputStream bis = null;

		judge_voice_start = false;

		try {
			dis = new DataInputStream(new FileInputStream(file));
			bis = new BufferedInputStream(new FileInputStream(file));

			int filesize;
			try {
				filesize = dis.available();
				Log.i("Read raw", "filesize: " + String.valueOf(filesize));
			} catch (IOException e) {
				e.printStackTrace();
			}

			dis = new DataInputStream(bis);

			int i;
			// Each block is 1024 big-endian shorts read by readShort, which is 2048 bytes; a
			// 10000-byte size gives 4 blocks, and the last 1808 bytes are not read. The count
			// comes from the size given to initPath, not from the available() value logged above.
			int j,waveanalyzecount = (int) (this.voicefilesize/2048);
			int wavebufsize = 1024;
			// read bytes from buffer
			this.validesection_count = 0;

			for(j = 0;j < waveanalyzecount ;j++)
			{
				int validewavecount = 0;
				int validepoint = 0;
				short[] wavedata = new short[wavebufsize];
				for (i = 0; i < wavedata.length; i++)
				{
					short wavedatatmp;
					try 
					{
						wavedatatmp = dis.readShort();
						wavedata[i] = wavedatatmp;

						// The sample that first exceeds 5000 only sets judge_voice_start and is
						// not counted itself; the flag then stays set for all later blocks.
						if(judge_voice_start == true)
						{
							if(wavedatatmp > 1000)
							{
								validewavecount++;

								// A value of 0 means no hit yet, so a hit at index 0 looks the
								// same as no hit.
								if(validepoint == 0)
									validepoint = i;
							}
						}
						else
						{
							if(wavedatatmp > 5000)
								judge_voice_start = true;
						}

					} catch (IOException e) {
						// A failed read, end of file included, leaves that slot at 0 and moves on
						// to the next sample.
						e.printStackTrace();
					}
				}

				Log.i("wave analyze", "有效波形数量: " + String.valueOf(validewavecount)+"有效波形位置: " + String.valueOf(validepoint));
				// A block counts as voice when at least 300 of its 1024 samples exceed 1000 and
				// the first of them lies before index 200.
				if(validewavecount >= 300 && validepoint < 200){

					if(this.validesection_count == 0){
						this.validesection_start = j;
					}

					validesection_count++;
				}
				else
				{
					// Written only while still 0: voice in blocks 3 to 6 and quiet in block 7
					// gives start 3 and stop 6. Later voice blocks still raise the count.
					if(this.validesection_count != 0 && this.validesection_stop == 0){
						this.validesection_stop = j-1;

					}


				}


			}
			Log.i("wave analyze", "有效波形开始段: " + String.valueOf(this.validesection_start)+"有效波形结束段: " + String.valueOf(this.validesection_stop) + "有效波形段数: " + String.valueOf(this.validesection_count));

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能：计算不大于iint的最大2的次幂
	 * 
	 * @param iint
	 * @return 不大于iint的最大2的次幂，iint小于1时为0
	 */
	private int up2int(int iint) {
		// 逐次左移，直到超过iint
		int ret = 1;
		// For 5 the value goes 1, 2, 4, 8, and 8 shifted right returns 4.
		while (ret <= iint)
			ret <<= 1;
		return ret >> 1;
	}


}
