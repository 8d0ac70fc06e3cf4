package search.image.paraline.com.photodownload.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;

/**
 * The albums: folders under the external storage's Constant.ROOT_PATH.
 */
public class FolderUtil {

    public static File getRoot() {
        return new File(Environment.getExternalStorageDirectory() + Constant.ROOT_PATH);
    }

    /**
     * Makes the root when it is missing and returns its sub folders, an empty array when there
     * are none. Files lying in the root are left out.
     */
    public static File[] getAllSubFolder(String tag) {
        File root = getRoot();
        if (!root.exists()) {
            Log.e(tag, "Create root folder " + root + " : " + root.mkdirs());
        }
        File[] folders = root.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory();
            }
        });
        return folders == null ? new File[0] : folders;
    }

    /**
     * Makes root + subPath (subPath starts with "/"). False when it exists already or can't be
     * made.
     */
    public static boolean createSubFolder(String tag, String subPath) {
        File folder = new File(getRoot() + subPath);
        boolean made = folder.mkdirs();
        Log.e(tag, "Create folder " + folder + " : " + made);
        return made;
    }

    /**
     * Deletes the folder with all it holds. True when it is gone.
     */
    public static boolean deleteFolder(File folder) {
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child);
            }
        }
        folder.delete();
        return !folder.exists();
    }
}
