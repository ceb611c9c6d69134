/*
 * Static helpers that turn a file's bytes into one line of Base64 text and back, and that delete
 * files or whole directory trees. The encoder reads the entire file into memory first. The decoder
 * creates missing parent directories before writing.
 */
package info.belmeza.novice.manager;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 语音文件与 Base64 文本的互转
 */
public class FileManager {

    /**
     * 文件内容转为 Base64 文本（不换行）
     */
    public static String encodeBase64File(String path) throws IOException {
        InputStream in = new FileInputStream(new File(path));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Reads in 8 KB chunks until end of stream, so the whole file is held in memory before
            // encoding.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // NO_WRAP produces a single line with no line breaks.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } finally {
            in.close();
        }
    }

    /**
     * Base64 文本解码后写入 savePath
     */
    public static void decoderBase64File(String base64Code, String savePath) throws IOException {
        // DEFAULT decoding accepts input with or without line breaks. Malformed input makes
        // android.util.Base64 throw IllegalArgumentException.
        byte[] data = Base64.decode(base64Code, Base64.DEFAULT);
        File file = new File(savePath);
        // The mkdirs result is not checked, so a failure shows up as the FileOutputStream
        // exception instead.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Any existing file at savePath is overwritten.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /**
     * 删除文件；目录连同其中的文件一起删除
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are removed first because a non-empty directory cannot be deleted. listFiles
        // returns null on an I/O error, in which case only the delete of the directory itself is
        // tried.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // The delete result is ignored.
        file.delete();
    }
}
