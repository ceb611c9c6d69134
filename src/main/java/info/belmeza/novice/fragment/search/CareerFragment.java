/*
 * Shows career search results in one list: matching questions fill the list through an adapter,
 * and matching topic labels appear in a header view above it. Becoming visible calls search(),
 * which fetches only when the activity's term differs from the last requested one. The request is
 * a plain enqueued Retrofit call, and its callbacks update the list, the header and the empty
 * layout directly.
 */
package info.belmeza.novice.fragment.search;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.SearchAllActivity;
import info.belmeza.novice.activity.career.CareerTopicActivity;
import info.belmeza.novice.adapter.search.SearchCareerAdapter;
import info.belmeza.novice.bean.search.Label;
import info.belmeza.novice.bean.search.Question;
import info.belmeza.novice.bean.search.SearchCareerResponse;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.view.search.SearchCareerTopicView2;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CareerFragment extends BaseCommonFragment implements SearchCareerTopicView2.SearchCareerTopicListener {

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.no_more)
    RelativeLayout emptyLayout;
    /**
     * Term of the last request; it is cleared on network failure so the next visibility fetches
     * again.
     */
    private String searchValue;
    /**
     * Header built once; it is detached and cleared on each response, and attached again only when
     * the response has labels.
     */
    private SearchCareerTopicView2 topicView;


    @Override
    protected View getLoadingTargetView() {
        return listview;
    }

    protected void initViewsAndEvents() {

        topicView = new SearchCareerTopicView2(mContext);
        topicView.setListener(this);

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_search_all_career;
    }

    @Override
    protected void onUserVisible() {
        search();
    }

    @Override
    protected void onFirstUserVisible() {
        search();
    }

    private void search() {
        SearchAllActivity activity = (SearchAllActivity) getActivity();
        // Same rule as the other search tabs: no request is made while the stored term equals the
        // activity's current term.
        if (searchValue == null || !searchValue.equals(activity.getSearchValue())) {
            search(activity.getSearchValue());
        }
    }


    public void search(final String searchValue) {
        // The term is stored before the call is queued so later visibility checks do not repeat
        // the request; 20 and the stored user account are sent along with it.
        this.searchValue = searchValue;
        toggleShowLoading(true);
        Call<SearchCareerResponse> call = HttpService.publicApi.searchAllCareer(searchValue, 20, Preferences.getUserAccount());
        call.enqueue(new Callback<SearchCareerResponse>() {
            @Override
            public void onResponse(Call<SearchCareerResponse> call, Response<SearchCareerResponse> res) {
                toggleShowLoading(false);
                SearchCareerResponse response = res.body();
                if (response == null || !response.isSuccess()) {
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    return;
                }

                // Both lists come from the first data element only, and either one may be null.
                List<Label> labelList = response.getData().get(0).getLabelList();
                List<Question> questionList = response.getData().get(0).getQuestionList();

                // The list is hidden only when both questions and labels are empty; otherwise a
                // new adapter over the question list replaces the old one.
                if ((questionList == null || questionList.size() == 0) && (labelList == null || labelList.size() == 0)) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);

                    SearchCareerAdapter adapter = new SearchCareerAdapter(questionList, mContext, R.layout.search_question_item);
                    listview.setAdapter(adapter);
                }

                // Removing the header before clearing it keeps at most one copy attached, and a
                // response without labels leaves no header from the previous search.
                listview.removeHeaderView(topicView);
                topicView.clear();
                if (labelList != null && labelList.size() > 0) {
                    topicView.setMoreText("职观问答");
                    topicView.setLiveList(labelList);
                    // The header's bottom part is hidden when there are no questions listed below
                    // it.
                    topicView.setHideButtomLayout(questionList == null || questionList.size() == 0);
                    topicView.showData();
                    listview.addHeaderView(topicView);
                }

            }

            @Override
            public void onFailure(Call<SearchCareerResponse> call, Throwable t) {
                toggleShowLoading(false);
                // Clearing the term lets the next visibility fetch again, while the retry tap
                // searches the same term right away.
                CareerFragment.this.searchValue = null;
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        search(searchValue);
                    }
                });
            }
        });
    }

    @Override
    public void onClickCareerTopic(Label label) {
        CareerTopicActivity.start(mContext, label.getLabelId());
    }

    @Override
    public void onClickMoreCareerTopic() {
    }
}
