/*
 * Binds the company's own job postings to list rows that show title, salary, welfare tags, city
 * and degree, plus a button that takes the posting online or offline. A button tap goes through
 * upPosStatus, which sends the new status to the server with an asynchronous Retrofit call. On
 * success it asks the hosting MyPositionActivity to reload through getPosList and posts a TALENTS
 * event on the default EventBus. Tapping the rest of the row opens RecruitInfoActivity for that
 * posting's code.
 */
package info.belmeza.novice.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.activity.company.MyPositionActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.job.MyPositionInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PositionAdapter extends HelperAdapter<MyPositionInfoData> {

    private List<MyPositionInfoData> list;

    /**
     * Used by the network callbacks to look up the error string and to reach MyPositionActivity
     * after a successful update.
     */
    private Context context;

    public PositionAdapter(List<MyPositionInfoData> list, Context context, int... layoutIds) {
        super(list, context, layoutIds);
        this.list = list;
        this.context = context;
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, final int position, final MyPositionInfoData data) {
        RelativeLayout mainLayout = viewHolder.getView(R.id.main);
        viewHolder.setText(R.id.job, data.getPosName());
        viewHolder.setText(R.id.money, XiaobaiHelper.getSalaryString(data.getMinSalary(), data.getMaxSalary()));

        TagFlowLayout tagLayout = viewHolder.getView(R.id.tagLayout);
        final List<String> tagslist = XiaobaiHelper.getLabels(data.getWelfareLabels());
        // A null or empty label list hides the tag layout. Otherwise a new TagAdapter is built on
        // every bind, so a recycled row shows this posting's tags and not the previous one's.
        if (tagslist == null || tagslist.size() == 0) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            TagAdapter<String> adapter = new TagAdapter<String>(tagslist) {
                @Override
                public View getView(FlowLayout parent, int position, String tag) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_normal_tv6,
                            tagLayout, false);
                    tv.setText(tag);
                    return tv;
                }
            };
            tagLayout.setAdapter(adapter);
        }

        String degree = "";
        // Degree codes "0" to "4" map to no requirement, junior college, bachelor, master and
        // doctorate. Any other code leaves the label empty, and a null code makes the switch throw
        // NullPointerException.
        switch (data.getDegree()) {
            case "0":
                degree = "学历不限";
                break;
            case "1":
                degree = "专科";
                break;
            case "2":
                degree = "本科";
                break;
            case "3":
                degree = "硕士";
                break;
            case "4":
                degree = "博士";
                break;
        }
        viewHolder.setText(R.id.loactiontv, data.getWorkCity()+"  |  "+degree);

        final TextView offTv = viewHolder.getView(R.id.out);
        final TextView onTv = viewHolder.getView(R.id.online);
        // 1：在线，0：下线
        if (data.getPosStatus().equals("1")) {
            offTv.setVisibility(View.VISIBLE);
            onTv.setVisibility(View.GONE);
        } else {
            offTv.setVisibility(View.GONE);
            onTv.setVisibility(View.VISIBLE);
        }

        offTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offline button sends "0" and the online button sends "1". Neither listener
                // changes the visible buttons itself; any update comes from the success path in
                // upPosStatus.
                upPosStatus(data.getPosCode(), "0");
            }
        });

        onTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upPosStatus(data.getPosCode(), "1");
            }
        });

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecruitInfoActivity.start(mContext, data.getPosCode());
            }
        });
    }

    /**
     * Sends the new status for one posting. A missing response body or a transport failure shows
     * the generic error toast, while a body whose isSuccess is false produces no feedback.
     */
    private void upPosStatus(String posCode, String status) {
        Call<BaseResponse> call = HttpService.companyApi.upDposinfo(posCode, status);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                if (response == null) {
                    ToastUtil.show(context.getResources().getString(R.string.error));
                    return;
                }
                if (response.isSuccess()) {
                    // On success the context is cast to MyPositionActivity to reload the list, so
                    // the host must be that screen. A TALENTS event is then posted so other
                    // subscribers can react.
                    ToastUtil.show("修改成功");
                    ((MyPositionActivity) context).getPosList();
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.TALENTS));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastUtil.show(context.getResources().getString(R.string.error));
            }
        });
    }

}
