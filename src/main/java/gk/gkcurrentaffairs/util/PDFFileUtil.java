/*
 * getStorageDir resolves a pdf folder under internal files and creates it if missing. Both the
 * file listing and the migration go through it. The migration acts only on Android 10 and up,
 * moving each entry of a package-named folder on external storage into that folder.
 */
package gk.gkcurrentaffairs.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Where downloaded PDFs are kept: the app's own storage. From Android 10 on, files of the old
 * shared folder are moved there once.
 */
public class PDFFileUtil {

    public static File getStorageDir(Context context) {
        File dir = new File(context.getFilesDir(), "pdf");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Names of the downloaded PDF files.
     */
    public static List<String> getStorageFileList(Context context) {
        List<String> list = new ArrayList<>();
        File[] files = getStorageDir(context).listFiles();
        // listFiles returns null when the folder cannot be read, which yields an empty list.
        if (files != null) {
            for (File file : files) {
                list.add(file.getName());
            }
        }
        return list;
    }

    public static void initStorageMigrationOnApiLevel29(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File oldDir = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
            File[] files = oldDir.listFiles();
            // With no old folder there is nothing to move, so calling this again is harmless.
            if (files != null) {
                for (File file : files) {
                    // A file that cannot be renamed, for example across storage volumes, stays in
                    // place and is only logged.
                    if (!file.renameTo(new File(getStorageDir(context), file.getName()))) {
                        Logger.e("PDFFileUtil", "not moved: " + file.getName());
                    }
                }
            }
        }
    }
}
