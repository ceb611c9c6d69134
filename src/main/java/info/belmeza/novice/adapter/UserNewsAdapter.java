/*
 * Binds each activity-feed entry to one of three row layouts chosen by its type code: codes 1–3
 * become live-stream rows, 4–5 consultant rows, and any other code a question row. HelpConvert
 * asks checkLayoutIndex for the index and passes the holder to the matching showItem method. That
 * method sets the action label, a trimmed timestamp, the row content and a click listener that
 * opens the live player, the consultant page or the question detail. The static dataOne helper
 * turns a timestamp string into epoch seconds and is separate from the binding path.
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.career.QuestionDetailActivity;
import info.belmeza.novice.bean.news.NewsInfoData;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.LiveHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 动态
 */
public class UserNewsAdapter extends HelperAdapter<NewsInfoData> {

    public UserNewsAdapter(List<NewsInfoData> lists, Context context, int... layouts) {
        super(lists, context, layouts);
    }


    @Override
    public void HelpConvert(HelperViewHolder viewHolder, final int position, final NewsInfoData item) {
        // checkLayoutIndex runs again in the else-if, so a question row calls it twice; both calls
        // agree because the result depends only on the item's type.
        if(checkLayoutIndex(position, item) == 0) {
            showItem1(viewHolder, position, item);
        }else if(checkLayoutIndex(position, item) == 1) {
            showItem2(viewHolder, position, item);
        }else {
            showItem3(viewHolder, position, item);
        }
    }

