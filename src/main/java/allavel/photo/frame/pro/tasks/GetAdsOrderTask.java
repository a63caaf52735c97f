/*
 * Fetches an ad-order setting from the common API and returns it as an Integer. No response or an
 * unparseable body returns null. A success flag other than 1, or any other exception, returns the
 * default of 1.
 */
package allavel.photo.frame.pro.tasks;

import android.content.Context;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.util.Logger;
import allavel.photo.frame.pro.util.MConfig;
import allavel.photo.frame.pro.util.RestClient;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAdsOrderTask extends MAsyncTask {
    private Context mContext;

    public GetAdsOrderTask(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected Object getResult() {

        // Default returned when the server does not report success; for example, a response with
        // success 0 gives 1.
        int resultSettingOrder = 1;
        JSONObject jsonObject = null;
        try {
            String url = MConfig.getCommonApiUrl(MConfig.urlAdsOrder);
            RestClient restClient = new RestClient(url);
            restClient.get(url);
            Logger.w("CONCRETE", "ADS ORDER url = " + url);
            // Returning null here lets callers tell a failed request apart from the default value
            // of 1.
            if(restClient.getResponse() == null){
                return null;
            } else {
                try {
                    jsonObject = new JSONObject(restClient.getResponse());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(jsonObject == null){
                    return null;
                } else {
                    if (jsonObject.getInt(mContext.getString(R.string.success)) == 1) {
                        // The data value is returned as sent, with no range check.
                        resultSettingOrder = jsonObject.getInt(mContext.getString(R.string.data));
                        Logger.w("CONCRETE", "ADS ORDER = " + resultSettingOrder);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultSettingOrder;
    }
}
