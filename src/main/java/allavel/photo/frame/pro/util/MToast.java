/*
 * Shows a short toast whose view is one bold, white, sans-serif TextView on a blue background, set
 * near the bottom of the screen; only the two-argument constructor builds that view.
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

public class MToast extends Toast {
	private Context mContext;

	public MToast(Context context) {
		super(context);
	}

	public MToast(Context context, String s) {
		super(context);
		// This is set before initUI runs, because initUI creates the TextView and resolves the
		// color through mContext.
		mContext = context;
		setView(initUI(s));
		setGravity(Gravity.BOTTOM, 0, 50);
		setDuration(LENGTH_SHORT);
	}

	@SuppressLint("NewApi")
	private View initUI(String s) {
		TextView tv = new TextView(mContext);
		tv.setText(s);
		tv.setBackgroundColor(mContext.getResources().getColor(R.color.bg_blue));
		tv.setPadding(10, 10, 10, 10);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(20);
		tv.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		return tv;
	}

}
