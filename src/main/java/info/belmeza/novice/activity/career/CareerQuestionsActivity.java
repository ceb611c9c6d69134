/*
 * Form for posting a career question with a title, optional extra text, topics and an anonymity
 * toggle. Topics come from the start extras or from a REFRESH_CAREER_TOPIC event sent by the label
 * picker. That event splits the chosen labels into comma-joined standard and custom id strings.
 * onCheck recolours the publish button as the form changes; a click revalidates with isTrue and
 * postData sends the request. On success the new question's detail opens, CAREER_QUESTIONS is
 * posted and the form closes.
 */
package info.belmeza.novice.activity.career;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.career.module.SelectedLabel;
import info.belmeza.novice.bean.career.QuestionIDResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.ContainsEmojiEditText;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 提问
 */
public class CareerQuestionsActivity extends BaseCommonActivity {
    /**
     * Comma-joined standard label ids; null until set by extras or the picker event.
     */
    String labelIds;//标签
    String customLabelIds;//自定义标签
    /**
     * Display text for the preset topic, shown in topicTv at start.
     */
    String labelIdString="";
    @Bind(R.id.title_et)ContainsEmojiEditText titleEt;// 问题主题
    @Bind(R.id.title_length) TextView titleLengthTv;// 输入长度
    /**
     * Trimmed title kept by the watcher so onCheck can test it without reading the view.
     */
    String title="";//问题主题
    @Bind(R.id.contact) ContainsEmojiEditText contactEt;// 问题补充
    @Bind(R.id.input_length) TextView inputLengthTv;// 输入长度
    @Bind(R.id.topic_layout) RelativeLayout topicLayout;// 话题
    @Bind(R.id.topic) TextView topicTv;
    @Bind(R.id.rightTv) TextView rightTv;
    @Bind(R.id.anonymity_layout) RelativeLayout anonymityLayout;// 匿名提问
    @Bind(R.id.anonymity) ImageView anonymityIv;
    @Bind(R.id.back)ImageView backIv;

    /**
     * "0" or "1", flipped by the anonymity row and sent as is with the request.
     */
    String ifAnonymous = "0";// 是否匿名

    /**
     * The last selection from the picker, passed back to it when it is reopened.
     */
    ArrayList<SelectedLabel> labelList=new ArrayList<>();

