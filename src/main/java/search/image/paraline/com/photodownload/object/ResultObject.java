/*
 * Holds one image search result as JsonUtil builds it: the id, the title, the full-size media URL,
 * the display URL and the thumbnail's media URL.
 */
package search.image.paraline.com.photodownload.object;

public class ResultObject {

    /**
     * The fields are public as well as having getters and setters, so they can be changed either
     * way. subMediaUrl holds the thumbnail's URL, not the full image's.
     */
    public String ID, Title, MediaURL, DisplayUrl, subMediaUrl;

    /**
     * The five parameters are all Strings in the order id, title, media URL, display URL,
     * thumbnail URL. Swapping any two still compiles, so JsonUtil must pass them in exactly this
     * order.
     */
    public ResultObject(String ID, String title, String mediaURL, String displayUrl, String subMediaUrl) {
        this.ID = ID;
        Title = title;
        MediaURL = mediaURL;
        DisplayUrl = displayUrl;
        this.subMediaUrl = subMediaUrl;
    }

    public String getMediaURL() {
        return MediaURL;
    }

    public void setMediaURL(String mediaURL) {
        MediaURL = mediaURL;
    }

    public String getDisplayUrl() {
        return DisplayUrl;
    }

    public void setDisplayUrl(String displayUrl) {
        DisplayUrl = displayUrl;
    }

    public String getSubMediaUrl() {
        return subMediaUrl;
    }

    public void setSubMediaUrl(String subMediaUrl) {
        this.subMediaUrl = subMediaUrl;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
