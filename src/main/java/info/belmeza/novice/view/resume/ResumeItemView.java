/*
 * Renders one resume card from the entry at a given index of a ResumeListInfo. It shows name,
 * photo, expected career, work nature and status, location, completeness, update time, a type icon
 * and a close button. The resumeName field is parsed as an integer and acts as a slot number. Slot
 * 1 hides the close button and can start a one-time tip animation guarded by a Preferences flag.
 * The tip runs as a chain: a 1 s delay, a 1 s fade-in, a 5 s delay, the flag is saved, then a 1 s
 * fade-out. The close button reports the entry's resume id to the registered OnCloseListener.
 */
package info.belmeza.novice.view.resume;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.resume.ResumeListInfo;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;

public class ResumeItemView extends RelativeLayout {
    private Context context;
    private ImageView headIv;
    private TextView nameTv;
    private TextView positionTv;
    private TextView jobTv;
    private TextView companyTv;
    private TextView perfectTv;
    private TextView timeTv;
    private ImageView typeIv;
    private ImageView closeIv;
    private TextView hintTv;
    private ImageView tipsIv;
    private OnCloseListener onCloseListener;
    /**
     * Holds the result of inflating with this as the parent, so it refers to this view.
     */
    private View view;

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public ResumeItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ResumeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ResumeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        view = View.inflate(context, R.layout.resume_item, this);

        headIv = (ImageView) view.findViewById(R.id.head);
        nameTv = (TextView) view.findViewById(R.id.name);
        positionTv = (TextView) view.findViewById(R.id.position);
        jobTv = (TextView) view.findViewById(R.id.job);
        companyTv = (TextView) view.findViewById(R.id.company);
        perfectTv = (TextView) view.findViewById(R.id.perfect);
        timeTv = (TextView) view.findViewById(R.id.time);
        typeIv = (ImageView) view.findViewById(R.id.type);
        closeIv = (ImageView) view.findViewById(R.id.close);
        hintTv = (TextView) view.findViewById(R.id.hint);
        tipsIv = (ImageView) view.findViewById(R.id.tips);

        // The tip stays hidden until the fade-in animation starts and makes it visible.
        tipsIv.setVisibility(View.GONE);
    }

    /**
     * Preconditions: position must be a valid index, and resumeName must parse as an integer, or
     * parseInt throws NumberFormatException.
     */
    public void setData(final ResumeListInfo info, final int position) {

        if (Integer.parseInt(info.getData().get(position).getResumeName()) == 1) {
            closeIv.setVisibility(GONE);
        } else {
            closeIv.setVisibility(VISIBLE);
        }
        nameTv.setText(info.getData().get(position).getUserName());
        ImageLoader.getInstance().displayImage(info.getData().get(position).getResumePhoto(), headIv, ImageUtil.initYDisplayImageOptions());
        // Whether the province is present decides if the work line or the hint shows; jobTv may
        // still get text below while it is hidden.
        if (!TextUtils.isEmpty(info.getData().get(position).getProvince())) {
            jobTv.setVisibility(VISIBLE);
            hintTv.setVisibility(GONE);
        } else {
            jobTv.setVisibility(GONE);
            hintTv.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(info.getData().get(position).getExpectCareer())) {
            positionTv.setVisibility(VISIBLE);
            positionTv.setText(info.getData().get(position).getExpectCareer());
        } else {
            positionTv.setVisibility(GONE);
        }
        // The text is set only when the work nature is non-empty. For example, nature "3" and
        // status "2" give the third nature label, " | ", then the second status label.
        if (!TextUtils.isEmpty(info.getData().get(position).getWorkNature())) {
            jobTv.setText(getWorkNature(info.getData().get(position).getWorkNature()) + " | " + getWorkStatus(info.getData().get(position).getWorkStatus()));
        }
        companyTv.setText(info.getData().get(position).getProvince() + " " + info.getData().get(position).getCity());
        // A precent of 60 gives the fixed prefix followed by "60%".
        perfectTv.setText("完善度 " + info.getData().get(position).getPrecent() + "%");
        timeTv.setText(DateTimeHelper.getAlltime(info.getData().get(position).getUpdateTime()));
        // Slots 1 to 3 pick an icon; any other number gives -1 and the icon is hidden.
        final int type = getResumeType(Integer.parseInt(info.getData().get(position).getResumeName()));
        if (type != -1) {
            typeIv.setVisibility(VISIBLE);
            typeIv.setImageResource(type);
        } else {
            typeIv.setVisibility(GONE);
        }
        // The listener captures this info and position; the next setData call replaces it.
        closeIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCloseListener != null) {
                    onCloseListener.onClick(info.getData().get(position).getResumeId());
                }
            }
        });
        // This is an exact text comparison, so "01" parses to slot 1 here but does not start the
        // tip. The flag is written only when the fade-out stage begins, about 7 s later, so a
        // repeated setData call before then queues another chain.
        if (info.getData().get(position).getResumeName().equals("1") && !Preferences.getBoolean("first_time_show_resume_hint")) {
            showFadeInAnimation();
        }
    }

    /**
     * Codes "1" to "3" map to labels; any other code returns an empty string.
     */
    private String getWorkNature(String workNature) {
        String s = "";
        switch (workNature) {
            case "1":
                s = "全职";
                break;
            case "2":
                s = "实习";
                break;
            case "3":
                s = "兼职";
                break;
        }
        return s;
    }

    /**
     * Codes "1" to "4" map to status labels; any other code returns an empty string.
     */
    private String getWorkStatus(String workStatus) {
        String s = "";
        switch (workStatus) {
            case "1":
                s = "目前正在找工作";
                break;
            case "2":
                s = "观望考虑好机会";
                break;
            case "3":
                s = "目前不想换工作";
                break;
            case "4":
                s = "急寻工作";
                break;
        }
        return s;
    }

    /**
     * Keys on slot numbers 1 to 3, unlike the chooser row, which keys on list index 0 to 2.
     */
    private int getResumeType(int position) {
        int type = -1;
        switch (position) {
            case 1:
                type = R.drawable.moren_l;
                break;
            case 2:
                type = R.drawable.zaixian2_l;
                break;
            case 3:
                type = R.drawable.zaixian3_l;
                break;
        }
        return type;
    }

    private void showFadeInAnimation() {
        // new Handler() binds to the calling thread's Looper, so setData must be called on a
        // thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                YoYo.with(Techniques.FadeIn).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Visibility is switched here because the view starts as GONE and the fade
                        // would not show otherwise.
                        tipsIv.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showFadeOutAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).duration(1000).playOn(tipsIv);
            }
        }, 1000);
    }

    private void showFadeOutAnimation() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is saved before the fade-out starts, so the tip counts as shown even if
                // this animation is cancelled.
                Preferences.saveBoolean("first_time_show_resume_hint", true);
                YoYo.with(Techniques.FadeOut).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (null != tipsIv) {
                            // INVISIBLE keeps the tip's layout space, unlike the GONE state set
                            // during inflation.
                            tipsIv.setVisibility(INVISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).duration(1000).playOn(tipsIv);
            }
        }, 5000);
    }

    public interface OnCloseListener {
        void onClick(String resumeId);
    }
}
