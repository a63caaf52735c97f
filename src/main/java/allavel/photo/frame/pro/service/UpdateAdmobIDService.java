/*
 * A started service that fetches the AdMob ID in the background and stores it through MConfig.
 * Each start command launches a GetAdmobIDAdsTask unless a previous one has not finished, and the
 * service registers itself as that task's delegate. When actionPost receives the result, a
 * non-null ID is saved, a null one is logged, and either way the service stops itself.
 */
package allavel.photo.frame.pro.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import allavel.photo.frame.pro.tasks.GetAdmobIDAdsTask;
import allavel.photo.frame.pro.tasks.MAsyncTask;
import allavel.photo.frame.pro.util.Logger;
import allavel.photo.frame.pro.util.MConfig;

public class UpdateAdmobIDService extends Service
        implements MAsyncTask.OnPostExecuteDelegate {

    private GetAdmobIDAdsTask mGetAdmobIDAdsTask;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initGetUpdateAdmobIDAdsTask();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initGetUpdateAdmobIDAdsTask(){
        // Leaving an unfinished task alone avoids parallel fetches when several start commands
        // arrive close together. A finished AsyncTask cannot be executed again, so a new one is
        // built.
        if(mGetAdmobIDAdsTask == null || mGetAdmobIDAdsTask.getStatus() == AsyncTask.Status.FINISHED){
            mGetAdmobIDAdsTask = new GetAdmobIDAdsTask(this);
            mGetAdmobIDAdsTask.setOnPostExecuteDelegate(this);
            mGetAdmobIDAdsTask.execute(this);
        }
    }

    @Override
    public void actionPost(MAsyncTask mTask, Object result) throws Exception {
        if(mTask instanceof GetAdmobIDAdsTask){
            if (result == null){
                Logger.e(getClass(), "Get Data fail NULL");
            } else {
                String admobID = (String) result;
                MConfig.setAdMobID(UpdateAdmobIDService.this, admobID);
            }
            // The one fetch is done, so the started service ends.
            stopSelf();
        }
    }
}
