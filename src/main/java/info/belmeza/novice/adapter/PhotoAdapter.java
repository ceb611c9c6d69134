/*
 * Shows the feedback screen's chosen photos as fixed-size square cells, followed by an add cell
 * while there is room. The photo list is the one the activity passed in and is read on every call,
 * so changes to it show once the activity notifies the adapter. Tapping a photo opens it full
 * size; tapping the add cell hands control back to the activity's previewPhoto().
 */
package info.belmeza.novice.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BigPhotoActivity;
import info.belmeza.novice.activity.FeedbackActivity;
import info.belmeza.novice.util.DisplayUtils;

import java.util.ArrayList;

/**
 * 反馈页选中的图片, 最多 3 张; 不足 3 张时最后一格是添加按钮
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    private static final int MAX = 3;
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_ADD = 1;

    private FeedbackActivity activity;
    private ArrayList<String> photos;

    public PhotoAdapter(FeedbackActivity activity, ArrayList<String> photos) {
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the last photo is the add cell.
        return position < photos.size() ? TYPE_PHOTO : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        // For example, 2 photos give 3 cells, the third being the add cell; 3 photos give 3 cells
        // and no add cell.
        return photos.size() < MAX ? photos.size() + 1 : photos.size();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both kinds of cell use the same 72dp square view, so one holder type serves both and
        // binding decides what it shows.
        ImageView imageView = new ImageView(activity);
        int size = DisplayUtils.dip2px(activity, 72);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        int margin = DisplayUtils.dip2px(activity, 4);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PhotoViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        final ImageView imageView = (ImageView) holder.itemView;
        // The image and click listener are set on every bind, because a recycled view may have
        // been the other kind of cell.
        if (getItemViewType(position) == TYPE_ADD) {
            imageView.setImageResource(R.drawable.icon_addpic_unfocused);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is read at click time, so the position is current even
                    // if the list changed after binding.
                    activity.previewPhoto(photos.size(), holder.getAdapterPosition());
                }
            });
        } else {
            final String path = photos.get(position);
            // The paths are local files, so the file scheme is added for the image loader and for
            // the big-photo screen.
            ImageLoader.getInstance().displayImage("file://" + path, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, BigPhotoActivity.class);
                    intent.putExtra("url", "file://" + path);
                    activity.startActivity(intent);
                }
            });
        }
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        PhotoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
