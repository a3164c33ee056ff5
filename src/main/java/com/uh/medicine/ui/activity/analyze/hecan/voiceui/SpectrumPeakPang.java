/*
 * Finds harmonic triples in a list of peak frequencies and grades each into one of five pitch
 * groups with five sub-levels, saving the results as WuYinFrequence entries. Frequencies come from
 * a constructor or setFrequencies, then Wen_Analyze scans them for a base tone, a tone near twice
 * it and a tone near four times it, and hands each triple to the five classifier methods. Each
 * classifier takes the base or, failing that, the doubled tone if it lies in its own range, maps
 * it to a level 1 to 5 and appends an entry to wuyinFrequence, which keeps growing across calls.
 */
package com.uh.medicine.ui.activity.analyze.hecan.voiceui;

import android.util.Log;

import com.uh.medicine.entity.voice.WuYinFrequence;

import java.util.ArrayList;

public class SpectrumPeakPang {
	/**
	 * Peak frequencies scanned in array order; Wen_Analyze pairs an element only with those after
	 * it, so this order decides which harmonics are found. Null after the no-argument constructor
	 * until setFrequencies is called.
	 */
	private int[] mFrequencies;

	// 频率精度和误差参数
	public int mFrequence;
	public int mFrequence_WindowSize;

	/**
	 * Stored by Wen_Analyze, but the five classifiers record their own fixed type number 1 to 5;
	 * only WuYinJudge and Yin25 read this field.
	 */
	public int mWuYinType;// 五音辨证类型: 1表示宫,2表示商,3表示角,4表示徵,5表示羽
	/**
	 * Half-width of the match window in Hz: a candidate matches a multiple m when it lies in [m -
	 * mStd, m + mStd], bounds included.
	 */
	public int mStd;// 倍频匹配允许的误差
	/**
	 * Frame index copied into every entry saved during the current call.
	 */
	public int mFrame;
	// 辨证音频集合
	public ArrayList<WuYinFrequence> wuyinFrequence = new ArrayList<WuYinFrequence>();

	public SpectrumPeakPang() {

	}

	/**
	 * magnitudes is not kept; only the frequency array reference is stored.
	 */
	public SpectrumPeakPang(float magnitudes[], final int frequencies[]) {
		mFrequencies = frequencies;

	}

	public int[] getFrequencies() {
		return mFrequencies;
	}

	/**
	 * The array is stored by reference, so later changes by the caller show up in the next
	 * analysis.
	 */
	public void setFrequencies(int[] frequencies) {
		mFrequencies = frequencies;
	}

	/**
	 * 获取人体发出的倍频频率分组，对其中每个基频 进行五音辨证，分析获取五音分级下的阴阳阶梯。
	 * 
	 * @param wuYin_Type
	 *            五音类别: 1表示宫,2表示商,3表示角,4表示徵,5表示羽
	 * @param std
	 *            倍频匹配允许的误差
	 * @param frameindex
	 *            当前帧号
	 * @return 是否找到有效的五音频率
	 */
	public boolean Wen_Analyze(int wuYin_Type, int std, int frameindex) {
		boolean Wen_valide_state = false;

		// The classifiers read these fields when building entries, so they must be set before the
		// scan.
		mWuYinType = wuYin_Type;
		mStd = std;
		mFrame = frameindex;

		// 获取倍频集合
		int double_frenquence = 0;
		// Both hold the latest match and live outside the loop, so they keep values from earlier
		// bases; they are read only when base_fourth_flag shows both were set for the current
		// base.
		int fourth_frenquence = 0;

		// Example with std 5 and [130, 262, 520, 1040]: base 130 finds 262 (within 255..265), then
		// 520 (4 × 130). Base 262 finds 520, then 1040 (2 × 520, though 4 × 262 = 1048 is out of
		// range). Base 520 finds 1040 but no fourth, so two triples reach the classifiers.
		for (int i = 0; i < mFrequencies.length; i++) {
			boolean twice_flag = false;
			boolean base_fourth_flag = false;
			int base_frenquence = mFrequencies[i];

			for (int j = i + 1; j < mFrequencies.length; j++) {
				int tmp_frenquence = mFrequencies[j];

				// Only later elements below ten times the base count; a base of 0 or less matches
				// no positive frequency.
				if (tmp_frenquence < (base_frenquence * 10)) {
					// The fourth tone is sought only after the double was found at an earlier
					// index, so one element cannot serve as both; once a fourth is found, later
					// matches are ignored.
					if (twice_flag) {
						if (!base_fourth_flag) {
							// A fourth tone is accepted within mStd of four times the base or of
							// twice the measured double, so it can follow a slightly detuned
							// double.
							if (tmp_frenquence >= base_frenquence * 4 - mStd
									&& tmp_frenquence <= base_frenquence * 4 + mStd) {
								base_fourth_flag = true;
								fourth_frenquence = tmp_frenquence;
							} else if (tmp_frenquence >= double_frenquence * 2
									- mStd
									&& tmp_frenquence <= double_frenquence * 2
											+ mStd)

							{
								base_fourth_flag = true;
								fourth_frenquence = tmp_frenquence;
							}
						}

					} else if (tmp_frenquence >= base_frenquence * 2 - mStd
							&& tmp_frenquence <= base_frenquence * 2 + mStd) {

						// The first element within mStd of twice the base becomes the double;
						// later candidates are not compared.
						twice_flag = true;
						double_frenquence = tmp_frenquence;
					}

				}

			}

			// A triple is classified only when all three tones were found; a base with a double
			// but no fourth adds nothing.
			if (base_fourth_flag) // 已找到基频及其倍频
			{
				Log.i("频率分析", "基频率: " + base_frenquence + "二倍频率: " + double_frenquence
						+ "四倍频率: " + fourth_frenquence);
				// 五音逻辑辨证
				WuYinJudgePang(base_frenquence, double_frenquence,
						fourth_frenquence);
			}
		}

		// The list is never cleared here, so this returns true if any call so far added an entry,
		// not only this one.
		if (wuyinFrequence.size() > 0) {
			Log.i("音频分析", "基频率个数: " + wuyinFrequence.size());
			Wen_valide_state = true;
		}

		return Wen_valide_state;
	}

