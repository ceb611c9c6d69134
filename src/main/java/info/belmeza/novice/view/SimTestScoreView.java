/*
 * Shows one row of a simulated test result, a name and a score, inflated from a layout into this
 * LinearLayout by every constructor.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.simtest.SimTestResult;

public class SimTestScoreView extends LinearLayout {

    private Context context;
    private View view;
    private TextView nameTv, scoreTv;

    public SimTestScoreView(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    public SimTestScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    public SimTestScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
    }

    private void initView() {
        // Passing this as the parent attaches the inflated layout and returns this view, so the
        // lookups below search its children.
        view = View.inflate(context, R.layout.activity_simtest_result_item, this);
        nameTv = (TextView) view.findViewById(R.id.name);
        scoreTv = (TextView) view.findViewById(R.id.score);
    }

    public void setData(SimTestResult info) {
        nameTv.setText(info.getName());
        // A value of exactly "0" is shown as a slash; any other text is shown unchanged.
        if (info.getValue().equals("0")) {
            scoreTv.setText("/");
        } else {
            scoreTv.setText(info.getValue());
        }
    }
}
