/*
 * Fragment that only inflates a static building layout and returns it as its view.
 */
package com.uh.medicine.ui.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.uh.medicine.R;

@SuppressLint("NewApi")
public class BuildFragment extends Fragment {

	private WebView web;
	private SharedPreferences sp;
	private ProgressDialog mDialog;

	/**
	 * The framework uses this public no-argument constructor when it recreates the fragment.
	 */
	public BuildFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		TextView title = (TextView) getActivity().findViewById(R.id.title_bar_text);
	}


	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// attachToRoot is false because the host container adds the returned view itself.
		View view = inflater.inflate(R.layout.building_layout, container, false);
		return view;
	}

}
