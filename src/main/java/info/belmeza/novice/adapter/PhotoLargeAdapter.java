/*
 * Grid adapter for one album's images. Each cell is a square ImageView built in code that shows
 * the item's thumbnail from local storage. Recycled cells are reused as they are, and only the
 * image is loaded again.
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.photo.ImageItem;

import java.util.List;

/**
 * 一个相册里的图片，方格显示缩略图
 */
public class PhotoLargeAdapter extends BaseAdapter {

    private final Context context;
    private final List<ImageItem> list;

    public PhotoLargeAdapter(Context context, List<ImageItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Each cell is a third of the screen width, so three fill a row; for example, a width
            // of 1080px gives 360px squares. The size is set only when the view is created.
            int size = (int) (context.getResources().getDisplayMetrics().widthPixels / 3f);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageItem item = list.get(position);
        // thumbnailPath is a file path, so the file scheme is added in front.
        ImageLoader.getInstance().displayImage("file://" + item.thumbnailPath, imageView, ImageUtil.initDisplayImageOptions());
        return imageView;
    }
}
