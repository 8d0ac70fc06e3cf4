/*
 * Adds saving to the inherited photo viewer: initView reveals the Save button, and load hands each
 * web address to Picasso. A save goes through up to two dialogs. The album picker, built from
 * FolderUtil's folder names, either saves straight into the tapped album or gives way to a name
 * dialog that first makes the folder. Both routes end in saveImage, which reads the inherited
 * urlArray and currentPhotoPosition when it is called and does the network copy on an AsyncTask.
 */
package search.image.paraline.com.photodownload.activity;

import android.app.Dialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;

import search.image.paraline.com.photodownload.R;
import search.image.paraline.com.photodownload.dialog.SaveImageDialog;
import search.image.paraline.com.photodownload.util.FolderUtil;
import search.image.paraline.com.photodownload.util.Utils;

/**
 * PhotoTabActivity for the web images of a search: it steps through their addresses, and its
 * Save button downloads the shown one into an album picked in SaveImageDialog, or into a new one.
 */
public class DetailActivity extends PhotoTabActivity {

	/**
	 * Runs the inherited setup first, then shows and wires the Save button. Each tap builds a new
	 * picker, so albums made since the last tap are listed.
	 */
	@Override
	public void initView() {
		super.initView();
		View btnSave = findViewById(R.id.btn_save);
		btnSave.setVisibility(View.VISIBLE);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showSaveImageDialog();
			}
		});
	}

	@Override
	protected RequestCreator load(String path) {
		return Picasso.with(this).load(path);
	}

	private void showSaveImageDialog() {
		// Final so the list listener can map a tapped position back to this same list. It holds
		// folder names in the order listFiles gives them, unsorted.
		final ArrayList<String> listAlbumName = new ArrayList<String>();
		for (File folder : FolderUtil.getAllSubFolder(TAG)) {
			listAlbumName.add(folder.getName());
		}
		final SaveImageDialog saveImageDialog = new SaveImageDialog(this, listAlbumName);
		saveImageDialog.setOnClickDialogLisView(new SaveImageDialog.OnlickDialogListView() {
			@Override
			public void onClickListView(int position) {
				saveImageDialog.dismiss();
				saveImage(listAlbumName.get(position));
			}
		});
		saveImageDialog.setOnClickButtonCreate(new SaveImageDialog.OnClickButtonCreate() {
			@Override
			public void onClickCreate() {
				saveImageDialog.dismiss();
				showCreateAlbumDialog();
			}
		});
		saveImageDialog.show();
	}

	private void showCreateAlbumDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_create_album);
		final EditText edtAlbumTitle = (EditText) dialog.findViewById(R.id.edt_album_title);
		dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String albumName = edtAlbumTitle.getText().toString();
				// An empty name returns without dismissing, so the dialog stays open for another
				// try. A name made of spaces is not empty and goes on.
				if (albumName.equals("")) {
					return;
				}
				dialog.dismiss();
				// createSubFolder is false when the folder already exists. Typing an existing
				// album's name, for example Old, therefore toasts "fail to create Old" instead of
				// saving into that album.
				if (FolderUtil.createSubFolder(TAG, "/" + albumName)) {
					saveImage(albumName);
				} else {
					Toast.makeText(DetailActivity.this, "fail to create " + albumName, Toast.LENGTH_SHORT).show();
				}
			}
		});
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Downloads the shown image, off the main thread, into the album under the last part of its
	 * address, and toasts how it went.
	 */
	private void saveImage(final String albumName) {
		// Read when the album is chosen, so this is the photo on screen at that moment. With three
		// results shown at 2/3, it is urlArray.get(1).
		final String url = urlArray.get(currentPhotoPosition);
		final File file = new File(FolderUtil.getRoot() + "/" + albumName, Uri.parse(url).getLastPathSegment());
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					// Utils.copy closes both streams. Any failure, from a bad address to a missing
					// folder, becomes false.
					Utils.copy(new URL(url).openStream(), new FileOutputStream(file));
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean saved) {
				Toast.makeText(DetailActivity.this, saved ? "Saved into " + albumName : "Fail to save this image", Toast.LENGTH_SHORT).show();
			}
		}.execute();
	}
}
