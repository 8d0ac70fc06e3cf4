/*
 * Shows each album, which is a subfolder of "photo download" on external storage, as a tile in a
 * staggered grid, and lets the user open, create, delete and rename albums or send a search query
 * to SearchActivity. onCreateView fills list through initData, gives it to FolderAdapter, wires
 * the adapter callbacks and builds the create-album dialog once, so showCreateAlbumDialog depends
 * on onCreateView having run. In edit mode, typed names gather in listAlbumEdited, and
 * btn_header_done applies them to disk through doneEditAlbumName and then clears them.
 */
package search.image.paraline.com.photodownload.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Toast;

import com.etsy.android.grid.StaggeredGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import search.image.paraline.com.photodownload.R;
import search.image.paraline.com.photodownload.activity.MainActivity;
import search.image.paraline.com.photodownload.activity.PhotoTabActivity;
import search.image.paraline.com.photodownload.activity.SearchActivity;
import search.image.paraline.com.photodownload.adapter.FolderAdapter;
import search.image.paraline.com.photodownload.object.FolderObject;
import search.image.paraline.com.photodownload.util.FolderUtil;
import search.image.paraline.com.photodownload.util.Utils;

public class FragmentAlbum extends Fragment implements SearchView.OnQueryTextListener, View.OnClickListener {
    SearchView searchView;
    public static String TAG = FragmentAlbum.class.getSimpleName();
    private String strSearch;
    private ArrayList<FolderObject> list;
    private File[] files;
    private StaggeredGridView mGridView;
    private FolderAdapter mAdapter;
    private Dialog dialog;
    MainActivity mActivity;
    private String renameAlbumString;
    /**
     * Pending renames, each folder mapped to the latest name typed for it; the disk is touched
     * only when the user taps done.
     */
    private HashMap<FolderObject, String> listAlbumEdited;
    private ImageView mBtnAdd, mBtnEdit, mBtnDone;
    /**
     * Parent directory of all albums; a folder's path is this plus "/" plus its id.
     */
    private final String rootPath = Environment.getExternalStorageDirectory() + "/photo download";

    public String getRenameAlbumString() {
        return renameAlbumString;
    }

    public void setRenameAlbumString(String renameAlbumString) {
        this.renameAlbumString = renameAlbumString;
    }

    public static FragmentAlbum newInstance() {
        FragmentAlbum fragment = new FragmentAlbum();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_album, container, false);

        mGridView = (StaggeredGridView) v.findViewById(R.id.gird_view_folder);
        searchView = (SearchView) v.findViewById(R.id.search_view);

        mBtnAdd = (ImageView) v.findViewById(R.id.btn_add);
        mBtnEdit = (ImageView) v.findViewById(R.id.btn_edit);
        mBtnDone = (ImageView) v.findViewById(R.id.btn_header_done);

        mBtnAdd.setOnClickListener(this);
        mBtnEdit.setOnClickListener(this);
        mBtnDone.setOnClickListener(this);


        // The cast assumes the host is MainActivity and throws ClassCastException for any other
        // activity.
        mActivity = (MainActivity) getActivity();
        setupSearchView();
        listAlbumEdited = new HashMap<>();
        // initData assigns list, so it must run before the adapter is built from that list.
        initData();
        mAdapter = new FolderAdapter(getContext(), list);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The path is built from the folder's id (its name), not from its stored resource
                // path.
                String rootPath = Environment.getExternalStorageDirectory() + "/photo download/" + list.get(i).getId();
                File file = new File(rootPath);
                ArrayList<String> listUrl = new ArrayList<String>();
                File[] subFiles = file.listFiles();
                if (subFiles == null) {
                    // gone, or not a directory: opened as an empty album
                    subFiles = new File[0];
                }
                for (File subFile : subFiles) {
                    listUrl.add(subFile.getAbsolutePath());
                }
                // A non-empty album opens the viewer at its first file; with three files, position
                // 0 and the first of the three paths are sent along with all three.
                if (subFiles.length > 0) {
                    Intent intent = new Intent(getActivity(), PhotoTabActivity.class);
                    intent.putExtra("CURRENT_PHOTO_POSITION", 0);
                    intent.putExtra("CURRENT_PHOTO_URL", listUrl.get(0));
                    intent.putExtra("ARRAY_PHOTO_URL", listUrl);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "Album is empty", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mAdapter.setOnClickButtonClose(new FolderAdapter.OnClickButtonClose() {
            @Override
            public void onClose(int position, boolean isEditAble) {
                // Close taps outside edit mode are ignored.
                if (!isEditAble) {
                    return;
                }
                File file = new File(rootPath + "/" + list.get(position).getId());
                Log.e(TAG, "Deleting Folder : " + rootPath + "/" + list.get(position).getId());
                // The pending rename is dropped first, so doneEditAlbumName never tries to rename
                // a folder that has been deleted.
                if (listAlbumEdited.containsKey(list.get(position))) {
                    listAlbumEdited.remove(list.get(position));
                }
                // The tile is removed only when deletion succeeds, so a folder that fails to
                // delete stays in the grid.
                if (FolderUtil.deleteFolder(file)) {
                    Toast.makeText(getActivity(), list.get(position).getId() + " has deleted", Toast.LENGTH_SHORT).show();
                    mAdapter.deleteFolder(list.get(position));
                } else {
                    Toast.makeText(getActivity(), "Fail to delete", Toast.LENGTH_SHORT).show();
                }

            }
        });

        mAdapter.setOnEditTextChangedListener(new FolderAdapter.OnEditTextChangeListener() {
            @Override
            public void onEditTextChanged(int position, String text) {
                // renameAlbumString keeps only the last text typed into any tile; the map keeps
                // the latest text for each folder, because put replaces an earlier entry for the
                // same folder.
                renameAlbumString = text;
                listAlbumEdited.put(list.get(position), text);
            }
        });

        createNewFolderDialog(mActivity);
        mAdapter.notifyDataSetChanged();
        return v;
    }

