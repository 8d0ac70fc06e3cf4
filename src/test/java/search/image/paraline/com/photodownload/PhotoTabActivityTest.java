/*
 * Opens the viewer the way a user does. It writes images into a Trip album, starts MainActivity,
 * taps its only cell and builds PhotoTabActivity from the Intent that tap started. swipe feeds the
 * activity a down and an up event at the same height, so only the horizontal distance differs. The
 * tests read the progress text to see where the viewer is.
 */
package search.image.paraline.com.photodownload;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import search.image.paraline.com.photodownload.activity.MainActivity;
import search.image.paraline.com.photodownload.activity.PhotoTabActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static search.image.paraline.com.photodownload.TestSupport.albumRoot;
import static search.image.paraline.com.photodownload.TestSupport.png;
import static search.image.paraline.com.photodownload.TestSupport.waitFor;
import static search.image.paraline.com.photodownload.TestSupport.write;

/** The photo viewer, opened from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTabActivityTest {

    private PhotoTabActivity openAlbum(String... names) throws Exception {
        for (String name : names) {
            write(new File(albumRoot(), "Trip/" + name), png());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StaggeredGridView grid = main.findViewById(R.id.gird_view_folder);
        // Cells bind after start, so this waits for the one Trip cell before tapping it.
        waitFor(() -> grid.getChildCount() == 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Builds the viewer from exactly the Intent MainActivity started, extras included.
        return Robolectric.buildActivity(PhotoTabActivity.class, intent).setup().get();
    }

    private void swipe(PhotoTabActivity activity, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        // The events are a tenth of a second apart. fromX to toX sets the direction and length.
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        activity.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void buttonsAndSwipesStepThroughTheAlbumWithoutWrapping() throws Exception {
        PhotoTabActivity activity = openAlbum("a.png", "b.png", "c.png");
        TextView progress = activity.findViewById(R.id.txt_progress);
        assertEquals("1/3", progress.getText().toString());
        ImageView image = activity.findViewById(R.id.img_detail);
        // The image loads asynchronously, so wait for its drawable.
        waitFor(() -> image.getDrawable() != null);

        // At the first photo, back does nothing: there is no wrap to 3/3.
        activity.findViewById(R.id.img_back).performClick();
        assertEquals("1/3", progress.getText().toString());
        activity.findViewById(R.id.img_next).performClick();
        assertEquals("2/3", progress.getText().toString());
        swipe(activity, 100, 200);
        assertEquals("a short move is no swipe", "2/3", progress.getText().toString());
        // 300 px to the left steps forward to 3/3. Next at the last photo then stays put, and 300
        // px to the right steps back.
        swipe(activity, 400, 100);
        assertEquals("3/3", progress.getText().toString());
        activity.findViewById(R.id.img_next).performClick();
        assertEquals("3/3", progress.getText().toString());
        swipe(activity, 100, 400);
        assertEquals("2/3", progress.getText().toString());

        activity.findViewById(R.id.btn_header_back).performClick();
        // The header's back button finishes the viewer.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPhotoThatFailsToLoadToasts() throws Exception {
        // the device's media store lists a photo whose file is gone
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "gone.jpg");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_photo).performClick();
        // Idles so the photo tab fills in before its grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        StaggeredGridView grid = main.findViewById(R.id.gird_view_folder);
        waitFor(() -> grid.getChildCount() == 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Robolectric.buildActivity(PhotoTabActivity.class, shadowOf(main).getNextStartedActivity()).setup();

        // The failure is reported asynchronously, so poll for its toast.
        waitFor(() -> "Fail to load this image".equals(ShadowToast.getTextOfLatestToast()));
    }
}
