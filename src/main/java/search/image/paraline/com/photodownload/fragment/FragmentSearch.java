/*
 * Shows image search results in a staggered grid inside a SearchActivity and reloads them when the
 * user submits a new query. onCreateView starts a SearchAsyncTask with the activity's saved query,
 * and onQueryTextSubmit starts another with the typed text. Each task's callback fills
 * bResearchObj, the list behind the grid's adapter, and dismisses the progress dialog held in
 * mProgressDialog. Tapping a cell opens DetailActivity with that photo's media URL, its position
 * and the media URLs of the whole list. The host activity must be a SearchActivity, because
 * getActivity() is cast to that type.
 */
package search.image.paraline.com.photodownload.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SearchView;
import android.widget.Toast;

import com.etsy.android.grid.StaggeredGridView;

import java.util.ArrayList;

import search.image.paraline.com.photodownload.R;
import search.image.paraline.com.photodownload.activity.DetailActivity;
import search.image.paraline.com.photodownload.activity.SearchActivity;
import search.image.paraline.com.photodownload.adapter.SearchAdapter;
import search.image.paraline.com.photodownload.async.SearchAsyncTask;
import search.image.paraline.com.photodownload.object.ResultObject;
import search.image.paraline.com.photodownload.util.Constant;

public class FragmentSearch extends Fragment implements SearchView.OnQueryTextListener {

    private final String TAG = FragmentSearch.class.getSimpleName();
    private SearchView searchView;
    private StaggeredGridView mGridView;
    private SearchAdapter mAdapter;
    private ArrayList<ResultObject> bResearchObj;
    /**
     * Holds the latest query text, written by both onQueryTextChange and onQueryTextSubmit.
     */
    private String strSearch;
    /**
     * Replaced on every creatProgressDialog call, so each dismiss acts on the newest dialog.
     */
    private ProgressDialog mProgressDialog;
    private SearchActivity mSActivity;

    /**
     * Starts empty and is then overwritten with the query that SearchActivity holds.
     */
    private String text_query = "";

    public static FragmentSearch newInstance() {
        FragmentSearch fragment = new FragmentSearch();
        Bundle bundle = new Bundle();
        // The arguments are an empty Bundle, so the fragment reads no arguments; the query comes
        // from the activity instead.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search, container, false);

        mGridView = (StaggeredGridView) v.findViewById(R.id.gird_view_folder);
        searchView = (SearchView) v.findViewById(R.id.search_view);
        // Throws ClassCastException if the fragment is attached to any activity other than
        // SearchActivity.
        mSActivity = (SearchActivity) getActivity();
        text_query = mSActivity.getText_query();
        setupSearchView();

        // An empty list and its adapter until the first load gives results.
        bResearchObj = new ArrayList<>();
        mAdapter = new SearchAdapter(bResearchObj, getContext());
        mGridView.setAdapter(mAdapter);

        SearchAsyncTask mAsync = new SearchAsyncTask((SearchActivity) getActivity());
        mAsync.execute(text_query, 100);

        // Sets bResearchObj and mAdapter. The click handler and later submits depend on both. A
        // null result leaves them as they are, and the dialog still showing.
        mAsync.setTaskResult(new SearchAsyncTask.TaskResult() {
            @Override
            public void onSuccess(ArrayList<ResultObject> result) {
                if (result != null) {
                    bResearchObj = result;
                    mAdapter = new SearchAdapter(bResearchObj, getContext());
                    mGridView.setAdapter(mAdapter);
                    mProgressDialog.dismiss();
                }
            }
        });

        // The position indexes bResearchObj, the list the current adapter was built on, so the
        // tapped cell and the URL sent should match.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra(Constant.CURRENT_PHOTO_URL, bResearchObj.get(position).getMediaURL() );
                intent.putExtra(Constant.CURRENT_PHOTO_POSITION, position);
                // Collects every media URL in grid order, so DetailActivity can take the tapped
                // photo's URL from this list by index. For example, tapping position 2 of five
                // results sends index 2 and all five URLs.
                ArrayList<String> listUrl = new ArrayList<String>();
                for (ResultObject res : bResearchObj){
                    listUrl.add(res.getMediaURL());
                }
                intent.putStringArrayListExtra(Constant.ARRAY_PHOTO_URL, listUrl);
                startActivity(intent);
            }
        });

        creatProgressDialog();

        text_query = ((SearchActivity) getActivity()).getText_query();

        return v;
    }

    private void setupSearchView() {
        searchView.setIconifiedByDefault(true);
        // Registers this fragment, so submits and text edits reach onQueryTextSubmit and
        // onQueryTextChange.
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryHint("");
    }

    public void creatProgressDialog() {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle("Loading...");
        // Returning false leaves every key unconsumed, so the dialog keeps its default key
        // handling.
        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                return false;
            }
        });
        mProgressDialog.show();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // An empty submit only shows the toast and starts no search.
        strSearch = query.toString();
        if (strSearch != null && !strSearch.equals("")) {
            // Empties the shared list before the new search, so the grid no longer holds the old
            // results once it redraws.
            bResearchObj.clear();
            creatProgressDialog();

            SearchAsyncTask mAsync = new SearchAsyncTask((SearchActivity) getActivity());
            mAsync.execute(strSearch, 50);

            mAsync.setTaskResult(new SearchAsyncTask.TaskResult() {
                @Override
                public void onSuccess(ArrayList<ResultObject> result) {
                    // a first load that ends after this submit has put its own results in the list
                    bResearchObj.clear();
                    mAdapter.notifyDataSetChanged();
                    // A null result is treated as an empty list, so a failed search leaves the
                    // grid empty and still closes the dialog.
                    for (ResultObject res : result == null ? new ArrayList<ResultObject>() : result) {
                        bResearchObj.add(res);
                        mAdapter.notifyDataSetChanged();
                    }
                    mProgressDialog.dismiss();
                    // Takes focus away from the search view once results are shown.
                    searchView.setFocusable(false);
                }
            });

        } else {
            Toast.makeText(getActivity(), "Please input texts", Toast.LENGTH_SHORT).show();
        }
        // Returning true tells SearchView that the submit has been handled here.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only records the text; no search runs until a submit.
        strSearch = newText.toString();
        return true;
    }

}
