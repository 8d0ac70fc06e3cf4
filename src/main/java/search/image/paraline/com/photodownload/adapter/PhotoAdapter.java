/*
 * Turns each path into a File, in the same order, so AlbumAdapter shows the device's photos the
 * way it shows album folders. An empty list gives an empty array.
 */
package search.image.paraline.com.photodownload.adapter;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * AlbumAdapter over image file paths, as the device's MediaStore lists them.
 */
public class PhotoAdapter extends AlbumAdapter {

    public PhotoAdapter(Context context, ArrayList<String> paths) {
        super(context, toFiles(paths));
    }

    private static File[] toFiles(ArrayList<String> paths) {
        File[] files = new File[paths.size()];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(paths.get(i));
        }
        return files;
    }
}
