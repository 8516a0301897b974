/*
 * File helpers: a whole-file byte copy, and a conversion from a path string to a File that is
 * never null.
 */
package com.mibedor.cpgcamera.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils {

    /**
     * Copies src's full length from offset 0 into dst through file channels, creating or
     * truncating dst. The nested finally blocks close the output and then the input, even when the
     * copy throws.
     */
    public static void copyFile(File src, File dst) throws IOException {
        FileInputStream inputStream = new FileInputStream(src);
        try {
            FileOutputStream outputStream = new FileOutputStream(dst);
            try {
                FileChannel inputChannel = inputStream.getChannel();
                FileChannel outputChannel = outputStream.getChannel();
                inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            } finally {
                outputStream.close();
            }
        } finally {
            inputStream.close();
        }
    }

    /**
     * A null path yields new File(""), so callers always get a File object.
     */
    public static File toFile(String filePath) {
        File file = null;
        if (filePath != null) {
            try {
                file = new File(filePath);
            } catch (Exception e) {
            }
        }
        if (file == null) {
            file = new File("");
        }
        return file;
    }
}
