/*
 * Lets the user pick up to three topic labels from a two-level list fetched from the server, or
 * add custom ones, and hands the choice back over EventBus. The left list shows parent topics and
 * the right list shows the children of the parent at parentsPosition. Checking a child adds a
 * label to selectTopics, which the flow layout shows as removable tags. Labels passed in through
 * start are marked checked once loadData succeeds. Tag clicks, right-list clicks and custom adds
 * all edit selectTopics, then redraw the tags and call changeRightTv; the save button posts the
 * list and closes the activity.
 */
package info.belmeza.novice.activity.career;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import butterknife.Bind;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.career.module.SelectedLabel;
import info.belmeza.novice.bean.career.ChildTopic;
import info.belmeza.novice.bean.career.CustomLabel;
import info.belmeza.novice.bean.career.CustomLabelResponse;
import info.belmeza.novice.bean.career.ParentsTopic;
import info.belmeza.novice.bean.career.TopicResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.activity.InputCentreDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionSelectLabel extends BaseCommonActivity {

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.listView2)
    ListView listView2;
    @Bind(R.id.main)
    LinearLayout mainLayout;
    @Bind(R.id.user_defined)
    ImageView userDefineIv;
    @Bind(R.id.topic_flow_layout)
    TagFlowLayout topicLayout;
    @Bind(R.id.rightTv)
    TextView rightTv;
    /**
     * Parent topics from the last successful load; null until then, and the click listeners and
     * tag handler read it.
     */
    List<ParentsTopic> data;
    LeftAdapter parentsAdapter;
    RightAdapter childAdapter;
    /**
     * Index of the parent shown in the right list; its start value 0 matches the first
     * RightAdapter, which is built on data.get(0).
     */
    private int parentsPosition;
    /**
     * Chosen labels, each named as a child or custom name plus the three-character suffix " X ";
     * this list backs the tag flow layout and is what the save button posts.
     */
    ArrayList<SelectedLabel> selectTopics = new ArrayList<>();
    /**
     * Names of every preset child topic, filled in loadData; a custom topic with one of these
     * names is rejected.
     */
    ArrayList<String> childTopics = new ArrayList<>();
    /**
     * Labels handed in through start; null when the extra is absent.
     */
    ArrayList<SelectedLabel> preLabelList;


    /**
     * The extra key must match the one read in getBundleExtras; FLAG_ACTIVITY_SINGLE_TOP keeps a
     * second launch from stacking another copy while this activity is on top.
     */
    public static void start(Context context, ArrayList<SelectedLabel> labelList) {
        Intent intent = new Intent(context, QuestionSelectLabel.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("labelList", labelList);
        context.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Unchecked cast of the list placed by start; get returns null for a missing key, which
        // initViewsAndEvents allows for.
        preLabelList = (ArrayList<SelectedLabel>) extras.get("labelList");

    }

    @Override
    protected String getTitleText() {
        return "\u6240\u5c5e\u8bdd\u9898";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_career_topic;
    }

    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }

    @Override
    protected void initViewsAndEvents() {

        // The save button starts gray, the color changeRightTv uses for an empty selection.
        rightTv.setText("\u4fdd\u5b58");
        rightTv.setTextColor(Color.parseColor("#959595"));
        rightTv.setVisibility(View.VISIBLE);

        // The passed labels become the selection before the tag adapter below receives
        // selectTopics, so the tags start with them and the button starts dark.
        if (preLabelList != null && preLabelList.size() != 0) {
            selectTopics = preLabelList;
            rightTv.setTextColor(Color.parseColor("#353535"));

        }
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving an empty selection only shows a toast and keeps the activity open;
                // otherwise the labels go out as a REFRESH_CAREER_TOPIC event on the default
                // EventBus before finish.
                if (selectTopics == null || selectTopics.size() == 0) {
                    ToastUtil.show("\u8bf7\u9009\u62e9\u8bdd\u9898");
                } else {
                    EventCenter eventCenter = new EventCenter(EventCenter.REFRESH_CAREER_TOPIC, selectTopics);
                    EventBus.getDefault().post(eventCenter);
                    finish();
                }

            }
        });

        /* 初始化Flowlayout 和事件触发 */
        topicLayout.setAdapter(new TagAdapter<SelectedLabel>(selectTopics) {
            @Override
            public View getView(FlowLayout parent, int position, SelectedLabel s) {
                // Each tag is inflated without being attached, because the flow layout adds it
                // itself, and it shows the suffixed label name.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_normal_tv4,
                        topicLayout, false);
                tv.setText(s.getLabelName());
                return tv;
            }
        });

        topicLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                String labelName = selectTopics.get(position).getLabelName();
                // Dropping the last three characters removes the " X " suffix, e.g. "Cooking X "
                // becomes "Cooking", giving the child topic name to uncheck.
                String realName = labelName.substring(0, labelName.length() - 3);
                // The labeled break stops both loops at the first matching child, so one check
                // mark is cleared at most; custom labels match no child and nothing is unchecked.
                loop:
                for (ParentsTopic topic : data) {
                    List<ChildTopic> child = topic.getLabelSubs();
                    for (ChildTopic c : child) {
                        if (c.getLabelSubName().equals(realName)) {
                            c.setCheck(false);
                            // Notifying the current right adapter redraws its check marks from
                            // data, even when the match lies under another parent.
                            childAdapter.notifyDataSetChanged();
                            break loop;
                        }
                    }
                }
                // Removal by position comes after the search because the name was read from this
                // same entry.
                selectTopics.remove(position);
                topicLayout.getAdapter().notifyDataChanged();
                changeRightTv();

                return false;
            }
        });

        userDefineIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A size above 2 means three labels are chosen, so the cap is three: with two
                // chosen, the dialog still opens and a third may be added.
                if (selectTopics.size() > 2) {
                    ToastUtil.show("\u6700\u591a\u6dfb\u52a03\u4e2a\u8bdd\u9898");
                    return;
                }
                InputCentreDialog dialog = new InputCentreDialog();
                dialog.setTitle("\u6dfb\u52a0\u8bdd\u9898");
                dialog.setOnMyListener(new InputCentreDialog.OnMyListener() {
                    @Override
                    public void onHolderClick(String topic) {

                        // Custom names equal to a preset child topic are refused; childTopics
                        // stays empty until loadData succeeds.
                        if (childTopics.contains(topic)) {
                            ToastUtil.show("\u5df2\u6709\u8be5\u6807\u7b7e");
                            return;
                        }
                        String formatTopic = topic + " X ";
                        SelectedLabel label = new SelectedLabel(formatTopic, "", false);
                        // The label is built in the stored form to test for a duplicate; whether
                        // it matches a stored label, which carries a server id, rests on
                        // SelectedLabel's equality.
                        if (selectTopics.contains(label)) {
                            ToastUtil.show("\u6b64\u8bdd\u9898\u5df2\u9009\u62e9");
                            return;
                        }
                        // The label is added only after the server accepts it, inside
                        // addDefineTopic.
                        addDefineTopic(topic);

                    }
                });
                // The dialog is shown through a support fragment transaction with an empty tag.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                dialog.show(ft, "");
            }
        });
        listView.setOnItemClickListener(new LeftItemClickListener());
        listView2.setOnItemClickListener(new RightItemClickListener());
        // Loading starts once every listener is set; data stays null until a response arrives.
        loadData();
    }

    private void loadData() {
        // The loading view covers mainLayout, as returned by getLoadingTargetView, until a
        // response or a failure arrives.
        toggleShowLoading(true);
        // The call is kept in the inherited request field.
        request = HttpService.publicApi.getCareerTopics();
        request.enqueue(new Callback<TopicResponse>() {
            @Override
            public void onResponse(Call<TopicResponse> call, final Response<TopicResponse> res) {
                toggleShowLoading(false);
                TopicResponse response = res.body();
                // A missing body, an unsuccessful response and a transport failure all end in the
                // same error view, whose click calls loadData again.
                if (response == null) {
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                } else if (response.isSuccess()) {
                    data = response.getData();
                    // Gathers every child name for the duplicate check on custom topics.
                    for (ParentsTopic topic : data) {
                        List<ChildTopic> child = topic.getLabelSubs();
                        for (ChildTopic c : child) {
                            childTopics.add(c.getLabelSubName());
                        }
                    }
                    // Marks as checked each preset child whose name equals a passed, non-custom
                    // label with its three-character suffix removed; custom labels are skipped
                    // because they have no entry in data.
                    if (preLabelList != null && preLabelList.size() != 0) {
                        for (int i = 0; i < preLabelList.size(); i++) {
                            SelectedLabel label = preLabelList.get(i);
                            if (!label.isCustom()) {
                                for (ParentsTopic topic : data) {
                                    List<ChildTopic> child = topic.getLabelSubs();
                                    for (ChildTopic c : child) {
                                        if (c.getLabelSubName().equals(label.getLabelName().substring(0, label.getLabelName().length() - 3))) {
                                            c.setCheck(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    parentsAdapter = new LeftAdapter(data, mContext, R.layout.item_career_topic_parents);
                    listView.setAdapter(parentsAdapter);
                    // The right list starts on the first parent's children, matching
                    // parentsPosition 0; this needs data to hold at least one parent.
                    childAdapter = new RightAdapter(data.get(0).getLabelSubs(), mContext, R.layout.item_career_topic_child);
                    listView2.setAdapter(childAdapter);
                } else {
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<TopicResponse> call, Throwable t) {
                toggleShowLoading(false);
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        });


    }

    class LeftItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The left adapter is redrawn so the highlight moves, and a new right adapter is built
            // on the chosen parent's children.
            parentsPosition = position;
            parentsAdapter.notifyDataSetChanged();
            childAdapter = new RightAdapter(data.get(parentsPosition).getLabelSubs(), mContext, R.layout.item_career_topic_child);
            listView2.setAdapter(childAdapter);

        }
    }

    class LeftAdapter extends HelperAdapter<ParentsTopic> {

        public LeftAdapter(List<ParentsTopic> mList, Context context, int... layoutIds) {
            super(mList, context, layoutIds);
        }

        @Override
        public void HelpConvert(HelperViewHolder viewHolder, int position, ParentsTopic data) {
            View v = viewHolder.getView(R.id.xian);
            viewHolder.setText(R.id.tv, data.getLabelName());
            // This local mainLayout is the row's layout and hides the activity field of the same
            // name.
            RelativeLayout mainLayout = (RelativeLayout) viewHolder.getView(R.id.mian);
            // The row at parentsPosition gets the xian marker and a light gray background; every
            // other row is white with the marker hidden.
            if (position == parentsPosition) {
                v.setVisibility(View.VISIBLE);
                mainLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
            } else {
                mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                v.setVisibility(View.GONE);
            }
        }
    }

    class RightAdapter extends HelperAdapter<ChildTopic> {

        public RightAdapter(List<ChildTopic> mList, Context context, int... layoutIds) {
            super(mList, context, layoutIds);
        }

        @Override
        public void HelpConvert(HelperViewHolder viewHolder, int position, ChildTopic childTopic) {
            ImageView iv = (ImageView) viewHolder.getView(R.id.iv);
            viewHolder.setText(R.id.tv, childTopic.getLabelSubName());
            // The flag is read through data and parentsPosition rather than from the row item.
            // Both give the same child as long as the adapter was built on that parent's list,
            // which loadData and the left click listener ensure.
            if (data.get(parentsPosition).getLabelSubs().get(position).isCheck()) {
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
        }
    }

    class RightItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Toggles the tapped child: a checked child is always unchecked and its label removed,
            // while an unchecked one is added only while fewer than three labels are chosen.
            boolean check = data.get(parentsPosition).getLabelSubs().get(position).isCheck();
            if (check) {
                //快要取消选中了
                data.get(parentsPosition).getLabelSubs().get(position).setCheck(false);
                childAdapter.notifyDataSetChanged();
                String labelName = data.get(parentsPosition).getLabelSubs().get(position).getLabelSubName() + " X ";
                // This label has an empty id while the stored one has the child's id, so removing
                // it relies on SelectedLabel treating the two as equal.
                SelectedLabel label = new SelectedLabel(labelName, "", false);
                selectTopics.remove(label);
                topicLayout.getAdapter().notifyDataChanged();
                changeRightTv();

            } else {
                //要选中了
                if (selectTopics.size() > 2) {
                    ToastUtil.show("\u6700\u591a\u6dfb\u52a03\u4e2a\u8bdd\u9898");
                    return;
                }
                data.get(parentsPosition).getLabelSubs().get(position).setCheck(true);
                childAdapter.notifyDataSetChanged();
                String labelName = data.get(parentsPosition).getLabelSubs().get(position).getLabelSubName() + " X ";
                String labelId = String.valueOf(data.get(parentsPosition).getLabelSubs().get(position).getLabelSubId());
                // The stored label keeps the child's id as a string and is marked not custom, so
                // loadData re-checks it if it is passed back in later.
                selectTopics.add(new SelectedLabel(labelName, labelId, false));
                topicLayout.getAdapter().notifyDataChanged();
                changeRightTv();

            }
        }
    }


    /**
     * 自定义标签
     */
    private void addDefineTopic(final String topicName) {
        // Registers the custom topic with the server; nothing is added locally unless the response
        // succeeds.
        Call<CustomLabelResponse> call = HttpService.publicApi.addCustomLabel(topicName);
        call.enqueue(new Callback<CustomLabelResponse>() {
            @Override
            public void onResponse(Call<CustomLabelResponse> call, Response<CustomLabelResponse> res) {
                CustomLabelResponse response = res.body();
                if (response != null && response.isSuccess()) {
                    // Takes the id from the first returned custom label, so the response data
                    // needs at least one entry. The label is stored as custom, so loadData skips
                    // it when re-checking and tag clicks find no child to uncheck.
                    CustomLabel label = response.getData().get(0);
                    selectTopics.add(new SelectedLabel(topicName + " X ", label.getCustomLabelId(), true));
                    topicLayout.getAdapter().notifyDataChanged();
                    changeRightTv();
                } else {
                    ToastUtil.show(getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<CustomLabelResponse> call, Throwable t) {
                // A network failure shows the same error toast as an unsuccessful response and
                // leaves the selection unchanged.
                ToastUtil.show(getString(R.string.error));
            }
        });
    }

    /**
     * Only the button color changes: dark #353535 with at least one label, gray #959595 with none;
     * the click handler makes its own emptiness check.
     */
    private void changeRightTv() {
        if (selectTopics.size() == 0) {
            rightTv.setTextColor(Color.parseColor("#959595"));
        } else {
            rightTv.setTextColor(Color.parseColor("#353535"));
        }
    }

}