    @Override
    public void onResume() {
        mAdapter.notifyDataSetChanged();
        super.onResume();
    }

    public void doneEditAlbumName() {
        String rootPath = Environment.getExternalStorageDirectory() + "/photo download";
        // The loop changes folder objects but not the map's key set, so iterating while updating
        // them does not disturb the map.
        if (listAlbumEdited.size() > 0) {
            for (FolderObject folder : listAlbumEdited.keySet()) {
                try {
                    File album = new File(folder.getResource());
                    File newAlbumName = new File(rootPath + "/" + listAlbumEdited.get(folder));
                    // renameTo reports failure by returning false rather than by throwing, so the
                    // model changes only when it returns true.
                    boolean success = album.renameTo(newAlbumName);
                    if (success) {
                        folder.setId(listAlbumEdited.get(folder));
                        folder.setResource(newAlbumName.getAbsolutePath());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getActivity(), "Fail to rename " + folder.getId(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // The map is cleared even when some renames failed, so those edits are discarded and
            // not retried.
            listAlbumEdited.clear();
        }

    }

    public void initData() {
        files = FolderUtil.getAllSubFolder(TAG);
        list = new ArrayList<>();
        for (File file : files) {
            // Only entries that still exist become tiles; the third argument is the folder's entry
            // count as text, for example "5" for a folder with five files.
            if (file.exists()) {
                list.add(new FolderObject(file.getName(), file.getAbsolutePath(), file.list().length + "", false));
            }
        }
    }


    private void setupSearchView() {
        searchView.setIconifiedByDefault(true);
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryHint("");
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The text is only remembered here; a search starts only on submit.
        strSearch = newText.toString();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A full-screen ad is requested with the ad unit string before the search screen opens.
        Utils.loadFullScreenAdview(getActivity(), getString(R.string.gg_full_ads_unit));
        strSearch = query.toString();
        Log.e(TAG, "=================> TextValue " + strSearch);
        if (strSearch != null) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            intent.putExtra("QUERY_TEXT", strSearch);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "Please input texts", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * The dialog is built once and reused; showing it again keeps whatever text was last typed.
     */
    public Dialog createNewFolderDialog(MainActivity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_create_album);
        dialog.setCancelable(true);

        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        EditText edtAlbumTitle = (EditText) dialog.findViewById(R.id.edt_album_title);


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty title does nothing and leaves the dialog open.
                if ((edtAlbumTitle.getText().toString() != null) && !edtAlbumTitle.getText().toString().equals("")) {
                    createSubFolder(TAG, edtAlbumTitle.getText().toString());
                    dialog.dismiss();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public void createSubFolder(String TAG, String folderName) {
        boolean result;
        // The name gets a leading "/" before FolderUtil joins it to the album root.
        result = FolderUtil.createSubFolder(TAG, "/" + folderName);
        String rootPath = Environment.getExternalStorageDirectory() + "/photo download";
        if (result) {
            Toast.makeText(mActivity, folderName + " has created", Toast.LENGTH_SHORT).show();
            // On success the new tile is added straight to the adapter's folder list with a count
            // of "0", without reading the disk again.
            mAdapter.getListFolderObj().add(new FolderObject(folderName, rootPath + "/" + folderName, "0", false));
            mAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(mActivity, "fail to create " + folderName, Toast.LENGTH_SHORT).show();
        }
    }

    public void showCreateAlbumDialog() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                showCreateAlbumDialog();
                break;
            case R.id.btn_edit:
                // Edit and done swap visibility, so only one of the two shows at a time.
                mAdapter.setIsEditAble(true);
                mBtnEdit.setVisibility(View.GONE);
                mBtnDone.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_header_done:
                // Renames are applied while edit mode is still on, and only after that is editing
                // switched off and the grid redrawn.
                doneEditAlbumName();
                mAdapter.setIsEditAble(false);
                mBtnDone.setVisibility(View.GONE);
                mBtnEdit.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
}