	/**
	 * Runs all five classifiers on the same triple whatever mWuYinType holds, so one triple can
	 * yield several entries: in the example above, (262, 520, 1040) adds a Gong level 1 from the
	 * base and a Yu level 5 from the double 520.
	 */
	private void WuYinJudgePang(int base_frenquence, int double_frenquence,
			int fourth_frenquence) {
		// 五音逻辑辨证
		YinGong(base_frenquence, double_frenquence, fourth_frenquence);
		YinShang(base_frenquence, double_frenquence, fourth_frenquence);
		YinJue(base_frenquence, double_frenquence, fourth_frenquence);
		YinZhi(base_frenquence, double_frenquence, fourth_frenquence);
		YinYu(base_frenquence, double_frenquence, fourth_frenquence);
	}

	/**
	 * 逻辑辨证判断阴阳阶梯
	 * 
	 * @param base_frenquence
	 *            基频率
	 * @param double_frenquence
	 *            二倍频率
	 * @param fourth_frenquence
	 *            四倍频率
	 */
	private void WuYinJudge(int base_frenquence, int double_frenquence,
			int fourth_frenquence) {
		// 五音逻辑辨证
		switch (mWuYinType) {
		// Only the classifier chosen by mWuYinType runs; a value outside 1 to 5 matches no case
		// and stores nothing.
		case 1: // Gong
			YinGong(base_frenquence, double_frenquence, fourth_frenquence);
			break;
		case 2: // Shang
			YinShang(base_frenquence, double_frenquence, fourth_frenquence);
			break;
		case 3: // Jue
			YinJue(base_frenquence, double_frenquence, fourth_frenquence);

			break;
		case 4: // Zhi
			YinZhi(base_frenquence, double_frenquence, fourth_frenquence);

			break;
		case 5: // Yu
			YinYu(base_frenquence, double_frenquence, fourth_frenquence);

			break;
		}
	}