    public static void start(Context context){
        Intent intent=new Intent(context,CareerQuestionsActivity.class);
        // NEW_TASK lets the screen start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Prefills one standard topic: labelId becomes labelIds and labelIdString becomes the shown
     * text.
     */
    public static void start(Context context,String labelId,String labelIdString){
        Intent intent=new Intent(context,CareerQuestionsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("labelId",labelId);
        intent.putExtra("labelIdString",labelIdString);
        context.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // With the plain start overload neither key is present, so both fields become null.
        labelIds=extras.getString("labelId");
        labelIdString=extras.getString("labelIdString");
    }

    @Override
    protected String getTitleText() {
        return "提问";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_askquestions;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        topicTv.setText(labelIdString);// 默认
        setListener();
    }

    private void setListener(){
        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the untrimmed length, so "  ab" shows 4/50 while title holds
                // "ab".
                title=s.toString().trim();
                titleLengthTv.setText(s.toString().length()+"/50");
                onCheck();
            }
        });
        contactEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The extra text only updates its counter and does not affect onCheck or
                // validation.
                inputLengthTv.setText(s.toString().length()+"/150");
            }
        });
        anonymityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ifAnonymous.equals("0")) {
                    ifAnonymous = "1";
                    anonymityIv.setImageResource(R.drawable.apply_refund_checked);
                } else {
                    ifAnonymous = "0";
                    anonymityIv.setImageResource(R.drawable.apply_refund_checke);
                }
            }
        });
        topicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionSelectLabel.start(mContext,labelList);
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onBackPressed: a non-empty trimmed title asks before leaving.
                if(titleEt.getText().toString().trim().length()>0){
                    showDialog();
                }else{
                    finish();
                }
            }
        });
        setOnClickRightTv("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isTrue()){
                    postData();
                }
            }
        });
    }

    // 改变颜色
    private void onCheck() {
        // Dark when the title is non-empty and at least one id string is non-empty, grey
        // otherwise. For example, title "x" with labelIds "12" and customLabelIds null gives dark.
        if(title!=null&&title.length()>0&&(!TextUtils.isEmpty(customLabelIds)||!TextUtils.isEmpty(labelIds))){
            rightTv.setTextColor(Color.parseColor("#353535"));
        }else{
            rightTv.setTextColor(Color.parseColor("#8f8f8f"));
        }
    }

    /**
     * Returns false at the first failing rule after showing its toast: the title first, then the
     * topics.
     */
    private boolean isTrue(){
        boolean b=false;
        // Checks the trimmed text, so a title of only spaces is treated as empty, as in onCheck.
        if(TextUtils.isEmpty(titleEt.getText().toString().trim())){
            ToastUtil.show("请输入问题内容");
            b=false;
        }else if(TextUtils.isEmpty(labelIds)&&TextUtils.isEmpty(customLabelIds)&&TextUtils.isEmpty(labelIds)){
            ToastUtil.show("请选择话题");
            b=false;
        }else{
            b=true;
        }
        return b;
    }

    private void postData(){
        showLoading(true);
        // Sends the untrimmed title and content text, along with both id strings as they stand.
        request= HttpService.publicApi.addQuestion(Preferences.getUserAccount(),labelIds,customLabelIds,titleEt.getText().toString(),contactEt.getText().toString(),ifAnonymous);
        request.enqueue(new retrofit2.Callback<QuestionIDResponse>() {
            @Override
            public void onResponse(Call<QuestionIDResponse> call, Response<QuestionIDResponse> res) {
                // Retrofit gives a null body for a non-success HTTP status or an empty response,
                // which shows the error toast.
                QuestionIDResponse response = res.body();
                dismissLoading();
                //请求失败
                if (response==null)
                {
                    ToastUtil.show(getResources().getString(R.string.error));
                }
                else {
                    // When isSuccess is false, loading is dismissed and the form stays open with
                    // no message.
                    if (response.isSuccess())
                    {
                        QuestionDetailActivity.start(mContext,response.getData().get(0).getQuestionId());
                        EventBus.getDefault().post(new EventCenter<>(EventCenter.CAREER_QUESTIONS));
                        finish();
                    }
                }
            }
            @Override
            public void onFailure(Call<QuestionIDResponse> call, Throwable t) {
                // Called for network or conversion failures; loading is cleared so the user can
                // retry.
                dismissLoading();
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    @Override
    public void onBackPressed() {
        if(titleEt.getText().toString().trim().length()>0){
            showDialog();
        }else{
            finish();
        }
    }

    private void showDialog() {
        showAlertDialog("退出后已编辑的内容将不会被保存，确定退出吗？", "确定", "取消", new AlertDialog.OnChooseClickListener() {
            @Override
            public void onPositiveClick() {
                finish();
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Registers on the bus so onEventComming receives the picker's result.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode()== EventCenter.REFRESH_CAREER_TOPIC) {
            labelList=(ArrayList<SelectedLabel>)eventCenter.getData();
            StringBuilder nameBuilder=new StringBuilder();
            StringBuilder labelIdBuilder=new StringBuilder();
            StringBuilder customIdBuilder=new StringBuilder();
            for(SelectedLabel topic:labelList){
                // Each label name loses its last three characters before being shown; a name of
                // length 8 contributes its first 5.
                nameBuilder.append(topic.getLabelName().substring(0,topic.getLabelName().length()-3));
                nameBuilder.append(",");
                if(topic.isCustom()){
                    // Both branches read getCustomId; isCustom only decides which string the id
                    // joins.
                    customIdBuilder.append(topic.getCustomId());
                    customIdBuilder.append(",");
                }else{
                    labelIdBuilder.append(topic.getCustomId());
                    labelIdBuilder.append(",");
                }
            }
            nameBuilder.deleteCharAt(nameBuilder.length()-1);
            // Example: standard label id 3 and custom label id 7 give labelIds "3" and
            // customLabelIds "7". An empty side stays "".
            if(labelIdBuilder.length()>0){
                labelIdBuilder.deleteCharAt(labelIdBuilder.length()-1);
            }
            if(customIdBuilder.length()>0){
                customIdBuilder.deleteCharAt(customIdBuilder.length()-1);
            }
            topicTv.setText(nameBuilder.toString());
            // Replaces any topic given by the start extras with the picker's selection.
            labelIds=labelIdBuilder.toString();
            customLabelIds=customIdBuilder.toString();
            onCheck();
        }
    }
}
