package search.image.paraline.com.photodownload;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import search.image.paraline.com.photodownload.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsOneCellPerAlbum() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "photo download");
        new File(root, "Trip").mkdirs();
        new File(root, "Trip/a.jpg").createNewFile();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StaggeredGridView grid = activity.findViewById(R.id.gird_view_folder);
        assertEquals(1, grid.getAdapter().getCount());
        View cell = grid.getChildAt(0);
        assertEquals("Trip", ((EditText) cell.findViewById(R.id.edt_title)).getText().toString());
        assertEquals("1", ((TextView) cell.findViewById(R.id.txt_numb_image)).getText().toString());
    }
}