	/**
	 * 判读宫音阶的阴阳等级
	 * 
	 * @param base_frenquence
	 *            基频率
	 * @param double_frenquence
	 *            二倍频率
	 * @param fourth_frenquence
	 *            四倍频率
	 * @return 五音细分等级，0表示未匹配
	 */
	private int Yin25(int base_frenquence, int double_frenquence,
			int fourth_frenquence) {
		// Same steps as YinGong, except the entry records mWuYinType instead of the fixed type 1.
		int Yin_Second_Type = 0;
		int yin_frenquence = 0;
		String yin_Name = "";

		boolean yin_flag = false;
		WuYinFrequence yin25tmp = new WuYinFrequence();
		
		if (base_frenquence>=261 && base_frenquence<=294){
			yin_frenquence=base_frenquence;
			yin_flag=true;
		} else if (double_frenquence>=261 && double_frenquence<=294){
			yin_frenquence=double_frenquence;
			yin_flag=true;
		}
		
		if(yin_flag) {
						
		// 细分五音等级
		if (yin_frenquence>=261 && yin_frenquence<=267.74){
			Yin_Second_Type = 1;
			yin_Name="少宫-脾虚证";	
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} else if (yin_frenquence>=267.75 && yin_frenquence<=273.99){
			Yin_Second_Type = 2;
			yin_Name="左角宫-脾虚证";
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} else if (yin_frenquence>=274 && yin_frenquence<=280.40){
			Yin_Second_Type = 3;
			yin_Name="上宫-脾实证";	
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} else if (yin_frenquence>=280.41 && yin_frenquence<=286.95){
			Yin_Second_Type = 4;
			yin_Name="加宫-脾实证";	
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} else if (yin_frenquence>=286.96 && yin_frenquence<=293.66){
			Yin_Second_Type = 5;
			yin_Name="大宫-脾实证";	
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} 
		
		if (Yin_Second_Type!=0) // 已找到阴阳类别
		{
			yin25tmp.set25Yin(mFrame, mStd, yin_frenquence, base_frenquence,
					double_frenquence, fourth_frenquence, mWuYinType,
					Yin_Second_Type, yin_Name);
			wuyinFrequence.add(yin25tmp);
		}
		}
		
		return Yin_Second_Type;
	}
	
	/**
	 * 五音辨证判断阴阳阶梯，宫人
	 * 
	 * @param base_frenquence
	 *            基频率
	 * @param double_frenquence
	 *            二倍频率
	 * @param fourth_frenquence
	 *            四倍频率
	 * @return 五音细分等级，0表示未匹配
	 */
	private int YinGong(int base_frenquence, int double_frenquence,
			int fourth_frenquence) {
		int Yin_Second_Type = 0;
		int yin_frenquence = 0;
		String yin_Name = "";
		boolean yin_flag = false;
		WuYinFrequence yin25tmp = new WuYinFrequence();
		
		// The base is tested first; the double is tried only when the base is outside 261..294, so
		// a base of 294 blocks the double and yields 0. The fourth tone never picks the band and
		// is only recorded.
		if (base_frenquence>=261 && base_frenquence<=294){
			yin_frenquence=base_frenquence;
			yin_flag=true;
		} else if (double_frenquence>=261 && double_frenquence<=294){
			yin_frenquence=double_frenquence;
			yin_flag=true;
		}
		
		// yin_frenquence is an int, so the decimal bounds act as whole-number bands: 261..267
		// gives 1, 268..273 gives 2, 274..280 gives 3, 281..286 gives 4, 287..293 gives 5; 294
		// passes the range test but fits no band.
		if(yin_flag) {
						
		// 细分五音等级
		if (yin_frenquence>=261 && yin_frenquence<=267.74){
			Yin_Second_Type = 1;
			yin_Name="少宫-脾虚证";	
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} else if (yin_frenquence>=267.75 && yin_frenquence<=273.99){
			Yin_Second_Type = 2;
			yin_Name="左角宫-脾虚证";
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} else if (yin_frenquence>=274 && yin_frenquence<=280.40){
			Yin_Second_Type = 3;
			yin_Name="上宫-脾实证";	
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} else if (yin_frenquence>=280.41 && yin_frenquence<=286.95){
			Yin_Second_Type = 4;
			yin_Name="加宫-脾实证";	
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} else if (yin_frenquence>=286.96 && yin_frenquence<=293.66){
			Yin_Second_Type = 5;
			yin_Name="大宫-脾实证";	
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} 
		
		if (Yin_Second_Type!=0) // 已找到阴阳类别
		{
			// Each match builds a new entry with the frame, mStd, the chosen tone, all three
			// tones, the fixed type 1, the level and the label.
			yin25tmp.set25Yin(mFrame, mStd, yin_frenquence, base_frenquence,
					double_frenquence, fourth_frenquence, 1,
					Yin_Second_Type, yin_Name);
			wuyinFrequence.add(yin25tmp);
		}
		}
		
		return Yin_Second_Type;
	}

