/*
 * Binds a user activity feed whose rows come in three layouts: live-stream rows (view type 1),
 * consultant rows (2) and question rows (3). The layouts are registered in the constructor, and
 * convert picks a show method for each row by its view type. Each show method sets a row-wide
 * click that opens the matching screen, maps the item's type string to a Chinese label, trims the
 * creation time and fills the layout's fields. Consultant rows also get a rating bar and a tag
 * flow of up to three labels, which getTags parses from two JSON array strings.
 */
package info.belmeza.novice.business.userinfo.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.career.QuestionDetailActivity;
import info.belmeza.novice.bean.news.NewsInfoData;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.util.LiveHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 用户动态 适配器（直播、顾问、问答三种条目）
 */
public class UserDynamicNewAdapter extends BaseMultiItemQuickAdapter<NewsInfoData,BaseViewHolder> {
    public UserDynamicNewAdapter(List<NewsInfoData> data) {
        super(data);
        // The numbers 1, 2 and 3 registered here are the view types that convert switches on, so
        // they must stay in step with its cases.
        addItemType(1, R.layout.item_news_live_new);
        addItemType(2, R.layout.item_news_teacher);
        addItemType(3, R.layout.item_news_career);
    }

    @Override
    public void convert(BaseViewHolder holder, NewsInfoData data) {
        // A view type other than 1, 2 or 3 hits default, and the row is left unbound.
        switch (holder.getItemViewType()){
            case 1:
                showItem1(holder,data);
                break;
            case 2:
                showItem2(holder,data);
                break;
            case 3:
                showItem3(holder,data);
                break;
            default:break;
        }
    }

