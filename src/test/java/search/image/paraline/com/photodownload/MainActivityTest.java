/*
 * Drives MainActivity under Robolectric against real folders under TestSupport's albumRoot() and
 * rows in Robolectric's MediaStore. These are set up before start() because the albums are read
 * when the tab opens. grid() idles the main looper before each look, so work posted by clicks and
 * deletes has run before cell() and title() read the bound rows. Folders list in file-system
 * order, so tests find cells by title rather than by position.
 */
package search.image.paraline.com.photodownload;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import search.image.paraline.com.photodownload.activity.MainActivity;
import search.image.paraline.com.photodownload.activity.PhotoTabActivity;
import search.image.paraline.com.photodownload.activity.SearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static search.image.paraline.com.photodownload.TestSupport.albumRoot;
import static search.image.paraline.com.photodownload.TestSupport.png;
import static search.image.paraline.com.photodownload.TestSupport.waitFor;
import static search.image.paraline.com.photodownload.TestSupport.write;

/** The albums and photos tabs of the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    /**
     * setup() runs the activity through create, start and resume. The idle then lets the albums
     * fragment fill its grid.
     */
    private MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private StaggeredGridView grid() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.gird_view_folder);
    }

    /**
     * Counts from the first visible child, which for these few albums is the cell at adapter
     * position 0.
     */
    private View cell(int position) {
        return grid().getChildAt(position);
    }

    /**
     * The title is an EditText because edit mode lets it be retyped.
     */
    private String title(View cell) {
        return ((EditText) cell.findViewById(R.id.edt_title)).getText().toString();
    }

    /**
     * Trip holds two images, Empty holds none, and loose.jpg lies in the root. Only folders count,
     * so the grid has two cells.
     */
    @Test
    public void startShowsOneCellPerAlbumWithThumbnailNameAndCount() throws Exception {
        write(new File(albumRoot(), "Trip/a.png"), png());
        write(new File(albumRoot(), "Trip/b.png"), png());
        new File(albumRoot(), "Empty").mkdirs();
        write(new File(albumRoot(), "loose.jpg"), new byte[]{3});
        start();

        assertEquals(2, grid().getAdapter().getCount());
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            final View cell = cell(i);
            titles.add(title(cell));
            String count = ((TextView) cell.findViewById(R.id.txt_numb_image)).getText().toString();
            // Each cell counts its album's files: 2 for Trip, 0 for Empty.
            assertEquals(title(cell).equals("Trip") ? "2" : "0", count);
            // Thumbnails arrive asynchronously, so this polls. The Empty cell must also end up
            // with a drawable.
            waitFor(() -> ((ImageView) cell.findViewById(R.id.img_thumnail)).getDrawable() != null);
        }
        // Sorted because the listing order is not fixed.
        titles.sort(null);
        assertEquals(Arrays.asList("Empty", "Trip"), titles);
    }

    @Test
    public void createAlbumFromTheAddDialog() {
        new File(albumRoot(), "Old").mkdirs();
        start();
        activity.findViewById(R.id.btn_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edt_album_title);

        // With the name field empty, OK leaves the dialog up and makes no folder.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue("an empty name does nothing", dialog.isShowing());
        assertEquals(1, grid().getAdapter().getCount());

        name.setText("New");
        dialog.findViewById(R.id.btn_ok).performClick();
        // A real name closes the dialog and makes the folder, and the grid refreshes to two
        // albums.
        assertFalse(dialog.isShowing());
        assertTrue(new File(albumRoot(), "New").isDirectory());
        assertEquals(2, grid().getAdapter().getCount());

        // Reuses the first dialog's references, so this relies on the add button showing the same
        // dialog again.
        activity.findViewById(R.id.btn_add).performClick();
        name.setText("Old");
        dialog.findViewById(R.id.btn_ok).performClick();
        // Old exists already, so the folder can't be made: a toast appears and there are still two
        // albums.
        assertEquals("fail to create Old", ShadowToast.getTextOfLatestToast());
        assertEquals(2, grid().getAdapter().getCount());

        activity.findViewById(R.id.btn_add).performClick();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void editModeRenamesAnAlbum() throws Exception {
        write(new File(albumRoot(), "Before/a.jpg"), new byte[]{1});
        start();
        activity.findViewById(R.id.btn_edit).performClick();
        // The done button shows only in edit mode and hides again once it is tapped.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_header_done).getVisibility());

        ((EditText) cell(0).findViewById(R.id.edt_title)).setText("After");
        // Lets any delayed reaction to the typed name run before done is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_header_done).performClick();

        // The files move with the folder, and the old name is gone.
        assertTrue(new File(albumRoot(), "After/a.jpg").isFile());
        assertFalse(new File(albumRoot(), "Before").exists());
        assertEquals("After", title(cell(0)));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_header_done).getVisibility());
    }

    /**
     * The rename is typed into the second cell, then the first album is deleted, so the rows shift
     * up by one. The rename must follow its album, not stay at position 1 where the third album
     * now sits.
     */
    @Test
    public void aRenameInEditModeStaysWithItsAlbumWhenAnEarlierOneIsDeleted() throws Exception {
        for (String name : new String[]{"A", "B", "C"}) {
            write(new File(albumRoot(), name + "/a.jpg"), new byte[]{1});
        }
        start();
        activity.findViewById(R.id.btn_edit).performClick();
        String first = title(cell(0)), second = title(cell(1)), third = title(cell(2));

        ((EditText) cell(1).findViewById(R.id.edt_title)).setText("Renamed");
        cell(0).findViewById(R.id.btn_del).performClick();
        grid(); // the rows are bound again
        activity.findViewById(R.id.btn_header_done).performClick();

        // The first album is deleted, the second renamed and the third untouched.
        assertFalse(new File(albumRoot(), first).exists());
        assertFalse(new File(albumRoot(), second).exists());
        assertTrue(new File(albumRoot(), "Renamed/a.jpg").isFile());
        assertTrue(new File(albumRoot(), third + "/a.jpg").isFile());
    }

    @Test
    public void editModeDeletesAnAlbumWithItsFiles() throws Exception {
        write(new File(albumRoot(), "Gone/sub/a.jpg"), new byte[]{1});
        start();
        // Outside edit mode the delete button is hidden.
        assertEquals(View.GONE, cell(0).findViewById(R.id.btn_del).getVisibility());
        activity.findViewById(R.id.btn_edit).performClick();

        // Gone holds a nested sub folder, so the delete has to remove a whole tree.
        cell(0).findViewById(R.id.btn_del).performClick();

        assertFalse(new File(albumRoot(), "Gone").exists());
        assertEquals(0, grid().getAdapter().getCount());
    }

    @Test
    public void tappingAnAlbumOpensItsPhotos() throws Exception {
        File photo = write(new File(albumRoot(), "Trip/a.jpg"), new byte[]{1});
        new File(albumRoot(), "Empty").mkdirs();
        start();
        // Taps both cells without knowing their order. The empty album toasts and the other starts
        // the viewer, so the checks come after both taps.
        for (int i = 0; i < 2; i++) {
            grid().performItemClick(cell(i), i, i);
        }

        assertEquals("Album is empty", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoTabActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer gets the album's file paths, the tapped file's path and its position.
        assertEquals(photo.getAbsolutePath(), intent.getStringExtra("CURRENT_PHOTO_URL"));
        assertEquals(Arrays.asList(photo.getAbsolutePath()), intent.getStringArrayListExtra("ARRAY_PHOTO_URL"));
        assertEquals(0, intent.getIntExtra("CURRENT_PHOTO_POSITION", -1));

        // an album deleted elsewhere lists and opens as an empty one
        new File(albumRoot(), "Empty").delete();
        // Entering edit mode redraws the cells, and the vanished folder is then found by its
        // title.
        activity.findViewById(R.id.btn_edit).performClick();
        int empty = title(cell(0)).equals("Empty") ? 0 : 1;
        assertEquals("0", ((TextView) cell(empty).findViewById(R.id.txt_numb_image)).getText().toString());
        int toasts = ShadowToast.shownToastCount();
        grid().performItemClick(cell(empty), empty, empty);
        // Exactly one more toast, so the vanished album reads as empty without any other message.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Album is empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoTabShowsTheDevicePhotos() throws Exception {
        for (String name : new String[]{"p1.jpg", "p2.jpg"}) {
            // Rows carry only a display name; no file is written for them.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        start();
        activity.findViewById(R.id.ll_photo).performClick();

        assertEquals(2, grid().getAdapter().getCount());
        // Taps the second photo, so position 1 and its own path go to the viewer along with the
        // full list.
        grid().performItemClick(cell(1), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoTabActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("CURRENT_PHOTO_POSITION", -1));
        ArrayList<String> paths = intent.getStringArrayListExtra("ARRAY_PHOTO_URL");
        assertEquals(2, paths.size());
        // the media provider adds a number to each name
        assertTrue(new File(paths.get(0)).getName().startsWith("p1"));
        assertTrue(new File(paths.get(1)).getName().startsWith("p2"));
        assertEquals(paths.get(1), intent.getStringExtra("CURRENT_PHOTO_URL"));
    }

    /**
     * A query submitted in the search box leaves the start screen for SearchActivity, with the
     * text as an extra.
     */
    @Test
    public void submittingTheSearchBoxOpensTheResults() {
        start();
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("cats", true);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("cats", intent.getStringExtra("QUERY_TEXT"));
    }
}
