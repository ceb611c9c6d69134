/*
 * Fills rows of live-session questions with the asker's avatar, name, school and major, time and
 * floor, the question text, and a nested list of answer views. Like state and like counts are kept
 * in two maps keyed by item id, seeded from the item the first time it is bound, so local toggles
 * outlive rebinding. Tapping the like area is allowed only when isBuy is set. It shows the liked
 * icon and a GoodView animation right away, then sends the toggle request. The cached state and
 * count flip only when the server reports success, and on failure the unliked icon is put back.
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.bumptech.glide.Glide;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.LiveQuestionInfo;
import info.belmeza.novice.bean.LiveQuestionInfoData;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.live.LiveAnswerView;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.goodView.GoodView;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveQuestionAdapter extends HelperAdapter<LiveQuestionInfoData> {
    private OnRefreshListener listener;
    private GoodView mGoodView;
    /**
     * Cached liked flag per item, filled in HelpConvert and flipped in setZan after a successful
     * response.
     */
    private HashMap<Integer, Boolean> isZan = new HashMap<>();
    /**
     * Cached like count as text, parsed and rewritten by setZan on each successful toggle.
     */
    private HashMap<Integer, String> num = new HashMap<>();

    private boolean isBuy,isFinish;
    private Context context;

    public void setListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public LiveQuestionAdapter(List<LiveQuestionInfoData> mList, Context context, boolean isBuy,boolean isFinish,int... layoutIds) {
        super(mList, context, layoutIds);
        this.context = context;
        this.isBuy = isBuy;
        this.isFinish = isFinish;
    }

    /**
     * The click listener reads isBuy when tapped, so rows already bound follow the new value
     * without being rebound.
     */
    public void hasBuyLive(boolean hasBuyLive){
        this.isBuy = hasBuyLive;
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder,final int position, final LiveQuestionInfoData data) {

        // The field is replaced on every bind, and listeners read it when clicked, so every row
        // animates through the most recently created GoodView.
        mGoodView = new GoodView(context);

        ImageView picIv = viewHolder.getView(R.id.head);
        Glide.with(context).load(data.getPhoto()).apply(GlideUtil.getDefaultOption()).into(picIv);

        final ImageView zanIv = viewHolder.getView(R.id.zan);
        final TextView numTv = viewHolder.getView(R.id.num);
        LinearLayout likeLayout = viewHolder.getView(R.id.like_layout);
        viewHolder.setText(R.id.name,data.getNikename());
        viewHolder.setText(R.id.title,data.getSchool() + "  " + data.getMajor());

        // Requires a creation time of at least 16 characters, or substring throws. For a
        // "yyyy-MM-dd HH:mm:ss" value it keeps characters 5 to 15, that is "MM-dd HH:mm".
        viewHolder.setText(R.id.time,data.getCreateTime().substring(5, 16) + "  " + data.getFloor() + "楼");
        viewHolder.setText(R.id.content, data.getQueContent());

        LinearLayout answerLayout = viewHolder.getView(R.id.answer);
        LinearLayout answerRootLayout = viewHolder.getView(R.id.answer_root);
        // Answer views are rebuilt from scratch on each bind, so a recycled row never keeps
        // another question's answers.
        answerLayout.removeAllViews();
        if (data.getAnswerList() != null && data.getAnswerList().size() > 0){
            for (int i = 0; i < data.getAnswerList().size();i++){
                answerRootLayout.setVisibility(View.VISIBLE);
                LiveAnswerView view = new LiveAnswerView(mContext);
                view.setView(data.getAnswerList().get(i).getAnsContent());
                answerLayout.addView(view);
            }
        }else {
            answerRootLayout.setVisibility(View.GONE);
        }

        // like state and count are cached per item so that local changes survive rebinding
        if (TextUtils.isEmpty(num.get((int) getItemId(position)))) {
            num.put((int)getItemId(position), data.getClickNum());
            isZan.put((int)getItemId(position), data.getLikes().equals("1") ? true : false);
        }

        numTv.setText(num.get((int) getItemId(position)));
        if (!isZan.get(position)) {
            zanIv.setImageResource(R.drawable.live_nolike);
            numTv.setTextColor(Color.parseColor("#ff999999"));
        } else {
            zanIv.setImageResource(R.drawable.live_like);
            numTv.setTextColor(Color.parseColor("#ff333333"));
        }
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an unliked item gets the liked icon and the animation up front. For an item
                // already liked, the icon is left alone until the request answers.
                if (isBuy) {
                    if (!isZan.get(position)) {
                        zanIv.setImageResource(R.drawable.live_like);
                        mGoodView.setImage(context.getResources().getDrawable(R.drawable.live_like));
                        mGoodView.show(zanIv);
                    }
                    setZan(data.getQueCode(), (int)getItemId(position), zanIv, numTv);
                } else {
                    ToastUtil.show("报名后才可点赞");
                }
            }
        });

    }

    /**
     * 提问点赞
     */
    private void setZan(String queCode, final int position, final ImageView zanIv, final TextView numTv) {
        // The same endpoint both likes and unlikes. The direction is decided by the cached flag
        // when the reply arrives.
        Call<LiveQuestionInfo> call = HttpService.api.setLiveQuestionZan(Preferences.getUserAccount(), queCode);
        call.enqueue(new Callback<LiveQuestionInfo>() {
            @Override
            public void onResponse(Call<LiveQuestionInfo> call, Response<LiveQuestionInfo> res) {
                LiveQuestionInfo response = res.body();
                if (response == null) {
                    ToastUtil.show(mContext.getResources().getString(R.string.error));
                    restoreIcon();
                } else if (response != null && response.isSuccess()) {

                    if (isZan.get(position)) {
                        isZan.put(position, false);
                        // The cached count must be integer text, or parseInt throws. For example,
                        // a liked item with "12" becomes unliked with "11", and an unliked "12"
                        // becomes liked with "13".
                        int i = Integer.parseInt(num.get(position)) - 1;
                        num.put(position, String.valueOf(i));
                        zanIv.setImageResource(R.drawable.live_nolike);

                        numTv.setTextColor(Color.parseColor("#ff999999"));
                    } else {
                        isZan.put(position, true);
                        int i = Integer.parseInt(num.get(position)) + 1;
                        num.put(position, String.valueOf(i));
                        zanIv.setImageResource(R.drawable.live_like);
                        numTv.setTextColor(Color.parseColor("#ff333333"));
                    }
                    numTv.setText(num.get(position));
                } else {
                    restoreIcon();
                }
            }

            @Override
            public void onFailure(Call<LiveQuestionInfo> call, Throwable t) {
                ToastUtil.show(mContext.getResources().getString(R.string.error));
                restoreIcon();
            }

            // Undoes the icon set up front in the click handler. This applies only when the cache
            // still says unliked, because a liked item's icon was never changed.
            private void restoreIcon() {
                if (!isZan.get(position)) {
                    zanIv.setImageResource(R.drawable.live_nolike);
                }
            }
        });
    }

    /**
     * No-argument callback that callers can register through setListener.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
