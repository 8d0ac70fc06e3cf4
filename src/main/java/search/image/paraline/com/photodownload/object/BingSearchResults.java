package search.image.paraline.com.photodownload.object;

/**
 * Represents the results returned from us doing a Bing Search API call
 */
public class BingSearchResults  {
    // description of results (in Json format)
    public ResultsContent d;

    /**
     * Returns results from the request or null if there aren't any
     * @return array of results
     */
    public Result[] getResults() {
        // Field names mirror the response JSON keys "d", "results" and "__next".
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
        // A missing d or results array counts as 0, not an error.
        return (d != null && d.results != null) ? d.results.length : 0;
    }

    /**
     * Describes one single piece of results
     */
    public static class Result {
        public String ID;
        public String Title;
        public String Description;
        public String DisplayUrl;
        public String Url;
        public Metadata __metadata;
    }

    /**
     * Metadata associated with a result.
     */
    public static class Metadata {
        public String type;
        public String uri;
    }

    /**
     * Holds the array of results that we are returning
     */
    public static class ResultsContent {

        public Result[] results;

        public String __next;
    }
}
