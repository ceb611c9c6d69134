/*
 * Binds each InviteTeacher row: the name, a job title and badge shown only for role "1", a head
 * photo, and an invite button styled by the item's ifInvite flag. Tapping the button while the
 * flag is "0" sets it to "1" and restyles the row at once. invite() then posts the request for
 * questionId. If the server refuses, the flag goes back to "0" and the list redraws, so the button
 * can be used again.
 */
package info.belmeza.novice.adapter.career;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.career.InviteTeacher;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteTeacherAdapter extends HelperAdapter<InviteTeacher> {

    /**
     * The question the invites are for, sent unchanged with every request from invite(), so one
     * adapter serves the invite list of a single question.
     */
    String questionId;

    public InviteTeacherAdapter(List<InviteTeacher> mList, Context context, String questionId, int... layoutIds) {
        super(mList, context, layoutIds);
        this.questionId=questionId;
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position, InviteTeacher data) {
        ImageView headIv=viewHolder.getView(R.id.head);

        final TextView inviteTv= viewHolder.getView(R.id.invite);

        TextView jobTv=viewHolder.getView(R.id.job);
        ImageView attIv= viewHolder.getView(R.id.jiav);

        viewHolder.setText(R.id.name,data.getUserName());
        jobTv.setText(data.getTitle());

        // Role "1" shows both the badge image and the job title, and any other role hides both, so
        // a recycled row never keeps the previous item's state. A null role throws here.
        if(data.getUserRole().equals("1")){
            attIv.setVisibility(View.VISIBLE);
            jobTv.setVisibility(View.VISIBLE);
        }else{
            attIv.setVisibility(View.GONE);
            jobTv.setVisibility(View.GONE);
        }


        // Any ifInvite other than "1" gets the open invite style, but the click handler only acts
        // on "0".
        if(data.getIfInvite().equals("1"))
        {
            inviteTv.setText("已邀请");
            inviteTv.setTextColor(Color.parseColor("#353535"));
            inviteTv.setBackgroundResource(R.drawable.shape1_yellow);
        }
        else{
            inviteTv.setText("邀请");
            inviteTv.setTextColor(Color.parseColor("#ebb100"));
            inviteTv.setBackgroundResource(R.drawable.shape1_ebb100);
        }
        ImageLoader.getInstance().displayImage(data.getUserPhoto(),headIv, ImageUtil.initYDisplayImageOptions());
        // Set on every bind, replacing the listener left by whatever item the recycled view showed
        // before.
        inviteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only "0" sends a request. After the first tap the item holds "1", so later taps
                // do nothing unless the server refuses the invite.
                if (data.getIfInvite().equals("0"))
                {
                    // The request is queued first, and the row is restyled right away without
                    // waiting for the server's answer.
                    invite(data);

                    data.setIfInvite("1");
                    inviteTv.setText("已邀请");
                    inviteTv.setTextColor(Color.parseColor("#353535"));
                    inviteTv.setBackgroundResource(R.drawable.shape1_yellow);

                }
            }
        });
    }


    /**
     * Sends the invite as the stored user account for questionId. A missing response body or a
     * network failure shows the generic error toast; a refused invite shows it too and offers the
     * row again.
     */
    private void invite(final InviteTeacher data) {
      // Sends the stored account, the teacher's user code and this adapter's questionId.
      Call<BaseResponse> call= HttpService.publicApi.inviteUser(Preferences.getUserAccount(),data.getUserCode(),questionId);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response=res.body();
                if(response==null){
                    ToastUtil.show(R.string.error);
                }else{
                    if(response.isSuccess()){

                    }else{
                        ToastUtil.show(R.string.error);
                        // Setting the flag back to "0" brings back the invite style on redraw and
                        // lets the click handler send again.
                        data.setIfInvite("0");
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // The flag is left at "1" here, so after a network failure the row stays shown as
                // invited.
                ToastUtil.show(R.string.error);
            }
        });
    }
}
