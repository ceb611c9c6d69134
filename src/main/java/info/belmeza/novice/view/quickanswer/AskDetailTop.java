/*
 * Fills the top section of a question-detail screen from one AskDetailsInfoData object. The
 * constructor looks up all nine child views in the given root once, so setView can be called
 * afterwards, and again for new data, to load two avatars, set the names, school, pay time and
 * content, style the reward amount and turn the question-type code into a label. The root view
 * must contain every id used in initViews before the object is built.
 */
package info.belmeza.novice.view.quickanswer;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.quickanwer.AskDetailsInfoData;
import info.belmeza.novice.util.ImageUtil;

public class AskDetailTop {

    private ImageView studentHeadIv; // 学弟（妹）头像
    private ImageView teacherHeadIv; // 讲师头像
    private TextView studentNameTv;
    private TextView teacherNameTv;
    private TextView schoolTv;  // 提问学生毕业校园
    private TextView typeTv; // 提问类型
    private TextView timeTv; // 支付时间
    private TextView moneyTv; // 提问赏金
    private TextView contextTv; // 提问内容

    private View rootView;
    private Context context;

    public AskDetailTop(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        // initViews runs inside the constructor so every view field is set before any setView
        // call.
        initViews();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        studentHeadIv = (ImageView) rootView.findViewById(R.id.student_icon);
        teacherHeadIv = (ImageView) rootView.findViewById(R.id.teacher_icon);
        studentNameTv = (TextView) rootView.findViewById(R.id.student_name);
        teacherNameTv = (TextView) rootView.findViewById(R.id.teacher_name);
        schoolTv = (TextView) rootView.findViewById(R.id.student_school);
        typeTv = (TextView) rootView.findViewById(R.id.type);
        timeTv = (TextView) rootView.findViewById(R.id.time);
        moneyTv = (TextView) rootView.findViewById(R.id.money);
        contextTv = (TextView) rootView.findViewById(R.id.content);
    }

    /**
     * 设置控件内容及样式
     */
    public void setView(AskDetailsInfoData data) {
        // Both avatars are loaded through the shared ImageLoader singleton, which fetches them in
        // the background, using the same display options from ImageUtil.
        ImageLoader.getInstance().displayImage(data.getStuPhoto(), studentHeadIv,
                ImageUtil.initYDisplayImageOptions());
        ImageLoader.getInstance().displayImage(data.getConPhoto(), teacherHeadIv,
                ImageUtil.initYDisplayImageOptions());
        studentNameTv.setText(data.getNikename());
        teacherNameTv.setText(data.getName());
        schoolTv.setText(data.getSchool());
        timeTv.setText(data.getPayTime());

        // For example, a price of "25" becomes "25元", and both spans cover the range [2, 3), which
        // is only the appended 元 character. The digits keep the TextView's own size and color.
        // getPrice() must not be null, because its length is used for the span range.
        SpannableString msp = new SpannableString(data.getPrice() + "元");
        //设置字体大小 true表示前面的字体大小20单位为dp
        msp.setSpan(new AbsoluteSizeSpan(20, true), data.getPrice().length(), data.getPrice().length() + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#101010")), data.getPrice().length(), data
                .getPrice().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneyTv.setText(msp);

        contextTv.setText(data.getTextContent());
        // Only the codes "1" to "4" set a label, and any other code leaves typeTv with the text it
        // already had. getQType() must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (data.getQType()) {
            case "1":
                typeTv.setText("求职");
                break;
            case "2":
                typeTv.setText("创业");
                break;
            case "3":
                typeTv.setText("职场");
                break;
            case "4":
                typeTv.setText("其他");
                break;
        }
    }
}
