/*
 * Reads the API address once, in the constructor, so a preference changed afterwards only affects
 * tasks made later. doInBackground builds the request, sends basic authorization, reads the whole
 * body as UTF-8 and hands it to JsonUtil. onPostExecute passes the list to the listener set by
 * setTaskResult, or drops it when none is set.
 */
package search.image.paraline.com.photodownload.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import search.image.paraline.com.photodownload.activity.SearchActivity;
import search.image.paraline.com.photodownload.object.ResultObject;
import search.image.paraline.com.photodownload.util.Constant;
import search.image.paraline.com.photodownload.util.JsonUtil;
import search.image.paraline.com.photodownload.util.Utils;

/**
 * Asks the image-search API for a query: execute(query, count). The results (null when the
 * request fails) reach the TaskResult on the main thread. The API's address is the setting
 * Constant.URL in the preferences Constant.PREF_NAME, Constant.URL_PREFIX by default.
 */
public class SearchAsyncTask extends AsyncTask<Object, Void, ArrayList<ResultObject>> {
    private static final String TAG = SearchAsyncTask.class.getSimpleName();
    private final String urlPrefix;
    private TaskResult taskResult;

    public SearchAsyncTask(SearchActivity activity) {
        urlPrefix = activity.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE).getString(Constant.URL, Constant.URL_PREFIX);
    }

    public void setTaskResult(TaskResult taskResult) {
        this.taskResult = taskResult;
    }

    @Override
    protected ArrayList<ResultObject> doInBackground(Object... params) {
        String body = null;
        try {
            // The prefix ends with an opening quote, and the appended %27 closes it. The query is
            // URL-encoded and the count appended as given, so query "red cat" with count 50 gives
            // prefix + red+cat%27&$format=json&$top=50.
            URL url = new URL(urlPrefix + URLEncoder.encode((String) params[0], "UTF-8") + "%27&$format=json&$top=" + params[1]);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // The account key serves as both user and password. NO_WRAP keeps the header value on
            // one line.
            String auth = Constant.ACCOUNT_KEY + ":" + Constant.ACCOUNT_KEY;
            connection.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(auth.getBytes("UTF-8"), Base64.NO_WRAP));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Utils.copy(connection.getInputStream(), out);
            body = out.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "Search failed", e);
        }
        return JsonUtil.getSearchResult(body);
    }

    @Override
    protected void onPostExecute(ArrayList<ResultObject> result) {
        if (taskResult != null) {
            taskResult.onSuccess(result);
        }
    }

    public interface TaskResult {
        void onSuccess(ArrayList<ResultObject> result);
    }
}
