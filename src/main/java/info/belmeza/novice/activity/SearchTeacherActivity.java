/*
 * Runs a teacher search screen. A search panel with history and hot keywords by category passes a
 * query to a paged result list, which can then be narrowed by price, order and alumni filters. The
 * panel, filter bar and dropdown are helper views built in initViewsAndEvents, and they call back
 * into this activity through its listener interfaces. Each callback updates the filter fields and
 * then calls loadData, which builds the request from those fields through getParams_2. The results
 * then either replace or extend the list. pageNo, currentSelecting and the filter fields are
 * shared by all these calls and decide what the next request and tap will do.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.CounselorAdapter2;
import info.belmeza.novice.bean.CounselorInfo;
import info.belmeza.novice.bean.homepage.RecTeacher;
import info.belmeza.novice.bean.search.HotKey;
import info.belmeza.novice.bean.search.HotKeyResponse;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.util.ptr.PullToRefreshBase;
import info.belmeza.novice.util.ptr.PullToRefreshListView;
import info.belmeza.novice.view.MainSearchLayout;
import info.belmeza.novice.view.SearchSelectView;
import info.belmeza.novice.view.Searchboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchTeacherActivity extends BaseCommonActivity implements Searchboard.SearchboardListener,
        SearchSelectView.SearchSelectListener, AdapterView.OnItemClickListener, MainSearchLayout.SearchLayoutOnClickListener{

    /**
     * Sent as the num parameter of every search. It is kept as a string because the request map
     * holds only strings.
     */
    private static final String PAGE_SIZE = "20";
    /**
     * SEARCH_ALL is never sent, because getParams_2 leaves searchType out when it is 0.
     */
    public static final int SEARCH_ALL = 0;//全部
    public static final int SEARCH_SCHOOL =1;//毕业院校
    public static final int SEARCH_COMPANY =2;//就职企业
    public static final int SEARCH_FIELD = 3;
    public static final int SEARCH_MANAGERMENT =4;
    /**
     * These values mark which dropdown is open in currentSelecting; -1 means none.
     */
    public static final int SELECTING_PRICE = 1;
    public static final int SELECTING_ORDER = 2;
    public static final int SELECTING_MANAGE_TIME = 3;
    @Bind(R.id.rank_iv)
    ImageView rankIv;
    @Bind(R.id.search_board)
    LinearLayout searchBoardLayout;
    @Bind(R.id.main_layout)
    RelativeLayout mainLayout;
    @Bind(R.id.listview)
    PullToRefreshListView listView;
    @Bind(R.id.search_select_layout)
    RelativeLayout selectRoot;
    @Bind(R.id.select_layout)
    LinearLayout selectlayout;
    @Bind(R.id.no_data)
    TextView noRecordTv;
    @Bind(R.id.search_root)
    RelativeLayout searchRootlayout;
    @Bind(R.id.search_layout_root)
    LinearLayout searchModuleLayout;
    /**
     * Not bound by ButterKnife. It is built in initViewsAndEvents around searchModuleLayout.
     */
    MainSearchLayout searchModule;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    /**
     * Null until the first search, and while it is null no searchValue parameter is sent.
     */
    private String searchValue;
    @Bind(R.id.search_title)
    TextView searchTitle;
    private Searchboard searchboard;// 筛选框
    /**
     * Range bounds are kept as strings. A null or "-1" lower bound leaves that range out of the
     * request.
     */
    private String priceFrom,priceTo;
    private String manageFrom,manageTo;
    private String workFrom,workTo;
    private SearchSelectView selectView;
    private boolean isShowSearchLayout;
    private boolean isSameSchool;
    private boolean isShowSelectRoot;
    private int currentSelecting = -1;
    private int searchType = SEARCH_ALL;
    /**
     * Reset restores orderBy to "0". It is sent on every request.
     */
    private String currentOrderBy = "0";
    private  String orderBy = "0";
    private CounselorAdapter2 adapter;
    private List<RecTeacher> teacherData = new ArrayList<>();
    /**
     * Next page to request. A pull-down resets it to 1, and each non-empty response advances it by
     * one.
     */
    private int pageNo = 1;
    /**
     * Null until getHotKey gets a response, and getSearchKeyByCatelog treats null as no hot words.
     */
    private ArrayList<HotKey> keys;

    /**
     * SINGLE_TOP reuses the screen when it is already on top. The boolean decides whether the
     * search panel opens first instead of a result list.
     */
    public static void start(Context context,boolean isShowSearchLayout){
        Intent intent = new Intent(context, SearchTeacherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("isShowSearchLayout",isShowSearchLayout);
        context.startActivity(intent);
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        // The key must match the one written by start. A missing key reads as false.
        isShowSearchLayout = extras.getBoolean("isShowSearchLayout");
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_teacher;
    }

    @Override
    protected View getLoadingTargetView() {
        // The base class puts its loading and error views over mainLayout.
        return mainLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        // The helpers must exist before the listeners below can touch them. selectView is given
        // searchboard so it can work with the filter bar.
        searchModule = new MainSearchLayout(this,searchModuleLayout);
        searchModule.setSearchLayoutOnClickListener(this);
        searchboard = new Searchboard(this,searchBoardLayout);
        searchboard.setSearchboardListener(this);

        selectView = new SearchSelectView(this,selectlayout);
        selectView.setSearchSelectListener(this);
        selectView.setSearchboard(searchboard);
        listView.setOnItemClickListener(this);
        rankIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankingNewActivity.start(mContext);
            }
        });

        // When true, the panel opens and the first load waits for a query (see the check at the
        // end of this method). When false, the filter bar shows and the dropdown stays hidden.
        if(isShowSearchLayout){
            showSearchBoard();
        }else{
            topLayout.setVisibility(View.VISIBLE);
            selectRoot.setVisibility(View.INVISIBLE);
            searchBoardLayout.setVisibility(View.VISIBLE);
        }

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
                // Each pull waits one second before loading. The isFinishing check stops a load
                // that would start after the screen closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            loadData(false, true);
                        }
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            // A pull-up passes pullDown false, so pageNo is kept and the next page
                            // is appended.
                            loadData(false, false);
                        }
                    }
                }, 1000);
            }
        });

        // The adapter shows teacherData itself. loadData changes that list and then notifies the
        // adapter.
        adapter = new CounselorAdapter2(teacherData,mContext,R.layout.counselor_list_item);
        listView.setAdapter(adapter);

        // With the panel showing, nothing loads until reSearch runs a query.
        if (!isShowSearchLayout) {
            loadData(true,true);
        }
    }

    private void getHotKey() {
        // The call runs asynchronously. A body is stored only when it is non-null, but the hot
        // words are refreshed either way, from the stored keys or from an empty array.
        Call<HotKeyResponse> call = HttpService.publicApi.getHotKeys("1");
        call.enqueue(new retrofit2.Callback<HotKeyResponse>() {
            @Override
            public void onResponse(Call<HotKeyResponse> call, Response<HotKeyResponse> res) {
                if(res.body()!=null){
                    keys = res.body().getData();
                }
                searchModule.setHotSearchKey(getSearchKeyByCatelog());
            }
            @Override
            public void onFailure(Call<HotKeyResponse> call, Throwable t) {

            }
        });
    }

    private String[] getSearchKeyByHistory(){
        return XiaobaiHelper.getSearchKey();
    }

    /**
     * This only acts when the dropdown is visible. It also resets both tab arrows so neither looks
     * open.
     */
    private void hideSelectView(){
        if(selectRoot.getVisibility() == View.VISIBLE) {
            selectRoot.setVisibility(View.INVISIBLE);
            isShowSelectRoot = false;
            searchboard.showPriceDown();
            searchboard.showOrderDown();
        }
    }


    /**
     * Every caller of this overload gets a load from page 1 with the loading view, whatever flag
     * it passes.
     */
    private void loadData(boolean showLoading){
        loadData(true,true);
    }
    private void loadData(final boolean showLoading, final boolean pullDown){
        // Delayed pulls and the retry button can fire after the screen starts closing.
        if (isFinishing()) {
            return;
        }
        // Any dropdown is closed before the request, so the next tab tap opens it again rather
        // than toggling it shut.
        currentSelecting = -1;
        if(listView.getVisibility() == View.INVISIBLE){
            listView.setVisibility(View.VISIBLE);
        }
        if(searchBoardLayout.getVisibility() == View.INVISIBLE){
            searchBoardLayout.setVisibility(View.VISIBLE);
        }
        // Short or exhausted results switch the list to PULL_FROM_START, so both directions are
        // turned back on for each new load.
        if(listView.getMode() != PullToRefreshBase.Mode.BOTH){
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        hideSelectView();
        searchboard.showOrderDown();
        searchboard.showPriceDown();
        if(pullDown){
            pageNo = 1;
        }
        if(showLoading){
            toggleShowLoading(true);
        }

        // The parameters are read from the fields at this moment. Filter changes that arrive while
        // a request is in flight apply only to the next request.
        RetrofitClient.getApiForPublic().searchTeacher(getParams_2())
                .compose(SchedulersUtil.<CounselorInfo>io_main_life(this))
                .subscribe(new BaseObserver<CounselorInfo>() {
                    @Override
                    public void onNext(CounselorInfo response) {
                        if(showLoading){
                            toggleShowLoading(false);
                        }
                        // A null or unsuccessful response goes through onError(null), so the user
                        // sees the same error view and retry button as for a network failure.
                        if(response!=null && response.isSuccess()){
                            List<RecTeacher> tempData = response.getData();
                            if(pullDown){
                                teacherData.clear();
                                teacherData.addAll(tempData);
                                adapter.notifyDataSetChanged();
                                if(teacherData.size()>0){
                                    // For example, a first page of 20 rows moves pageNo from 1 to
                                    // 2, so the next pull-up asks for page 2.
                                    pageNo++;
                                    adapter.notifyDataSetChanged();
                                    // With 5 or fewer rows only pull-down stays enabled, so
                                    // pull-up paging is turned off.
                                    if(teacherData.size()<=5){
                                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    }
                                    if(noRecordTv!=null && noRecordTv.getVisibility() == View.VISIBLE){
                                        noRecordTv.setVisibility(View.INVISIBLE);
                                    }
                                }else if(showLoading){
                                    noRecordTv.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.INVISIBLE);
                                }
                            }else{
                                // For example, page 2 returning 20 rows makes pageNo 3 and appends
                                // them after the current rows. An empty page shows "没有更多了" and
                                // turns off pull-up.
                                if(tempData.size() > 0) {
                                    pageNo++;
                                    adapter.addAll(teacherData.size(),tempData);
                                }else{
                                    ToastUtil.show("没有更多了");
                                    listView.onRefreshComplete();
                                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }
                            }
                            if(listView!=null) {
                                listView.onRefreshComplete();
                            }
                        }else{
                            onError(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The refresh spinner is stopped here too, because onNext may not have
                        // reached it. The retry button reloads from page 1.
                        super.onError(e);
                        listView.onRefreshComplete();
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadData(true);
                            }
                        });
                    }
                });
    }

    /**
     * For example, with no filters, pageNo 1 and no account, this gives orderBy=0, isAlumnus=2,
     * page=1, num=20.
     */
    private HashMap<String, String> getParams_2() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderBy", orderBy);
        if (searchValue != null) {
            params.put("searchValue",searchValue);
        }
        if(searchType != SEARCH_ALL){
            params.put("searchType", String.valueOf(searchType));
        }
        // "-1" is the value for an open bound, so priceFrom "-1" with priceTo "300" sends only
        // priceTo.
        if(priceFrom != null && !priceFrom.equals("-1")) {
            params.put("priceFrom", priceFrom);
        }
        if(priceTo != null && !priceTo.equals("-1")){
            params.put("priceTo",priceTo);
        }
        // Only the lower bound decides whether these ranges are sent, and the upper bound is then
        // sent as it stands.
        if(workFrom != null && !workFrom.equals("-1")){
            params.put("workDurFrom",workFrom);
            params.put("workDurTo",workTo);
        }
        if(manageFrom != null && !manageFrom.equals("-1")){
            params.put("manageDurFrom",manageFrom);
            params.put("manageDurTo",manageTo);
        }
        // isAlumnus is always present: "1" when the same-school filter is on, otherwise "2".
        if(isSameSchool){
            params.put("isAlumnus","1");//1:同校，2：异校
        }else{
            params.put("isAlumnus","2");//1:同校，2：异校
        }
        // userCode is added only when a non-empty account is stored.
        if (!TextUtils.isEmpty(Preferences.getUserAccount())) {
            params.put("userCode", Preferences.getUserAccount());
        }
        params.put("page", String.valueOf(pageNo));
        params.put("num", PAGE_SIZE);
        return params;
    }


    @OnClick(R.id.top_layout)
    public void search() {
        showSearchBoard();
    }

    /**
     * The list and the no-data text are hidden while the panel shows. The hot words arrive later
     * through getHotKey's callback, and history is filled only when the helper returns an array.
     */
    public void showSearchBoard(){
        noRecordTv.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.INVISIBLE);

        getHotKey();
        searchRootlayout.setVisibility(View.VISIBLE);
        searchBoardLayout.setVisibility(View.INVISIBLE);
        if(getSearchKeyByHistory()!=null) {
            searchModule.setSearchHistory(getSearchKeyByHistory());
        }
    }
    @OnClick(R.id.search_select_layout)
    public void clickSelectBlank() {
        currentSelecting = -1;
        hideSelectView();
    }
    @Override
    public void onClickSchoolMate(boolean isSelect) {
        isSameSchool = isSelect;
        loadData(true);
    }

    @Override
    public void onClickPrice() {
        // A second tap on the open price tab closes it. Otherwise the price options open and the
        // order tab's arrow is reset.
        if(!isTheSameCondition(SELECTING_PRICE)) {
            currentSelecting = SELECTING_PRICE;
            selectView.setSelectOption(SearchSelectView.SHOWING_PRICE);
            selectRoot.setVisibility(View.VISIBLE);
            searchboard.showOrderDown();
        }
    }

    @Override
    public void onClickOrder() {
        // This works like onClickPrice, but opens the order options and resets the price arrow.
        if(!isTheSameCondition(SELECTING_ORDER)) {
            currentSelecting = SELECTING_ORDER;
            selectView.setSelectOption(SearchSelectView.SHOWING_ORDER);
            selectRoot.setVisibility(View.VISIBLE);
            searchboard.showPriceDown();
        }
    }

    /**
     * When the tab is already open, this closes everything as a side effect and returns true. The
     * callers then skip reopening it.
     */
    private boolean isTheSameCondition(int searchIndex){
        boolean same = searchIndex == currentSelecting;
        if(same){
            currentSelecting = -1;
            selectRoot.setVisibility(View.INVISIBLE);
            searchboard.showOrderDown();
            searchboard.showPriceDown();
        }
        return same;
    }

    @Override
    public void onChoosePrice(int from,int to) {
        priceFrom = String.valueOf(from);
        priceTo = String.valueOf(to);
        loadData(true);
    }

    @Override
    public void onChooseOrder(String orderType) {
        orderBy = orderType;
        loadData(true);
    }

    private void resetSearchboard(int selectIndex){
        selectRoot.setVisibility(isShowSelectRoot&&selectIndex != currentSelecting?View.INVISIBLE:View.VISIBLE);
        isShowSelectRoot = !isShowSelectRoot;
        if(!isShowSelectRoot){
            currentSelecting = -1;
        }else{
            currentSelecting = selectIndex;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // Positions are shifted by one, so a tap at position 1 opens teacherData.get(0).
        ConsultantPagerActivity.start(this, teacherData.get(position - 1).getUserCode());
    }

    @Override
    public void onCatelogClick(int position) {
        // Positions 3 and 4 set searchType to 5 and 6. These values are sent with the search and
        // also used to match hot-word types. Unknown positions keep the current type but still
        // refresh the hot words.
        switch (position){
            case 0:
                searchType = SEARCH_ALL;
                searchModule.setCatelogText("全部");
                break;
            case 1:
                searchType = SEARCH_SCHOOL;
                searchModule.setCatelogText("毕业院校");
                break;
            case 2:
                searchType = SEARCH_COMPANY;
                searchModule.setCatelogText("就职企业");
                break;
            case 3:
                searchType = 5;
                searchModule.setCatelogText("工作岗位");
                break;
            case 4:
                searchType = 6;
                searchModule.setCatelogText("专业");
                break;
            default:
                break;
        }
        searchModule.setHotSearchKey(getSearchKeyByCatelog());
    }

    /**
     * For example, with searchType 1 and 15 keys whose type is "1", the first 10 of those words
     * are returned. With SEARCH_ALL the first 10 of all keys are returned.
     */
    private String[] getSearchKeyByCatelog(){
        // hot keys not loaded yet
        if(keys==null){
            return new String[0];
        }
        ArrayList<HotKey> temp = new ArrayList<>();
        if(searchType==SEARCH_ALL){
            temp = keys;
        }else{
            for(int i=0;i<keys.size();i++){
                if(keys.get(i).getType().equals(String.valueOf(searchType))) {
                    temp.add(keys.get(i));
                }
            }
        }
        // At most 10 hot words are shown.
        int size = temp.size()>10?10:temp.size();
        String[] dest = new String[size];
        for(int i=0;i<size;i++){
            dest[i] = temp.get(i).getWord();
        }
        return dest;
    }

    @Override
    public void onTagClick(String tag) {
        reSearch(tag);
    }

    @Override
    public void onClickSearch(String content) {
        reSearch(content);
    }

    /**
     * An empty query is not saved to history but is still run. Unlike the null start value, it is
     * sent as an empty searchValue.
     */
    private void reSearch(String searchText){
        if(!TextUtils.isEmpty(searchText)) {
            XiaobaiHelper.saveSearchKey(searchText);
        }
        searchRootlayout.setVisibility(View.INVISIBLE);
        searchValue = searchText;
        searchTitle.setText(searchText);
        searchModule.setSearchValue(searchText);
        // Order and ranges go back to their defaults, but the category (searchType) and the
        // same-school toggle carry over to the new search.
        reset();
        hideInputMethod();
        loadData(true);
    }

    private void hideInputMethod(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the search panel's window token, since the query was
        // typed there.
        imm.hideSoftInputFromWindow(searchModule.getWindowToken(), 0); //隐藏键盘
    }

    private void reset(){
        orderBy = "0";
        priceFrom = null;
        priceTo = null;
        workFrom = null;
        workTo = null;
        manageFrom = null;
        manageTo = null;
        selectView.reset();
    }

    private boolean isSearchRootVisible(){
        boolean visible = false;
        if(searchRootlayout.getVisibility() == View.VISIBLE) {
            searchRootlayout.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
            searchBoardLayout.setVisibility(View.VISIBLE);
            visible = true;
        }
        return visible;
    }

    @Override
    protected void onResume() {
        // Page start and end are paired so the analytics time covers only while the screen is in
        // the foreground.
        MobclickAgent.onPageStart("teacher");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("teacher");
        super.onPause();
    }

}
