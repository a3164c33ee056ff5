/*
 * Classifies the peak frequencies of one frame into five tones, each with five sub-types.
 * Wen_Analyze takes the frequency array set by the constructor or setFrequencies. It looks for a
 * base frequency that has both a second and a fourth harmonic among the later entries, and passes
 * each such triple to WuYinJudgePang. That method runs all five range classifiers, and each one
 * that matches appends a WuYinFrequence record to the shared wuyinFrequence list. Each record is
 * tagged with the frame index and tolerance stored by the latest Wen_Analyze call, and the caller
 * reads the list afterwards.
 */
package com.uh.medicine.ui.activity.analyze.uinew.voiceui;

import android.util.Log;

import com.uh.medicine.entity.voice.WuYinFrequence;

import java.util.ArrayList;

public class SpectrumPeakPang {


// array of frequencies
	private int[] mFrequencies;

    public int mFrequence_WindowSize;
    /**
     * mWuYinType, mStd and mFrame are overwritten by each Wen_Analyze call, and the classifiers
     * copy them into every record they add.
     */
    public int mWuYinType;
    public int mStd;
    public int mFrequence;
    public int mFrame;
    /**
     * Records accumulate here across calls, and nothing in this class clears the list, so it holds
     * results from every earlier call as well.
     */
    public ArrayList<WuYinFrequence> wuyinFrequence;


	public SpectrumPeakPang()
	{
		wuyinFrequence = new ArrayList<WuYinFrequence>();
	}
	
	/**
	 * Keeps only the frequency array, by reference, so later changes the caller makes to that
	 * array are seen by Wen_Analyze.
	 */
	public SpectrumPeakPang(float[] amplitudes, int[] frequencies) 
	{
		wuyinFrequence = new ArrayList<WuYinFrequence>();
		this.mFrequencies = frequencies;
	}

	public int[] getFrequencies() {
		return mFrequencies;
	}

	public void setFrequencies(int[] mFrequencies) {
		this.mFrequencies = mFrequencies;
	}
	
	//查找带有2倍、4倍频率的基频率并进行五音分类，有分类结果时返回true
	public boolean Wen_Analyze ( int wuYin_Type, int std, int frameindex)
	{
		boolean Wen_valide_state = false;
		int double_frenquence = 0;
		int fourth_frenquence = 0;
		mWuYinType = wuYin_Type;
		mStd = std;
		mFrame = frameindex;
		
        // Each entry in turn is tried as a base. Its harmonics must come after it in the array,
        // because the inner scan starts at i+1, so the order of mFrequencies decides which triples
        // are found.
        for (int i = 0; i < mFrequencies.length; i++) {
        	
        	//判断正常频率为2倍频率正常，已经找到2倍频率标志
        	boolean twice_flag = false;
        	//判断正常频率为4倍频率正常，已经找到4倍频率标志
        	boolean base_fourth_flag = false;
        	
        	int base_frenquence=mFrequencies[i];
        	// Entries at or above ten times the base are skipped. The second harmonic is searched
        	// for first, and later entries are tried as the fourth only after it is found, so a
        	// fourth harmonic placed before the second in the array is missed.
        	for (int j = i+1; j< mFrequencies.length; j++) {
          	
            	int tmp_frenquence=mFrequencies[j];

            	//频率小于基频率10倍时
            	if(tmp_frenquence < base_frenquence*10)
            	{
            		//已经找到2倍频率
                	if(twice_flag)
                	{
                		//没有找到标准4倍频率
                		if(!base_fourth_flag) 
                		{
                			//先比较标准4倍频率误差值
                			if(tmp_frenquence >=(base_frenquence*4- std) && tmp_frenquence<= (base_frenquence*4+std))
                			{
                				// The fourth is accepted if it lies within std of base*4 or,
                				// failing that, within std of twice the found second harmonic; the
                				// first such entry wins. Example: with base 140, std 5 and second
                				// 282, 560 passes the first test (555..565), while 566 fails it
                				// but passes the second (559..569).
                				base_fourth_flag = true;
                				fourth_frenquence = tmp_frenquence;
                			}
                			else if(tmp_frenquence >=(double_frenquence*2- std) && tmp_frenquence<= (double_frenquence*2+std))
                			{
                				base_fourth_flag = true;
                    			fourth_frenquence = tmp_frenquence;
                			}
                		}
                	}
                	else
                	{
                		//找2倍频
                		if(tmp_frenquence >=(base_frenquence*2- std) && tmp_frenquence<= (base_frenquence*2+std))
                		{
                			// The first entry within std of base*2 becomes the second harmonic. A
                			// std of 0 demands an exact multiple, and a negative std matches
                			// nothing.
                			twice_flag = true;
                			double_frenquence = tmp_frenquence;
                		}
                	}
            	}
            }
        	
        	// A triple is reported only when all three were found. At this point double_frenquence
        	// and fourth_frenquence hold this base's values, because both flags are reset for each
        	// base.
        	if(base_fourth_flag)
        	{
        		Log.i("频率分析", "基频率: " + base_frenquence + "二倍频率: " + double_frenquence  + "四倍频率: " + fourth_frenquence);
        		// Several bases in one array can each add records, and one triple may add more
        		// than one record.
        		WuYinJudgePang(base_frenquence, double_frenquence, fourth_frenquence);
        	}
        	
		}

		// Counts every record in the list, including ones left from earlier calls, so a true
		// result need not come from this frame alone.
		if(wuyinFrequence.size()>0)
		{
			Log.i("音频分析", "基频率个数: " + wuyinFrequence.size());
			Wen_valide_state = true;
		}

		return Wen_valide_state;
	}


