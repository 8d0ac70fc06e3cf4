/*
 * Lists album folders, one row per FolderObject. Each row shows a thumbnail taken from a file
 * inside the folder at getResource(), the folder's id as the title, and a count of the folder's
 * entries. The isEditAble flag decides how rows are bound. In edit mode the title becomes
 * editable, delete and edit icons appear, and title edits and delete clicks are reported by row
 * position through the two listener interfaces. Both listeners must be set before rows are bound
 * in edit mode, because the watcher and the close handler call them without a null check.
 */
package search.image.paraline.com.photodownload.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import search.image.paraline.com.photodownload.R;
import search.image.paraline.com.photodownload.object.FolderObject;

public class FolderAdapter extends BaseAdapter {
	private final String TAG = FolderAdapter.class.getSimpleName();
	private ArrayList<FolderObject> listFolderObj;
	private Context context;
	/**
	 * Read on every bind, so a change through setIsEditAble shows in rows only when they are next
	 * bound.
	 */
	private boolean isEditAble = false;
	private OnClickButtonClose clickButtonClose;
	private OnEditTextChangeListener onEditTextChangeListener;

	public FolderAdapter(Context context, ArrayList<FolderObject> listFolderObj) {
		this.context = context;
		this.listFolderObj = listFolderObj;
	}

	public boolean isEditAble() {
		return isEditAble;
	}

	public void setIsEditAble(boolean isEditAble) {
		this.isEditAble = isEditAble;
	}

	@Override
	public int getCount() {
		return listFolderObj.size();
	}

	@Override
	public Object getItem(int position) {
		return listFolderObj.get(position);
	}

	/**
	 * Returns the adapter's own list, which addNewFolder and deleteFolder also modify.
	 */
	public ArrayList<FolderObject> getListFolderObj() {
		return listFolderObj;
	}

	public void setListFolderObj(ArrayList<FolderObject> listFolderObj) {
		this.listFolderObj = listFolderObj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder mHolder = new Holder();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = convertView;

		if (rootView == null) {
			rootView = inflater.inflate(R.layout.folder_item, (ViewGroup) convertView, false);
			mHolder.imageView = (DynamicHeightImageView) rootView.findViewById(R.id.img_thumnail);
			mHolder.editText = (EditText) rootView.findViewById(R.id.edt_title);
			mHolder.numbPhoto = (TextView) rootView.findViewById(R.id.txt_numb_image);
			mHolder.btnEditName = (DynamicHeightImageView) rootView.findViewById(R.id.img_edit_cell);
			mHolder.btnClose = (ImageView) rootView.findViewById(R.id.btn_del);
			rootView.setTag(mHolder);
		} else
			mHolder = (Holder) rootView.getTag();

		// set image thumnail to View.
		File file = new File(listFolderObj.get(position).getResource());
		// listFiles gives no guaranteed order, so which file becomes the thumbnail depends on the
		// file system.
		File[] files = file.listFiles();
		if (files == null) {
			// gone, or not a directory: shown as an empty album
			files = new File[0];
		}
		if (files.length > 0) {
			// Shrinks the image to 350x400 and crops from the centre; onlyScaleDown leaves images
			// that are already smaller than the target unscaled.
			Picasso.with(context).load(new File(files[0].getAbsolutePath())).resize(350, 400).centerCrop().onlyScaleDown().into(mHolder.imageView, new Callback() {
				@Override
				public void onSuccess() {
					Log.e(TAG, "Load album image success");
				}

				@Override
				public void onError() {
					Log.e(TAG, "Load album image fail");
				}
			});
		} else{
			Picasso.with(context).load(R.drawable.ic_blank).into(mHolder.imageView);
		}
		// set title, with the watcher of the row's last binding removed first
		mHolder.editText.removeTextChangedListener(mHolder.textWatcher);
		// Removing the watcher first means neither this setText nor a row reused from another
		// position reports an edit under the wrong position.
		mHolder.editText.setText(listFolderObj.get(position).getId());
		// set numbImage.
		mHolder.numbPhoto.setText("" + files.length);
		if (isEditAble()) {
			mHolder.editText.setFocusable(true);
			mHolder.editText.setFocusableInTouchMode(true);
			mHolder.editText.setClickable(true);
			mHolder.btnClose.setVisibility(View.VISIBLE);
			mHolder.btnEditName.setVisibility(View.VISIBLE);
			// A new watcher is made on each bind so that it captures this row's position; the
			// holder keeps it so the next bind can remove it.
			mHolder.textWatcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					onEditTextChangeListener.onEditTextChanged(position, editable.toString());
				}
			};
			// Added after setText, so only edits made later by the user are reported.
			mHolder.editText.addTextChangedListener(mHolder.textWatcher);
			mHolder.btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The position reported is the one captured when the row was bound.
					clickButtonClose.onClose(position, isEditAble);
				}
			});
		} else {
			// In read-only mode the watcher stays removed, so typing cannot reach the listener.
			mHolder.editText.setFocusable(false);
			mHolder.editText.setFocusableInTouchMode(false);
			mHolder.editText.setClickable(false);
			mHolder.btnClose.setVisibility(View.GONE);
			mHolder.btnEditName.setVisibility(View.GONE);
		}
		notifyDataSetChanged();
		return rootView;
	}

	public void addNewFolder(FolderObject obj) {
		listFolderObj.add(obj);
		notifyDataSetChanged();
	}

	public void deleteFolder(FolderObject obj) {
		// List.remove drops the first element equal to obj; if none matches, the list is left as
		// it was.
		listFolderObj.remove(obj);
		notifyDataSetChanged();
	}

	public class Holder {
		DynamicHeightImageView imageView;
		EditText editText;
		TextWatcher textWatcher;
		TextView numbPhoto;
		DynamicHeightImageView btnEditName;
		ImageView btnClose;
	}

	public interface OnClickButtonClose {
		void onClose(int position, boolean isEdit);
	}

	public interface OnEditTextChangeListener {
		void onEditTextChanged(int position, String text);
	}

	public void setOnClickButtonClose(OnClickButtonClose onClickButtonClose) {
		this.clickButtonClose = onClickButtonClose;
	}

	public void setOnEditTextChangedListener(OnEditTextChangeListener onEditTextChangeListener) {
		this.onEditTextChangeListener = onEditTextChangeListener;
	}

}
