/*
 * Asks the photo-frame API for the frame at a given position and returns that frame's URL string.
 * If the camera feature is not yet active and the response reports camera_function 1, it also
 * turns the camera on through MConfig. A null response, an unparseable body, a missing success
 * key, a success value other than 1 or a missing data field returns null.
 */
package allavel.photo.frame.pro.tasks;

import android.content.Context;

import com.bramerel.frame.lib.NativeConfig;

import allavel.photo.frame.pro.util.Logger;
import allavel.photo.frame.pro.util.MConfig;
import allavel.photo.frame.pro.util.RestClient;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFrameByPosition extends MAsyncTask {

    private Context mContext;
    private int position = 0;
    public GetFrameByPosition(Context context , int position){
        this.mContext = context;
        this.position = position;
    }

    @Override
    protected Object getResult() {
        String apiUrl = MConfig.getPhotoFrameApiUrl(NativeConfig.urlGetFrameByPosition);
        // The position is appended as id=<position> with no separator, so the base URL must
        // already end where a query parameter can follow; for example, position 3 appends id=3.
        apiUrl += "id=" + this.position;
        Logger.e(getClass() , "URL = "+ apiUrl);

        RestClient restClient = new RestClient(apiUrl);
        restClient.get(apiUrl);
        if (restClient.getResponse() == null){
            return null;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(restClient.getResponse());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.e(getClass(),"jsonObject = " + jsonObject);
        String url = null;
        if (jsonObject == null){
            return null;
        }

        try {
            if (jsonObject.has("success")) {
                if (jsonObject.getInt("success") == 1) {
                    // The flag is checked only while the camera is inactive, so it is set at most
                    // once and never cleared here.
                    if (!MConfig.isCameraActived(mContext) && jsonObject.has("camera_function")){
                        if (jsonObject.getInt("camera_function") == 1){
                            MConfig.setCameraActived(mContext, true);
                        }
                    }

                    JSONObject joData = jsonObject.getJSONObject("data");
                    int id = joData.getInt("position");
                    url = joData.getString("url");
                    int download = joData.getInt("download");
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            url = null;
        }

        return url;
    }
}
