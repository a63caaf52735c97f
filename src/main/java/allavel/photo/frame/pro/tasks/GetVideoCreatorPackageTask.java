/*
 * Downloads the video-creator response from the common API and returns the raw body string
 * unparsed, leaving its reading to the caller. A missing response or any exception yields null.
 */
package allavel.photo.frame.pro.tasks;

import android.content.Context;

import allavel.photo.frame.pro.util.Logger;
import allavel.photo.frame.pro.util.MConfig;
import allavel.photo.frame.pro.util.RestClient;

public class GetVideoCreatorPackageTask extends MAsyncTask {
    private Context mContext;

    public GetVideoCreatorPackageTask(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected Object getResult() {
        String  jsonStr = null;
        try {
            String url = MConfig.getCommonApiUrl(MConfig.urlVideoCreator);
            RestClient restClient = new RestClient(url);
            restClient.get(url);

            if (restClient.getResponse() == null){
                jsonStr = null;
            } else {
                Logger.e("CONCRETE", "ADS EXIT = " + restClient.getResponse());
                // The same response that passed the null check is returned unchanged.
                jsonStr = restClient.getResponse();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }
}
