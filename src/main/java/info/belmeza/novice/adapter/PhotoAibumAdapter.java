/*
 * Lists image albums in a list adapter that inflates one row layout and reuses recycled rows. Each
 * row shows the album name, the album's stored count and, as its cover, the thumbnail of the
 * album's first image.
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.photo.ImageBucket;

import java.util.List;

/**
 * 相册列表：封面（第一张图）、相册名和图片数
 */
public class PhotoAibumAdapter extends BaseAdapter {

    private final List<ImageBucket> list;
    private final Context context;

    public PhotoAibumAdapter(List<ImageBucket> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.p0b_item_album, parent, false);
        }
        // Views are looked up on every call and every field is set again, because rows are
        // recycled. The number shown is the bucket's count field, not the size of its image list.
        ImageBucket bucket = list.get(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.p0b_album_cover);
        ((TextView) convertView.findViewById(R.id.p0b_album_name)).setText(bucket.bucketName);
        ((TextView) convertView.findViewById(R.id.p0b_album_count)).setText(String.valueOf(bucket.count));
        // The default image is set explicitly when there are no images, so a recycled row does not
        // keep another album's cover.
        if (bucket.imageList != null && bucket.imageList.size() > 0) {
            ImageLoader.getInstance().displayImage("file://" + bucket.imageList.get(0).thumbnailPath, cover,
                    ImageUtil.initDisplayImageOptions());
        } else {
            cover.setImageResource(R.drawable.p0b_default_image);
        }
        return convertView;
    }
}
