package com.lanlezo.counsellor_lanlezo.FileUpload.Upload;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileHelper {

    private static String TAG = FileHelper.class.getName();
    private static final int BUFFER_SIZE = 8192;

    // One variable to hold the "parent directory name"
    private static String parentPath= "";

    // flag tells if user wants the parent directory included in the zip
    //  true:  /mnt/sdcard/test_files/zipMe/* will be included in the zip
    //  false: /mnt/sdcard/test_files/zipMe/zipMe/* only /zipMe/* subs will be include in the zip
    public static boolean zip(String parentPathIn, String saveTo, String saveFileIn, Boolean appendParentPath){
        // mkdir creates only the last path segment and its result is ignored; if saveTo still does
        // not exist, the FileOutputStream below throws and zip returns false.
        File z = new File(saveTo);
        z.mkdir();
        try {
            String saveFile;
            // point to where to archive
            if (!saveTo.endsWith("/")) saveTo = saveTo + "/";
            saveFile = saveTo + saveFileIn;

            FileOutputStream f = new FileOutputStream(saveFile);
            ZipOutputStream dest = new ZipOutputStream(new BufferedOutputStream(f));

            // reverse of how the filtering action works
            if (appendParentPath)
                parentPath = new File(parentPathIn).getParent() + "/";
            else
                parentPath = parentPathIn;

            // parentPath must be set before this call, since zipFile strips it from every entry
            // name. With parentPathIn "/a/zipMe" and appendParentPath true it is "/a/", so entries
            // start with "zipMe/".
            zipFile(dest, parentPathIn);

            // Closing writes the zip central directory and closes f.
            dest.close();
            return true;
        } catch (IOException e) {
            Log.d(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * Walks depth-first; each regular file becomes one entry, and empty directories add none.
     */
    private static void zipFile(ZipOutputStream dest, String zipDirPath) throws IOException {
        BufferedInputStream origin = null;
        // read directories
        File zipDir = new File(zipDirPath);
        byte[] readBuffer = new byte[BUFFER_SIZE];
        int bytesIn = 0;
        // for every item in the sub dirs
        for(File f: zipDir.listFiles()) {
            if (f.isDirectory()) {
                zipFile(dest, f.getPath());
            }
            else
            {
                FileInputStream fis = new FileInputStream(f.getPath());
                origin = new BufferedInputStream(fis, BUFFER_SIZE);
                // entry name is the path relative to parentPath
                String fileEntry = f.getAbsolutePath().replace(parentPath, "" );
                ZipEntry entry = new ZipEntry(fileEntry);
                // putNextEntry also closes the previous entry before this file's bytes are
                // written.
                dest.putNextEntry(entry);
                while((bytesIn = origin.read(readBuffer, 0, BUFFER_SIZE)) != -1) {
                    dest.write(readBuffer, 0, bytesIn);
                }
                origin.close();
            }
        }
    }
}
