/*
 * Stores strings, ints and Serializable objects on disk, one file per key under the app cache
 * directory, with an optional lifetime. Each file starts with a text expiry header and then holds
 * the payload bytes. write adds the header; read strips and checks it and deletes expired files.
 * get returns one shared instance per directory, and write and read are synchronized on that
 * instance.
 */
package info.belmeza.novice.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 磁盘缓存：每个 key 一个文件，放在应用缓存目录的 ACache 下。
 * 带保存时间存入的内容在文件开头记下到期时间（毫秒），过期后读取得到 null 并删除文件。
 */
public class ACache {

    /**
     * A subdirectory of Context.getCacheDir, which Android may clear when storage runs low.
     */
    private static final String DIR_NAME = "ACache";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * 文件头："到期毫秒数 " ，永不过期为 "0 "
     */
    private static final char SEPARATOR = ' ';
    /**
     * Instances are keyed by absolute directory path. Lookup and creation happen under this map's
     * lock, so all callers share one object and therefore one lock.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File cacheDir;

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        // The mkdirs result is ignored, and write checks the directory again before each write.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * @param saveTime 保存的秒数，0 为不过期
     */
    public void put(String key, String value, int saveTime) {
        // Strings are stored as UTF-8 bytes and read back with the same charset.
        write(key, value.getBytes(UTF8), saveTime);
    }

    public void put(String key, int value, int saveTime) {
        // Ints are stored as decimal text, so getAsString returns e.g. "42".
        put(key, String.valueOf(value), saveTime);
    }

    public void put(String key, Serializable value, int saveTime) {
        // The object is serialized in memory first, so a serialization error leaves the existing
        // file untouched. The IOException is only printed.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            write(key, bytes.toByteArray(), saveTime);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有、过期或读取失败为 null
     */
    public String getAsString(String key) {
        byte[] data = read(key);
        // Returns the payload after the header, decoded as UTF-8.
        return data == null ? null : new String(data, UTF8);
    }

    /**
     * 没有、过期或不是对象为 null
     */
    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure yields null, including a stored class that no longer matches or data
            // written as a plain string.
            return null;
        }
    }

    /**
     * 删除全部缓存
     */
    public void clear() {
        // Deletes only the direct files, which is where entries are stored. A failed delete does
        // not stop the rest.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File file(String key) {
        // The file name is the key's hashCode plus the key length in hex, e.g. key "user" gives
        // "3599307_4".
        return new File(cacheDir, String.valueOf(key.hashCode()) + "_" + Integer.toHexString(key.length()));
    }

    private synchronized void write(String key, byte[] data, int saveTime) {
        // saveTime is in seconds, and multiplying by 1000L in long arithmetic keeps large values
        // from overflowing int. Example: saveTime 60 written at time T gives deadline T + 60000.
        // Zero or a negative saveTime gives 0, which means no expiry.
        long deadline = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            // Opening the file truncates it, so a put replaces the previous value for the key
            // entirely.
            out = new FileOutputStream(file(key));
            // The header is the deadline as decimal text followed by the separator, e.g. "0 " for
            // an entry that never expires.
            out.write((deadline + String.valueOf(SEPARATOR)).getBytes(UTF8));
            out.write(data);
        } catch (IOException e) {
            // A failed write is only printed, and the caller is not told.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Synchronized with write on the same instance, so this instance never reads a file while it
     * is writing it.
     */
    private synchronized byte[] read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        byte[] all;
        FileInputStream in = null;
        try {
            in = new FileInputStream(f);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            all = bytes.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        int sep = -1;
        // A long has at most 19 digits, so the separator must appear within the first 20 bytes. A
        // file without one there is treated as unreadable.
        for (int i = 0; i < all.length && i < 20; i++) {
            if (all[i] == SEPARATOR) {
                sep = i;
                break;
            }
        }
        if (sep < 0) {
            return null;
        }
        long deadline;
        try {
            // A header that is not a number makes the entry read as null instead of throwing.
            deadline = Long.parseLong(new String(all, 0, sep, UTF8));
        } catch (NumberFormatException e) {
            return null;
        }
        // A deadline of 0 never expires. Otherwise the first read after the deadline deletes the
        // file and returns null.
        if (deadline > 0 && System.currentTimeMillis() > deadline) {
            f.delete();
            return null;
        }
        // The payload is everything after the separator, e.g. a 10-byte file with the separator at
        // index 7 yields 2 bytes.
        byte[] data = new byte[all.length - sep - 1];
        System.arraycopy(all, sep + 1, data, 0, data.length);
        return data;
    }
}
