/*
 * Shows the images of one album in a grid and reports the one tapped. initViewsAndEvents reads the
 * list that PhotoAlbumActivity stored under "aibum", and getTitleText reads the title from
 * "bucketName". init then binds the grid to a PhotoLargeAdapter. A tap posts an EventPhoto
 * carrying that image's path on the default EventBus and closes the screen, so the choice reaches
 * bus subscribers, not an activity result.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.adapter.PhotoLargeAdapter;
import info.belmeza.novice.eventbus.EventPhoto;
import info.belmeza.novice.util.photo.AlbumHelper;
import info.belmeza.novice.util.photo.ImageItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhotoPickActivity extends BaseCommonActivity {

    private TextView tvTitle;
    private List<ImageItem> dataList;
    private GridView gv;
    private PhotoLargeAdapter adapter;
    private AlbumHelper helper;

    @Override
    protected String getTitleText() {
        // Requires the starting intent to carry extras; with no extras, getExtras() returns null
        // and this call fails.
        return getIntent().getExtras().getString("bucketName");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_photoalbum_gridview;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The grid adapter and the click handler both use this same list, so a tapped position
        // indexes the image that was shown there.
        dataList = (List<ImageItem>) getIntent().getExtras().getSerializable("aibum");
        tvTitle = (TextView) findViewById(R.id.title);
        gv = (GridView) findViewById(R.id.photo_gridview);
        init();
    }


    public void init() {
        helper = AlbumHelper.getHelper();
        helper.init(MyApplication.getApp());
        adapter = new PhotoLargeAdapter(this, dataList);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem imageItem = dataList.get(position);
                // Only the path of the tapped image travels in the event.
                EventBus.getDefault().post(new EventPhoto(imageItem.imagePath));
                finish();
            }
        });
    }
}
