/*
 * Fetches exit-ad settings from the common API and returns them as an ExitObject holding an active
 * flag, a cover URL and a package name. A null response or an unparseable body returns null. A
 * success flag other than 1 returns the ExitObject as it was constructed, with none of its setters
 * called.
 */
package allavel.photo.frame.pro.tasks;

import android.content.Context;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.model.ExitObject;
import allavel.photo.frame.pro.util.Logger;
import allavel.photo.frame.pro.util.MConfig;
import allavel.photo.frame.pro.util.RestClient;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAdsExitTask extends MAsyncTask {
    private Context mContext;

    public GetAdsExitTask(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected Object getResult() {
        // Created up front so that an exception thrown after parsing still returns this object
        // instead of null.
        ExitObject exitObject = new ExitObject();
        try {
            String url = MConfig.getCommonApiUrl(MConfig.urlAdsExit);
            RestClient restClient = new RestClient(url);
            restClient.get(url);

            if (restClient.getResponse() == null){
                exitObject = null;
            } else {
                Logger.e("CONCRETE", "ADS EXIT = " + restClient.getResponse());
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(restClient.getResponse());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(jsonObject == null){
                    exitObject = null;
                } else {
                    if (jsonObject.getInt(mContext.getString(R.string.success)) == 1) {
                        // The data field holds a status integer, and only 1 marks the exit ad
                        // active; for example, 0 or 2 both give false.
                        int status = jsonObject.getInt("data");
                        // getString throws if ads_cover or ads_package is absent. The setters run
                        // after all three reads, so in that case none of them are called.
                        String adsCover = jsonObject.getString("ads_cover");
                        String adsPackage = jsonObject.getString("ads_package");
                        exitObject.setActived(status == 1);
                        exitObject.setAdsCoverUrl(adsCover);
                        exitObject.setAdsPackage(adsPackage);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exitObject;
    }
}
