/*
 * Loads the list of apps used for ads into the vector the caller passes in and caches the raw
 * response through MConfig. MParser fills the vector in place, so the caller reads the results
 * from it; the returned JSONObject only shows whether a fresh download was parsed. In APPSTOREVN
 * mode the task just waits one second and returns null. When the vector already holds entries, it
 * skips the request and also returns null.
 */
package allavel.photo.frame.pro.tasks;

import android.content.Context;

import com.bramerel.frame.lib.NativeConfig;

import java.util.Vector;

import allavel.photo.frame.pro.model.PomCoongAppModel;
import allavel.photo.frame.pro.util.Logger;
import allavel.photo.frame.pro.util.MConfig;
import allavel.photo.frame.pro.util.MParser;
import allavel.photo.frame.pro.util.RestClient;

import org.json.JSONObject;

public class GetAppForAdsTask extends MAsyncTask {
    private Context mContext;
    private Vector<PomCoongAppModel> vtAppAds;

    public GetAppForAdsTask(Context mContext, Vector<PomCoongAppModel> vtAppAds) {
        this.mContext = mContext;
        this.vtAppAds = vtAppAds;
    }

    @Override
    protected Object getResult() {
        JSONObject jsonObject = null;
        try {

            if (MConfig.appMode == MConfig.AppMode.APPSTOREVN) {
                Thread.sleep(1000);
            } else {
                if (vtAppAds.size() > 0)
                    return jsonObject;


                String url = null;
                // The endpoint depends on store mode: SAMSUNGSTORE uses its own URL and the other
                // modes use NativeConfig.urlAds.
                switch (MConfig.appMode) {
                    case PLAYSTORE:
                        url = MConfig.getCommonApiUrl(NativeConfig.urlAds);
                        break;
                    case APPSTOREVN:
                        // Don't care
                        url = MConfig.getCommonApiUrl(NativeConfig.urlAds);
                        break;
                    case SAMSUNGSTORE:
                        url = MConfig.getCommonApiUrl(MConfig.urlAdsSamsungStore);
                        break;
                }

                RestClient restClient = new RestClient(url);
                restClient.get(url);

                if (restClient.getResponse() == null){
                    jsonObject = null;
                } else {
                    jsonObject = new JSONObject(restClient.getResponse());
                    Logger.d(getClass(), "jsonObject = " + jsonObject);
                    MParser.parseListAdsModel(mContext, jsonObject, vtAppAds);

                    // Save QC offline
                    MConfig.setAdsRespondeOffline(mContext, jsonObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }
}
