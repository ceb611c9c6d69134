/*
 * Shows one address on an embedded map. The starter intent carries a title and an address, and the
 * address is geocoded asynchronously. The first match moves the camera and the marker and stores
 * its coordinates. The marker's info window shows the title and the address, plus a button that
 * lists the installed map apps and hands the stored coordinates to the one picked, each through
 * its own URI scheme. The MapView receives each lifecycle callback that the activity overrides.
 * The coordinates stay 0.0 until a geocode succeeds.
 */
package info.belmeza.novice.business.job.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.belmeza.novice.commonbase.utils.MapUtils;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.business.job.map.utill.AMapUtil;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.ListBottomNewDialog;

import java.util.ArrayList;

/**
 * 根据地址解析经纬度并在地图上标注，信息窗口中可选择已安装的第三方地图打开该位置。
 */
public class JobMapActivity extends BaseCommonActivity implements GeocodeSearch.OnGeocodeSearchListener,
        AMap.InfoWindowAdapter {

    @Bind(R.id.map)
    MapView mMapView;

    @Bind(R.id.title)
    TextView mTitle;

    /**
     * Obtained from the MapView in init. Marker, camera and info-window calls all go through it.
     */
    AMap aMap;
    /**
     * 地址解析
     */
    private GeocodeSearch geocoderSearch;

    /**
     * 当前查询的经纬度
     */
    private double longitude;
    /**
     * Together with longitude, this is written only on a successful geocode and read when an
     * external map app is launched.
     */
    private double latitude;

    /**
     * 当前查询的地址
     */
    private String addressName;

    /**
     * 当前需要查询的地址
     */
    private String address;

    /**
     * 搜索地址的图标
     */
    private Marker geoMarker;

    /**
     * SINGLE_TOP reuses an instance already on top of the task instead of stacking another copy.
     */
    public static void start(Context context, String title, String address) {
        Intent intent = new Intent(context, JobMapActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("title", title);
        intent.putExtra("address", address);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_test_map;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mMapView is used right after this call, so the base class must have inflated the layout
        // and bound the fields by then.
        super.onCreate(savedInstanceState);
        mMapView.onCreate(savedInstanceState);// 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理

        // The title is kept in mTitle, which later also serves as the info-window heading and as
        // the point name passed to external apps.
        String title = getIntent().getStringExtra("title");
        mTitle.setText(title);
        address = getIntent().getStringExtra("address");

        init();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The null guard keeps a repeated init from adding a second marker. The anchor centres the
        // icon on its point, and the argument to defaultMarker is a hue.
        if (aMap == null) {
            aMap = mMapView.getMap();
            geoMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.defaultMarker(240.0f)));
        }

        // The listener must be attached before the posted lookup below runs, since results arrive
        // only through onGeocodeSearched.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        //延迟100ms后查询地址的经纬度
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getLatlon(address);
            }
        }, 100);
        geoMarker.setTitle(address);

        // The adapter is set before showInfoWindow so that the window is built by getInfoContents
        // rather than the default layout.
        aMap.setInfoWindowAdapter(this);
        geoMarker.showInfoWindow();

    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the base class tears down the activity, mirroring onCreate,
        // where the map starts only after the base class.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

    }

    /**
     * 响应按地址查询经纬度
     */
    public void getLatlon(final String name) {
        GeocodeQuery query = new GeocodeQuery(name, "");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        geocoderSearch.getFromLocationNameAsyn(query);// 异步地理编码请求
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Only the first match is used. A failing rCode shows the raw code in a toast, an empty or
        // missing list shows the no-data toast, and a null first entry changes nothing.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                // This local shadows the address field, so the field keeps the original query
                // text.
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                if (address != null) {
                    longitude = address.getLatLonPoint().getLongitude();
                    latitude = address.getLatLonPoint().getLatitude();

                    // The camera and the marker move to the same converted point, with the camera
                    // at zoom level 15.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil
                            .convertToLatLng(address.getLatLonPoint()), 15));
                    geoMarker.setPosition(AMapUtil.convertToLatLng(address
                            .getLatLonPoint()));
                    addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
                            + address.getFormatAddress();
                }
            } else {
                ToastUtil.show("没有数据");
            }
        } else {
            ToastUtil.show(rCode+"");
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the default window frame, so getInfoContents supplies only the
        // inner view.
        return null;
    }

    @Override
    public View getInfoContents(final Marker marker) {
        // A new view is inflated on every call, so render attaches a fresh click listener each
        // time the window is built.
        View infoContent = LayoutInflater.from(this).inflate(R.layout.custom_info_window,null);
        render(marker, infoContent);
        return infoContent;
    }

    public void render(Marker marker, View view) {
        // The heading comes from the activity title, and the body comes from the marker title,
        // which init set to the queried address.
        String title = marker.getTitle();
        TextView titleUi = ((TextView) view.findViewById(R.id.inforwindow_title));
        titleUi.setText(mTitle.getText().toString());

        TextView textUi = ((TextView) view.findViewById(R.id.inforwindow_text));
        textUi.setText(title);

        TextView btn = (TextView) view.findViewById(R.id.inforwindow_btn);



        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The result is cast to ArrayList, so the helper must return that type. Its labels
                // must match the case strings below exactly, because any other label falls through
                // the switch and does nothing.
                ArrayList<String> target = (ArrayList<String>) MapUtils.isAvilible(mContext);
                if (target != null && target.size() > 0) {

                    showChooseDialog2(target, -1, new ListBottomNewDialog.OnDialogClickListener() {
                        @Override
                        public void onItemClickListener(int position, String item) {
                            switch (item) {
                                case "高德地图":
                                    Intent intent_gdmap = new Intent();
                                    intent_gdmap.setAction(Intent.ACTION_VIEW);
                                    intent_gdmap.setPackage("com.autonavi.minimap");//中国大陆使用包名
                                    intent_gdmap.addCategory(Intent.CATEGORY_DEFAULT);
                                    // The first case passes the stored coordinates unchanged, with
                                    // the title as the point name.
                                    intent_gdmap.setData(Uri.parse("androidamap://viewMap?sourceApplication=职点迷津&poiname=" + (mTitle.getText().toString()) + "&lat=" + (latitude) + "&lon=" + (longitude) + "&dev=0"));
                                    startActivity(intent_gdmap);
                                    break;

                                case "百度地图":
                                    // The second case converts the coordinates with gaoDeToBaidu
                                    // first. Its location parameter is built from element 1 of the
                                    // result, then element 0.
                                    double[] bd_lat_lon = MapUtils.gaoDeToBaidu(longitude, latitude);

                                    Intent intent_baidumap = new Intent();
                                    intent_baidumap.setData(Uri.parse("baidumap://map/marker?location=" + bd_lat_lon[1] + "," + bd_lat_lon[0] + "&title=" + (mTitle.getText().toString()) + "&traffic=on&src=andr.baidu.openAPIdemo"));
                                    startActivity(intent_baidumap);
                                    break;

                                case "腾讯地图":
                                    Intent intent_txmap = new Intent();
                                    // The third case uses the stored coordinates directly,
                                    // latitude first, followed by the title.
                                    intent_txmap.setData(Uri.parse("qqmap://map/marker?marker=coord:" + latitude + "," + longitude + ";title:" + (mTitle.getText().toString()) + ";addr:&referer=YOUR_QQMAP_KEY"));
                                    startActivity(intent_txmap);
                                    break;
                            }

                        }
                    });
                } else {
                    // Reached when the helper returns null or an empty list.
                    ToastUtil.show("未安装任何地图软件");
                }

            }
        });


    }
}
