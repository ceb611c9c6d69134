/*
 * Binds live-session question rows: avatar, author, school and major, time with floor number,
 * content, like count and a nested list of answer views. Like state and count are cached per item
 * id in two maps, so a row keeps its toggled state when it is rebound after scrolling. The maps
 * are seeded from the item only while its cached count is empty. Tapping the like area animates a
 * GoodView and calls setZan, which sends the toggle request through Retrofit and, on success,
 * flips the cached flag and count. Reply taps and long presses on answers are passed to the
 * AnswerListener given to setListener.
 */
package info.belmeza.novice.adapter.teacher;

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

    /**
     * Recreated on every bind. The like click reads the field when it runs, so it uses the
     * GoodView from the most recent bind.
     */
    private GoodView mGoodView;
    /**
     * Cached like flag keyed by item id. It is true when the item's likes value is "1", and it
     * flips after each successful toggle.
     */
    private HashMap<Integer, Boolean> isZan = new HashMap<>();
    /**
     * Cached like count as text, keyed by item id. setZan adds or subtracts one, and once seeded
     * it replaces the item's own click number on screen.
     */
    private HashMap<Integer, String> num = new HashMap<>();
    /**
     * Optional. Every call site checks it for null, so without a listener the reply and long-press
     * taps do nothing.
     */
    private AnswerListener listener;

    public LiveQuestionAdapter(List<LiveQuestionInfoData> mList, Context context, int... layoutId) {
        super(mList, context, layoutId);
    }

    public void setListener(AnswerListener listener) {
        this.listener = listener;
    }

    /**
     * Host callbacks. onClickAnswer receives the question code, author nickname and row position;
     * onLongClickDelAnswer receives the pressed answer's id and the row position.
     */
    public interface AnswerListener {
        void onClickAnswer(String queCode, String name, int position);

        void onLongClickDelAnswer(String ansId, int position);
    }

    @Override
    public void HelpConvert(HelperViewHolder helper, final int position, final LiveQuestionInfoData data) {
        mGoodView = new GoodView(mContext);
        ImageView picIv = (ImageView) helper.getView(R.id.head);
        Glide.with(mContext).load(data.getPhoto()).apply(GlideUtil.getCircleCropOption()).into(picIv);
        helper.setText(R.id.name, data.getNikename());
        helper.setText(R.id.title, data.getSchool() + "  " + data.getMajor());
        helper.setText(R.id.time, data.getCreateTime() + "  " + data.getFloor() + "楼");
        helper.setText(R.id.content, data.getQueContent());
        helper.setText(R.id.num, data.getClickNum());
        final ImageView zanIv = (ImageView) helper.getView(R.id.zan);
        LinearLayout likeLayout = (LinearLayout) helper.getView(R.id.like_layout);
        final LinearLayout replyLayout = (LinearLayout) helper.getView(R.id.reply_layout);
        final TextView numTv = (TextView) helper.getView(R.id.num);
        // Seeds the maps only when no count is cached for this id, so later binds keep the locally
        // toggled values instead of resetting them to the server's. getLikes must not be null
        // here.
        if (TextUtils.isEmpty(num.get((int) getItemId(position)))) {
            num.put((int) getItemId(position), data.getClickNum());
            isZan.put((int) getItemId(position), data.getLikes().equals("1") ? true : false);
        }
        // Replaces the count set a few lines above with the cached one, which may already include
        // local toggles.
        numTv.setText(num.get((int) getItemId(position)));
        if (!isZan.get(position)) {
            zanIv.setImageResource(R.drawable.live_nolike);
            numTv.setTextColor(Color.parseColor("#ff999999"));
        } else {
            zanIv.setImageResource(R.drawable.live_like);
            numTv.setTextColor(Color.parseColor("#ff333333"));
        }
        LinearLayout answerLayout = (LinearLayout) helper.getView(R.id.answer);
        LinearLayout answerRootLayout = (LinearLayout) helper.getView(R.id.answer_root);
        // Answer views are rebuilt on every bind. Clearing first stops a recycled row from piling
        // up the answers of earlier rows.
        answerLayout.removeAllViews();
        if (data.getAnswerList() != null && data.getAnswerList().size() > 0) {
            answerRootLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.getAnswerList().size(); i++) {
                final LiveAnswerView view = new LiveAnswerView(mContext);
                view.setView(data.getAnswerList().get(i).getAnsContent());
                // The loop index is copied into a final local so the anonymous listener can
                // capture the answer it belongs to.
                final int finalI = i;
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener !=null) {
                            listener.onLongClickDelAnswer(data.getAnswerList().get(finalI).getAnsId(),position);
                        }
                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });
                answerLayout.addView(view);
            }
        } else {
            answerRootLayout.setVisibility(View.GONE);
        }

        replyLayout.setVisibility(View.VISIBLE);
        replyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickAnswer(data.getQueCode(), data.getNikename(),position);
                }
            }
        });
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pop animation and liked icon appear at once only when the row is not yet
                // liked. Unliking changes the icon only after the server answers.
                if (!isZan.get(position)) {
                    zanIv.setImageResource(R.drawable.live_like);
                    mGoodView.setImage(mContext.getResources().getDrawable(R.drawable.live_like));
                    mGoodView.show(zanIv);
                }
                // Passes the item id, not the adapter position, so setZan reads and writes the
                // same map keys that the seeding used.
                setZan(data.getQueCode(),(int)getItemId(position),zanIv,numTv);
            }
        });
    }

    private void setZan(final String queCode, final int position, final ImageView zanIv, final TextView numTv) {
        // The request carries the stored user account and the question code. setZan's position
        // parameter is the map key, not a list index.
        Call<LiveQuestionInfo> call = HttpService.api.setLiveQuestionZan(Preferences.getUserAccount(), queCode);
        call.enqueue(new Callback<LiveQuestionInfo>() {
            @Override
            public void onResponse(Call<LiveQuestionInfo> call, Response<LiveQuestionInfo> res) {
                LiveQuestionInfo response = res.body();
                if (response == null) {
                    ToastUtil.show(mContext.getResources().getString(R.string.error));
                    restoreIcon();
                } else if (response != null && response.isSuccess()) {
                    // On success the cached flag flips and the count moves by one. For example, a
                    // liked row with cached "12" becomes unliked with "11".
                    if (isZan.get(position)) {
                        isZan.put(position, false);
                        // parseInt throws if the cached count is not a plain integer string.
                        int i = Integer.parseInt(num.get(position)) - 1;
                        num.put(position, String.valueOf(i));
                        zanIv.setImageResource(R.drawable.live_nolike);
                        numTv.setTextColor(Color.parseColor("#8F8F8F"));
                    } else {
                        isZan.put(position, true);
                        int i = Integer.parseInt(num.get(position)) + 1;
                        num.put(position, String.valueOf(i));
                        zanIv.setImageResource(R.drawable.live_like);
                        numTv.setTextColor(Color.parseColor("#FFD50C"));
                    }
                    numTv.setText(num.get(position));
                } else {
                    // A body that reports no success only restores the icon; unlike a null body or
                    // a failure, it shows no toast.
                    restoreIcon();
                }
            }

            @Override
            public void onFailure(Call<LiveQuestionInfo> call, Throwable t) {
                ToastUtil.show(mContext.getResources().getString(R.string.error));
                restoreIcon();
            }

            // Undoes the liked icon set by the click when the cached flag is still false. A row
            // already liked keeps its icon.
            private void restoreIcon() {
                if (!isZan.get(position)) {
                    zanIv.setImageResource(R.drawable.live_nolike);
                }
            }
        });
    }
}