    /**
     * Fills a live-stream row, and a click passes the whole item to LiveHelper.start. The time
     * view keeps characters 5 to 15 of createTime, so a value shaped yyyy-MM-dd HH:mm:ss shows as
     * MM-dd HH:mm; a createTime shorter than 16 characters makes subSequence throw.
     */
    private void showItem1(final HelperViewHolder viewHolder, final int position, final NewsInfoData data) {

        final LinearLayout root = (LinearLayout) viewHolder.getView(R.id.root);

        //点击进入直播播放页面
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveHelper.start(mContext, data);
            }
        });

        // Only types 1, 2 and 3 set the label; any other type matches no case and leaves the type
        // view's text as it was.
        switch (data.getType()) {
            case "1": //TA关注了直播
                viewHolder.setText(R.id.type, "TA关注了直播");
                break;
            case "2"://TA参加了直播
                viewHolder.setText(R.id.type, "TA参加了直播");
                break;
            case "3"://TA发布了直播
                viewHolder.setText(R.id.type, "TA发布了直播");
                break;
        }
        //发布时间
        viewHolder.setText(R.id.time, (String) data.getCreateTime().subSequence(5, 16));
        //直播封面
        ImageView logo = (ImageView) viewHolder.getView(R.id.logo);
        //如果getPhoto为空，则显示公司logo
        //如果getPhoto不为空，则显示直播封面logo
        if (!TextUtils.isEmpty(data.getPhoto())) {
            //有封面图
            ImageLoader.getInstance().displayImage(data.getPhoto(), logo, ImageUtil.initBYDisplayImageOptions());
        } else {
            //无封面图
            ImageLoader.getInstance().displayImage(data.getComLogo(), logo, ImageUtil.initBYDisplayImageOptions());
        }
        //直播标题
        TextView title1 = (TextView) viewHolder.getView(R.id.title1);
        //顾问名字|招聘公司 职位
        TextView title2 = (TextView) viewHolder.getView(R.id.title2);
        //参加人数
        TextView title3 = (TextView) viewHolder.getView(R.id.title3);
        //设置文字
        title1.setText(data.getTitle());
        title2.setText(data.getName() + "  |  " + data.getCompanyName() + " " + data.getJobTitle());
        title3.setText(data.getEntryNum() + "人参加");

        // A non-empty comName replaces the whole second line built above, so such rows show only
        // that name.
        if (!TextUtils.isEmpty(data.getComName())) {
            //发布直播
            viewHolder.setText(R.id.title2, data.getComName());
        }

    }

    /**
     * Fills a consultant row, and a click opens the consultant page for the item's consultantCode;
     * avatar, consult count, name with job title, company, rating and up to three tags come from
     * the item.
     */
    private void showItem2(final HelperViewHolder viewHolder, final int position, final NewsInfoData data) {
        LinearLayout root = (LinearLayout) viewHolder.getView(R.id.root);

        //点击进入顾问页面
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultantPagerActivity.start(mContext, data.getConsultantCode());
            }
        });

        // Types other than 4 and 5 match no case, so the label is left unchanged.
        switch (data.getType()) {
            case "4": //TA关注了顾问
                viewHolder.setText(R.id.type, "TA关注了顾问");
                break;
            case "5"://TA咨询了顾问
                viewHolder.setText(R.id.type, "TA咨询了顾问");
                break;
        }
        //发布时间
        viewHolder.setText(R.id.time, (String) data.getCreateTime().subSequence(5, 16));
        //顾问头像
        ImageView teacherHeadIv = (ImageView) viewHolder.getView(R.id.icon);
        ImageLoader.getInstance().displayImage(data.getPhoto(), teacherHeadIv, ImageUtil.initYDisplayImageOptions());
        //人咨询数
        viewHolder.setText(R.id.consultNum, data.getConsultNum() + "人咨询");
        //顾问名字和职位
        viewHolder.setText(R.id.name, data.getName() + "  " + data.getJobTitle());
        //顾问所在公司
        viewHolder.setText(R.id.company, data.getCompanyName());
        //评价
        RatingBar rb_bang = (RatingBar) viewHolder.getView(R.id.rb_bang);
        // The rating changes only when rate is non-empty, so an empty rate keeps what the bar
        // showed before; a non-numeric rate makes parseFloat throw NumberFormatException.
        if (!TextUtils.isEmpty(data.getRate())) {
            rb_bang.setRating(Float.parseFloat(data.getRate()));
        }
        rb_bang.setIsIndicator(true);
        //顾问标签
        final TagFlowLayout flowLayout = (TagFlowLayout) viewHolder.getView(R.id.tagLayout);
        // A new TagAdapter is built on every bind from the labels merged by getTags; each tag is a
        // TextView inflated from tag_normal_tv3 with flowLayout as the parent but not attached to
        // it.
        flowLayout.setAdapter(new TagAdapter<String>(getTags(data.getLabelOne(), data.getLabelTwo())) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_normal_tv3,
                        flowLayout, false);
                tv.setText(o);
                return tv;
            }
        });
    }


    /**
     * Fills a question row for every type routed here (6, 7, 8 or any unknown code); a click opens
     * the question detail for questionId.
     */
    private void showItem3(final HelperViewHolder viewHolder, final int position, final NewsInfoData data) {
        LinearLayout root = (LinearLayout) viewHolder.getView(R.id.root);
        final RelativeLayout two_layout = (RelativeLayout) viewHolder.getView(R.id.two_layout);
        final RelativeLayout three_layout = (RelativeLayout) viewHolder.getView(R.id.three_layout);

        //点击进入问题详情
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到问题详情界面
                QuestionDetailActivity.start(mContext, data.getQuestionId());
            }
        });

        switch (data.getType()) {
            case "6": // TA回答了问题
                viewHolder.setText(R.id.type, "TA回答了问题");
                break;
            case "7"://TA发布了问题
                viewHolder.setText(R.id.type, "TA发布了问题");
                break;
            case "8"://TA认可了
                viewHolder.setText(R.id.type, "TA认可了");
                break;
        }

        //发布时间
        viewHolder.setText(R.id.time, (String) data.getCreateTime().subSequence(5, 16));
        //问题标题
        viewHolder.setText(R.id.title, data.getQuestionContent());
        //判断是发布问题还是回答问题还是认可
        if (data.getType().equals("7")) {
            //发布问题显示2
            two_layout.setVisibility(View.VISIBLE);
            // Both counter blocks get a visibility on every bind, so exactly one of them is
            // visible whatever the recycled row showed before.
            three_layout.setVisibility(View.GONE);
            viewHolder.setText(R.id.look_num_two, data.getWatchNum());
            viewHolder.setText(R.id.comment_num_two, data.getAttentionNum());
        } else {
            // All types except 7, unknown codes included, take this branch and show likeNum,
            // heheNum and attentionNum.
            two_layout.setVisibility(View.GONE);
            three_layout.setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.like_num_three, data.getLikeNum());
            viewHolder.setText(R.id.bad_num_three, data.getHeheNum());
            viewHolder.setText(R.id.comment_num_three, data.getAttentionNum());
        }

    }

    /**
     * Merges two JSON-array label strings, taking lable1's entries first. For example ["a","b"]
     * and ["c","d"] give a, b, c. Empty or null strings are skipped. A parse error is printed, and
     * only entries added before it are kept, so an invalid lable1 also skips lable2.
     */
    private String[] getTags(String lable1, String lable2) {//顾问
        ArrayList<String> list = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(lable1)) {
                JSONArray array = new JSONArray(lable1);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            }
            if (!TextUtils.isEmpty(lable2)) {
                JSONArray array = new JSONArray(lable2);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Caps the result at three tags; a shorter list gives an array of exactly its size, which
        // may be zero.
        int size = list.size() > 3 ? 3 : list.size();
        String[] tags = new String[size];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = list.get(i);
        }
        return tags;
    }


    /**
     * Maps types 1–3 to index 0 and 4–5 to index 1; every other code, 6–8 included, gets index 2.
     * A null type throws at the first equals call.
     */
    @Override
    public int checkLayoutIndex(int position, NewsInfoData itemData) {
        int type;

        if (itemData.getType().equals("1") || itemData.getType().equals("2") || itemData.getType().equals("3"))
            type = 0;
        else if (itemData.getType().equals("4") || itemData.getType().equals("5"))
            type = 1;
        else
            type = 2;
        return type;
    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss string in the default time zone and keeps the first ten digits
     * of its epoch milliseconds, which for a 13-digit value are the whole seconds. Any failure, a
     * null input included, is printed, and the method returns null.
     */
    public static String dataOne(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        @SuppressWarnings("unused")
        Date date;
        String times = null;
        try {
            date = sdr.parse(time);
            String stf = String.valueOf(date.getTime());
            times = stf.substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return times;
    }
}
