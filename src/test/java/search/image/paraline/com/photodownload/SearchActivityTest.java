/*
 * Before each test, four images are written to a temporary folder under target and an
 * ImageSearchServer is started on them. The Constant.URL preference is pointed at that server, so
 * every SearchAsyncTask made afterwards asks it. search() goes through MainActivity's search box
 * to get the same Intent a user would. waitForResults polls until the adapter and the bound rows
 * both hold the expected count. After each test the server is stopped.
 */
package search.image.paraline.com.photodownload;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import imagesearch.ImageSearchServer;
import search.image.paraline.com.photodownload.activity.DetailActivity;
import search.image.paraline.com.photodownload.activity.MainActivity;
import search.image.paraline.com.photodownload.activity.PhotoTabActivity;
import search.image.paraline.com.photodownload.activity.SearchActivity;
import search.image.paraline.com.photodownload.fragment.FragmentSearch;
import search.image.paraline.com.photodownload.util.Constant;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static search.image.paraline.com.photodownload.TestSupport.albumRoot;
import static search.image.paraline.com.photodownload.TestSupport.png;
import static search.image.paraline.com.photodownload.TestSupport.waitFor;
import static search.image.paraline.com.photodownload.TestSupport.write;

/**
 * The search results of a query submitted on the albums tab, from the stand-in
 * image-search server on 127.0.0.1, its tabs, and a result opened and saved into an album.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private HttpServer server;
    private File served;
    private SearchActivity activity;

    @Before
    public void startServer() throws Exception {
        served = Files.createTempDirectory(new File("target").toPath(), "served").toFile();
        for (String name : new String[]{"cat1.png", "cat2.png", "cat3.png", "dog.png"}) {
            byte[] bytes = png();
            // Replacing the last byte with one taken from the name's hash makes the four files
            // differ, so a saved copy can be matched to the file it came from.
            bytes[bytes.length - 1] = (byte) name.hashCode();
            write(new File(served, name), bytes);
        }
        // Port 0 lets the system pick a free port, which is read back through getAddress().
        server = ImageSearchServer.start(0, served);
        // The stored prefix ends with ?Query=%27, the opening quote that SearchAsyncTask's
        // appended %27 closes.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(Constant.URL, "http://127.0.0.1:" + server.getAddress().getPort() + ImageSearchServer.SEARCH_PATH + "?Query=%27")
                .commit();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Submits the query on the albums tab and starts the SearchActivity that asks for. */
    private void search(String query) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((SearchView) main.findViewById(R.id.search_view)).setQuery(query, true);
        // Builds SearchActivity from the Intent the submit started.
        activity = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private void submit(String query) {
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery(query, true);
    }

    private StaggeredGridView grid() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.gird_view_folder);
    }

    private void waitForResults(int count) throws Exception {
        // Both counts must match, so the results are drawn and not just held by the adapter.
        waitFor(() -> grid().getAdapter() != null && grid().getAdapter().getCount() == count && grid().getChildCount() == count);
    }

    @Test
    public void showsTheResultsOfEachSubmittedQuery() throws Exception {
        // Three served names hold cat and one holds dog, hence three results and then one.
        search("cat");
        waitForResults(3);

        submit("dog");
        waitForResults(1);

        // SearchView submits no empty text; the fragment answers one all the same
        FragmentSearch fragment = (FragmentSearch) activity.getSupportFragmentManager().findFragmentByTag(FragmentSearch.class.getSimpleName());
        fragment.onQueryTextSubmit("");
        assertEquals("Please input texts", ShadowToast.getTextOfLatestToast());
        // The empty query shows a toast and leaves the dog result in place.
        assertEquals(1, grid().getAdapter().getCount());
    }

    @Test
    public void aQuerySubmittedWhileLoadingOrAfterAFailedSearchShowsItsOwnResults() throws Exception {
        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE);
        String live = settings.getString(Constant.URL, null);
        // Swapping the search path for /missing keeps the same server but makes the search fail.
        String failing = live.replace(ImageSearchServer.SEARCH_PATH, "/missing");
        // searches wait here until the test runs them (one that has run runs no more), so the
        // first one ends after the submit
        ArrayList<Runnable> searches = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(searches::add);

        search("cat");
        submit("dog");
        // Runs cat's search and then dog's. The grid must end with dog's single result.
        searches.forEach(Runnable::run);
        waitForResults(1);

        settings.edit().putString(Constant.URL, failing).commit();
        search("cat");
        // SearchAsyncTask reads the address in its constructor. Once the cat search has its task,
        // restoring the live address only serves later searches such as dog.
        settings.edit().putString(Constant.URL, live).commit();
        submit("dog");
        searches.forEach(Runnable::run);
        waitForResults(1);

        settings.edit().putString(Constant.URL, failing).commit();
        submit("cat");
        // The latest dialog is the loading one opened by the submit of a search that will fail.
        Dialog loading = ShadowDialog.getLatestDialog();
        searches.forEach(Runnable::run);
        waitFor(() -> !loading.isShowing());
        // The failed search closes the loading dialog and leaves the grid empty instead of keeping
        // dog's result.
        assertEquals(0, grid().getAdapter().getCount());
    }

    @Test
    public void photoTabShowsTheDevicePhotosAndAlbumTabTheResultsAgain() throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "p1.jpg");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        search("cat");
        waitForResults(3);

        activity.findViewById(R.id.ll_photo).performClick();
        // The photo tab hides the results header.
        assertEquals(View.GONE, grid().getRootView().findViewById(R.id.header).getVisibility());
        assertEquals(1, grid().getAdapter().getCount());
        grid().performItemClick(grid().getChildAt(0), 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoTabActivity.class.getName(), intent.getComponent().getClassName());

        activity.findViewById(R.id.ll_album).performClick();
        // Switching back shows all three cat results again.
        waitForResults(3);
        activity.findViewById(R.id.btn_header_back).performClick();
        // Back in the header finishes the search screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aResultOpensAmongAllResultsAndSavesIntoAnAlbum() throws Exception {
        // Trip is the only album, so the picker lists one row.
        new File(albumRoot(), "Trip").mkdirs();
        search("cat");
        waitForResults(3);
        // Tapping the second result opens DetailActivity at 2 of 3, over all three results.
        grid().performItemClick(grid().getChildAt(1), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();

        TextView progress = detail.findViewById(R.id.txt_progress);
        assertEquals("2/3", progress.getText().toString());
        detail.findViewById(R.id.img_next).performClick();
        // Next twice stops at 3/3, and back returns to 2/3, so the save below takes the second
        // result.
        detail.findViewById(R.id.img_next).performClick();
        assertEquals("3/3", progress.getText().toString());
        detail.findViewById(R.id.img_back).performClick();
        assertEquals("2/3", progress.getText().toString());

        detail.findViewById(R.id.btn_save).performClick();
        ListView albums = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_album);
        // Idles so the picker's list has its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, albums.getCount());
        shadowOf(albums).performItemClick(0);
        waitFor(() -> "Saved into Trip".equals(ShadowToast.getTextOfLatestToast()));
        // The saved bytes must equal cat2.png exactly. The last byte, different in each file,
        // rules out any other image.
        assertArrayEquals(Files.readAllBytes(new File(served, "cat2.png").toPath()),
                Files.readAllBytes(new File(albumRoot(), "Trip/cat2.png").toPath()));

        detail.findViewById(R.id.btn_save).performClick();
        // The picker's create entry swaps to the name dialog. Web is made and the same photo is
        // saved into it.
        ShadowDialog.getLatestDialog().findViewById(R.id.create_new_album).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.edt_album_title)).setText("Web");
        create.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "Saved into Web".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(albumRoot(), "Web/cat2.png").isFile());
    }
}
