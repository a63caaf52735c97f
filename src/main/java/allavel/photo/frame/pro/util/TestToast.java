/*
 * Builds the same bold white TextView toast as MToast, on a different background color, and
 * overrides show so the toast appears only when the showToast flag is true.
 */
package allavel.photo.frame.pro.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import allavel.photo.frame.lib.R;

public class TestToast extends Toast {
	private Context mContext;
	@SuppressWarnings("unused")
	private boolean showToast = false;

	public TestToast(Context context) {
		super(context);
	}

	public TestToast(Context context, String s) {
		super(context);
		// This is assigned before initUI, which reads it to create the TextView and look up the
		// background color.
		mContext = context;
		setView(initUI(s));
		setGravity(Gravity.BOTTOM, 0, 50);
		setDuration(LENGTH_SHORT);
	}

	/**
	 * Display is gated on showToast. While the flag is false, the call returns without showing
	 * anything.
	 */
	@Override
	public void show() {
		if (showToast)
			super.show();
	}

	@SuppressLint("NewApi")
	private View initUI(String s) {
		TextView tv = new TextView(mContext);
		tv.setText(s);
		tv.setBackgroundColor(mContext.getResources().getColor(
				R.color.bg_fb_color));
		tv.setPadding(10, 10, 10, 10);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(20);
		tv.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		return tv;
	}

}
