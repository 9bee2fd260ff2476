/*
 * Writes a list of files and directories into one zip archive. zipFiles opens the archive and
 * passes each source to zipFile. zipFile recurses through directories, building entry paths from
 * the parent names, and copies each regular file into its own entry through a 1 MiB buffer. The
 * archive comment is set last, and the stream is closed in finally even when a write fails.
 * getMimeType reads a media file's MIME type with MediaMetadataRetriever, with text/plain as the
 * default.
 */
package im.zego.enjoycommon.util;

import android.media.MediaMetadataRetriever;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    /** 缓冲区大小 */
    private static final int BUFF_SIZE = 1024 * 1024;

    /**
     * The first IOException stops the remaining sources; the stream is still closed, but the
     * partly written zip file stays on disk.
     */
    public static void zipFiles(List<File> srcfileList, File zipfile, String comment) throws IOException  {
        ZipOutputStream zipOut = null;
        try {
            // The constructor that takes a charset exists only from API 24, so older devices use
            // the one-argument form.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                zipOut = new ZipOutputStream(new CheckedOutputStream(new FileOutputStream(zipfile), new CRC32()), StandardCharsets.UTF_8);
            else
                zipOut = new ZipOutputStream(new CheckedOutputStream(new FileOutputStream(zipfile), new CRC32()));

            for(File srcfile : srcfileList){
                zipFile(srcfile, zipOut, "");
            }
            // Setting the comment before close is enough, because the comment is written into the
            // archive's central directory when the stream is closed.
            zipOut.setComment(comment);

        } finally {
            if(zipOut != null){
                zipOut.close();
            }
        }
    }

    private static void zipFile(File inFile, ZipOutputStream zipOut, String baseDir) throws IOException {
        // Example: a top-level folder "a" gets the name "a", and its child "b.txt" gets "a/b.txt".
        // A directory with no files adds no entry, so empty folders are not kept.
        String entryName = baseDir + (baseDir.trim().length() == 0 ? "" : File.separator) + inFile.getName();
        if (inFile.isDirectory()) {
            File[] files = inFile.listFiles();
            for (File file : files) {
                zipFile(file, zipOut, entryName);
            }
        } else {
            byte[] buffer = new byte[BUFF_SIZE];
            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(inFile), BUFF_SIZE);
                // Each file must open its own entry before its bytes are written, or the data
                // would join the previous entry.
                zipOut.putNextEntry(new ZipEntry(entryName));
                int count = 0;
                while ((count = bis.read(buffer)) != -1) {
                    zipOut.write(buffer, 0, count);
                }
                if (bis != null) {
                    bis.close();
                }
                zipOut.flush();
                // Closes the entry so the next putNextEntry starts a new one.
                zipOut.closeEntry();
            } finally {
                if (bis != null) {
                    bis.close();
                }
            }
        }
    }


    private static final String getMimeType(String filePath) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        String mime = "text/plain";
        if (filePath != null) {
            try {
                retriever.setDataSource(filePath);
                // Returns text/plain when the path is null or the retriever throws;
                // extractMetadata can also return null when the file has no MIME metadata.
                mime = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } catch (RuntimeException ex) {
            }
        }
        return mime;
    }
}
