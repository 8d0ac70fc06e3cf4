/*
 * Feeds JsonUtil.getSearchResult hand-built answers shaped {d:{results:[...]}} and checks which
 * entries and fields come back.
 */
package search.image.paraline.com.photodownload;

import org.junit.Test;

import java.util.ArrayList;

import search.image.paraline.com.photodownload.object.ResultObject;
import search.image.paraline.com.photodownload.util.JsonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules of reading a search answer, which the search results rest on. */
public class JsonUtilTest {

    private static String result(String id, boolean withThumbnail) {
        return "{\"__metadata\":{\"type\":\"ImageResult\"},\"ID\":\"" + id + "\",\"Title\":\"t" + id + "\","
                + "\"MediaUrl\":\"http://h/" + id + ".jpg\",\"SourceUrl\":\"http://s/" + id + "\",\"DisplayUrl\":\"s/" + id + "\""
                + (withThumbnail ? ",\"Thumbnail\":{\"__metadata\":{},\"MediaUrl\":\"http://h/thumb" + id + ".jpg\"}" : "") + "}";
    }

    @Test
    public void emptyInputGivesNull() {
        assertNull(JsonUtil.getSearchResult(""));
        assertNull(JsonUtil.getSearchResult(null));
    }

    @Test
    public void aResultWithoutThumbnailEndsTheList() {
        // Entry 2 has no Thumbnail, so reading stops there. Entry 3 is dropped even though it has
        // one, which leaves one result.
        ArrayList<ResultObject> results = JsonUtil.getSearchResult(
                "{\"d\":{\"results\":[" + result("1", true) + "," + result("2", false) + "," + result("3", true) + "]}}");

        assertEquals(1, results.size());
        ResultObject first = results.get(0);
        assertEquals("1", first.getID());
        assertEquals("t1", first.getTitle());
        assertEquals("http://h/1.jpg", first.getMediaURL());
        assertEquals("s/1", first.getDisplayUrl());
        // The sub media address comes from the nested Thumbnail, not the outer MediaUrl.
        assertEquals("http://h/thumb1.jpg", first.getSubMediaUrl());
    }
}
