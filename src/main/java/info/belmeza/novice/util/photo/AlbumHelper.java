/*
 * Reads every image from external MediaStore and groups them into albums keyed by bucket id,
 * attaching each image's thumbnail path. One shared instance keeps the ContentResolver and the
 * cached album map. init must run with a Context before the first read; otherwise cr stays null,
 * both queries are skipped and an empty list is built and cached. A build first loads a map of
 * image id to thumbnail path. It then walks the images newest-modified first, so the
 * LinkedHashMap's insertion order puts the album holding the newest image first.
 */
package info.belmeza.novice.util.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取设备上的图片，按相册（所在目录）分组
 */
public class AlbumHelper {

    /**
     * Created lazily by the first getHelper call and shared by all callers after that.
     */
    private static AlbumHelper instance;

    private ContentResolver cr;
    /**
     * 相册 id → 相册，按最新图片所在相册在前的顺序
     */
    private final Map<String, ImageBucket> bucketList = new LinkedHashMap<>();
    /**
     * Set after every build, even one whose query returned no cursor, so an empty result is reused
     * until a caller passes refresh = true.
     */
    private boolean hasBuildImagesBucketList = false;

    private AlbumHelper() {
    }

    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    /**
     * Only the first Context's resolver is kept; later calls have no effect.
     */
    public void init(Context context) {
        if (cr == null) {
            cr = context.getContentResolver();
        }
    }

    /**
     * @param refresh true 时重新读取，否则用上次读到的结果
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuildImagesBucketList) {
            buildImagesBucketList();
        }
        // A new list each call, but it holds the same ImageBucket objects as the cache, so changes
        // to a bucket show in later results.
        return new ArrayList<>(bucketList.values());
    }

    private void buildImagesBucketList() {
        // Without this clear, a rebuild would append images to the buckets left from the last
        // build.
        bucketList.clear();
        Map<String, String> thumbnails = getThumbnails();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cur = cr == null ? null : cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cur != null) {
            try {
                int idIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int bucketIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                int pathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int bucketNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cur.moveToNext()) {
                    String id = cur.getString(idIndex);
                    String bucketId = cur.getString(bucketIdIndex);
                    // Example: rows A (bucket 1), B (bucket 2), C (bucket 1) give bucket 1 = [A,
                    // C] with count 2 in first place, then bucket 2 = [B].
                    ImageBucket bucket = bucketList.get(bucketId);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.imageList = new ArrayList<>();
                        // The album name comes from the first row seen for that bucket.
                        bucket.bucketName = cur.getString(bucketNameIndex);
                        bucketList.put(bucketId, bucket);
                    }
                    ImageItem item = new ImageItem();
                    item.imageId = id;
                    item.imagePath = cur.getString(pathIndex);
                    // Images with no thumbnail row fall back to the full image path, so
                    // thumbnailPath is never left unset.
                    item.thumbnailPath = thumbnails.containsKey(id) ? thumbnails.get(id) : item.imagePath;
                    bucket.imageList.add(item);
                    // count is raised in step with imageList, so it equals the list's size for
                    // buckets built here.
                    bucket.count++;
                }
            } finally {
                // The finally block also closes the cursor when getColumnIndexOrThrow throws for a
                // missing column.
                cur.close();
            }
        }
        hasBuildImagesBucketList = true;
    }

    /**
     * 图片 id → 缩略图路径
     */
    private Map<String, String> getThumbnails() {
        Map<String, String> map = new HashMap<>();
        String[] columns = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cur = cr == null ? null : cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, null);
        if (cur != null) {
            try {
                int imageIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.IMAGE_ID);
                int dataIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA);
                while (cur.moveToNext()) {
                    // If two thumbnail rows share an image id, the last one read wins.
                    map.put(cur.getString(imageIdIndex), cur.getString(dataIndex));
                }
            } finally {
                cur.close();
            }
        }
        return map;
    }
}
