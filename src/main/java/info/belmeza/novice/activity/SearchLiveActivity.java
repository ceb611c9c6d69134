package info.belmeza.novice.activity;

import info.belmeza.novice.bean.LiveListInfo;
import info.belmeza.novice.business.liverecruitment.activity.SearchJobFairActivity;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;

import retrofit2.Call;

/**
 * Searches the advisors' lives by keyword; a result opens its live. The same screen as the job fair
 * search, over lives.
 */
public class SearchLiveActivity extends SearchJobFairActivity {

    @Override
    protected Call<LiveListInfo> search(String searchValue, String page, String num) {
        return HttpService.api.getSearchLiveList(Preferences.getUserAccount(), searchValue, page, num);
    }
}
