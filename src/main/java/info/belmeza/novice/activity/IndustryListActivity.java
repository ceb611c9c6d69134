/*
 * Two-column industry picker: the left list holds parent industries and the right list holds the
 * selected parent's sub-industries. getIndustry loads the tree and preselects the entry named by
 * the expectindustry extra, or else the first parent and its first sub. Clicks on either list
 * update code and dataStr. Save posts both values over EventBus and closes. Back asks for
 * confirmation and closes without posting anything.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.IndustryAdapter;
import info.belmeza.novice.adapter.IndustryAdapter2;
import info.belmeza.novice.bean.job.Industry2;
import info.belmeza.novice.bean.job.IndustryResponse2;
import info.belmeza.novice.bean.job.IndustrySubs;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IndustryListActivity extends BaseCommonActivity {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.listView2)
    ListView listView2;
    @Bind(R.id.main)
    LinearLayout mainLayout;
    /**
     * Parent industries from the last successful response; the left list's positions index into
     * it.
     */
    List<Industry2> data;
    /**
     * Sub-industries of the currently selected parent, backing the right list.
     */
    List<IndustrySubs> list2;
    String expectindustry;
    IndustryAdapter industryAdapter;
    IndustryAdapter2 industryAdapter2;
    /**
     * Code of the selected sub-industry, sent alone in the SEND_INDUSTRY event.
     */
    String code;
    /**
     * Selection sent with FILL_INTENTION: slot 0 the parent name, slot 1 the sub name, slot 2 the
     * sub code (same as code).
     */
    String[] dataStr=new String[3];
    @Override
    protected String getTitleText() {
        return "选择行业方向";
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_industry;
    }

    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }

    public static void start(Context context,String expectindustry) {
        Intent intent = new Intent(context, IndustryListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("expectindustry",expectindustry);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        // The request is asynchronous and its reply is handled after this method returns, so
        // expectindustry is already read when the callback uses it.
        getIndustry();
        expectindustry=getIntent().getStringExtra("expectindustry");
        setOnClickRightTv("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts whatever is currently selected; if nothing was ever selected, code and
                // dataStr hold their initial nulls.
                EventBus.getDefault().post(new EventCenter(EventCenter.SEND_INDUSTRY, code));
                EventBus.getDefault().post(new EventCenter(EventCenter.FILL_INTENTION, dataStr));
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Choosing a parent rebuilds the right list and defaults to its first sub, e.g.
                // tapping parent 2 selects sub 0 of parent 2.
                list2=data.get(position).getIndustrySubs();
                industryAdapter2=new IndustryAdapter2(list2,mContext,R.layout.item_tv2);
                listView2.setAdapter(industryAdapter2);
                code=list2.get(0).getIndustrySubCode();
                dataStr[0]=data.get(position).getIndustryName();
                dataStr[1]=list2.get(0).getIndustrySubName();
                dataStr[2]=code;
                industryAdapter.setSelectItem(position);
                industryAdapter.notifyDataSetChanged();
                industryAdapter2.setSelectItem(0);
                industryAdapter2.notifyDataSetChanged();
            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a sub keeps the parent name in dataStr[0] and replaces only the sub
                // name and code.
                code=list2.get(position).getIndustrySubCode();
                dataStr[1]=list2.get(position).getIndustrySubName();
                dataStr[2]=list2.get(position).getIndustrySubCode();
                industryAdapter2.setSelectItem(position);
                industryAdapter2.notifyDataSetChanged();
            }
        });
    }
    private void getIndustry() {
        toggleShowLoading(true);
        request = HttpService.publicApi.getIndustryList2();
        request.enqueue(new Callback<IndustryResponse2>() {
            @Override
            public void onResponse(Call<IndustryResponse2> call, Response<IndustryResponse2> res) {
                toggleShowLoading(false);
                IndustryResponse2 response = res.body();
                if (response != null && response.isSuccess()) {
                    final List<Industry2> mList=response.getData();
                    // Decrementing i after a removal rechecks the element that shifted into slot
                    // i; e.g. [A(no subs), B(no subs), C] removes A, then B, leaving [C].
                    for (int i=0;i<mList.size();i++){//去掉其内没有子目录的父目录
                        if (mList.get(i).getIndustrySubs().size()<=0){
                            mList.remove(i);
                            i--;
                        }
                    }
                    industryAdapter=new IndustryAdapter(mList,mContext,R.layout.item_tv);
                    listView.setAdapter(industryAdapter);
                    data=response.getData();
                    // The saved value is expected as "parent sub", e.g. "IT Software" splits into
                    // ["IT", "Software"].
                    String[] list2ed=expectindustry.split(" ");
                    // With no saved value or no space in it, falls back to the first parent and
                    // its first sub.
                    if (TextUtils.isEmpty(expectindustry)||expectindustry.indexOf(" ")==-1||list2ed==null||list2ed.length<=0) {
                        list2 = mList.get(0).getIndustrySubs();
                        industryAdapter2 = new IndustryAdapter2(list2, mContext, R.layout.item_tv2);
                        dataStr[0] = mList.get(0).getIndustryName();
                        code = mList.get(0).getIndustrySubs().get(0).getIndustrySubCode();
                        dataStr[1] = mList.get(0).getIndustrySubs().get(0).getIndustrySubName();
                        dataStr[2] = code;
                        industryAdapter2.setSelectItem(0);
                    } else {
                        // Starts from the first parent, then switches to any parent whose name
                        // equals the saved parent; if several match, the last one wins.
                        list2 = mList.get(0).getIndustrySubs();
                        dataStr[0] = mList.get(0).getIndustryName();
                        industryAdapter.setSelectItem(0);
                        for (int i = 0; i < mList.size(); i++){
                            Industry2 industry2 = mList.get(i);
                            if (TextUtils.equals(list2ed[0], industry2.getIndustryName())){
                                list2 = industry2.getIndustrySubs();
                                dataStr[0] = industry2.getIndustryName();
                                industryAdapter.setSelectItem(i);
                            }
                        }
                        industryAdapter2 = new IndustryAdapter2(list2, mContext, R.layout.item_tv2);
                        // If no sub name matches the saved one, code and dataStr[1..2] keep their
                        // earlier values and no sub is marked selected.
                        for (int i = 0; i < list2.size(); i++){
                            IndustrySubs industry = list2.get(i);
                            if (TextUtils.equals(list2ed[1], industry.getIndustrySubName())){
                                code=industry.getIndustrySubCode();
                                dataStr[1] = industry.getIndustrySubName();
                                dataStr[2] = code;
                                industryAdapter2.setSelectItem(i);
                            }
                        }

                    }
                    // Both adapters are refreshed only after the selection indexes are set, so the
                    // highlights appear on first draw.
                    listView2.setAdapter(industryAdapter2);
                    industryAdapter.notifyDataSetChanged();
                    industryAdapter2.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<IndustryResponse2> call, Throwable t) {
                // Tapping the error state only shows a toast; it does not call getIndustry again.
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
        // Back always routes through the confirm dialog; confirming closes the screen without
        // posting the selection, and cancelling leaves it open.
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
