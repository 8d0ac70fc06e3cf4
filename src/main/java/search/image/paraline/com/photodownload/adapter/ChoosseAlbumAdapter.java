package search.image.paraline.com.photodownload.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * One row with the album's name per album, for SaveImageDialog's list.
 */
public class ChoosseAlbumAdapter extends ArrayAdapter<String> {

    public ChoosseAlbumAdapter(ArrayList<String> listAlbumName, Context context) {
        super(context, android.R.layout.simple_list_item_1, listAlbumName);
    }
}
