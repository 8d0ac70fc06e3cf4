/*
 * Shared string values: the search URL prefix, the JSON field names that JsonUtil reads, and the
 * keys used for Intent extras and other named settings across the app.
 */
package search.image.paraline.com.photodownload.util;

public class Constant {
    public static final String URL =                    "URL";
    public static final String ACCOUNT_KEY =            "YOUR_ACCOUNT_KEY";
    /**
     * The prefix ends in %27, a URL-encoded single quote, so the query text appended after it
     * starts inside a quoted value.
     */
    public static final String URL_PREFIX =            "https://api.datamarket.azure.com/Bing/Search/v1" + "/Image?Query=%27";
    public static final String ROOT_PATH =              "/photo download";
    /**
     * SUB_META_DATA repeats this same key because the Thumbnail object uses the same name.
     * JsonUtil reads one on each result and the other on its Thumbnail.
     */
    public static final String META_DATA =              "__metadata";
    public static final String SUB_META_DATA =          "__metadata";

    public static final String ID =                     "ID";
    public static final String TITLE =                  "Title";
    /**
     * SUB_MEDIA_URL has this same value. JsonUtil reads MEDIA_URL on the result for the full image
     * and SUB_MEDIA_URL on its Thumbnail object for the thumbnail.
     */
    public static final String MEDIA_URL =              "MediaUrl";
    public static final String SOURCE_URL =             "SourceUrl";
    public static final String DISPLAY_URL =            "DisplayUrl";
    /**
     * This is the array read inside the root "d" object of the response.
     */
    public static final String RESULT =                 "results";
    public static final String THUM_NAIL =              "Thumbnail";
    public static final String SUB_MEDIA_URL =          "MediaUrl";


    public static final String RESULT_OBJECT =          "RESULT_OBJECT";
    public static final String LIST_RESULT_OBJECTS =    "LIST_RESULT_OBJECTS";
    public static final String IS_FIRST_TIME =          "IS_FIRST_TIME";
    public static final String FOLDER_NAME =            "FOLDER_NAME";

    public static final String PREF_NAME =                      "setting";
    public static final String QUERY_TEXT =                     "QUERY_TEXT";
    public static final String SEARCH_IMAGE =                   "photo download";
    /**
     * FragmentSearch sends these three as Intent extras to DetailActivity. The receiving side must
     * read them back under the same keys.
     */
    public static final String CURRENT_PHOTO_URL =              "CURRENT_PHOTO_URL";
    public static final String CURRENT_PHOTO_POSITION =         "CURRENT_PHOTO_POSITION";
    public static final String ARRAY_PHOTO_URL =                "ARRAY_PHOTO_URL";


}
