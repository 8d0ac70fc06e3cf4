/*
 * Builds the start screen on the layout shared with the search screen, hides its back button and
 * wires both tabs to onClick. Each tap recolours the two tabs and replaces main_content with the
 * matching fragment. The fragments are made on first use, and the same instances are put back on
 * later taps.
 */
package search.image.paraline.com.photodownload.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import search.image.paraline.com.photodownload.R;
import search.image.paraline.com.photodownload.fragment.FragmentAlbum;
import search.image.paraline.com.photodownload.fragment.FragmentPhoto;

/**
 * The launcher. Like SearchActivity, it swaps two tabs in main_content: the albums
 * (FragmentAlbum, shown first) and the device's photos (FragmentPhoto). It has no back button.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
	private FragmentAlbum fAlbum;
	private FragmentPhoto fPhoto;
	private LinearLayout llPhoto, llAlbum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		findViewById(R.id.btn_header_back).setVisibility(View.GONE);
		llPhoto = (LinearLayout) findViewById(R.id.ll_photo);
		llAlbum = (LinearLayout) findViewById(R.id.ll_album);
		llPhoto.setOnClickListener(this);
		llAlbum.setOnClickListener(this);
		// Shows the albums first through the same path as a tap, so colours and content start in
		// step.
		onClick(llAlbum);
	}

	/**
	 * replace drops whatever main_content held. The tag is the fragment's simple class name.
	 */
	private void replaceNewFragment(Fragment fragment, String tag) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.main_content, fragment, tag);
		fragmentTransaction.commit();
	}

	@Override
	public void onClick(View view) {
		// The tapped tab gets the focus colour, the other one loses it.
		llPhoto.setBackgroundColor(getResources().getColor(view == llPhoto ? R.color.nav_focus_color : R.color.nav_not_focus_color));
		llAlbum.setBackgroundColor(getResources().getColor(view == llAlbum ? R.color.nav_focus_color : R.color.nav_not_focus_color));
		// Any view other than llPhoto, llAlbum included, leads to the albums.
		if (view == llPhoto) {
			if (fPhoto == null) {
				fPhoto = FragmentPhoto.newInstance();
			}
			replaceNewFragment(fPhoto, FragmentPhoto.class.getSimpleName());
		} else {
			if (fAlbum == null) {
				fAlbum = FragmentAlbum.newInstance();
			}
			replaceNewFragment(fAlbum, FragmentAlbum.class.getSimpleName());
		}
	}
}
