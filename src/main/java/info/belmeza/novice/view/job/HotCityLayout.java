/*
 * Shows an optional "my city" row above a three-column grid of hot cities. Tapping either one
 * reports the chosen city name through the OnChooseCityListener passed to the constructor. The hot
 * city list is kept by reference and read by the adapter and the grid click handler at use time,
 * so a grid position maps straight to an entry of that list.
 */
package info.belmeza.novice.view.job;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.bean.job.City;

import java.util.ArrayList;

public class HotCityLayout extends LinearLayout {


    private NoScrollGridView gridview;
    private LinearLayout myCityLayout;
    private TextView tvMyCity;

    private OnChooseCityListener listener;

    private ArrayList<City> hotCities;

    public HotCityLayout(Context context, ArrayList<City> hotCities, OnChooseCityListener listener){
        super(context);
        this.listener = listener;
        this.hotCities = hotCities;
        init();
    }

    HotAdapter adapter;
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.hot_city, this,true);
        gridview = (NoScrollGridView) findViewById(R.id.gv);
        myCityLayout = (LinearLayout) findViewById(R.id.mycity_layout);
        tvMyCity = (TextView) findViewById(R.id.mycity_tv);

        adapter = new HotAdapter();
        gridview.setAdapter(adapter);

        // With no current city the row is hidden. Its click listener is still attached below, but
        // a hidden row cannot be tapped.
        if (MyApplication.getApp().getCurrentCity() == null){
            myCityLayout.setVisibility(GONE);
        }else {
            tvMyCity.setText(MyApplication.getApp().getCurrentCity());
        }

        tvMyCity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // Sends the displayed text, which is the current city as read when the view
                    // was built.
                    listener.onChooseCity(tvMyCity.getText().toString());
                }
            }
        });

        //设置列数
        gridview.setNumColumns(3);
        //设置背景颜色
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        //设置监听
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null){
                    // The adapter shows the cities in list order, so the tapped position indexes
                    // hotCities directly.
                    listener.onChooseCity(hotCities.get(position).getCityName());
                }
            }
        });
    }




    class HotAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads the list size on every call, so the grid reflects the list as it is when it
            // lays out.
            return hotCities.size();
        }

        @Override
        public Object getItem(int position) {
            return hotCities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, which is why the grid click handler uses only the position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // convertView is not used, so a new TextView is inflated for every row. The root of
            // view_hotcity_item must be a TextView for this cast to work.
            TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_hotcity_item,null);
            tv.setText(hotCities.get(position).getCityName());
            return tv;
        }
    }

    /**选择城市监听*/
    public interface OnChooseCityListener {
        void onChooseCity(String name);
    }

}
