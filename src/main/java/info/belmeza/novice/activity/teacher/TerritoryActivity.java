/*
 * Lets a teacher edit their chosen tags and then save them to the server. The selection lives in
 * list, shown in id_flowlayout, with a trailing placeholder entry while there are fewer than five
 * real tags. The server catalog lives in list2, shown nine entries per page in x_flowlayout, and
 * checkIndex marks which catalog entries are selected. A tag can be toggled from three fixed
 * direction labels, picked from the catalog page, typed into an input dialog, or removed by
 * tapping it in the selection. Saving requires a direction label; setJson splits the tags into two
 * JSON-array strings by whether they contain "管理".
 */
package info.belmeza.novice.activity.teacher;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.TerritoryInfo;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.activity.InputCentreDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class TerritoryActivity extends BaseCommonActivity {

    @Bind(R.id.huan)
    TextView nextTv;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.id_flowlayout)
    TagFlowLayout id_flowlayout;
   /**
    * The chosen tags in display order, followed by the add placeholder whenever there are fewer
    * than five real tags. The add paths below allow at most five real tags.
    */
   private List<String> list = new ArrayList<>();
    /**
     * The catalog from the server. getData replaces it, and pages of nine entries are copied out
     * of it into currentPage.
     */
    private List<String> list2 = new ArrayList<>();
    /**
     * Number of the next nine-entry page to copy from list2. It advances after a full page and
     * resets to 0 after a short one, so it runs one page ahead of count_start.
     */
    private int count = 0;
    @Bind(R.id.flowlayoutx)
    TagFlowLayout x_flowlayout;
    @Bind(R.id.rightTv)
    TextView rightTv;
    /**
     * Number of the page now shown. count_start * 9 + position turns a position on the page into
     * an index into list2 and checkIndex.
     */
    private int count_start = 0;
    /**
     * Backing list of adapter2, so the next button clears and refills it in place rather than
     * replacing it.
     */
    private List<String> currentPage;
    private Context context;

    @Override
    protected String getTitleText() {
        return "擅长领域";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_territory;
    }

    @Override
    protected View getLoadingTargetView() {
        return sv;
    }

    @Override
    protected void initViewsAndEvents() {
        context = this;
        // Grey is the not-ready look of the save button; setRightTvColor, reached through
        // loadData, may darken it.
        rightTv.setTextColor(Color.parseColor("#8f8f8f"));
        loadData();
        setView();
        setListener();
        getData();
    }

    /**
     * Placeholder kept as the last entry of list while fewer than five tags are chosen. Tapping it
     * opens the input dialog, and setJson strips it before sending.
     */
    private String add = "  自定义添加  ";

    /**
     * Rebuilds the saved selection from two preference keys, each holding a JSON array, appending
     * both into list. If one array fails to parse, the error is only logged and any entries read
     * before it stay.
     */
    private void loadData() {
        //从sharepref里获得用户的标签
        if (!TextUtils.isEmpty(Preferences.getString("user_labelone"))) {
            String label = Preferences.getString("user_labelone");
            try {
                JSONArray jsonArray = new JSONArray(label);
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add((String) jsonArray.get(i));
                    setRightTvColor();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(Preferences.getString("user_labeltwo"))) {
            String label = Preferences.getString("user_labeltwo");
            try {
                JSONArray jsonArray = new JSONArray(label);
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add((String) jsonArray.get(i));
                    setRightTvColor();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The placeholder is appended only when there are fewer than five entries and it is not
        // already last. For example, three saved tags become [a, b, c, add], while five saved tags
        // get no placeholder.
        if (list.size() < 5) {
            if (list.size() == 0) {
                list.add(add);
            } else {
                if (!list.get(list.size() - 1).equals(add)) {
                    list.add(add);
                }
            }
            setRightTvColor();
        }
    }

    /**
     * The save text turns dark only when list holds "求职", "创业" or "职场" and has more than one
     * entry. Otherwise it stays grey.
     */
    private void setRightTvColor() {
        //改变保存背景
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals("求职") || list.get(i).equals("创业") || list.get(i).equals("职场")) {
                // The size counts the placeholder, so ["求职", add] has size 2 and gives the dark
                // colour.
                if(list.size()>1){
                    rightTv.setTextColor(Color.parseColor("#353535"));
                }else{
                    rightTv.setTextColor(Color.parseColor("#8f8f8f"));
                }
                return;
            }
        }
        rightTv.setTextColor(Color.parseColor("#8f8f8f"));
    }

    //标签
    TagAdapter adapter,adapter2;
    private boolean[] checkIndex;//标记已选的索引

    private void setView() {
        // Gives each direction label already present in list its selected background and colour.
        for (String str : list) {
            switch (str) {
                case "求职":
                    tv1.setTextColor(Color.parseColor("#353535"));
                    tv1.setBackgroundResource(R.drawable.shapey_bf_chechked);
                    break;
                case "创业":
                    tv2.setTextColor(Color.parseColor("#353535"));
                    tv2.setBackgroundResource(R.drawable.shapey_bf_chechked);
                    break;
                case "职场":
                    tv3.setTextColor(Color.parseColor("#353535"));
                    tv3.setBackgroundResource(R.drawable.shapey_bf_chechked);
                    break;
            }
        }
        setOnClickRightTv("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save is allowed only when a direction label is present. With only a lone entry
                // it asks for tags; with no direction label it asks for a direction.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals("求职") || list.get(i).equals("创业") || list.get(i).equals("职场")) {
                        if(list.size()>1){
                            setData();
                        }else{
                            ToastUtil.show("请选择标签");
                        }
                        return;
                    }
                }
                ToastUtil.show("请选择指导方向");

            }
        });

        //标签
        adapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) View.inflate(TerritoryActivity.this, R.layout.tv_c, null);
                tv.setText(s);
                return tv;
            }
        };
        // Renders every entry of list, the placeholder included, with the tv_c layout.
        id_flowlayout.setAdapter(adapter);
        id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, final int position, FlowLayout parent) {
                L.d(position + list.get(position));
                if (list.get(position).equals(add)) {
                    final InputCentreDialog popupWindow = new InputCentreDialog();
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                    popupWindow.show(ft, "");
                    popupWindow.setOnMyListener(new InputCentreDialog.OnMyListener() {
                        @Override
                        public void onHolderClick(String psw) {
                            // The dialog is dismissed without change when the text duplicates an
                            // entry or is blank. The blank test sits inside the loop, but the
                            // placeholder guarantees list is non-empty here.
                            if (list.size() != 0) {
                                for (String l : list) {//判断是否有重复的标签
                                    if (l.equals(psw) || TextUtils.isEmpty(psw.trim())) {
                                        popupWindow.dismiss();
                                        return;
                                    }
                                }
                            }
                            // The dialog was opened from the placeholder, which is the last entry,
                            // so it is swapped for the typed text. A new placeholder is added only
                            // below five: [a, b, c, d, add] plus e becomes [a, b, c, d, e].
                            list.remove(list.size() - 1);
                            list.add(psw);
                            if (list.size() < 5) {
                                list.add(add);
                            }
                            //改变保存背景
                            setRightTvColor();
                            adapter.notifyDataChanged();
                            popupWindow.dismiss();
                        }
                    });
                    return true;
                } else {
                    int i;
                    // The three direction labels reset their fixed TextView to the unselected
                    // look. Any other tag clears its flag in checkIndex so the catalog page stops
                    // highlighting it.
                    switch (list.get(position)) {
                        case "求职":
                            tv1.setTextColor(getResources().getColor(R.color.text_26));
                            tv1.setBackgroundResource(R.drawable.shapey_bf);
                            break;
                        case "创业":
                            tv2.setTextColor(getResources().getColor(R.color.text_26));
                            tv2.setBackgroundResource(R.drawable.shapey_bf);
                            break;
                        case "职场":
                            tv3.setTextColor(getResources().getColor(R.color.text_26));
                            tv3.setBackgroundResource(R.drawable.shapey_bf);
                            break;
                        default:
                            // checkIndex stays null until the catalog has loaded.
                            if (checkIndex != null && checkIndex.length > 0) {
                                for (i = 0; i < checkIndex.length; i++) {
                                    if (list.get(position).equals(list2.get(i))) {
                                        if (checkIndex[i]) {
                                            checkIndex[i] = false;
                                        }
                                    }
                                }
                            }
                            break;
                    }
                    list.remove(position);
                    adapter.notifyDataChanged();
                    // adapter2 only exists once the label list has loaded
                    if (adapter2 != null) {
                        adapter2.notifyDataChanged();
                    }
                    //改变保存背景
                    setRightTvColor();

                    // Restores the placeholder when it is missing, which happens after removing
                    // one tag from five real ones.
                    if (list.size() < 5) {
                        for (i = 0; i < list.size(); i++) {
                            if (list.get(i).equals(add)) {
                                return true;
                            }
                        }

                        list.add(add);
                        adapter.notifyDataChanged();
                        if (adapter2 != null) {
                            adapter2.notifyDataChanged();
                        }
                        //改变保存背景
                        setRightTvColor();
                    }
                    return false;
                }

            }
        });

        x_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            // Tapping a catalog entry toggles it. If it is already in list it is removed and its
            // flag cleared; otherwise it is added when there is room.
            @Override
            public boolean onTagClick(View view, final int position, FlowLayout parent) {
                if (list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {//判断是否有重复的标签
                        // The page position maps to a catalog index: position 3 on page 2 is list2
                        // index 21.
                        if (list.get(i).equals(list2.get(count_start * 9 + position))) {
                            checkIndex[count_start * 9 + position] = false;
                            adapter2.notifyDataChanged();
                            list.remove(i);
                            if (list.size() < 5) {
                                if (!list.get(list.size() - 1).equals(add)) {
                                    list.add(add);
                                }
                                //改变保存背景
                                setRightTvColor();
                            }
                            adapter.notifyDataChanged();
                            return true;
                        }
                    }
                }
                // An entry is added only when the last entry is the placeholder, meaning fewer
                // than five real tags. A full list of five real tags ignores the tap.
                if (list.size() < 6) {
                    if (list.get(list.size() - 1).equals(add)) {
                        list.remove(list.size() - 1);
                        // currentPage.get(position) is the same entry as list2.get(count_start * 9
                        // + position), the index flagged just below.
                        list.add(currentPage.get(position));
                        checkIndex[count_start * 9 + position] = true;
                        adapter2.notifyDataChanged();
                        if (list.size() < 5) {
                            list.add(add);
                        }
                        //改变保存背景
                        setRightTvColor();
                        adapter.notifyDataChanged();
                    }
                }
                return true;
            }
        });
    }

    private void setListener() {
        nextTv.setOnClickListener(new View.OnClickListener() {
            // Turns the catalog page. Traced with 20 entries: pages 0–8, 9–17 and 18–19, then back
            // to 0–8.
            @Override
            public void onClick(View v) {
                Double size = (double) (list2.size() % 9);
                Double size2 = (double) (list2.size() / 9);
                // Nothing changes only when list2.size() is an exact multiple of nine and count
                // already equals list2.size() / 9.
                if (size != 0 || size2 != count) {
                    currentPage.clear();
                    // count_start wraps to 0 once the page it shows reaches the end of list2.
                    // Otherwise it moves to the next page.
                    if ((count_start * 9 + 9) >= list2.size()) {
                        count_start = 0;
                    } else {
                        count_start++;
                    }
                    int c;
                    if (list2.size() - count * 9 >= 9) {
                        c = 9;
                    } else {
                        c = list2.size() - count * 9;
                    }
                    for (int i = 0; i < c; i++) {
                        currentPage.add(list2.get(count * 9 + i));
                        adapter2.notifyDataChanged();
                    }
                    // A short page means the end of list2 was reached, so count restarts at 0 and
                    // the next turn copies from the start.
                    if (c != 9) {
                        count = 0;
                    } else {
                        count++;
                    }
                }
            }
        });
        // All three direction labels share setTextView, which matches them in list by their
        // displayed text.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextView((TextView) v);
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextView((TextView) v);
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextView((TextView) v);
            }
        });
    }

    /**
     * Loads the catalog asynchronously and hides the loading view on both success and failure. A
     * null body shows the generic error and builds no catalog adapter.
     */
    private void getData() {
        toggleShowLoading(true);
        request = HttpService.teacherApi.getLabel();
        request.enqueue(new retrofit2.Callback<TerritoryInfo>() {
            @Override
            public void onResponse(Call<TerritoryInfo> call, Response<TerritoryInfo> res) {
                toggleShowLoading(false);
                TerritoryInfo response = res.body();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else {
                    list2 = response.getData();
                    // One flag per catalog entry, set true for each entry already in list. Every
                    // later catalog click indexes this array.
                    checkIndex = new boolean[list2.size()];//初始化已选的索引
                    for (String str : list) {
                        for (int i = 0; i < list2.size(); i++) {
                            if (str.equals(list2.get(i))) {
                                checkIndex[i] = true;
                            }
                        }
                    }
                    currentPage = new ArrayList<>();
                    int c;
                    // Copies up to nine entries starting at count * 9. Twelve entries give 9 on
                    // the first page and c = 3 next time.
                    if (list2.size() - count * 9 >= 9) {
                        c = 9;
                    } else {
                        c = list2.size() - count * 9;
                    }
                    for (int i = 0; i < c; i++) {
                        int s = i + count * 9;
                        currentPage.add(list2.get(s));
                    }
                    if (c == 9) {
                        count++;
                    } else {
                        count = 0;
                    }
                    adapter2 = new TagAdapter<String>(currentPage) {
                        @Override
                        public View getView(FlowLayout parent, int position, String o) {
                            TextView tv;

                            // Chosen entries use the same tv_c layout as the selection strip; the
                            // others use tv.
                            if (checkIndex[count_start * 9 + position]) {
                                tv = (TextView) View.inflate(TerritoryActivity.this, R.layout.tv_c, null);
                            } else {
                                tv = (TextView) View.inflate(TerritoryActivity.this, R.layout.tv, null);
                            }
                            tv.setText(o);
                            return tv;
                        }
                    };
                    x_flowlayout.setAdapter(adapter2);
                }
            }

            @Override
            public void onFailure(Call<TerritoryInfo> call, Throwable t) {
                toggleShowLoading(false);
            }
        });
    }

    /**
     * Sends the account and the two strings from setJson. setJson runs first and removes the
     * placeholder from list.
     */
    private void setData() {
        showLoading(true);
        String userCode = Preferences.getUserAccount();
        String[] lable = setJson();
        Call<BaseResponse> call = HttpService.teacherApi.setLable(userCode, lable[0], lable[1]);
        call.enqueue(new retrofit2.Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                dismissLoading();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else {
                    // On success it posts three refresh events, then closes the screen. A body
                    // that reports failure only shows a retry message.
                    if (response.isSuccess()) {
                        EventBus.getDefault().post(new EventCenter<Object>(EventCenter.TEACHER_INFO));
                        EventBus.getDefault().post(new EventCenter<Object>(EventCenter.REFRESH_ME_INFO));
                        EventBus.getDefault().post(new EventCenter<Object>(EventCenter.FILL_TEACHER));
                        ToastUtil.show("修改成功");
                        finish();
                    } else {
                        ToastUtil.show("保存失败，请重试！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    /**
     * Toggles a direction label. If its text is in list, the entry is removed and the label reset;
     * otherwise it is added when the last entry is the placeholder.
     */
    private void setTextView(TextView tv) {
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {//判断是否有重复的标签
                if (list.get(i).equals(tv.getText().toString())) {
                    list.remove(i);
                    // Re-adds the placeholder only when removal left four entries with no
                    // placeholder, as from five real tags.
                    if (list.size() == 4 && !list.get(list.size() - 1).equals(add)) {
                        list.add(add);
                    }
                    //改变保存背景
                    setRightTvColor();
                    adapter.notifyDataChanged();
                    tv.setTextColor(getResources().getColor(R.color.text_26));
                    tv.setBackgroundResource(R.drawable.shapey_bf);
                    return;
                }
            }
        }
        if (list.size() < 6) {
            if (list.get(list.size() - 1).equals(add)) {
                list.remove(list.size() - 1);
                list.add(tv.getText().toString());
                if (list.size() < 5) {
                    list.add(add);
                }
                //改变保存背景
                setRightTvColor();
                adapter.notifyDataChanged();
                tv.setTextColor(Color.parseColor("#353535"));
                tv.setBackgroundResource(R.drawable.shapey_bf_chechked);
            }
        }
    }

    /**
     * Builds the two JSON-array strings by hand: tags containing "管理" go to one, all others to
     * two, and an empty group stays "". For [求职, 团队管理, 创业, add] the placeholder is dropped and the
     * result is one = ["团队管理"], two = ["求职","创业"].
     */
    private String[] setJson() {
        String one = "";
        String two = "";
        if (list.get(list.size() - 1).equals(add)) {
            list.remove(list.size() - 1);
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(add)) {
                break;
            }
            if (list.get(i).indexOf("管理") != -1) {
                if (one.equals("")) {
                    one = "[\"" + list.get(i) + "\"";
                } else {
                    // On the last entry its own array is closed, and so is the other array if it
                    // was started.
                    if (i == list.size() - 1) {
                        one += ",\"" + list.get(i) + "\"]";
                        if (!two.equals("")) {
                            two += "]";
                        }
                    } else {
                        one += ",\"" + list.get(i) + "\"";
                    }
                }
            } else {
                if (two.equals("")) {
                    two = "[\"" + list.get(i) + "\"";
                } else {
                    if (i == list.size() - 1) {
                        two += ",\"" + list.get(i) + "\"]";
                        if (!one.equals("")) {
                            one += "]";
                        }
                    } else {
                        two += ",\"" + list.get(i) + "\"";
                    }
                }
            }
        }
        // Closes an array whose last tag was not at the final index, such as a group with a single
        // tag.
        if (-1 == one.indexOf("]") && !one.equals("")) {
            one += "]";
        }

        if (-1 == two.indexOf("]") && !two.equals("")) {
            two += "]";
        }
        return new String[]{one, two};
    }

    @Override
    public void onBackPressed() {
        showDialog();
    }

    private void showDialog() {
        showAlertDialog("尚未保存，确定返回吗?", "确定", "取消", new AlertDialog.OnChooseClickListener() {
            @Override
            public void onPositiveClick() {
                finish();
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }
}