	/**
	 * Runs all five classifiers on the same triple, regardless of mWuYinType. Base and second
	 * harmonic are checked separately, so one triple can yield two records. Example: base 261 with
	 * second 522 gives 少宫 (type 1) from YinGong via the base, and 大羽 (type 5) from YinYu via the
	 * second harmonic.
	 */
	private void WuYinJudgePang(int base_frenquence, int double_frenquence,int fourth_frenquence)
	{
		YinGong(base_frenquence,double_frenquence,fourth_frenquence);
		YinShang(base_frenquence,double_frenquence,fourth_frenquence);
		YinJue(base_frenquence,double_frenquence,fourth_frenquence);
		YinZhi(base_frenquence, double_frenquence,fourth_frenquence);
		YinYu(base_frenquence, double_frenquence,fourth_frenquence);
	}


	/**
	 * Runs only the classifier picked by mWuYinType, with 1 to 5 mapping to YinGong, YinShang,
	 * YinJue, YinZhi and YinYu in that order; any other value adds nothing.
	 */
	private void WuYinJudge(int base_frenquence, int double_frenquence,int fourth_frenquence)
	{
		switch (mWuYinType) {
		case 1:
			YinGong(base_frenquence,double_frenquence,fourth_frenquence);
			break;
		case 2:
			YinShang(base_frenquence, double_frenquence,fourth_frenquence);
			break;
		case 3:
			YinJue(base_frenquence, double_frenquence,fourth_frenquence);
			break;
		case 4:
			YinZhi(base_frenquence, double_frenquence,fourth_frenquence);
			break;
		case 5:
			YinYu(base_frenquence, double_frenquence,fourth_frenquence);
			break;
		default:
			break;
		}

	}

