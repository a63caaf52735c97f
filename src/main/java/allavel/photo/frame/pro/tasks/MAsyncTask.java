/*
 * Runs a subclass's getResult() off the main thread only when the first Context passed to
 * execute() reports an active network, and wires the task's lifecycle to optional callbacks.
 * onPreExecute asks the pre delegate for a ProgressBar and shows it; doInBackground checks
 * connectivity and either computes the result or notifies the no-internet delegate; onPostExecute
 * hides the same bar and hands the result, null when offline, to the post delegate. The delegates
 * are read when each phase runs, so set them before execute().
 */
package allavel.photo.frame.pro.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import allavel.photo.frame.pro.util.MConfig;

public abstract class MAsyncTask extends AsyncTask<Context, Void, Object> {

	protected ProgressBar mProgressBar;
	
	protected OnPreExecuteDelegate mOnPreExecuteDelegate;
	
	protected OnPostExecuteDelegate mOnPostExecuteDelegate;
	
	protected OnNoInternetConnectionDelegate mOnNoInternetConnectionDelegate;

	@Override
	protected Object doInBackground(Context... ctx) {
		
		Object resultObject = null;
		
		// With no Context argument getConnectionStatus returns true, so execute() with no
		// arguments always calls getResult().
		if (MConfig.getConnectionStatus(ctx)) {
			
			resultObject = getResult();
		} else {
			
			if (mOnNoInternetConnectionDelegate != null) {
				// Called on the background thread, not the main thread, so the delegate must not
				// touch views directly.
				mOnNoInternetConnectionDelegate.actionNoInternet(MAsyncTask.this);	
			}				
		}
		
		return resultObject;
	}

	protected abstract Object getResult();
	
	@Override
	protected void onPostExecute(Object result) {

		super.onPostExecute(result);
		
		try {
			
			try {
				
				if (mProgressBar != null) {
					mProgressBar.setVisibility(View.GONE);
				}
				
				// Exceptions thrown here or by the delegate are printed and not passed on.
				mOnPostExecuteDelegate.actionPost(MAsyncTask.this, result);
		
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} finally {
			
		}
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		
		try {
			
			try {
				
				if (mOnPreExecuteDelegate != null) {
					// The returned bar is kept so onPostExecute can hide the same view.
					mProgressBar = mOnPreExecuteDelegate.actionPre(MAsyncTask.this);
				}				
				
				
				
				if (mProgressBar != null) {
					mProgressBar.setVisibility(View.VISIBLE);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		} finally {
	
		}
	}
	
	public void setOnPostExecuteDelegate(OnPostExecuteDelegate mDelegate) {
		this.mOnPostExecuteDelegate = mDelegate;
	}
	
	public void setOnPreExecuteDelegate(OnPreExecuteDelegate mDelegate) {
		this.mOnPreExecuteDelegate = mDelegate;
	}
	
	public void setOnNoInternetConnectionDelegate(OnNoInternetConnectionDelegate mDelegate) {
		this.mOnNoInternetConnectionDelegate = mDelegate;
	}

	
	public interface OnPostExecuteDelegate{
		
		public void actionPost(MAsyncTask task, Object result) throws Exception;
	}

	public interface OnNoInternetConnectionDelegate{
		
		public void actionNoInternet(MAsyncTask task);
	}
	
	public interface OnPreExecuteDelegate{
		
		public ProgressBar actionPre(MAsyncTask task) throws Exception;
	}
}
