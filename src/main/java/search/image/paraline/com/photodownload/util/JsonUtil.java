/*
 * Parses an image search response string into ResultObject entries, one for each element of the
 * "results" array under the root "d" object.
 */
package search.image.paraline.com.photodownload.util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import search.image.paraline.com.photodownload.object.ResultObject;

public class JsonUtil {

    /**
     * Returns null for null or empty input. If the JSON is malformed or has no "d" or "results",
     * it returns an empty list. If one item lacks a field, it returns the items parsed before it.
     * For example, three items whose second lacks Thumbnail give a one-element list.
     */
    public static ArrayList<ResultObject> getSearchResult(String res) {

        ArrayList<ResultObject> results = new ArrayList<>();

        if (res != null && !res.equals("")) {
            try {
                JSONObject rootJson = new JSONObject(res);

                JSONObject rootObj = rootJson.getJSONObject("d");

                JSONArray arrayResult = rootObj.getJSONArray(Constant.RESULT);

                for (int i = 0; i < arrayResult.length(); i++) {

                    JSONObject rootArrObj = arrayResult.getJSONObject(i);

                    // required fields: a missing one throws and ends parsing
                    rootArrObj.getJSONObject(Constant.META_DATA);

                    String id = rootArrObj.getString(Constant.ID);

                    String title = rootArrObj.getString(Constant.TITLE);
                    String mediaUrl = rootArrObj.getString(Constant.MEDIA_URL);
                    rootArrObj.getString(Constant.SOURCE_URL);
                    String displayURL = rootArrObj.getString(Constant.DISPLAY_URL);

                    JSONObject thumnail = rootArrObj.getJSONObject(Constant.THUM_NAIL);

                    thumnail.getJSONObject(Constant.SUB_META_DATA);
                    // The thumbnail's MediaUrl becomes the ResultObject's subMediaUrl.
                    String sub_media_url = thumnail.getString(Constant.SUB_MEDIA_URL);


                    ResultObject resultObj = new ResultObject(id, title, mediaUrl, displayURL, sub_media_url);

                    if(resultObj != null){
                        results.add(resultObj);
                    }

                }
            } catch (Exception e) {
                // Any parse error only prints its stack trace, so callers get the partial list and
                // cannot tell it from a complete one.
                e.printStackTrace();
            }


        } else {
            results = null;
        }

        return results;

    }
}
