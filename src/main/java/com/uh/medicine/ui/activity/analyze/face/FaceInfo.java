/*
 * Holds one colour sample as int fields R, G, B and float fields Labl, Laba, Labb.
 */
package com.uh.medicine.ui.activity.analyze.face;

public class FaceInfo
{
	
	public int R,G,B;
	public float Labl,Laba,Labb;

	public FaceInfo(int _R,int _G,int _B,float _Labl,float _Laba,float _Labb)
	{
		this.R = _R;
		this.G = _G;
		this.B = _B;
		this.Labl = _Labl;
		this.Laba = _Laba;
		this.Labb = _Labb;
	}
	}
