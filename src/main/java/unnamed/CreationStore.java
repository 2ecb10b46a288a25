/*
 * Holds process-wide static state: the chosen bitmap, the path the share buttons send, and the
 * list that scanFolder appends to.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;

/** The state the screens share: the photo being edited and the saved creations. */
public final class CreationStore {
    public static Bitmap selectedBitmap;
    /** The creation the share buttons send. */
    public static String currentImagePath;
    public static ArrayList<String> creationList = new ArrayList<>();

    /** Adds the paths of the folder's images; a missing folder adds none. */
    public static void scanFolder(File folder) {
        // listFiles returns null when the path is not a directory or cannot be read.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            // The name is lower-cased first, so "A.PNG" matches as well. The list is never cleared
            // here, so scanning a folder twice lists each file twice.
            if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                creationList.add(file.getPath());
            }
        }
    }
}
