/*
 * Shows a user's job applications in a list with two layouts. Applications with status "0", "1",
 * "2" or "5" use the first layout, which has a status badge; all others use the second, which has
 * an interview time and a button that opens an interview chat. checkLayoutIndex picks the layout
 * and HelpConvert repeats the same check, so the binder always matches the inflated layout. The
 * button calls getInterviewStatus, which asks the server for interview records and passes them to
 * XiaobaiHelper.startChat2. Every item needs a non-null resume status, because each check calls
 * equals on it.
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.MyJobInfoData;
import info.belmeza.novice.bean.job.InterviewState;
import info.belmeza.novice.bean.job.InterviewStateResponse;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobApplyAdapter extends HelperAdapter<MyJobInfoData> {

    /**
     * layouts lists the layout resources in index order, and indexes 0 and 1 are the two values
     * checkLayoutIndex returns.
     */
    public JobApplyAdapter(List<MyJobInfoData> list, Context context, int... layouts) {
        super(list, context, layouts);
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position, final MyJobInfoData item) {
        if (checkLayoutIndex(position,item)==0){
            showItem1(viewHolder,position,item);
        }else{
            showItem2(viewHolder,position,item);
        }
    }

    private void showItem1(HelperViewHolder viewHolder, int position,final MyJobInfoData data){
        ImageView logo = (ImageView)viewHolder.getView(R.id.logo);
        ImageLoader.getInstance().displayImage(data.getLogo(), logo, ImageUtil.initBYDisplayImageOptions());
        viewHolder.setText(R.id.title,data.getCompanyName());
        // Keeps the first 16 characters of the resume time, so a "yyyy-MM-dd HH:mm:ss" value is
        // shown to the minute. A string shorter than 16 characters throws.
        viewHolder.setText(R.id.time,(String) data.getResumeTime().subSequence(0,16));
        viewHolder.setText(R.id.company,data.getTitle());
        viewHolder.setText(R.id.job, data.getPositionName());
        TextView typeTv = viewHolder.getView(R.id.type);
        // The first bind of a view stores the layout's text and background under the R.id.type tag
        // key. Later binds of the reused view can then put them back before applying status
        // styling.
        if (typeTv.getTag(R.id.type) == null) {
            typeTv.setTag(R.id.type, new Object[]{typeTv.getText(), typeTv.getBackground()});
        }
        // Separate ifs are fine here because a status matches at most one of them. Statuses 0, 2
        // and 5 restore the text and background the layout first gave this view.
        if (data.getResumeStatus().equals("1")){
            typeTv.setText("已查看");
            typeTv.setBackgroundResource(R.drawable.shape_zb8f);
        }else{
            Object[] initial = (Object[]) typeTv.getTag(R.id.type);
            typeTv.setText((CharSequence) initial[0]);
            typeTv.setBackgroundDrawable((Drawable) initial[1]);
        }
        if (data.getResumeStatus().equals("3")){
            typeTv.setText("面试中");
            typeTv.setBackgroundResource(R.drawable.shape_zbyel);
        }else if (data.getResumeStatus().equals("4")){
            typeTv.setText("面试通过");
            typeTv.setTextColor(Color.WHITE);
            typeTv.setBackgroundResource(R.drawable.shape_zblan);
        }
        if (data.getResumeStatus().equals("6")){
            typeTv.setText("面试待定");
            typeTv.setBackgroundResource(R.drawable.shape_zblv);
        }
    }

    private void showItem2(HelperViewHolder viewHolder, int position,final MyJobInfoData data){
        ImageView logo = (ImageView)viewHolder.getView(R.id.logo);
        ImageLoader.getInstance().displayImage(data.getLogo(), logo, ImageUtil.initBYDisplayImageOptions());
        viewHolder.setText(R.id.title,data.getCompanyName());
        viewHolder.setText(R.id.time,(String) data.getResumeTime().subSequence(0,16));
        viewHolder.setText(R.id.company,data.getTitle());
        viewHolder.setText(R.id.job, data.getPositionName());
        // The interview time is cut to 16 characters the same way and prefixed with the interview
        // time label.
        viewHolder.setText(R.id.interview_time,"面试时间："+data.getInterviewTime().subSequence(0,16));
        ImageView jumpTv = viewHolder.getView(R.id.type);
        jumpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user account is read when the button is clicked, not when the row is bound,
                // and the company code is passed as the other account.
                getInterviewStatus(Preferences.getUserAccount(),data.getComCode(),data.getCompanyName());
            }
        });

    }

    private void getInterviewStatus(String stuAccount, final String teaAccount, final String name) {
        Call<InterviewStateResponse> call = HttpService.api.getInterviewStatus(stuAccount, teaAccount);
        call.enqueue(new Callback<InterviewStateResponse>() {
            @Override
            public void onResponse(Call<InterviewStateResponse> call, Response<InterviewStateResponse> response) {
                // A null body shows the same server busy toast as a network failure in onFailure.
                InterviewStateResponse res = response.body();
                if (res == null) {
                    ToastUtil.show("服务器繁忙");
                } else if (res.getData() == null || res.getData().size() == 0) {
                    ToastUtil.show("无效面试记录");
                } else {
                    List<InterviewState> items = res.getData();
                    // The company code is lowercased before it is used as the chat target.
                    XiaobaiHelper.startChat2(mContext,items,teaAccount.toLowerCase(),name,false,false);
                }
            }

            @Override
            public void onFailure(Call<InterviewStateResponse> call, Throwable t) {
                ToastUtil.show("服务器繁忙");
            }
        });
    }

    @Override
    public int checkLayoutIndex(int position, MyJobInfoData item) {
        // Statuses "0", "1", "2" and "5" pick layout 0. Any other value, including an unknown one,
        // picks layout 1.
        if (item.getResumeStatus().equals("0") || item.getResumeStatus().equals("1")||item.getResumeStatus().equals("2") ||item.getResumeStatus().equals("5")){
            return 0;
        }else {
            return 1;
        }
    }
}
