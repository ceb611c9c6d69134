/*
 * Shows one resume entry as a row in a resume chooser. It inflates its layout into itself, then
 * setData fills a job summary line and a completeness line from the entry at a given index of a
 * ResumeListInfo. Tapping the row container reports that entry's resume id to the registered
 * OnCloseListener. After setData, the background and icon setters switch the row between a
 * selected look and an unselected look. The icon is chosen by list index (0 to 2), not by any
 * field of the entry.
 */
package info.belmeza.novice.view.resume;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.resume.ResumeListInfo;

public class ChooseResumeItemView extends RelativeLayout {
    private Context context;
    private TextView jobTv;
    private TextView perfectTv;
    private ImageView typeIv;
    private RelativeLayout rl;
    /**
     * Stays null until setOnCloseListener is called; taps on the row are ignored while it is null.
     */
    private OnCloseListener onCloseListener;

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public ChooseResumeItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ChooseResumeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ChooseResumeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout to this view, so the lookups below
        // search its new children.
        View view = View.inflate(context, R.layout.choose_resume_item, this);

        jobTv = (TextView)view.findViewById(R.id.job);
        perfectTv = (TextView)view.findViewById(R.id.perfect);
        typeIv = (ImageView) view.findViewById(R.id.type);
        rl = (RelativeLayout) view.findViewById(R.id.rl);
    }

    /**
     * The caller must ensure that info.getData() holds an element at position, or get throws. Each
     * call replaces the click listener with one that captures this info and position.
     */
    public void setData(final ResumeListInfo info, final int position) {

        // The job line is built only when the work nature is non-empty, which also keeps null out
        // of the switch in getWorkNature. For example, career X, nature "2", province P and city C
        // give "X | <second nature label> | P C".
        if (!TextUtils.isEmpty(info.getData().get(position).getWorkNature())) {
            jobTv.setText(String.format("%s | %s | %s %s",
                    info.getData().get(position).getExpectCareer(),
                    getWorkNature(info.getData().get(position).getWorkNature()),
                    info.getData().get(position).getProvince(),
                    info.getData().get(position).getCity()));
        }
        // %% writes a literal percent sign, so a precent of 80 ends the text with "80%".
        perfectTv.setText(String.format("完善度 %s%%", info.getData().get(position).getPrecent()));

        // This check runs after the job line is set, so an empty expected career replaces that
        // line with the fixed prompt text.
        if (TextUtils.isEmpty(info.getData().get(position).getExpectCareer())) {
            jobTv.setText("必填板块未完善，请先完善");
        }

        // The icon depends on the row index, so only indexes 0 to 2 show one; index 3 gets -1 and
        // the icon is hidden.
        int type = getResumeType(position);
        if (type != -1) {
            typeIv.setVisibility(VISIBLE);
            typeIv.setImageResource(type);
        } else {
            typeIv.setVisibility(GONE);
        }
        rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCloseListener != null) {
                    onCloseListener.onClick(info.getData().get(position).getResumeId());
                }
            }
        });
    }

    public void setSelectBackground() {
        rl.setBackgroundResource(R.drawable.chooser2);
    }

    public void setOtherBackground() {
        rl.setBackgroundResource(R.drawable.chooser);
    }

    /**
     * Types 0 to 2 choose the highlighted icons; any other value leaves the current image
     * unchanged.
     */
    public void setSelectType(int type) {
        switch (type) {
            case 0:
                typeIv.setImageResource(R.drawable.morenh);
                break;
            case 1:
                typeIv.setImageResource(R.drawable.zaixian2h);
                break;
            case 2:
                typeIv.setImageResource(R.drawable.zaixian3h);
                break;
        }
    }

    /**
     * Types 0 to 2 choose the grey icons, the same ones getResumeType uses; any other value leaves
     * the image unchanged.
     */
    public void setOtherType(int type) {
        switch (type) {
            case 0:
                typeIv.setImageResource(R.drawable.morenhui);
                break;
            case 1:
                typeIv.setImageResource(R.drawable.zaixian2hui);
                break;
            case 2:
                typeIv.setImageResource(R.drawable.zaixian3hui);
                break;
        }
    }

    /**
     * Codes "1" to "3" map to labels; any other code gives an empty string, which leaves an empty
     * middle segment in the job line.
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
     * A return of -1 tells setData to hide the icon.
     */
    private int getResumeType(int position) {
        int type = -1;
        switch (position) {
            case 0:
                type = R.drawable.morenhui;
                break;
            case 1:
                type = R.drawable.zaixian2hui;
                break;
            case 2:
                type = R.drawable.zaixian3hui;
                break;
        }
        return type;
    }

    public interface OnCloseListener {
        void onClick(String resumeId);
    }
}