	/**
	 * Uses the same ranges and labels as YinGong, but tags the record with the stored mWuYinType
	 * instead of the fixed type 1.
	 */
	private int Yin25(int base_frenquence, int double_frenquence,int fourth_frenquence)
	{
		//设置分配结果，0表示未分配，1~5分别代表宫音的五运六气标记类别
		int Yin_Second_Type = 0;
		//基频率
		int yin_frenquence = 0;
		//标记音类型名称
		String yin_Name = "";
		//判断基频率2和值们，如果其中一个频率区间符合条件，则分配yin_flag标记为true；
		boolean yin_flag = false;

		WuYinFrequence yin25tmp = new WuYinFrequence();


		if(base_frenquence>= 261.0 && base_frenquence<= 294.0)
		{
			yin_frenquence = base_frenquence;
			yin_flag = true;
		}
		else if(double_frenquence>= 261.0 && double_frenquence<= 294.0)
		{
			yin_frenquence = double_frenquence;
			yin_flag = true;
		}

		if(yin_flag)
		{
			if(yin_frenquence>= 261.0 && yin_frenquence<= 267.74 )
			{
				Yin_Second_Type = 1;
				yin_Name = "少宫-脾虚证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			else if(yin_frenquence>= 267.75 && yin_frenquence<= 273.99 )
			{
				Yin_Second_Type = 2;
				yin_Name = "左角宫-脾虚证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			else if(yin_frenquence>= 274.0 && yin_frenquence<= 280.4 )
			{
				Yin_Second_Type = 3;
				yin_Name = "上宫-脾实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			else if(yin_frenquence>= 280.41 && yin_frenquence<= 286.95 )
			{
				Yin_Second_Type = 4;
				yin_Name = "加宫-脾实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			else if(yin_frenquence>= 286.96 && yin_frenquence<= 293.66 )
			{
				Yin_Second_Type = 5;
				yin_Name = "大宫-脾实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			if(Yin_Second_Type !=0)
			{
				yin25tmp.set25Yin(mFrame, mStd, yin_frenquence, base_frenquence, double_frenquence, fourth_frenquence, mWuYinType, Yin_Second_Type, yin_Name);

				wuyinFrequence.add(yin25tmp);

			}
		}

		return Yin_Second_Type;
	}

	/**
	 * Returns the sub-type 1..5, or 0 when nothing is added. The base is checked against 261..294
	 * first, and the second harmonic only when the base misses. Example: base 140 with second 280
	 * picks 280, which falls in 274..280.4 and gives type 3, 上宫.
	 */
	private int YinGong(int base_frenquence, int double_frenquence,int fourth_frenquence)
	{
		//设置分配结果，0表示未分配，1~5分别代表宫音的五运六气标记类别
		int Yin_Second_Type = 0;
		//基频率
		int yin_frenquence = 0;
		//标记音类型名称
		String yin_Name = "";
		//判断基频率2和值们，如果其中一个频率区间符合条件，则分配yin_flag标记为true；
		boolean yin_flag = false;

		WuYinFrequence yin25tmp = new WuYinFrequence();

		if(base_frenquence>= 261.0 && base_frenquence<= 294.0)
		{
			yin_frenquence = base_frenquence;
			yin_flag = true;
		}
		else if(double_frenquence>= 261.0 && double_frenquence<= 294.0)
		{
			yin_frenquence = double_frenquence;
			yin_flag = true;
		}

		if(yin_flag)
		{
			// The values are ints, so the fractional bounds split whole hertz into 261-267,
			// 268-273, 274-280, 281-286 and 287-293. A base of 294 passes the coarse check but
			// fits no sub-range, so the method returns 0; because the base took priority, the
			// second harmonic is not tried.
			if(yin_frenquence>= 261.0 && yin_frenquence<= 267.74 )
			{
				Yin_Second_Type = 1;
				yin_Name = "少宫-脾虚证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			else if(yin_frenquence>= 267.75 && yin_frenquence<= 273.99 )
			{
				Yin_Second_Type = 2;
				yin_Name = "左角宫-脾虚证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			else if(yin_frenquence>= 274.0 && yin_frenquence<= 280.4 )
			{
				Yin_Second_Type = 3;
				yin_Name = "上宫-脾实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			else if(yin_frenquence>= 280.41 && yin_frenquence<= 286.95 )
			{
				Yin_Second_Type = 4;
				yin_Name = "加宫-脾实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			else if(yin_frenquence>= 286.96 && yin_frenquence<= 293.66 )
			{
				Yin_Second_Type = 5;
				yin_Name = "大宫-脾实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			// Only a matched sub-type creates a record, and the WuYinFrequence built above is
			// otherwise dropped. The record carries frame, tolerance, chosen frequency, the whole
			// triple, tone type 1, sub-type and label.
			if(Yin_Second_Type !=0)
			{
				yin25tmp.set25Yin(mFrame, mStd, yin_frenquence, base_frenquence, double_frenquence, fourth_frenquence, 1, Yin_Second_Type, yin_Name);

				wuyinFrequence.add(yin25tmp);

			}
		}

		return Yin_Second_Type;
	}
	
	/**
	 * Applies the same scheme to 294..330, with tone type 2. Whole-hertz sub-ranges are 294-300,
	 * 301-307, 308-314, 315-322 and 323-329. A value of 294 also passes YinGong's coarse check but
	 * gets a sub-type only here, while 330 gets none here.
	 */
	private int YinShang(int base_frenquence, int double_frenquence,int fourth_frenquence)
	{
		//设置分配结果，0表示未分配，1~5分别代表商音的五运六气标记类别
		int Yin_Second_Type = 0;
		//基频率
		int yin_frenquence = 0;	
		//标记音类型名称
		String yin_Name = "";	
		//判断基频率2和值们，如果其中一个频率区间符合条件，则分配yin_flag标记为true；
		boolean yin_flag = false;		

		WuYinFrequence yin25tmp = new WuYinFrequence();

		if(base_frenquence>= 294.0 && base_frenquence<= 330.0)
		{
			yin_frenquence = base_frenquence;	
			yin_flag = true;
		}
		else if(double_frenquence>= 294.0 && double_frenquence<= 330.0)
		{
			yin_frenquence = double_frenquence;
			yin_flag = true;
		}
		
		if(yin_flag)
		{
			if(yin_frenquence>= 293.67 && yin_frenquence<= 300.52 )
			{
				Yin_Second_Type = 1;
				yin_Name = "少商-肺虚证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			else if(yin_frenquence>= 300.53 && yin_frenquence<= 307.55 )
			{
				Yin_Second_Type = 2;
				yin_Name = "左商-肺虚证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			else if(yin_frenquence>= 307.56 && yin_frenquence<= 314.74 )
			{
				Yin_Second_Type = 3;
				yin_Name = "上商-肺实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			else if(yin_frenquence>= 314.75 && yin_frenquence<= 322.09 )
			{
				Yin_Second_Type = 4;
				yin_Name = "右商-肺实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			else if(yin_frenquence>= 322.1 && yin_frenquence<= 329.62 )
			{
				Yin_Second_Type = 5;
				yin_Name = "钛商-肺实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			if(Yin_Second_Type !=0)
			{
				yin25tmp.set25Yin(mFrame, mStd, yin_frenquence, base_frenquence, double_frenquence, fourth_frenquence, 2, Yin_Second_Type, yin_Name);

				wuyinFrequence.add(yin25tmp);

			}
		}

		return Yin_Second_Type;
	}
	
	/**
	 * Applies the same scheme to 330..392, with tone type 3. Whole-hertz sub-ranges are 330-341,
	 * 342-353, 354-365, 366-378 and 379-391. A value of 392 passes the coarse check but gets no
	 * sub-type here; YinZhi classifies it.
	 */
	private int YinJue(int base_frenquence, int double_frenquence,int fourth_frenquence)
	{
		//设置分配结果，0表示未分配，1~5分别代表角音的五运六气标记类别
		int Yin_Second_Type = 0;
		//基频率
		int yin_frenquence = 0;	
		//标记音类型名称
		String yin_Name = "";	
		//判断基频率2和值们，如果其中一个频率区间符合条件，则分配yin_flag标记为true；
		boolean yin_flag = false;

		WuYinFrequence yin25tmp = new WuYinFrequence();

		if(base_frenquence>= 330.0 && base_frenquence<= 392.0)
		{
			yin_frenquence = base_frenquence;	
			yin_flag = true;
		}
		else if(double_frenquence>= 330.0 && double_frenquence<= 392.0)
		{
			yin_frenquence = double_frenquence;
			yin_flag = true;
		}
		
		if(yin_flag)
		{
			if(yin_frenquence>= 329.63 && yin_frenquence<= 341.25 )
			{
				Yin_Second_Type = 1;
				yin_Name = "少角-肝虚证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			else if(yin_frenquence>= 341.26 && yin_frenquence<= 353.28 )
			{
				Yin_Second_Type = 2;
				yin_Name = "判角-肝虚证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			else if(yin_frenquence>= 353.29 && yin_frenquence<= 365.53 )
			{
				Yin_Second_Type = 3;
				yin_Name = "上角-肝实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			else if(yin_frenquence>= 365.54 && yin_frenquence<= 378.64 )
			{
				Yin_Second_Type = 4;
				yin_Name = "钛角-肝实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			else if(yin_frenquence>= 378.65 && yin_frenquence<= 391.99 )
			{
				Yin_Second_Type = 5;
				yin_Name = "大角-肝实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			if(Yin_Second_Type !=0)
			{
				yin25tmp.set25Yin(mFrame, mStd, yin_frenquence, base_frenquence, double_frenquence, fourth_frenquence, 3, Yin_Second_Type, yin_Name);

				wuyinFrequence.add(yin25tmp);

			}
		}

		return Yin_Second_Type;
	}
	
	/**
	 * Applies the same scheme to 392..440, with tone type 4. Whole-hertz sub-ranges are 392-401,
	 * 402-410, 411-420, 421-429 and 430-440, so 440 lands in type 5 here.
	 */
	private int YinZhi(int base_frenquence, int double_frenquence,int fourth_frenquence)
	{
		//设置分配结果，0表示未分配，1~5分别代表徵音的五运六气标记类别
		int Yin_Second_Type = 0;
		//基频率
		int yin_frenquence = 0;	
		//标记音类型名称
		String yin_Name = "";	
		//判断基频率2和值们，如果其中一个频率区间符合条件，则分配yin_flag标记为true；
		boolean yin_flag = false;

		WuYinFrequence yin25tmp = new WuYinFrequence();

		if(base_frenquence>= 392.0 && base_frenquence<= 440.0)
		{
			yin_frenquence = base_frenquence;	
			yin_flag = true;
		}
		else if(double_frenquence>= 392.0 && double_frenquence<= 440.0)
		{
			yin_frenquence = double_frenquence;
			yin_flag = true;
		}
		
		if(yin_flag)
		{
			if(yin_frenquence>= 392.0 && yin_frenquence<= 401.16 )
			{
				Yin_Second_Type = 1;
				yin_Name = "少徵-心虚证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			else if(yin_frenquence>= 401.17 && yin_frenquence<= 410.53 )
			{
				Yin_Second_Type = 2;
				yin_Name = "判徵-心虚证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			else if(yin_frenquence>= 410.54 && yin_frenquence<= 420.13 )
			{
				Yin_Second_Type = 3;
				yin_Name = "上徵-心实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			else if(yin_frenquence>= 420.14 && yin_frenquence<= 429.95 )
			{
				Yin_Second_Type = 4;
				yin_Name = "右徵-心实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			else if(yin_frenquence>= 429.96 && yin_frenquence<= 440.0 )
			{
				Yin_Second_Type = 5;
				yin_Name = "质徵-心实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			if(Yin_Second_Type !=0)
			{
				yin25tmp.set25Yin(mFrame, mStd, yin_frenquence, base_frenquence, double_frenquence, fourth_frenquence, 4, Yin_Second_Type, yin_Name);

				wuyinFrequence.add(yin25tmp);

			}
		}

		return Yin_Second_Type;
	}
	
	/**
	 * Applies the same scheme to 440..524, with tone type 5. The first sub-range starts at 440.01,
	 * so 440 passes the coarse check but gets no sub-type here.
	 */
	private int YinYu(int base_frenquence, int double_frenquence,int fourth_frenquence)
	{
		//设置分配结果，0表示未分配，1~5分别代表羽音的五运六气标记类别
		int Yin_Second_Type = 0;
		//基频率
		int yin_frenquence = 0;	
		//标记音类型名称
		String yin_Name = "";	
		//判断基频率2和值们，如果其中一个频率区间符合条件，则分配yin_flag标记为true；
		boolean yin_flag = false;

		WuYinFrequence yin25tmp = new WuYinFrequence();

		if(base_frenquence>= 440.0 && base_frenquence<= 524.0)
		{
			yin_frenquence = base_frenquence;	
			yin_flag = true;
		}
		else if(double_frenquence>= 440.0 && double_frenquence<= 524.0)
		{
			yin_frenquence = double_frenquence;
			yin_flag = true;
		}
		
		if(yin_flag)
		{
			// Whole-hertz sub-ranges are 441-455, 456-471, 472-488, 489-505 and 506-523; a value
			// of 524 passes the coarse check but returns 0.
			if(yin_frenquence>= 440.01 && yin_frenquence<= 455.51 )
			{
				Yin_Second_Type = 1;
				yin_Name = "少羽-肾虚证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			else if(yin_frenquence>= 455.52 && yin_frenquence<= 471.58 )
			{
				Yin_Second_Type = 2;
				yin_Name = "桎羽-肾虚证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			else if(yin_frenquence>= 471.59 && yin_frenquence<= 488.21 )
			{
				Yin_Second_Type = 3;
				yin_Name = "上羽-肾实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			else if(yin_frenquence>= 488.22 && yin_frenquence<= 505.43 )
			{
				Yin_Second_Type = 4;
				yin_Name = "众羽-肾实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			else if(yin_frenquence>= 505.44 && yin_frenquence<= 523.25 )
			{
				Yin_Second_Type = 5;
				yin_Name = "大羽-肾实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			if(Yin_Second_Type !=0)
			{
				yin25tmp.set25Yin(mFrame, mStd, yin_frenquence, base_frenquence, double_frenquence, fourth_frenquence, 5, Yin_Second_Type, yin_Name);

				wuyinFrequence.add(yin25tmp);

			}
		}

		return Yin_Second_Type;
	}
}
