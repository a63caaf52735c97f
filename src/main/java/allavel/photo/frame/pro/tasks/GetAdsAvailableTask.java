/*
 * Fetches the ads-availability JSON from the common API and returns the parsed JSONObject for the
 * caller to read. A null response or an unparseable body returns null. The four public KEY_ADS_*
 * constants are key names exposed to callers; this class does not read them itself.
 */
package allavel.photo.frame.pro.tasks;

import android.content.Context;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.util.Logger;
import allavel.photo.frame.pro.util.MConfig;
import allavel.photo.frame.pro.util.RestClient;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAdsAvailableTask extends MAsyncTask {

    public static String KEY_ADS_BACK_GG = "ads_back_gg";
    public static String KEY_ADS_BACK_FB = "ads_back_fb";
    public static String KEY_ADS_SAVE_GG = "ads_save_gg";
    public static String KEY_ADS_SAVE_FB = "ads_save_fb";

    private Context mContext;

    public GetAdsAvailableTask(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected Object getResult() {
        JSONObject jsonObject = null;
        JSONObject joResult = null;
        try {
            String url = MConfig.getCommonApiUrl(MConfig.urlAdsAvailable);
            RestClient restClient = new RestClient(url);
            restClient.get(url);
            Logger.w("CONCRETE", "ADS AVAILABLE url = " + url);
            if(restClient.getResponse() == null){
                joResult = null;
            } else {
                try {
                    jsonObject = new JSONObject(restClient.getResponse());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(jsonObject == null){
                    joResult = null;
                } else {
                    // The success flag only decides whether a log line is written; the object is
                    // returned whether success is 1 or not. A missing success key throws into the
                    // outer catch.
                    if (jsonObject.getInt(mContext.getString(R.string.success)) == 1) {
                        Logger.w("CONCRETE", "ADS AVAILABLE = " + jsonObject);
                    }
                    joResult = jsonObject;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // By the time this catch runs, jsonObject has already been parsed, so the caller still
            // gets the object rather than null.
            joResult = jsonObject;
        }
        return joResult;
    }
}
