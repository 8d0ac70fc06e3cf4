/*
 * Feeds a grid of search results, one cell per ResultObject. Each cell loads that result's
 * getSubMediaUrl() with Picasso, resized to 640x640 and centre-cropped, into a
 * DynamicHeightImageView. Inflated cells are reused through a holder kept in the view's tag.
 */
package search.image.paraline.com.photodownload.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import search.image.paraline.com.photodownload.R;
import search.image.paraline.com.photodownload.object.ResultObject;

public class SearchAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ResultObject> listResultObj;
    private ProgressDialog mDialog;

    public SearchAdapter(ArrayList<ResultObject> listResultObj, Context context) {
        this.listResultObj = listResultObj;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listResultObj.size();
    }

    @Override
    public Object getItem(int position) {
        return listResultObj.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Replaced by the holder stored in the tag when Android passes in a recycled view.
        RecordHolder holder = new RecordHolder();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = convertView;

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.image_item, parent, false);
            holder.img = (DynamicHeightImageView) rootView.findViewById(R.id.img_thumnail);
            rootView.setTag(holder);
        } else
            holder = (RecordHolder) rootView.getTag();
        try {
            // Loading is asynchronous, and both callbacks are empty, so a failed download leaves
            // the cell with whatever Picasso shows on error.
            Picasso.with(context).load(listResultObj.get(position).getSubMediaUrl()).resize(640, 640).centerCrop().into(holder.img, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or starting the request are not reported through
            // the callback, so the blank drawable is set here instead.
            holder.img.setImageResource(R.drawable.ic_blank);
            e.printStackTrace();
        }
        return rootView;
    }

    public class RecordHolder {
        DynamicHeightImageView img;
        TextView txt_title;
    }
}
