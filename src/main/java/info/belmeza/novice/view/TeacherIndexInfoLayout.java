/*
 * One row of a teacher's profile list: a verification badge, a line joining two texts, a third
 * text, and a top and a bottom divider. The caller passes the row's position so that the first row
 * hides its top divider. It calls setGone on the row whose bottom divider should be hidden.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.belmeza.novice.R;

public class TeacherIndexInfoLayout extends LinearLayout {
    private TextView tv1, tv2;
    private View xian, bottom;
    private ImageView verifyIv;

    public TeacherIndexInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TeacherIndexInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public TeacherIndexInfoLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_teacher_index, this, true);

        verifyIv = (ImageView) root.findViewById(R.id.verify);
        tv1 = (TextView) root.findViewById(R.id.tv1);
        tv2 = (TextView) root.findViewById(R.id.tv2);
        xian = root.findViewById(R.id.xians);
        bottom = root.findViewById(R.id.xxians);
    }

    public void setGone() {
        // INVISIBLE keeps the divider's space in the layout.
        bottom.setVisibility(View.INVISIBLE);
    }

    /**
     * Nothing here makes the divider or badge visible again, so calling it a second time on the
     * same view cannot undo an earlier hide.
     */
    public void setText(String content1, String content2, String content3, boolean isV, int position) {
        if (position == 0)
            xian.setVisibility(View.INVISIBLE);
        if (isV)
            verifyIv.setImageResource(R.drawable.adv_info05);
        else
            verifyIv.setVisibility(View.GONE);

        // Joins the first two texts with four spaces; for example "Maths" and "Grade 9" become
        // "Maths    Grade 9".
        tv1.setText(String.format("%s    %s", content1, content2));
        tv2.setText(content3);
    }
}
