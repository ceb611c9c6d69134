/*
 * Renders a list of job positions as cards, built from homepage_position_layout. Each card shows
 * the company logo, salary range, welfare tags, location, degree, experience, company, industry
 * and release time. The caller stores the list with setLiveList, sets a PositionListener, then
 * calls showData. showData inflates one homepage_position_item per position into main_layout and
 * routes card taps and the "more" link to the listener. clear removes the cards so that showData
 * can run again without duplicating them.
 */
package info.belmeza.novice.view.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.homepage.newversion.Position;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.Dictionary;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.List;

public class PositionView extends LinearLayout {


    private List<Position> positionList;
    private LinearLayout mainLayout;
    private TextView bottomTv;
    private PositionListener listener;
    private TextView moreTv;
    private TextView titleTv;

    public PositionView setLiveList(List<Position> liveList) {
        this.positionList = liveList;
        return this;
    }

    public PositionView setListener(PositionListener listener) {
        this.listener = listener;
        return this;
    }

    public interface PositionListener {
        void onClickMorePosition();

        void onClickPosition(Position postion);

    }


    public PositionView(Context context) {
        super(context);
        initView();
    }

    public PositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PositionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.homepage_position_layout, this, true);
        mainLayout = view.findViewById(R.id.main_layout);
        // bottomTv and moreTv are both looked up by the same id, so they refer to the same view.
        bottomTv = view.findViewById(R.id.more);
        moreTv = view.findViewById(R.id.more);
    }

    /**
     * positionList must be set before this call. A null list makes size() throw.
     */
    public void showData() {
        int len = positionList.size();
        for (int i = 0; i < len; i++) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.homepage_position_item, null);
            final Position position = positionList.get(i);
            ImageView logo = (ImageView) v.findViewById(R.id.logo);
            // The logo loads asynchronously through the shared ImageLoader, using the app's
            // default display options.
            ImageLoader.getInstance().displayImage(position.getComLogo(), logo, ImageUtil.getDefaultOption());

            TextView salaryTv = (TextView) v.findViewById(R.id.salary);
            salaryTv.setText(XiaobaiHelper.getSalaryString(position.getMinSalary(), position.getMaxSalary()));
            TextView positionNameTv = (TextView) v.findViewById(R.id.position_name);

            TagFlowLayout tagLayout = (TagFlowLayout) v.findViewById(R.id.tagLayout);
            // XiaobaiHelper.getLabels turns the welfare labels into a list of strings. If the list
            // is empty, the tag row is hidden below.
            final List<String> labels = XiaobaiHelper.getLabels(position.getWelfareLabels());
            TagAdapter<String> adapter = new TagAdapter<String>(labels) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tag_normal_tv6, tagLayout, false);
                    tv.setText(s);
                    return tv;
                }
            };
            tagLayout.setAdapter(adapter);
            if (labels.size() == 0) {
                tagLayout.setVisibility(GONE);
            }


            positionNameTv.setText(position.getPosName());
            TextView locationTv = v.findViewById(R.id.location_tv);
            TextView degreeTv = v.findViewById(R.id.degree_tv);
            TextView expTv = v.findViewById(R.id.exp);
            TextView companyTv = v.findViewById(R.id.company);
            TextView industryTv = v.findViewById(R.id.industry);
            TextView timeTv = v.findViewById(R.id.time);
            // The divider with id xian is hidden on the last card, so no line follows the final
            // entry.
            View view = v.findViewById(R.id.xian);
            if (len - 1 == i) {
                view.setVisibility(View.GONE);
            }
            // The release time is formatted by DateTimeHelper.dataOne and then converted by
            // getPosTime before it is displayed.
            String time = DateTimeHelper.dataOne(position.getReleaseTime());
            timeTv.setText(DateTimeHelper.getPosTime(time));
            companyTv.setText(position.getComName());
            industryTv.setText(position.getIndustryName());
            locationTv.setText(position.getCity());
            degreeTv.setText(getDegree(position.getDegree()));
            expTv.setText(Dictionary.getWorkTimeRequest(position.getExpRequire()));
            mainLayout.addView(v);

            // Each card's listener captures its own final Position and passes the whole object to
            // onClickPosition.
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickPosition(position);
                    }
                }
            });

            moreTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickMorePosition();
                    }
                }
            });
        }

    }

    public void clear() {
        mainLayout.removeAllViews();
    }

    /**
     * 返回学历
     */
    private String getDegree(String code) {
        // Maps degree codes "1" to "4" to 专科, 本科, 硕士 and 博士. Any other code gives 学历不限; for
        // example, "5" shows 学历不限. A null code throws NullPointerException, because equals is
        // called on it.
        return code.equals("1") ? "专科" : code.equals("2") ? "本科" : code.equals("3") ? "硕士" : code.equals("4") ? "博士" : "学历不限";
    }
}
