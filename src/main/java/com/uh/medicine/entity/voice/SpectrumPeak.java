/*
 * Finds harmonic series in a list of peak frequencies and grades them into one of five tone
 * families, each split into five labelled sub-grades. Callers supply the frequencies through the
 * two-argument constructor or setFrequencies, then call Wen_Analyze with a family number, a
 * tolerance in Hz and a frame index. Wen_Analyze looks for a base with a double and a fourfold
 * partner. Each complete triple goes through WuYinJudge to the classifier for that family, which
 * appends matches to the shared wuyinFrequence list.
 */
package com.uh.medicine.entity.voice;

import android.util.Log;

import java.util.ArrayList;

/**
 * 处理频率分析类
 * 
 * 
 */
public class SpectrumPeak {
	public int mFrequence = 0; 
	public int mFrequence_WindowSize = 0; 
	/**
	 * This array is null after the default constructor, so Wen_Analyze throws a
	 * NullPointerException unless setFrequencies runs first.
	 */
	private int[] mFrequencies;
	public int mWuYinType = 0; // 五音类别 1为宫音
	public int mStd = 0; // 频率误差范围 Hz
	public int mFrame = 0; // 计算帧位置
	/**
	 * Results build up across Wen_Analyze calls, and nothing here clears them, so a reused
	 * instance keeps earlier frames' entries.
	 */
	public ArrayList<WuYinFrequence> wuyinFrequence;

	public SpectrumPeak() {
		wuyinFrequence = new ArrayList<WuYinFrequence>();
	}

	public SpectrumPeak(float[] amplitudes, int[] frequencies) {
		wuyinFrequence = new ArrayList<WuYinFrequence>();
		// The caller's array is shared rather than copied, so later edits to it change what
		// Wen_Analyze reads.
		mFrequencies = frequencies;
	}

	// 返回频率
	public int[] getFrequencies() {
		return mFrequencies;
	}

	public void setFrequencies(int[] mFrequencies) {
		this.mFrequencies = mFrequencies;
	}

	// 音频分析
	public boolean Wen_Analyze(int wuYin_Type, int std, int frameindex) {
		// 设定类型
		mWuYinType = wuYin_Type;
		// The classifiers read mStd and mFrame from these fields and copy them into each stored
		// record.
		mStd = std;
		mFrame = frameindex;
		boolean Wen_valide_state = false;

		// 算法过程
		// 解析频率
		// 分析 1 X 2 4 频率模型
		// 五音类别确定
		int base_frenquence = 0;
		int double_frenquence = 0;
		int fourth_frenquence = 0;
		boolean twice_flag = false;
		boolean base_fourth_flag = false;

		// Each entry in turn acts as the base, and partners are sought only among later entries,
		// so array order decides which pairs are seen. Example with mStd 5 and {130, 262, 525}:
		// base 130 takes 262 (inside 260±5) as its double, then 525 (inside 520±5) as its
		// fourfold.
		int size = mFrequencies.length;
		for (int i = 0; i < size; i++) {
			// The flags reset for each base; the old double and fourfold values are read only
			// after the flags are set again for the current base.
			twice_flag = false; // 初始化
			base_fourth_flag = false; // 初始化
			base_frenquence = mFrequencies[i];
			for (int j = i + 1; j < mFrequencies.length; j++) {
				int tmp_frenquence = mFrequencies[j];
				// Entries at or above ten times the base are skipped; for example, base 100 only
				// considers partners below 1000.
				if (tmp_frenquence < base_frenquence * 10) {
					// The first double found is kept, and once twice_flag is set, later entries
					// feed only the fourfold search.
					if (twice_flag) // 二倍频搜索标志
					{
						if (base_fourth_flag == false) // 四倍频搜索
						{
							// A fourfold partner matches within mStd of four times the base or of
							// twice the measured double. With mStd 5, the series 130, 262, 528
							// misses 520±5 but passes 524±5. With mStd 0, only exact multiples
							// match.
							if (tmp_frenquence >= base_frenquence * 4 - mStd
									&& tmp_frenquence <= base_frenquence * 4
											+ mStd) {
								base_fourth_flag = true;
								fourth_frenquence = tmp_frenquence;
							} else {
								if (tmp_frenquence >= double_frenquence * 2
										- mStd
										&& tmp_frenquence <= double_frenquence
												* 2 + mStd) {
									base_fourth_flag = true;
									fourth_frenquence = tmp_frenquence;
								}
							}
						}
					}
					else {
						if (tmp_frenquence >= base_frenquence * 2 - mStd
								&& tmp_frenquence <= base_frenquence * 2 + mStd) {
							twice_flag = true;
							double_frenquence = tmp_frenquence;
						}
					}
				}
			}

			// 五音音阶判断
			if (base_fourth_flag) {
				Log.i("频率分析", "基频率: " + base_frenquence + "二倍频率: "
						+ double_frenquence + "四倍频率: " + fourth_frenquence);
				// Only complete triples reach the classifiers; a base with only a double adds
				// nothing.
				WuYinJudge(base_frenquence, double_frenquence,
						fourth_frenquence);
			}

		}

		// The result is true whenever the list is non-empty, and that includes entries left by
		// earlier calls.
		int count = wuyinFrequence.size();
		if (count > 0) {
			Log.i("音频分析", "基频率个数: " + count);
			Wen_valide_state = true;
		}
		return Wen_valide_state;
	}

