package search.image.paraline.com.photodownload.object;

/**
 * Represents the results returned from us doing a Bing Search API call
 */
public class SearchResult  {
    // description of results (in Json format)
    public ResultsContent d;

    /**
     * Returns results from the request or null if there aren't any
     * @return array of results
     */
    public Result[] getResults() {
        // Same wrapper shape as BingSearchResults, with image fields in each Result.
        if (d == null) return null;
        return d.results;
    }

    /**
     * Returns link to get the next set of results from the search
     */
    public String getNextUrl() {
        if (d == null) return null;
        return d.__next;
    }

    /**
     * Returns true if no results were returned
     */
    public boolean isEmpty() {
        // True exactly when size() returns 0. A null d, null results or an empty array all count.
        return (d == null || d.results == null || d.results.length == 0);
    }

    /**
     * Returns the number of results found
     */
    public int size() {
        return (d != null && d.results != null) ? d.results.length : 0;
    }

    /**
     * Describes one single piece of results
     */
    public static class Result {
        public String ID;
        public String Title;
        public String MediaUrl;
        public String ContentType;
        /**
         * Dimensions and file size are kept as unparsed strings.
         */
        public String Width;
        public String Height;
        public String FileSize;
        public String DisplayUrl;
        public String SourceUrl;
        public Metadata __metadata;
        public Thumnail thumnail;

    }

    /**
     * Metadata associated with a result.
     */
    public static class Metadata {
        public String type;
        public String uri;
    }

    /**
     * Thumbnail fields use a Sub prefix so they stay apart from the full image's fields.
     */
    public static class Thumnail {
        public SubMetaData subMetaData;
        public String SubMediaUrl;
        public String SubContentType;
        public String SubWidth;
        public String SubHeight;
        public String SubFileSize;
    }

    public static class SubMetaData {
        public String sub_type;
    }

    /**
     * Holds the array of results that we are returning
     */
    public static class ResultsContent {

        public Result[] results;

        public String __next;
    }
}
