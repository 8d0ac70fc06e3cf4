/*
 * Hosts two tab pages that take turns in the main_content container: the photo tab shows a
 * FragmentPhotoView and the album tab shows a FragmentSearch. Clicking a tab recolours both tabs
 * so that only the selected one uses the focus colour, then swaps its fragment in. The search page
 * is shown first. The query text from the intent is held here and exposed through getText_query.
 */
package search.image.paraline.com.photodownload.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import search.image.paraline.com.photodownload.R;
import search.image.paraline.com.photodownload.fragment.FragmentPhotoView;
import search.image.paraline.com.photodownload.fragment.FragmentSearch;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {
	private static String TAG = SearchActivity.class.getSimpleName();
	private FragmentPhotoView fPhoto;
	private FragmentSearch fSearch;
	private LinearLayout llPhoto, llAlbum;
	private ImageView mBtnBack;
	/**
	 * The empty default is overwritten in onCreate by the intent extra, which is null when the
	 * intent has no QUERY_TEXT.
	 */
	private String text_query = "";

	public String getText_query() {
		return text_query;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		initView();
		text_query = getIntent().getStringExtra("QUERY_TEXT");
		Log.e(TAG, "Query Text ==> " + text_query);
		// Kept in the field, so clicking the album tab later reuses this same instance instead of
		// creating a new one.
		fSearch = FragmentSearch.newInstance();
		replaceNewFragment(fSearch, FragmentSearch.class.getSimpleName());
	}

	/**
	 * replace removes whatever fragment the container holds and adds this one under the given tag.
	 * commit only schedules the transaction, so the swap happens after this call returns.
	 */
	private void replaceNewFragment(Fragment fragment, String tag) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.main_content, fragment, tag);
		fragmentTransaction.commit();
	}

	public void initView() {
		llPhoto = (LinearLayout) findViewById(R.id.ll_photo);
		llAlbum = (LinearLayout) findViewById(R.id.ll_album);
		mBtnBack = (ImageView) findViewById(R.id.btn_header_back);
		llPhoto.setBackgroundColor(getResources().getColor(R.color.nav_not_focus_color));
		// The album tab starts highlighted because the search fragment is the one shown first.
		llAlbum.setBackgroundColor(getResources().getColor(R.color.nav_focus_color));
		mBtnBack.setOnClickListener(this);
		llPhoto.setOnClickListener(this);
		llAlbum.setOnClickListener(this);
	}

	public void onClickLLPhoto() {
		llPhoto.setBackgroundColor(getResources().getColor(R.color.nav_focus_color));
		llAlbum.setBackgroundColor(getResources().getColor(R.color.nav_not_focus_color));
		// Created on the first click only; later clicks swap the same instance back in.
		if (fPhoto == null) {
			fPhoto = FragmentPhotoView.newInstance();
		}
		replaceNewFragment(fPhoto, FragmentPhotoView.class.getSimpleName());
	}

	public void onclickLLAlbum() {
		llPhoto.setBackgroundColor(getResources().getColor(R.color.nav_not_focus_color));
		llAlbum.setBackgroundColor(getResources().getColor(R.color.nav_focus_color));
		if (fSearch == null) {
			fSearch = FragmentSearch.newInstance();
		}
		replaceNewFragment(fSearch, FragmentSearch.class.getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Same as the header back button: the activity finishes directly.
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_photo:
			onClickLLPhoto();
			break;
		case R.id.ll_album:
			onclickLLAlbum();
			break;
		case R.id.btn_header_back:
			finish();
			break;
		default:
			break;
		}
	}
}