	// 参数 基频率 二倍频率 四倍频率
	private void WuYinJudge(int base_frenquence, int double_frenquence,
			int fourth_frenquence) {

		// 按五音类别 mWuYinType 判断
		// 1 表示宫音
		// 2 表示商音
		// 3 表示角音
		// 4 表示徵音
		// 5 表示羽音

		switch (mWuYinType) {
		case 1:
			YinGong(base_frenquence, double_frenquence, fourth_frenquence);
			break;
		case 2:
			YinShang(base_frenquence, double_frenquence, fourth_frenquence);
			break;
		case 3:
			YinJue(base_frenquence, double_frenquence, fourth_frenquence);
			break;
		case 4:
			YinZhi(base_frenquence, double_frenquence, fourth_frenquence);
			break;
		case 5:
			YinYu(base_frenquence, double_frenquence, fourth_frenquence);
			break;
		// An mWuYinType outside 1 to 5 stores nothing.
		default:
			break;
		}

	}

	// 宫音等级判断
	private int YinGong(int base_frenquence, int double_frenquence,
			int fourth_frenquence) {
		// 初始化
		int yin_frenquence=0;
		
		// 五音次分类型 出参
		int Yin_Second_Type = 0; // 为0，没有找到次分类型
		/*
		 * 宫音分为五音 少 261-267.74Hz 左角 267.75-273.99Hz 上 274-280.4Hz 加宫 280.41-286.95
		 * 大宫 286.96-293.66
		 */

		String yin_Name = "";
		// Each classifier uses the base if it lies inside the family's whole-Hz gate, otherwise
		// the double, and then places that value in one of five decimal sub-ranges. The fourfold
		// value is stored with the record but never decides the grade.
		boolean yin_flag=false;
		// A new record is made on each call, so every added entry is a separate object.
		WuYinFrequence yin25tmp = new WuYinFrequence();

		// 首先判断一下落在宫音范围中
		if (base_frenquence >= 261 && base_frenquence <= 294) {
			// The base takes priority over the double; base 130 with double 262 chooses 262, which
			// is grade 1.
			yin_frenquence=base_frenquence;
			yin_flag=true;;
		} else if (double_frenquence >= 261 && double_frenquence <= 294) {
			 yin_frenquence=double_frenquence;
			 yin_flag=true;
		};
		
		if(yin_flag)
		{
			// The gate ends at 294 but the sub-ranges stop at 293.66, so 294 passes the gate and
			// is still dropped. Integers never fall into the decimal gaps: 267 is grade 1 and 268
			// is grade 2.
			if (yin_frenquence >= 261.0 && yin_frenquence <= 267.74) {
				Yin_Second_Type = 1;
				yin_Name = "少宫-脾虚证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			} else if (yin_frenquence >= 267.75 && yin_frenquence <= 273.99) {
				Yin_Second_Type = 2;
				yin_Name = "左角宫-脾虚证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			} else if (yin_frenquence >= 274.0 && yin_frenquence <= 280.4) {
				Yin_Second_Type = 3;
				yin_Name = "上宫-脾实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			} else if (yin_frenquence >= 280.41 && yin_frenquence <= 286.95) {
				Yin_Second_Type = 4;
				yin_Name = "加宫-脾实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			} else if (yin_frenquence >= 286.96 && yin_frenquence <= 293.66) {
				Yin_Second_Type = 5;
				yin_Name = "大宫-脾实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			// Only a value that received a grade is stored, together with the frame, tolerance,
			// all three harmonics, family, grade and label.
			if (Yin_Second_Type != 0) {
				yin25tmp.set25Yin(mFrame, mStd, yin_frenquence, base_frenquence,
						double_frenquence, fourth_frenquence, mWuYinType,
						Yin_Second_Type, yin_Name);
				wuyinFrequence.add(yin25tmp);
			};
		}

		// Returns the grade, or 0 when nothing matched.
		return Yin_Second_Type;
	}

	// 商音等级判断
	private int YinShang(int base_frenquence, int double_frenquence,
			int fourth_frenquence) {
		// 初始化
		int yin_frenquence=0 ;
		// 五音次分类型 出参
		int Yin_Second_Type = 0; // 为0，没有找到次分类型
		/*
		 * 商音分为五音 少商 293.67-300.52Hz 左商 300.53-307.55Hz 上商 307.56-314.74Hz 右商
		 * 314.75-322.09Hz 钛商 322.1-329.62Hz
		 */

		String yin_Name = "";
		// The gate is 294 to 330: 294 is grade 1, since that sub-range starts at 293.67, while 330
		// exceeds 329.62 and is dropped.
		boolean yin_flag=false;
		WuYinFrequence yin25tmp = new WuYinFrequence();

		// 首先判断一下落在商音范围中
		if (base_frenquence >= 294 && base_frenquence <= 330) {
			yin_frenquence=base_frenquence;
			yin_flag=true;;
		} else if (double_frenquence >= 294 && double_frenquence <= 330) {
			 yin_frenquence=double_frenquence;
			 yin_flag=true;
		};
		
		if(yin_flag)
		{
			if (yin_frenquence >= 293.67 && yin_frenquence <= 300.52) {
				Yin_Second_Type = 1;
				yin_Name = "少商-肺虚证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			} else if (yin_frenquence >= 300.53 && yin_frenquence <= 307.55) {
				Yin_Second_Type = 2;
				yin_Name = "左商-肺虚证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			} else if (yin_frenquence >= 307.56 && yin_frenquence <= 314.74) {
				Yin_Second_Type = 3;
				yin_Name = "上商-肺实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			} else if (yin_frenquence >= 314.75 && yin_frenquence <= 322.09) {
				Yin_Second_Type = 4;
				yin_Name = "右商-肺实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			} else if (yin_frenquence >= 322.1 && yin_frenquence <= 329.62) {
				Yin_Second_Type = 5;
				yin_Name = "钛商-肺实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			if (Yin_Second_Type != 0) {
				yin25tmp.set25Yin(mFrame, mStd, yin_frenquence, base_frenquence,
						double_frenquence, fourth_frenquence, mWuYinType,
						Yin_Second_Type, yin_Name);
				wuyinFrequence.add(yin25tmp);
			};
		}

		return Yin_Second_Type;
	}

	// 角音等级判断
	private int YinJue(int base_frenquence, int double_frenquence,
			int fourth_frenquence) {
		// 初始化
		int yin_frenquence=0 ;
		// 五音次分类型 出参
		int Yin_Second_Type = 0; // 为0，没有找到次分类型
		/*
		 * 角音分为五音 少角 329.63-341.25Hz 判角 341.26-353.28Hz 上角 353.29-365.53Hz 钛角
		 * 365.54-378.64Hz 大角 378.65-391.99Hz
		 */

		String yin_Name = "";
		// The gate is 330 to 392: 330 is grade 1, while 392 lies above 391.99 and adds nothing
		// here.
		boolean yin_flag=false;
		WuYinFrequence yin25tmp = new WuYinFrequence();

		// 首先判断一下落在角音范围中
		if (base_frenquence >= 330 && base_frenquence <= 392) {
			yin_frenquence=base_frenquence;
			yin_flag=true;;
		} else if (double_frenquence >= 330 && double_frenquence <= 392) {
			 yin_frenquence=double_frenquence;
			 yin_flag=true;
		};
		
		if(yin_flag)
		{
			if (yin_frenquence >= 329.63 && yin_frenquence <= 341.25) {
				Yin_Second_Type = 1;
				yin_Name = "少角-肝虚证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			} else if (yin_frenquence >= 341.26 && yin_frenquence <= 353.28) {
				Yin_Second_Type = 2;
				yin_Name = "判角-肝虚证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			} else if (yin_frenquence >= 353.29 && yin_frenquence <= 365.53) {
				Yin_Second_Type = 3;
				yin_Name = "上角-肝实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			} else if (yin_frenquence >= 365.54 && yin_frenquence <= 378.64) {
				Yin_Second_Type = 4;
				yin_Name = "钛角-肝实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			} else if (yin_frenquence >= 378.65 && yin_frenquence <= 391.99) {
				Yin_Second_Type = 5;
				yin_Name = "大角-肝实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			if (Yin_Second_Type != 0) {
				yin25tmp.set25Yin(mFrame, mStd, yin_frenquence, base_frenquence,
						double_frenquence, fourth_frenquence, mWuYinType,
						Yin_Second_Type, yin_Name);
				wuyinFrequence.add(yin25tmp);
			};
		}

		return Yin_Second_Type;
	}

	// 徵音等级判断
	private int YinZhi(int base_frenquence, int double_frenquence,
			int fourth_frenquence) {
		// 初始化
		int yin_frenquence=0 ;
		// 五音次分类型 出参
		int Yin_Second_Type = 0; // 为0，没有找到次分类型
		/*
		 * 徵音分为五音 少徵 392.0-401.16Hz 判徵 401.17-410.53Hz 上徵 410.54-420.13Hz 右徵
		 * 420.14-429.95Hz 质徵 429.96-440.0Hz
		 */

		String yin_Name = "";
		// The gate is 392 to 440, and the top sub-range includes 440 itself, so 440 is grade 5.
		boolean yin_flag=false;
		WuYinFrequence yin25tmp = new WuYinFrequence();

		// 首先判断一下落在徵音范围中
		if (base_frenquence >= 392 && base_frenquence <= 440) {
			yin_frenquence=base_frenquence;
			yin_flag=true;;
		} else if (double_frenquence >= 392 && double_frenquence <= 440) {
			 yin_frenquence=double_frenquence;
			 yin_flag=true;
		};
		
		if(yin_flag)
		{
			if (yin_frenquence >= 392.00 && yin_frenquence <= 401.16) {
				Yin_Second_Type = 1;
				yin_Name = "少徵-心虚证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			} else if (yin_frenquence >= 401.17 && yin_frenquence <= 410.53) {
				Yin_Second_Type = 2;
				yin_Name = "判徵-心虚证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			} else if (yin_frenquence >= 410.54 && yin_frenquence <= 420.13) {
				Yin_Second_Type = 3;
				yin_Name = "上徵-心实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			} else if (yin_frenquence >= 420.14 && yin_frenquence <= 429.95) {
				Yin_Second_Type = 4;
				yin_Name = "右徵-心实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			} else if (yin_frenquence >= 429.96 && yin_frenquence <= 440) {
				Yin_Second_Type = 5;
				yin_Name = "质徵-心实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			if (Yin_Second_Type != 0) {
				yin25tmp.set25Yin(mFrame, mStd, yin_frenquence, base_frenquence,
						double_frenquence, fourth_frenquence, mWuYinType,
						Yin_Second_Type, yin_Name);
				wuyinFrequence.add(yin25tmp);
			};
		}

		return Yin_Second_Type;
	}

	// 羽音等级判断
	private int YinYu(int base_frenquence, int double_frenquence,
			int fourth_frenquence) {
		// 初始化
		int yin_frenquence=0 ;
		// 五音次分类型 出参
		int Yin_Second_Type = 0; // 为0，没有找到次分类型
		/*
		 * 羽音分为五音 少羽 440.01-455.51Hz 桎羽 455.52-471.58Hz 上羽 471.59-488.21Hz 众羽
		 * 488.22-505.43Hz 大羽 505.44-523.25Hz
		 */

		String yin_Name = "";
		// The gate is 440 to 524, but the sub-ranges cover only 440.01 to 523.25, so 440 and 524
		// are dropped, 441 is grade 1 and 523 is grade 5.
		boolean yin_flag=false;
		WuYinFrequence yin25tmp = new WuYinFrequence();

		// 首先判断一下落在羽音范围中
		if (base_frenquence >= 440 && base_frenquence <= 524) {
			yin_frenquence=base_frenquence;
			yin_flag=true;;
		} else if (double_frenquence >= 440 && double_frenquence <= 524) {
			 yin_frenquence=double_frenquence;
			 yin_flag=true;
		};
		
		if(yin_flag)
		{
			if (yin_frenquence >= 440.01 && yin_frenquence <= 455.51) {
				Yin_Second_Type = 1;
				yin_Name = "少羽-肾虚证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			} else if (yin_frenquence >= 455.52 && yin_frenquence <= 471.58) {
				Yin_Second_Type = 2;
				yin_Name = "桎羽-肾虚证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			} else if (yin_frenquence >= 471.59 && yin_frenquence <= 488.21) {
				Yin_Second_Type = 3;
				yin_Name = "上羽-肾实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			} else if (yin_frenquence >= 488.22 && yin_frenquence <= 505.43) {
				Yin_Second_Type = 4;
				yin_Name = "众羽-肾实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			} else if (yin_frenquence >= 505.44 && yin_frenquence <= 523.25) {
				Yin_Second_Type = 5;
				yin_Name = "大羽-肾实证";
				Log.i("五音分析", "基频率: " + yin_frenquence + "五音类别: " + yin_Name);
			}
			// As in the other classifiers, a record is added only for grades 1 to 5.
			if (Yin_Second_Type != 0) {
				yin25tmp.set25Yin(mFrame, mStd, yin_frenquence, base_frenquence,
						double_frenquence, fourth_frenquence, mWuYinType,
						Yin_Second_Type, yin_Name);
				wuyinFrequence.add(yin25tmp);
			};
		}

		return Yin_Second_Type;
	}

}
