/*
 * Shows one project entry of a resume: name, time range, role, expandable description and an
 * optional link, all taken from ResumeInfoData at the given index. The layout is inflated in each
 * constructor. setData fills it and sets two listeners. A long press on the link copies it to the
 * clipboard. A click on rl opens FillProjectActivity with the entry's fields, but only while isMe
 * is true. Because isMe is read at click time, setIsMe may come before or after setData.
 */
package info.belmeza.novice.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.resume.FillProjectActivity;
import info.belmeza.novice.bean.job.ResumeInfoData;
import info.belmeza.novice.util.ToastUtil;

public class MyProjectView extends LinearLayout {

    private Context context;
    private View view;
    private TextView projectTv, timeTv,roleTv,urlTv;
    private ExpandableTextView contentTv;
    private View xian;
    private View bottom;
    private RelativeLayout rl;
    boolean isMe;
    private ImageView goIv;

    public MyProjectView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MyProjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MyProjectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        view = View.inflate(context, R.layout.item_project, this);
        projectTv = (TextView) view.findViewById(R.id.project);
        xian = view.findViewById(R.id.xians);
        bottom=view.findViewById(R.id.bottom);
        timeTv = (TextView) view.findViewById(R.id.time);
        roleTv = (TextView) view.findViewById(R.id.role);
        contentTv = (ExpandableTextView) view.findViewById(R.id.content);
        urlTv = (TextView) view.findViewById(R.id.url);
        rl = (RelativeLayout) view.findViewById(R.id.rl);
        goIv =(ImageView) view.findViewById(R.id.jiani);
    }

    /**
     * INVISIBLE hides bottom but keeps its space.
     */
    public void setBottomGone(){
        bottom.setVisibility(INVISIBLE);
    }

    /**
     * Limits the description to three lines and calls setVGone 50 ms later through a Handler on
     * the calling thread's looper. That thread must therefore have a looper, normally the main
     * thread.
     */
    public void setGoIvVisible(boolean is){
        if (is){
            goIv.setVisibility(VISIBLE);
            contentTv.setMaxLines(3);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentTv.setVGone();
                }
            },50);
        }else {
            goIv.setVisibility(INVISIBLE);
        }
    }

    public void setIsMe(boolean is){
        isMe=is;
    }

    /**
     * index is the position in getResumeProject() and must be in range. Index 0 hides xian.
     */
    public void setData(final ResumeInfoData data, final int index) {
        if (index==0){
            xian.setVisibility(INVISIBLE);
        }
        projectTv.setText(data.getResumeProject().get(index).getProjectName());
        // An empty end time, or one already equal to "至今", shows "至今".
        String et ="至今";
        if (!TextUtils.isEmpty(data.getResumeProject().get(index).getProEndTime())&&!TextUtils.equals(data.getResumeProject().get(index).getProEndTime(),et)) {
             // replace swaps every hyphen: "2018-03" becomes "2018年03月".
             et = data.getResumeProject().get(index).getProEndTime().replace("-", "年") + "月";
        }
        // An empty begin time leaves the start of the range blank.
        String st="";
        if (!TextUtils.isEmpty(data.getResumeProject().get(index).getProBeginTime())) {
            st = data.getResumeProject().get(index).getProBeginTime().replace("-", "年") + "月";
        }
        timeTv.setText(st + "  -  " + et);
        roleTv.setText(data.getResumeProject().get(index).getProjectRole());
        contentTv.setText(data.getResumeProject().get(index).getProjectDesc());
        // A non-empty link is shown with a label in front. Without one, the view is removed from
        // the layout and cannot be pressed.
        if (!TextUtils.isEmpty(data.getResumeProject().get(index).getProjectLink())){
            urlTv.setText("项目链接："+data.getResumeProject().get(index).getProjectLink());
            urlTv.setVisibility(VISIBLE);
        }else {
            urlTv.setVisibility(GONE);
        }
        urlTv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                myClipboard.setPrimaryClip(ClipData.newPlainText(null,data.getResumeProject().get(index).getProjectLink()));
                ToastUtil.show("已复制到粘贴板");
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMe) {
                    // type is always "2". The entry's id and fields go along so the edit screen
                    // can start pre-filled, and they are read from data when the click happens.
                    context.startActivity(new Intent(context, FillProjectActivity.class)
                            .putExtra("type", "2")
                            .putExtra("projectId", data.getResumeProject().get(index).getProId())
                            .putExtra("projectName", data.getResumeProject().get(index).getProjectName())
                            .putExtra("assumeRole", data.getResumeProject().get(index).getProjectRole())
                            .putExtra("workContent", data.getResumeProject().get(index).getProjectDesc())
                            .putExtra("url", data.getResumeProject().get(index).getProjectLink())
                            .putExtra("beginTime", data.getResumeProject().get(index).getProBeginTime())
                            .putExtra("endTime", data.getResumeProject().get(index).getProEndTime()));
                }
            }
        });
    }

}
