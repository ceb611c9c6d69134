/*
 * Lists the device's image albums and passes the chosen one to the photo picker.
 * initViewsAndEvents finds the ListView and calls init. init decodes a placeholder bitmap into the
 * static bimap field, initializes the shared AlbumHelper with the application and fills the list
 * from the helper's bucket list. Tapping a row sends that bucket's image list and name to
 * PhotoPickActivity in a Bundle, then finishes this screen.
 */
package info.belmeza.novice.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.adapter.PhotoAibumAdapter;
import info.belmeza.novice.util.photo.AlbumHelper;
import info.belmeza.novice.util.photo.ImageBucket;

import java.io.Serializable;
import java.util.List;

public class PhotoAlbumActivity extends BaseCommonActivity {

    /**
     * Static, so the decoded bitmap is shared across instances and outlives this activity. Each
     * init call replaces it.
     */
    public static Bitmap bimap;
    private List<ImageBucket> dataList;
    private ListView aibumGV;
    private AlbumHelper helper;

    @Override
    protected String getTitleText() {
        return "选择相册";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_photoalbum;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        findViews();
        init();
    }

    private void findViews() {
        aibumGV = (ListView) findViewById(R.id.album_gridview);
    }

    public void init() {
        bimap = BitmapFactory
                .decodeResource(
                        getResources(),
                        R.drawable.icon_addpic_unfocused);
        helper = AlbumHelper.getHelper();
        // The helper is initialized with the application before the bucket list is requested from
        // it.
        helper.init(MyApplication.getApp());
        dataList = helper.getImagesBucketList(false);
        aibumGV.setAdapter(new PhotoAibumAdapter(dataList, this));
        aibumGV.setOnItemClickListener(aibumClickListener);
    }


    AdapterView.OnItemClickListener aibumClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Bundle bundle = new Bundle();
            // The image list is cast to Serializable so it fits in the Bundle. PhotoPickActivity
            // reads both values back under the keys "aibum" and "bucketName".
            bundle.putSerializable("aibum", (Serializable) dataList.get(position).imageList);
            bundle.putSerializable("bucketName", dataList.get(position).bucketName);
            Intent i = new Intent(PhotoAlbumActivity.this, PhotoPickActivity.class);
            i.putExtras(bundle);
            startActivity(i);
            // Because this screen finishes, leaving the picker does not return to the album list.
            finish();
        }
    };

}
