/*
 * Lets the user pick a city for a job search from an indexed sticky list of every city, with a
 * header of hot cities fetched from the server above it. initViewsAndEvents sets up the adapter
 * and click listener, loads the city names, then starts the hot-city request. Whether that request
 * succeeds or fails, its callback ends in setHotCities, which binds the full list and adds the
 * hot-city header the first time. A pick from the header or from a list row posts a
 * SELECT_JOB_CITY event carrying the city name on the default EventBus and closes the screen.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.Bind;

import com.yokeyword.indexablelistview.IndexEntity;
import com.yokeyword.indexablelistview.IndexableStickyListView;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.ContactAdapter;
import info.belmeza.novice.bean.ContactEntity;
import info.belmeza.novice.bean.job.CitiesResponse;
import info.belmeza.novice.bean.job.City;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.JobCity;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.job.HotCityLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobSelectCity extends BaseCommonActivity implements IndexableStickyListView.OnItemContentClickListener, HotCityLayout.OnChooseCityListener {

    @Bind(R.id.indexListView)
    IndexableStickyListView indexableStickyListView;


    /**
     * Filled from XiaobaiHelper.getAllCity() in initViewsAndEvents before the request is queued,
     * so it is set by the time the callback reaches setHotCities.
     */
    private ArrayList<String> cities;

    /**
     * Rebuilt from cities on each setHotCities call; clearing it first keeps repeated calls from
     * duplicating rows.
     */
    private List<ContactEntity> contacts = new ArrayList<>();


    public static void start(Context context) {
        Intent intent = new Intent(context, JobSelectCity.class);
        // NEW_TASK allows the start call to come from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "选择城市";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.job_view_search_select;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    @Override
    protected void initViewsAndEvents() {
        indexableStickyListView.setOnItemContentClickListener(this);
        ContactAdapter adapter = new ContactAdapter(this);
        indexableStickyListView.setAdapter(adapter);
        // Must come before getHotCity, because the request callback reads cities.
        cities = XiaobaiHelper.getAllCity();
        getHotCity();
    }

    public void setHotCities(ArrayList<City> hotcities) {


        contacts.clear();
        for (int i = 0; i < cities.size(); i++) {
            ContactEntity contactEntity = new ContactEntity(cities.get(i));
            contacts.add(contactEntity);
        }
        // Binding happens on every call, while the header below is added only once.
        indexableStickyListView.bindDatas(contacts);
        if (indexableStickyListView != null) {
            // The header-count check stops a second call from stacking another hot-city header;
            // the first header keeps the city list it was built with.
            if (indexableStickyListView.getHeaderViewsCount() == 0) {
                HotCityLayout hotCityLayout = new HotCityLayout(this, hotcities, this);
                indexableStickyListView.addHeaderView(hotCityLayout);
            }
        }
        // Makes the inner list measure again after the header and rows change.
        indexableStickyListView.getListView().requestLayout();
    }

    public void getHotCity() {
        Call<CitiesResponse> call = HttpService.publicApi.getHotCities();
        call.enqueue(new Callback<CitiesResponse>() {
            @Override
            public void onResponse(Call<CitiesResponse> call, Response<CitiesResponse> res) {

                CitiesResponse response = res.body();
                if (response != null && response.isSuccess()) {
                    ArrayList<City> data = response.getData();
                    City all = new City();
                    all.setCityName("全国");
                    // Puts the nationwide entry first among the hot cities; for example, server
                    // cities [A, B] become [全国, A, B].
                    data.add(0, all);
                    setHotCities(data);
                } else {
                    // An empty body or an unsuccessful flag takes the same path as a network
                    // failure, with null passed as the throwable.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<CitiesResponse> call, Throwable t) {
                // On failure the header still appears, holding only the nationwide entry, and the
                // full city list is still bound.
                ArrayList<City> data = new ArrayList<>();
                City all = new City();
                all.setCityName("全国");
                data.add(all);
                setHotCities(data);
            }
        });
    }

    @Override
    public void onChooseCity(String cityName) {
        goBack(cityName);
    }

    @Override
    public void onItemClick(View v, IndexEntity indexEntity) {
        goBack(indexEntity.getName());
    }

    private void goBack(String cityName) {
        // Receivers match on SELECT_JOB_CITY and read the name from the JobCity payload; finish
        // then closes the screen once the event has been posted.
        EventBus.getDefault().post(new EventCenter<JobCity>(EventCenter.SELECT_JOB_CITY, new JobCity(cityName)));
        finish();
    }


}