	/**
	 * 五音辨证判断阴阳阶梯，商人
	 * 
	 * @param base_frenquence
	 *            基频率
	 * @param double_frenquence
	 *            二倍频率
	 * @param fourth_frenquence
	 *            四倍频率
	 * @return 五音细分等级，0表示未匹配
	 */
	private int YinShang(int base_frenquence, int double_frenquence,
			int fourth_frenquence) {
		int Yin_Second_Type = 0;
		int yin_frenquence = 0;
		String yin_Name = "";
		
		boolean yin_flag = false;
		WuYinFrequence yin25tmp = new WuYinFrequence();
		
		// 294 is also in YinGong's range, but only here does it fit a band (level 1); 330 passes
		// this range but fits no band and is graded by YinJue.
		if (base_frenquence>=294 && base_frenquence<=330){
			yin_frenquence=base_frenquence;
			yin_flag=true;
		} else if (double_frenquence>=294 && double_frenquence<=330){
			yin_frenquence=double_frenquence;
			yin_flag=true;
		}
		
		// Whole-number bands: 294..300 gives 1, 301..307 gives 2, 308..314 gives 3, 315..322 gives
		// 4, 323..329 gives 5.
		if(yin_flag) {
						
		// 细分五音等级
		if (yin_frenquence>=293.67 && yin_frenquence<=300.52){
			Yin_Second_Type = 1;
			yin_Name="少商-肺虚证";	
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} else if (yin_frenquence>=300.53 && yin_frenquence<=307.55){
			Yin_Second_Type = 2;
			yin_Name="左商-肺虚证";
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} else if (yin_frenquence>=307.56 && yin_frenquence<=314.74){
			Yin_Second_Type = 3;
			yin_Name="上商-肺实证";	
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} else if (yin_frenquence>=314.75 && yin_frenquence<=322.09){
			Yin_Second_Type = 4;
			yin_Name="右商-肺实证";	
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} else if (yin_frenquence>=322.10 && yin_frenquence<=329.62){
			Yin_Second_Type = 5;
			yin_Name="\u949b商-肺实证";	
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} 
		
		if (Yin_Second_Type!=0) // 已找到阴阳类别
		{
			yin25tmp.set25Yin(mFrame, mStd, yin_frenquence, base_frenquence,
					double_frenquence, fourth_frenquence, 2,
					Yin_Second_Type, yin_Name);
			wuyinFrequence.add(yin25tmp);
		}
		}
		
		return Yin_Second_Type;
	}

	/**
	 * 五音辨证判断阴阳阶梯，角人
	 * 
	 * @param base_frenquence
	 *            基频率
	 * @param double_frenquence
	 *            二倍频率
	 * @param fourth_frenquence
	 *            四倍频率
	 * @return 五音细分等级，0表示未匹配
	 */
	private int YinJue(int base_frenquence, int double_frenquence,
			int fourth_frenquence) {
		int Yin_Second_Type = 0;
		int yin_frenquence = 0;
		String yin_Name = "";
		
		boolean yin_flag = false;
		WuYinFrequence yin25tmp = new WuYinFrequence();
		
		// 330 lands in level 1 here; 392 passes this range but fits no band and is graded by
		// YinZhi. Bands: 330..341, 342..353, 354..365, 366..378, 379..391 for levels 1 to 5.
		if (base_frenquence>=330 && base_frenquence<=392){
			yin_frenquence=base_frenquence;
			yin_flag=true;
		} else if (double_frenquence>=330 && double_frenquence<=392){
			yin_frenquence=double_frenquence;
			yin_flag=true;
		}
		
		if(yin_flag) {
		// 细分五音等级
		if (yin_frenquence>=329.63 && yin_frenquence<=341.25){
			Yin_Second_Type = 1;
			yin_Name="少角-肝虚证";	
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} else if (yin_frenquence>=341.26 && yin_frenquence<=353.28){
			Yin_Second_Type = 2;
			yin_Name="判角-肝虚证";
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} else if (yin_frenquence>=353.29 && yin_frenquence<=365.53){
			Yin_Second_Type = 3;
			yin_Name="上角-肝实证";	
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} else if (yin_frenquence>=365.54 && yin_frenquence<=378.64){
			Yin_Second_Type = 4;
			yin_Name="\u949b角-肝实证";	
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} else if (yin_frenquence>=378.65 && yin_frenquence<=391.99){
			Yin_Second_Type = 5;
			yin_Name="大角-肝实证";	
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} 
		
		if (Yin_Second_Type!=0) // 已找到阴阳类别
		{
			yin25tmp.set25Yin(mFrame, mStd, yin_frenquence, base_frenquence,
					double_frenquence, fourth_frenquence, 3,
					Yin_Second_Type, yin_Name);
			wuyinFrequence.add(yin25tmp);
		}
		}
		
		return Yin_Second_Type;
	}

