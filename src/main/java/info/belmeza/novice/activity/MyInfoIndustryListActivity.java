/*
 * Lets the user pick sub-industries from a two-level list and sends the chosen codes back over
 * EventBus. Any existing choices arrive in the launch intent and fill two parallel lists, codes
 * and industryNames. Every add appends to both lists, and every remove deletes the same index from
 * both. The left list shows top-level categories fetched asynchronously, and tapping one fills the
 * right list with its subs. Tapping a sub toggles it, and a new pick is refused once three are
 * selected. Chosen entries appear as removable tags, and leaving with any selection asks for
 * confirmation first.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.IndustryAdapter;
import info.belmeza.novice.adapter.IndustryAdapter2;
import info.belmeza.novice.bean.IndustryInfo;
import info.belmeza.novice.bean.MyInfoData;
import info.belmeza.novice.bean.job.Industry2;
import info.belmeza.novice.bean.job.IndustryResponse2;
import info.belmeza.novice.bean.job.IndustrySubs;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class MyInfoIndustryListActivity extends BaseCommonActivity {
    IndustryAdapter industryAdapter;
    IndustryAdapter2 industryAdapter2;
    /**
     * Name of the category whose subs are on show. It prefixes the display name of each new pick.
     */
    String father;
    /**
     * Categories from the last successful fetch, indexed by the left list's tap position.
     */
    List<Industry2> data;
    /**
     * Subs currently shown in listView2, indexed by that list's tap position.
     */
    List<IndustrySubs> list2;
    TagAdapter flowAdapter;
    /**
     * Selected sub-industry codes, index-aligned with industryNames, so entry i of both lists
     * describes one selection.
     */
    List<String> codes = new ArrayList<>();
    private List<String> industryNames = new ArrayList<>();
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.listView2)
    ListView listView2;
    @Bind(R.id.flowlayoutx)
    TagFlowLayout flowlayout;
    @Bind(R.id.hint)
    TextView hintTv;
    @Bind(R.id.title)
    TextView titleTv;
    @Bind(R.id.rightTv)
    TextView rightTv;
    @Bind(R.id.main)
    LinearLayout mainLayout;

    @Override
    protected String getTitleText() {
        return "选择行业方向";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_industry_myinfo;
    }

    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }

    /**
     * The extra key must match the one read back in initViewsAndEvents.
     */
    public static void start(Context context, MyInfoData data){
        Intent intent = new Intent(context, MyInfoIndustryListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("IndustryInfo",data);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        // Existing selections are loaded before initFlowLayout runs, so the tags start with them.
        // Without data, both lists stay empty.
        MyInfoData data = (MyInfoData) getIntent().getSerializableExtra("IndustryInfo");
        if (data != null){
            List<IndustryInfo> list = data.getIndustryList();
            for (int i=0;i<list.size();i++){
                codes.add(list.get(i).getIndustrySubCode());
                industryNames.add(list.get(i).getIndustryName()+" - "+list.get(i).getIndustrySubName());
            }
        }
        // The fetch is asynchronous, so the category lists may fill only after the listeners below
        // are set. The sub-list listener reads list2 and father, which the fetch fills in.
        getIndustry();
        initFlowLayout();
        setListener();
        onCheck();
    }

    /**
     * Greys the save label when nothing is selected and darkens it otherwise. This matches the
     * save handler, which ignores taps while the selection is empty.
     */
    private void onCheck(){
        if (codes.size() > 0){
            rightTv.setTextColor(Color.parseColor("#353535"));
        }else {
            rightTv.setTextColor(Color.parseColor("#8f8f8f"));
        }
    }

    private void initFlowLayout(){
        // The adapter wraps industryNames itself, so changing that list and then calling
        // notifyDataChanged redraws the tags.
        flowAdapter= new TagAdapter<String>(industryNames){

            @Override
            public View getView(FlowLayout parent, int position, final String o) {
                LinearLayout layout = (LinearLayout)View.inflate(MyInfoIndustryListActivity.this,R.layout.industry_tv, null);
                final TextView tv = (TextView) layout.findViewById(R.id.tv);
                tv.setText(o);
                ImageView iv = (ImageView)layout.findViewById(R.id.iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finds the tag by its shown text and removes that index from both
                        // parallel lists.
                        for (int i=0;i<industryNames.size();i++){
                            if (tv.getText().toString().equals(industryNames.get(i))){
                                industryNames.remove(i);
                                codes.remove(i);
                                // industryAdapter2 stays null until a fetch succeeds or a category
                                // is tapped.
                                if (industryAdapter2 != null){
                                    industryAdapter2.notifyDataSetChanged();
                                }
                                flowAdapter.notifyDataChanged();
                                onCheck();
                                hintTv.setVisibility(codes.size()>0 ? View.GONE : View.VISIBLE);
                                flowlayout.setVisibility(codes.size()>0 ? View.VISIBLE : View.GONE);
                            }
                        }
                    }
                });
                return layout;
            }
        };
        flowlayout.setAdapter(flowAdapter);
        if (codes.size()>0){
            hintTv.setVisibility(View.GONE);
            flowlayout.setVisibility(View.VISIBLE);
        }else {
            hintTv.setVisibility(View.VISIBLE);
            flowlayout.setVisibility(View.GONE);
        }
    }

    private void setListener(){
        setOnClickRightTv("保存",new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (codes.size()>0){
                    // Posts the codes list itself, then closes the activity. With no selection the
                    // tap does nothing.
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.SEND_INDUSTRY_MYINFO,codes));
                    finish();
                }
            }
        });
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (codes.size() > 0){
                    showDialog();
                }else{
                    finish();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switches the right list to this category's subs and records its name as the
                // prefix for new picks. It then highlights the tapped row and hands the current
                // codes to the new adapter, so already chosen subs show as selected.
                list2 = data.get(position).getIndustrySubs();
                father = data.get(position).getIndustryName();
                industryAdapter2 = new IndustryAdapter2(list2, mContext,R.layout.item_tv2);
                listView2.setAdapter(industryAdapter2);
                industryAdapter.setSelectItem(position);
                industryAdapter.notifyDataSetChanged();
                industryAdapter2.setCodes(codes);
                industryAdapter2.notifyDataSetChanged();
            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String sCode = list2.get(position).getIndustrySubCode();
                String  sName = list2.get(position).getIndustrySubName();
                // At three selections, tapping a chosen sub removes it from both lists. Any other
                // tap only shows the limit toast.
                if (codes.size()==3){
                    boolean isShow = true;
                    for (int i=0;i<codes.size();i++){
                        if (codes.get(i).equals(sCode)){
                            codes.remove(i);
                            industryNames.remove(i);
                            isShow = false;
                        }
                    }
                    if (isShow){
                        ToastUtil.show("最多选择3个");
                    }
                }else if (codes.size()>0){
                    // not yet selected: add it, otherwise deselect it
                    List<String> list = new ArrayList<>();
                    // list gains one entry for each code that differs from sCode, so equal sizes
                    // mean sCode is absent. Example: with codes [a, b], tapping c gives size 2 and
                    // c is added; tapping a gives size 1 and a is removed.
                    for (int i=0;i<codes.size();i++){
                        if (!codes.get(i).equals(sCode)){
                            list.add(sCode);
                        }
                    }
                    if(list.size()==codes.size()){
                        codes.add(sCode);
                        industryNames.add(father+" - "+sName);
                    }else{
                        for (int i=0;i<codes.size();i++){
                            if (codes.get(i).equals(sCode)){
                                codes.remove(i);
                                industryNames.remove(i);
                            }
                        }
                    }
                }else {
                    codes.add(sCode);
                    industryNames.add(father+" - "+sName);
                }
                // Shows either the hint or the tags: the hint for an empty selection, the tags
                // otherwise.
                if (codes.size()>0){
                    hintTv.setVisibility(View.GONE);
                    flowlayout.setVisibility(View.VISIBLE);
                }else {
                    hintTv.setVisibility(View.VISIBLE);
                    flowlayout.setVisibility(View.GONE);
                }
                onCheck();
                industryAdapter2.setCodes(codes);
                industryAdapter2.notifyDataSetChanged();
                flowAdapter.notifyDataChanged();
            }
        });
    }

    private void getIndustry(){
        toggleShowLoading(true);
        request = HttpService.publicApi.getIndustryList2();
        request.enqueue(new retrofit2.Callback<IndustryResponse2>() {
            @Override
            public void onResponse(Call<IndustryResponse2> call, Response<IndustryResponse2> res) {
                toggleShowLoading(false);
                IndustryResponse2 response = res.body();
                // A null body or an unsuccessful response hides the loader and leaves the lists
                // empty, with no error shown.
                if (response != null && response.isSuccess()){
                    List<Industry2> mList  = response.getData();
                    for (int i=0;i<mList.size();i++){
                        // Drops categories that have no subs. Stepping i back after a removal
                        // rechecks the element that shifted into slot i. Example: for [A(2), B(0),
                        // C(1)], B is removed at i=1, then i returns to 1 and C is checked.
                        if (mList.get(i).getIndustrySubs().size()<=0){
                            mList.remove(i);
                            i--;
                        }
                    }
                    industryAdapter = new IndustryAdapter(mList, mContext,R.layout.item_tv);
                    listView.setAdapter(industryAdapter);
                    // The right list starts with the first remaining category's subs. father and
                    // list2 are filled in from first entries, so sub taps work before any category
                    // is tapped.
                    industryAdapter2 = new IndustryAdapter2(mList.get(0).getIndustrySubs(), mContext,R.layout.item_tv2);
                    listView2.setAdapter(industryAdapter2);
                    data = response.getData();
                    father = data.get(0).getIndustryName();
                    list2 = mList.get(0).getIndustrySubs();

                    industryAdapter2.setCodes(codes);
                    industryAdapter2.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<IndustryResponse2> call, Throwable t) {
                // On network failure an error view is shown. Tapping it only shows a toast and
                // does not retry.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.show(getResources().getString(R.string.error));
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With any selection, the back key asks for confirmation, the same rule the title tap
        // uses.
        if (codes.size() > 0){
            showDialog();
        }else {
            finish();
        }
    }

    private void showDialog(){
        // Confirming closes the activity without posting the selection. Cancelling leaves it open.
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
