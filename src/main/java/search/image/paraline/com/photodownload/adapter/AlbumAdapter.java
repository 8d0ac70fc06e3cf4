/*
 * Feeds a grid with one cell per File in a fixed array. Each cell loads its file with Picasso into
 * a square image view, and inflated cells are reused through a holder stored in the view's tag.
 */
package search.image.paraline.com.photodownload.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;

import search.image.paraline.com.photodownload.R;
import search.image.paraline.com.photodownload.view.SquaredImageView;

public class AlbumAdapter extends BaseAdapter {
	private Context context;

	public AlbumAdapter(Context context, File[] filesArr) {
		this.context = context;
		this.filesArr = filesArr;
	}

	private File[] filesArr;

	@Override
	public int getCount() {
		return filesArr.length;
	}

	@Override
	public Object getItem(int position) {
		return filesArr[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This fresh holder is discarded when a recycled view arrives; the tagged one is used
		// instead.
		RecordHolder holder = new RecordHolder();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = convertView;

		if (rootView == null) {
			rootView = inflater.inflate(R.layout.image_item, parent, false);
			holder.img = (SquaredImageView) rootView.findViewById(R.id.img_thumnail);
			rootView.setTag(holder);
		} else {
			holder = (RecordHolder) rootView.getTag();
		}
		// Any exception here is only printed; the row is still returned.
		try {
			Picasso.with(context).load(filesArr[position]).into(holder.img);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}

	public class RecordHolder {
		SquaredImageView img;
		TextView txt_title;
	}

}
