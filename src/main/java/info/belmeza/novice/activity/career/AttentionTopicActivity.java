/*
 * Lists career topics in groups so the user can choose which ones to follow. initViewsAndEvents
 * removes the group indicator and calls getData. getData loads the topics for the current account
 * and shows an error view with a retry on failure. On success it builds the AttentionTopicAdapter,
 * expands the first group, and copies each later expand or collapse tap into the adapter's
 * attention flag for that group.
 */
package info.belmeza.novice.activity.career;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.adapter.career.AttentionTopicAdapter;
import info.belmeza.novice.bean.career.TopicResponse;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttentionTopicActivity extends BaseCommonActivity {

    @Bind(R.id.listView)
    ExpandableListView listView;

    AttentionTopicAdapter adapter;

    /**
     * No extras are needed. The topics are loaded for whatever account Preferences holds when the
     * screen opens.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AttentionTopicActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "选择你要关注的话题";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_attention_topic;
    }

    @Override
    protected View getLoadingTargetView() {
        return listView;
    }

    @Override
    protected void initViewsAndEvents() {
        // Passing null removes the default expand and collapse arrow from the group rows.
        listView.setGroupIndicator(null);
        getData();
    }

    private void getData() {
        toggleShowLoading(true);
        request = HttpService.publicApi.getCareerTopics(Preferences.getUserAccount());
        request.enqueue(new Callback<TopicResponse>() {
            @Override
            public void onResponse(Call<TopicResponse> call, Response<TopicResponse> res) {
                TopicResponse response = res.body();
                // A null body and a reported failure both lead to the same retry view. The next
                // branch is therefore reached only for a successful response.
                if (response == null || !response.isSuccess()) {
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getData();
                        }
                    });
                } else if (response.isSuccess()) {
                    toggleShowLoading(false);
                    adapter = new AttentionTopicAdapter(mContext, response.getData());
                    listView.setAdapter(adapter);
                    // The first group is opened by code before the click listener is attached, so
                    // this expansion does not update that group's attention flag.
                    listView.expandGroup(0);
                    listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                            // The listener runs before the list toggles the group. A group that is
                            // expanded now is about to collapse and is marked false; a collapsed
                            // group is about to open and is marked true. Returning false lets the
                            // list perform its default expand or collapse.
                            if (parent.isGroupExpanded(groupPosition)) {
                                adapter.setGroupAttention(groupPosition, false);
                            } else {
                                adapter.setGroupAttention(groupPosition, true);
                            }
                            return false;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<TopicResponse> call, Throwable t) {
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getData();
                    }
                });
            }
        });
    }
}
