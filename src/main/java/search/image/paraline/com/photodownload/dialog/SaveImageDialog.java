/*
 * A dialog that lists album sub-paths through ChoosseAlbumAdapter above a button for creating a
 * new album, and hands both kinds of tap back to the caller through two listener interfaces. A tap
 * on the button calls OnClickButtonCreate.onClickCreate, and a tap on a row passes that row's
 * position to OnlickDialogListView.onClickListView. The handlers call these listeners directly, so
 * both setters must be called before the user can tap anything.
 */
package search.image.paraline.com.photodownload.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import search.image.paraline.com.photodownload.R;
import search.image.paraline.com.photodownload.adapter.ChoosseAlbumAdapter;

public class SaveImageDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ArrayList<String> listSubPath;
    private Button btnCreate;
    private ListView listView;
    private ChoosseAlbumAdapter adapter;

    OnClickButtonCreate onClickButtonCreate;
    OnlickDialogListView onlickDialogListView;

    /**
     * The list is only stored here; the adapter is built from it later, in onCreate.
     */
    public SaveImageDialog(Context context, ArrayList<String> listSubPath) {
        super(context);
        this.context = context;
        this.listSubPath = listSubPath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_album);
        // This runs after the content is set, so the dialog spans the screen width while its
        // height wraps the list and button.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnCreate = (Button) findViewById(R.id.create_new_album);
        btnCreate.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.dialog_choose_album);
        adapter = new ChoosseAlbumAdapter(listSubPath, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position counts rows in the adapter built from listSubPath, so it indexes
                // that list.
                onlickDialogListView.onClickListView(i);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The button is the only view registered with this listener, so create_new_album is the
        // only id handled.
        switch (v.getId()) {
            case R.id.create_new_album:
                onClickButtonCreate.onClickCreate();
                break;
        }
    }

    public void setOnClickButtonCreate(OnClickButtonCreate onClickButtonCreate) {
        this.onClickButtonCreate = onClickButtonCreate;
    }

    public void setOnClickDialogLisView(OnlickDialogListView onClickDialogLisView) {
        onlickDialogListView = onClickDialogLisView;
    }

    public interface OnClickButtonCreate {
        void onClickCreate();
    }

    public interface OnlickDialogListView {
        void onClickListView(int position);
    }
}