	/**
	 * 五音辨证判断阴阳阶梯，徵人
	 * 
	 * @param base_frenquence
	 *            基频率
	 * @param double_frenquence
	 *            二倍频率
	 * @param fourth_frenquence
	 *            四倍频率
	 * @return 五音细分等级，0表示未匹配
	 */
	private int YinZhi(int base_frenquence, int double_frenquence,
			int fourth_frenquence) {
		int Yin_Second_Type = 0;
		int yin_frenquence = 0;
		String yin_Name = "";
		
		boolean yin_flag = false;
		WuYinFrequence yin25tmp = new WuYinFrequence();
		
		// Whole-number bands: 392..401 gives 1, 402..410 gives 2, 411..420 gives 3, 421..429 gives
		// 4, 430..440 gives 5; 440 is graded here because YinYu's bands start above it.
		if (base_frenquence>=392 && base_frenquence<=440){
			yin_frenquence=base_frenquence;
			yin_flag=true;
		} else if (double_frenquence>=392 && double_frenquence<=440){
			yin_frenquence=double_frenquence;
			yin_flag=true;
		}
		
		if(yin_flag) {	
		// 细分五音等级
		if (yin_frenquence>=392 && yin_frenquence<=401.16){
			Yin_Second_Type = 1;
			yin_Name="少徵-心虚证";	
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} else if (yin_frenquence>=401.17 && yin_frenquence<=410.53){
			Yin_Second_Type = 2;
			yin_Name="判徵-心虚证";
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} else if (yin_frenquence>=410.54 && yin_frenquence<=420.13){
			Yin_Second_Type = 3;
			yin_Name="上徵-心实证";	
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} else if (yin_frenquence>=420.14 && yin_frenquence<=429.95){
			Yin_Second_Type = 4;
			yin_Name="右徵-心实证";	
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} else if (yin_frenquence>=429.96 && yin_frenquence<=440){
			Yin_Second_Type = 5;
			yin_Name="质徵-心实证";	
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} 
		
		if (Yin_Second_Type!=0) // 已找到阴阳类别
		{
			yin25tmp.set25Yin(mFrame, mStd, yin_frenquence, base_frenquence,
					double_frenquence, fourth_frenquence, 4,
					Yin_Second_Type, yin_Name);
			wuyinFrequence.add(yin25tmp);
		}
		}
		
		return Yin_Second_Type;
	}

	/**
	 * 五音辨证判断阴阳阶梯，羽人
	 * 
	 * @param base_frenquence
	 *            基频率
	 * @param double_frenquence
	 *            二倍频率
	 * @param fourth_frenquence
	 *            四倍频率
	 * @return 五音细分等级，0表示未匹配
	 */
	private int YinYu(int base_frenquence, int double_frenquence,
			int fourth_frenquence) {
		int Yin_Second_Type = 0;
		int yin_frenquence = 0;
		String yin_Name = "";
		
		boolean yin_flag = false;
		WuYinFrequence yin25tmp = new WuYinFrequence();
		
		// 440 passes this range but fits no band, since level 1 starts at 440.01. Bands: 441..455,
		// 456..471, 472..488, 489..505, 506..523 for levels 1 to 5; 524 fits none.
		if (base_frenquence>=440 && base_frenquence<=524){
			yin_frenquence=base_frenquence;
			yin_flag=true;
		} else if (double_frenquence>=440 && double_frenquence<=524){
			yin_frenquence=double_frenquence;
			yin_flag=true;
		}
		
		if(yin_flag) {		
		// 细分五音等级
		if (yin_frenquence>=440.01 && yin_frenquence<=455.51){
			Yin_Second_Type = 1;
			yin_Name="少羽-肾虚证";	
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} else if (yin_frenquence>=455.52 && yin_frenquence<=471.58){
			Yin_Second_Type = 2;
			yin_Name="\u684e羽-肾虚证";
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} else if (yin_frenquence>=471.59 && yin_frenquence<=488.21){
			Yin_Second_Type = 3;
			yin_Name="上羽-肾实证";	
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} else if (yin_frenquence>=488.22 && yin_frenquence<=505.43){
			Yin_Second_Type = 4;
			yin_Name="众羽-肾实证";	
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} else if (yin_frenquence>=505.44 && yin_frenquence<=523.25){
			Yin_Second_Type = 5;
			yin_Name="大羽-肾实证";	
			Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
		} 
		
		if (Yin_Second_Type!=0) // 已找到阴阳类别
		{
			// Records the fixed type 5 whatever mWuYinType holds.
			yin25tmp.set25Yin(mFrame, mStd, yin_frenquence, base_frenquence,
					double_frenquence, fourth_frenquence, 5,
					Yin_Second_Type, yin_Name);
			wuyinFrequence.add(yin25tmp);
		}
		}
		
		return Yin_Second_Type;
	}

}
