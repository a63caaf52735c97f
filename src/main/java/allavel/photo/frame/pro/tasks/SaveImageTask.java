package allavel.photo.frame.pro.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import java.io.File;

import allavel.photo.frame.pro.util.Until;

/**
 * Saves the drawing cache of a FrameLayout as a timestamped JPEG and returns the target File.
 */
public class SaveImageTask extends MAsyncTask{
	
	public enum SaveMode {
		
		ORIGINAL,
		
		TEMP;
	}
	
	private Bitmap bitmap = null;
	
	private Context mContext;
	
	private FrameLayout mFrameLayout;
	
	public SaveMode mSaveMode;
	
	public SaveImageTask(Context context, FrameLayout mFrameLayout, SaveMode saveMode) {
		
		this.mContext = context;
		this.mFrameLayout = mFrameLayout;
		this.mSaveMode = saveMode;
		
		// A copy of the cache is taken when the task is built, so later changes to the layout are
		// not included in the saved image and the view keeps its own cached bitmap.
		Bitmap cache = mFrameLayout.getDrawingCache();
		bitmap = (cache == null) ? null : cache.copy(cache.getConfig(), false);
	}

	@Override
	protected Object getResult() {
		
		// The millisecond timestamp keeps names distinct, for example "cie_1700000000000.jpg"; two
		// saves in the same millisecond would share a name.
		File fileSaveImage = new File(Until.getExternalStorage(mSaveMode), "cie_" + System.currentTimeMillis() + ".jpg");
		
		if (Until.storeBitmap(bitmap, fileSaveImage)) {
			Until.refreshGallery(mContext, fileSaveImage.getAbsolutePath());
		}
		
		// The bitmap is recycled after saving, so each task can save only once.
		if (bitmap != null && !bitmap.isRecycled()) {
			
			bitmap.recycle();
			bitmap = null;
		}
		
		// The File is returned even when storing failed, so callers cannot tell success from this
		// value alone.
		return fileSaveImage;
	}
}
