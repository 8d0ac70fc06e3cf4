/*
 * Lists the path of every image that MediaStore reports on external storage, ordered by _ID, in a
 * staggered grid, and hides the add and edit header buttons. Tapping a tile opens PhotoTabActivity
 * with the tapped position, that path and the whole path list. The query runs once in
 * onCreateView, so images added later appear only when the view is created again.
 */
package search.image.paraline.com.photodownload.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.etsy.android.grid.StaggeredGridView;

import java.io.File;
import java.util.ArrayList;

import search.image.paraline.com.photodownload.R;
import search.image.paraline.com.photodownload.activity.PhotoTabActivity;
import search.image.paraline.com.photodownload.adapter.PhotoAdapter;

public class FragmentPhoto extends Fragment {
    public static String TAG = FragmentPhoto.class.getSimpleName();
    private StaggeredGridView mGridView;
    private PhotoAdapter mAdapter;
    private Bitmap[] bm;
    private ArrayList<String> path;

    public static FragmentPhoto newInstance() {
        FragmentPhoto fragment = new FragmentPhoto();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_photo, container, false);
        v.findViewById(R.id.btn_add).setVisibility(View.INVISIBLE);
        v.findViewById(R.id.btn_edit).setVisibility(View.INVISIBLE);
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.DATA};
        // Only the id and file-path columns are requested, sorted by ascending _ID.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media._ID);
        int count = cursor.getCount();
        bm = new Bitmap[count];
        String filePath;

        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        path = new ArrayList<String>();
        // Rows are read by absolute position from 0 to count minus 1.
        for (int q = 0; q < count; q++) {
            cursor.moveToPosition(q);
            filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            // Rows whose path is a directory are skipped, so path can be shorter than count and
            // grid positions index path, not cursor rows.
            if (!new File(filePath).isDirectory()) {
                path.add(filePath);
            }
            Log.e("Image path ", "" + filePath);
        }
        // The cursor is closed once every row has been copied into path.
        cursor.close();
        mGridView = (StaggeredGridView) v.findViewById(R.id.gird_view_folder);
        mAdapter = new PhotoAdapter(getActivity(), path);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), PhotoTabActivity.class);
                // The position and path.get(i) agree because the adapter was built from this same
                // path list.
                intent.putExtra("CURRENT_PHOTO_POSITION", i);
                intent.putExtra("CURRENT_PHOTO_URL", path.get(i));
                intent.putExtra("ARRAY_PHOTO_URL", path);
                startActivity(intent);
            }
        });
        return v;
    }
}