    /**
     * Clicking anywhere in a live row hands the whole item to LiveHelper.start.
     */
    private void showItem1(BaseViewHolder holder, final NewsInfoData data){
        LinearLayout root = (LinearLayout) holder.getView(R.id.root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveHelper.start(mContext,data);
            }
        });
        //1关注直播 2参加直播 3发布直播
        switch (data.getType()){
            // Types "1", "2" and "3" label the row as followed, joined or published live. Any
            // other value sets no label, so a recycled row can keep the previous item's text.
            case "1":
                holder.setText(R.id.type,"关注直播");
                break;
            case "2":
                holder.setText(R.id.type,"参加直播");
                break;
            case "3":
                holder.setText(R.id.type,"发布直播");
                break;
        }
        // Keeps characters 5 to 15. For a "yyyy-MM-dd HH:mm:ss" string that is "MM-dd HH:mm". A
        // string shorter than 16 characters throws StringIndexOutOfBoundsException.
        holder.setText(R.id.time,data.getCreateTime().subSequence(5,16));

        ImageView logo = (ImageView) holder.getView(R.id.logo);
        // The personal photo is preferred, and the company logo is loaded only when the photo is
        // null or empty.
        if (!TextUtils.isEmpty(data.getPhoto())){
            Glide.with(mContext).load(data.getPhoto()).apply(GlideUtil.getDefaultOption()).into(logo);
        }else{
            Glide.with(mContext).load(data.getComLogo()).apply(GlideUtil.getDefaultOption()).into(logo);
        }

        TextView title1 = (TextView) holder.getView(R.id.title1);
        TextView title2 = (TextView) holder.getView(R.id.title2);
        TextView title3 = (TextView) holder.getView(R.id.title3);
        title1.setText(data.getTitle());
        // For name "A", company "B" and job title "C", this gives "A  |  B C".
        title2.setText(String.format("%s  |  %s %s",data.getName(),data.getCompanyName(),data.getJobTitle()));
        title3.setText(String.format("%s人参加",data.getEntryNum()));
        // A non-empty comName replaces the name, company and title line set just above.
        if (!TextUtils.isEmpty(data.getComName()))
            holder.setText(R.id.title2,data.getComName());
    }

    /**
     * Clicking a consultant row opens that consultant's page by consultant code.
     */
    private void showItem2(BaseViewHolder holder, final NewsInfoData data){
        LinearLayout root = (LinearLayout) holder.getView(R.id.root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultantPagerActivity.start(mContext,data.getConsultantCode());
            }
        });
        // Only types "4" (follow consultant) and "5" (consult consultant) set a label here.
        switch (data.getType()){
            case "4":
                holder.setText(R.id.type,"关注顾问");
                break;
            case "5":
                holder.setText(R.id.type,"咨询顾问");
                break;
        }
        holder.setText(R.id.time,data.getCreateTime().subSequence(5,16));
        ImageView teacherHeadIv = (ImageView) holder.getView(R.id.icon);
        // The photo is cropped to a circle. It is not checked for emptiness, unlike the logo in
        // live rows.
        Glide.with(mContext).load( data.getPhoto()).apply(GlideUtil.getCircleCropOption()).into( teacherHeadIv);

        holder.setText(R.id.consultNum,  data.getConsultNum() + "人咨询");
        holder.setText(R.id.name,  data.getName() + "  " + data.getJobTitle());
        holder.setText(R.id.company, data.getCompanyName());

        RatingBar rb_bang = (RatingBar) holder.getView( R.id.rb_bang);
        // The rating is applied when present and reset to zero when empty. A non-numeric rate
        // string throws NumberFormatException.
        if (!TextUtils.isEmpty(data.getRate()))
            rb_bang.setRating(Float.parseFloat(data.getRate()));
        else
            rb_bang.setRating(0);
        // Indicator mode makes the bar display-only, so a user touch cannot change the shown
        // rating.
        rb_bang.setIsIndicator(true);

        final TagFlowLayout flowLayout = (TagFlowLayout) holder.getView(R.id.tagLayout);
        // A new TagAdapter is built on every bind, so the tags always match the current item.
        flowLayout.setAdapter(new TagAdapter<String>(getTags(data.getLabelOne(), data.getLabelTwo())) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(
                        R.layout.tag_normal_tv3, flowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    /**
     * Clicking a question row opens the question detail by question ID.
     */
    private void showItem3(BaseViewHolder holder, final NewsInfoData data){
        LinearLayout root = (LinearLayout) holder.getView(R.id.root) ;
        RelativeLayout twoLayout = (RelativeLayout) holder.getView(R.id.two_layout);
        RelativeLayout threeLayout = (RelativeLayout) holder.getView(R.id.three_layout);
        TextView contentTv = (TextView) holder.getView(R.id.content);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionDetailActivity.start(mContext,data.getQuestionId());

            }
        });
        //6回答问题 7发布问题 8认可问题
        switch (data.getType()){
            // Types "6", "7" and "8" label the row as answered, published or endorsed question.
            case "6":
                holder.setText(R.id.type,"回答问题");
                break;
            case "7":
                holder.setText(R.id.type,"发布问题");
                break;
            case "8":
                holder.setText(R.id.type,"认可问题");
                break;
        }

        String amount;
        // A non-empty description wins. Otherwise the answer text is shown, and a null answer
        // prints as "null".
        if (!TextUtils.isEmpty(data.getDescription())){
            amount = "描述：" + data.getDescription();
        }else{
            amount= "回答："+data.getAnswerContent();
        }
        SpannableString msp = new SpannableString(amount);
        // Colours characters 0 to 2, which is exactly the three-character prefix "描述：" or "回答：".
        // The text after the prefix keeps the default colour.
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#4C77F2")), 0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv.setText(msp);
        holder.setText(R.id.time,data.getCreateTime().subSequence(5,16));
        holder.setText(R.id.title, "问题："+data.getQuestionContent());
        // Published questions ("7") show the two-counter block of watch and attention counts.
        // Every other type shows the three-counter block of like, hehe and attention counts. Each
        // row hides the block it does not use.
        if (data.getType().equals("7")){
            //7
            twoLayout.setVisibility(View.VISIBLE);
            threeLayout.setVisibility(View.GONE);
            holder.setText(R.id.look_num_two,data.getWatchNum());
            holder.setText(R.id.comment_num_two,data.getAttentionNum());
        }else{
            //6 8
            twoLayout.setVisibility(View.GONE);
            threeLayout.setVisibility(View.VISIBLE);
            holder.setText(R.id.like_num_three,data.getLikeNum());
            holder.setText(R.id.bad_num_three,data.getHeheNum());
            holder.setText(R.id.comment_num_three,data.getAttentionNum());
        }
    }

    //截取只取3个tag
    private String[] getTags(String lable1,String lable2){
        // Labels from both fields are collected here in order, lable1's first.
        List list = new ArrayList();
        // A single try covers both parses. If lable1 is malformed, lable2 is never read. If lable2
        // is malformed, lable1's labels are kept.
        try {
            if (!TextUtils.isEmpty(lable1)){
                JSONArray array = new JSONArray(lable1);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            }
            if (!TextUtils.isEmpty(lable2)){
                JSONArray array = new JSONArray(lable2);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // At most the first three labels survive. For lable1 ["a","b"] and lable2 ["c","d"], the
        // list is a, b, c, d and the result is [a, b, c]. Empty or null inputs give an empty
        // array.
        int size = list.size() > 3 ? 3 : list.size();
        String[] tag = new String[size];
        for (int i = 0; i < size; i++) {
            tag[i] = (String) list.get(i);
        }
        return tag;
    }






}
