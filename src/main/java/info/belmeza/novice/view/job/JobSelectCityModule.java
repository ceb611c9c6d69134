/*
 * Builds a city picker on an indexed sticky list and reports the chosen city name to one
 * SelectCityListener, whether it was tapped in the list or in the hot-city header. The constructor
 * only sets the adapter and click listener. Rows appear once setHotCities runs, which adds the
 * header at most once and binds the constructor's city names.
 */
package info.belmeza.novice.view.job;

import android.content.Context;
import android.view.View;

import com.yokeyword.indexablelistview.IndexEntity;
import com.yokeyword.indexablelistview.IndexableStickyListView;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.ContactAdapter;
import info.belmeza.novice.bean.ContactEntity;
import info.belmeza.novice.bean.job.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作选择地区模块
 */
public class JobSelectCityModule implements IndexableStickyListView.OnItemContentClickListener, HotCityLayout.OnChooseCityListener{
    private Context context;
    private View rootView;
    private IndexableStickyListView indexableStickyListView;
    /**
     * City names for the list rows, read again on each setHotCities call.
     */
    private ArrayList<String> cities;
    private List<ContactEntity> contacts = new ArrayList<>();
    public JobSelectCityModule(View rootView,ArrayList<String> cities, Context context){
        this.context = context;
        this.rootView = rootView;
        this.cities = cities;
        initViews();
    }
    private SelectCityListener listener;
    public void setListener(SelectCityListener listener){
        this.listener = listener;
    }
    public interface SelectCityListener{
        void onSelectCity(String city);
    }
    /**
     * 初始化视图
     */
    private void initViews() {
        indexableStickyListView = (IndexableStickyListView) rootView.findViewById(R.id.indexListView);
        indexableStickyListView.setOnItemContentClickListener(this);
        ContactAdapter adapter = new ContactAdapter(context);
        indexableStickyListView.setAdapter(adapter);
    }


    public void setHotCities(ArrayList<City> hotcities) {
        // The header count check stops repeated calls from stacking more hot-city headers, so
        // later calls keep the first header and its cities.
        if (indexableStickyListView != null && indexableStickyListView.getHeaderViewsCount() == 0) {
            HotCityLayout hotCityLayout = new HotCityLayout(context, hotcities, this);
            indexableStickyListView.addHeaderView(hotCityLayout);
        }

        // The list rows come from the constructor's cities, not from hotcities. contacts is
        // rebuilt from them on each call, and the whole list is then bound again.
        contacts.clear();
        for (int i = 0; i <cities.size(); i++) {
            contacts.add(new ContactEntity(cities.get(i)));
        }
        indexableStickyListView.bindDatas(contacts);
    }

    @Override
    public void onItemClick(View v, IndexEntity indexEntity) {
        // Without a listener, taps on list rows are ignored.
        if(listener != null)
            listener.onSelectCity(indexEntity.getName());
    }


    @Override
    public void onChooseCity(String cityName) {
        if(listener != null)
            listener.onSelectCity(cityName);
    }
}
