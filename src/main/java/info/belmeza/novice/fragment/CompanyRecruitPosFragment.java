/*
 * Lists a company's positions page by page and lets the user narrow them by city, experience and
 * salary through a dropdown overlay. The header module reports which filter tab was tapped. The
 * fragment then shows the shared overlay list, filled from a cached option list or fetched first,
 * and records the open tab in currentSelecting. Picking an option stores its label and id, closes
 * the overlay and reloads through requestData, whose results also post an item count on the event
 * bus. The three option fetches share one adapter and check currentSelecting before replacing what
 * it shows.
 */
package info.belmeza.novice.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.adapter.CompanyRectuitPosAdapter;
import info.belmeza.novice.adapter.SingleStringAdapter;
import info.belmeza.novice.base.BaseListFragment;
import info.belmeza.novice.bean.BaseListResponse;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.JobListInfo;
import info.belmeza.novice.bean.JobListInfoData;
import info.belmeza.novice.bean.PosCity;
import info.belmeza.novice.business.company.view.PosSelectModule;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.JobNum;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 招聘职位列表
 */

public class CompanyRecruitPosFragment extends BaseListFragment {

    private static final String EXTRA_COMCODE = "extra_comcode";

    public static CompanyRecruitPosFragment newInstance(String comCode) {
        CompanyRecruitPosFragment fragment = new CompanyRecruitPosFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_COMCODE, comCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These identify which dropdown is open; currentSelecting uses -1 for none, and reset puts it
     * back to -1.
     */
    private static final int SELECTING_CITY = 1;
    private static final int SELECTING_EXPERIENCE = 2;
    private static final int SELECTING_SALARY = 3;

    /**
     * The company code from the arguments, sent with every position request and with the city list
     * request.
     */
    private String mComCode;
    private PosSelectModule mPosSelectModule;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.app_fragment_pos;
    }

    @Bind(R.id.top_select_layout)
    LinearLayout selectLayout;
    @Bind(R.id.select_list_layout)
    RelativeLayout selectListLayout;
    @Bind(R.id.select_list)
    RecyclerView selectRecyclerView;
    /**
     * One adapter serves all three dropdowns, and whichever option list is current is swapped in
     * with setNewData.
     */
    private SingleStringAdapter selectAdapter = new SingleStringAdapter(R.layout.adapter_single_string);

    /**
     * The city default is also compared literally in requestData, so this label must match the
     * string there to be treated as no filter.
     */
    private String seleCity = "城市不限";
    private String seleExperience = "经验不限";
    private String seleSalary = "薪资不限";

    /**
     * Both ids stay null until the user picks an option, and they are sent as null in the position
     * request until then.
     */
    private String experienceRequiredId;
    private String salaryRangeId;

    private int currentSelecting = -1;

    /**
     * Option caches, each filled by its fetch method. PosCity carries the entries for all three:
     * getCity is used for cities, and getName plus getId for the others.
     */
    private ArrayList<PosCity> citys = new ArrayList<>();
    private ArrayList<PosCity> experiences = new ArrayList<>();
    private ArrayList<PosCity> salarys = new ArrayList<>();


    @Override
    protected BaseQuickAdapter getListAdapter() {
        return new CompanyRectuitPosAdapter(R.layout.activity_live_recruit_item);
    }

