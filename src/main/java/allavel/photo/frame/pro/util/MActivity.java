/*
 * Base activity that plays the same grow/shrink transition after starting another activity,
 * starting one for a result, and finishing. Each override calls the platform method first, because
 * overridePendingTransition only applies to the change that was just requested.
 */
package allavel.photo.frame.pro.util;

import android.app.Activity;
import android.content.Intent;

import allavel.photo.frame.lib.R;

public class MActivity extends Activity {

	// biến lưu việc có hiện hiệu ứng khi chuyển Activity.
	private boolean animEnabled = true;
	
	@Override
	public void startActivity(Intent intent) {
		
		super.startActivity(intent);
		
		if (animEnabled) {
			overridePendingTransition(R.anim.grow_from_middle, R.anim.shrink_to_middle);
		}
    }

	@Override
    public void startActivityForResult(Intent intent, int requestCode) {
		
        super.startActivityForResult(intent, requestCode);
        
		if (animEnabled) {
	        overridePendingTransition(R.anim.grow_from_middle, R.anim.shrink_to_middle);
		}
    }
	
	/**
	 * Applying the transition after super.finish() makes it cover this activity closing as well.
	 */
	@Override
	public void finish() {
		
		super.finish();
		
		if (animEnabled) {
	        overridePendingTransition(R.anim.grow_from_middle, R.anim.shrink_to_middle);
		}
	}
	
	/**
	 * Only affects later transitions; one already started keeps its animation.
	 */
	protected void setAnimActivity(boolean anim) {
		animEnabled = anim;
	}
}
