/*
 * Downloads the ad-configuration list from the common API and picks the AdMob ID that belongs to
 * this app. It scans the data array for the entry whose package field equals the running package
 * name, then reads either the Play Store ID or the other-store ID depending on MConfig.appMode. A
 * missing response, a success flag other than 1, no matching entry or any parse error yields null.
 */
package allavel.photo.frame.pro.tasks;

import android.content.Context;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.util.MConfig;
import allavel.photo.frame.pro.util.RestClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAdmobIDAdsTask extends MAsyncTask {
    private Context mContext;

    public GetAdmobIDAdsTask(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected Object getResult() {
        String idAdmob = null;
        try {
            String url = MConfig.getCommonApiUrl(MConfig.urlAdsAdmobID);
            RestClient restClient = new RestClient(url);
            restClient.get(url);

            if (restClient.getResponse() == null){
                idAdmob = null;
            } else {
                JSONObject jsonObject = new JSONObject(restClient.getResponse());
                // JSON keys come from string resources. getInt throws if the key is absent, and
                // the catch then returns idAdmob, which is still null at that point.
                if (jsonObject.getInt(mContext.getString(R.string.success)) == 1) {
                    JSONArray jsonArray = jsonObject.getJSONArray(mContext.getString(R.string.data));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        String comicPackageName = jo.getString(mContext.getString(R.string.api_comic_list_package));
                        if (comicPackageName.equals(mContext.getPackageName())) {
                            if (MConfig.appMode == MConfig.AppMode.PLAYSTORE) {
                                idAdmob = jo.getString(mContext.getString(R.string.api_comic_list_admob_id_googleplay));
                            } else {
                                idAdmob = jo.getString(mContext.getString(R.string.api_comic_list_admob_id_otherstore));
                            }
                            // Only the first entry whose package matches is used; later duplicates
                            // are ignored.
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return idAdmob;
    }
}
