package allavel.photo.frame.pro.util;

import android.content.Context;

import java.util.Vector;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.model.PomCoongAppModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns an ads JSON response into app models. It filters out web links, this app and apps already
 * in local storage, then writes the kept entries back into the same JSON object.
 */
public class MParser {

	public static void parseListAdsModel(Context mContext,
			JSONObject jsonObject, Vector<PomCoongAppModel> vtAppAds) {
		try {
			// Only a response whose success field equals 1 is parsed. Any missing key or bad value
			// throws and is swallowed below, which leaves vtAppAds partly filled.
			if (jsonObject != null
					&& jsonObject.getInt(mContext.getString(R.string.success)) == 1) {

				String[] listOlalaAppStorage = MConfig
						.getOlalaPackageStorage(mContext);

				JSONArray jsonArray = jsonObject.getJSONArray(mContext
						.getString(R.string.data));

				JSONArray jaReplace = new JSONArray();

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					int comicId = jo.getInt(mContext
							.getString(R.string.api_comic_list_id));
					String comicName = jo.getString(mContext
							.getString(R.string.api_comic_list_name));
					String comicPackageName = jo.getString(mContext
							.getString(R.string.api_comic_list_package));
					String comicDescription = jo.getString(mContext
							.getString(R.string.api_comic_list_des));
					String comicUri = jo.getString(mContext
							.getString(R.string.api_comic_list_photo));
					// Priority arrives as a string, so a non-numeric value throws
					// NumberFormatException and ends the whole parse.
					int priority = Integer.valueOf(jo.getString(
							mContext.getString(R.string.api_comic_list_priority))
							);

					PomCoongAppModel pomCoongAppModel = new PomCoongAppModel();
					pomCoongAppModel.setComicId(comicId);
					pomCoongAppModel.setComicName(comicName);
					pomCoongAppModel.setComicPackageName(comicPackageName);
					pomCoongAppModel.setComicDescription(comicDescription);
					pomCoongAppModel.setComicUri(comicUri);
					// A priority of 0 is stored as 99, so it sorts after every set priority.
					pomCoongAppModel.setPriority((priority == 0) ? 99
							: priority);

					// Skip web links and the current app
					if ((!pomCoongAppModel.getComicPackageName().startsWith(
							"http://"))
							&& (!pomCoongAppModel.getComicPackageName()
									.equalsIgnoreCase(mContext.getPackageName())))

					{
						// Set when the package name is one of the stored package names, so that
						// entry is left out of both the vector and jaReplace.
						boolean breakLoops = false;

						for (int j = 0; j < listOlalaAppStorage.length; j++) {
							//Ignore the item which is active apps. 
							if (pomCoongAppModel.getComicPackageName().equals(
									listOlalaAppStorage[j])) {
								breakLoops = true;
								break;
							}

						}

						if (!breakLoops) {
							// Regulation Priority
							if (priority != 0) {
								
								//If Apps is having priority not is zero, that apps is 
								//locate on top of list
								
								vtAppAds.add(0, pomCoongAppModel);									
							} else {
								// A priority of 0 goes to the end of the list.
								vtAppAds.add(pomCoongAppModel);
							}

							// Creat new List adding app which is not active
							jaReplace.put(jo);
						}
					}
				}

				// Replace the data array in the JsonObject with the filtered list
				jsonObject.put(mContext.getString(R.string.data),
						jaReplace);
			}

		} catch (Exception e) {
			// Errors are only printed. The caller gets no signal, and the JSON keeps its original
			// data array if the failure happened before the replace.
			e.printStackTrace();
		}

	}

}