    @Override
    protected boolean isMoreData() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        // Created first so it already exists when setListener registers a listener on it.
        mPosSelectModule = new PosSelectModule(selectLayout, mContext);
        super.initViewsAndEvents();
        // This line assumes the fragment was built through newInstance; with no arguments,
        // getArguments() returns null and this line throws.
        mComCode = getArguments().getString(EXTRA_COMCODE);
        init();
        // The list only fills the dropdown; no experience filter is set until the user picks one.
        getExperiences();
        requestData(true, true);
    }

    private void init() {
        selectRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        selectAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        selectAdapter.setNotDoAnimationCount(3);
        selectAdapter.bindToRecyclerView(selectRecyclerView);
        selectAdapter.setHeaderAndEmpty(true);
        // Experiences are the overlay's first content; getExperiences sets them again when it
        // returns, unless another dropdown is open.
        selectAdapter.setNewData(experiences);
    }

    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        super.requestData(showLoading, isRefresh);
        // The no-limit label becomes an empty string, so choosing "城市不限" sends "" while any other
        // city is sent by its name.
        String city = TextUtils.equals(seleCity, "城市不限") ? "" : seleCity;
        // Each call sends the current filters with the base class's page and PAGE_SIZE. A reply
        // with isSuccess false goes to onFailure, the same path as an error.
        RetrofitClient.getApiForCompany()
                .getComPoslistOb(mComCode, city, experienceRequiredId, salaryRangeId, "1", page, PAGE_SIZE)
                .compose(SchedulersUtil.<JobListInfo>io_main_life(this))
                .subscribe(new BaseObserver<JobListInfo>() {
                    @Override
                    public void onNext(JobListInfo jobListInfo) {
                        if (jobListInfo.isSuccess()) {
                            onSuccess(jobListInfo, jobListInfo.getData(), isRefresh);
                        } else {
                            onFailure(showLoading, isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onFailure(showLoading, isRefresh);
                    }
                });
    }

    @Override
    protected void onSuccess(BaseResponse response, List data, boolean isRefresh) {
        super.onSuccess(response, data, isRefresh);
        // The posted count is the number of items in this reply; for example, a page holding 10
        // entries posts 10.
        EventBus.getDefault().post(new EventCenter<>(EventCenter.JOB_NUM, new JobNum(data.size())));
    }

    @Override
    protected void OnItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClick(adapter, view, position);
        // Items are cast to JobListInfoData, so the list adapter must hold that type; the position
        // code opens the detail screen.
        RecruitInfoActivity.start(mContext, ((JobListInfoData) adapter.getItem(position)).getPosCode());
    }



    /**
     * True only while the overlay is VISIBLE; reset hides it with INVISIBLE, which counts as
     * closed.
     */
    public boolean isShow() {
        return selectListLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Tapping the overlay layout itself closes it without changing any filter or reloading.
        selectListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        selectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The open tab decides which filter the tapped entry sets. At -1 nothing changes,
                // yet the overlay still closes and the list reloads.
                switch (currentSelecting) {
                    case SELECTING_CITY:
                        seleCity = selectAdapter.getData().get(position).getCity();
                        mPosSelectModule.setCity(seleCity);
                        break;
                    case SELECTING_EXPERIENCE:
                        seleExperience = selectAdapter.getData().get(position).getName();
                        experienceRequiredId = selectAdapter.getData().get(position).getId();
                        mPosSelectModule.setExperience(seleExperience);
                        break;
                    case SELECTING_SALARY:
                        seleSalary = selectAdapter.getData().get(position).getName();
                        salaryRangeId = selectAdapter.getData().get(position).getId();
                        mPosSelectModule.setSalary(seleSalary);
                        break;
                }
                // The overlay is closed first, and then the list is requested again with isRefresh
                // true and showLoading false.
                reset();
                requestData(false, true);
            }
        });
        mPosSelectModule.setListener(new PosSelectModule.PosSelectListener() {
            @Override
            public void onChooseCity() {
                // Tapping the tab that is already open closes it. Otherwise the overlay opens on
                // the cached cities, or keeps its old entries while getCitys fetches them if none
                // are cached yet.
                if (currentSelecting != SELECTING_CITY) {
                    selectListLayout.setVisibility(View.VISIBLE);
                    if (citys.size() > 0) {
                        selectAdapter.setNewData(citys);
                        selectAdapter.setSelect(seleCity);
                    } else {
                        getCitys();
                    }
                    selectAdapter.notifyDataSetChanged();
                    // Set after the fetch is started; the reply is handled later, and its
                    // currentSelecting check relies on this value.
                    currentSelecting = SELECTING_CITY;
                } else {
                    reset();
                }
            }

            @Override
            public void onChooseExperience() {
                // Same toggle as the city tab, using the experience cache and getExperiences.
                if (currentSelecting != SELECTING_EXPERIENCE) {
                    selectListLayout.setVisibility(View.VISIBLE);
                    if (experiences.size() > 0) {
                        selectAdapter.setNewData(experiences);
                        selectAdapter.setSelect(seleExperience);
                    } else {
                        getExperiences();
                    }
                    selectAdapter.notifyDataSetChanged();
                    currentSelecting = SELECTING_EXPERIENCE;
                } else {
                    reset();
                }
            }

            @Override
            public void onChooseSalary() {
                // Same toggle again for salary ranges, backed by salarys and getSalarys.
                if (currentSelecting != SELECTING_SALARY) {
                    selectListLayout.setVisibility(View.VISIBLE);
                    if (salarys.size() > 0) {
                        selectAdapter.setNewData(salarys);
                        selectAdapter.setSelect(seleSalary);
                    } else {
                        getSalarys();
                    }
                    selectAdapter.notifyDataSetChanged();
                    currentSelecting = SELECTING_SALARY;
                } else {
                    reset();
                }
            }
        });
    }

    private void reset() {
        // Clearing the open tab makes the next tab tap open rather than close; the overlay is
        // hidden and the header module is reset too.
        currentSelecting = -1;
        selectListLayout.setVisibility(View.INVISIBLE);
        mPosSelectModule.reset();
    }

    protected void getCitys() {
        RetrofitClient.getApiForPublic().positionCityList(mComCode)
                .compose(SchedulersUtil.<BaseListResponse<PosCity>>io_main_life(this))
                .subscribe(new BaseObserver<BaseListResponse<PosCity>>() {
                    @Override
                    public void onNext(BaseListResponse<PosCity> response) {
                        if (response.isSuccess()) {
                            // The cached list is refilled, and while the city dropdown is open the
                            // adapter is pointed at it again with the current choice reselected.
                            citys.clear();
                            // setNewData and setSelect run after every added entry, so with three
                            // cities the adapter is reset three times and ends on the full list.
                            for (int i = 0; i < response.getData().size(); i++) {
                                citys.add(response.getData().get(i));
                                if (currentSelecting == SELECTING_CITY) {
                                    selectAdapter.setNewData(citys);
                                    selectAdapter.setSelect(seleCity);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    protected void getExperiences() {
        RetrofitClient.getApiForPublic().positionExperienceRequiredList()
                .compose(SchedulersUtil.<BaseListResponse<PosCity>>io_main_life(this))
                .subscribe(new BaseObserver<BaseListResponse<PosCity>>() {
                    @Override
                    public void onNext(BaseListResponse<PosCity> response) {
                        if (response.isSuccess()) {
                            experiences.clear();
                            for (int i = 0; i < response.getData().size(); i++) {
                                experiences.add(response.getData().get(i));
                                // Unlike the other fetches, this one also refreshes the adapter
                                // when no dropdown is open (currentSelecting -1), which is how the
                                // startup fetch fills the overlay.
                                if (currentSelecting != SELECTING_CITY && currentSelecting != SELECTING_SALARY) {
                                    selectAdapter.setNewData(experiences);
                                    selectAdapter.setSelect(seleExperience);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    protected void getSalarys() {
        RetrofitClient.getApiForPublic().salaryRangeList()
                .compose(SchedulersUtil.<BaseListResponse<PosCity>>io_main_life(this))
                .subscribe(new BaseObserver<BaseListResponse<PosCity>>() {
                    @Override
                    public void onNext(BaseListResponse<PosCity> response) {
                        if (response.isSuccess()) {
                            salarys.clear();
                            for (int i = 0; i < response.getData().size(); i++) {
                                salarys.add(response.getData().get(i));
                                // Only an open salary dropdown is refreshed; otherwise the cache
                                // is just filled for the next time the tab opens.
                                if (currentSelecting == SELECTING_SALARY) {
                                    selectAdapter.setNewData(salarys);
                                    selectAdapter.setSelect(seleSalary);
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

}
