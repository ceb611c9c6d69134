/*
 * A comment summary header that inflates comment_head into itself and shows an overall score plus
 * three category scores, each category as text and as a rating bar. The constructors only look up
 * the child views, so setData must be called afterwards to show any values.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.ComInfoData;

import java.util.List;

public class CommentHead extends LinearLayout{

    private View view;
    private Context context;
    RatingBar rb1,rb2,rb3;
	@Bind(R.id.point)
	TextView pointTv;
    TextView point1Tv,point2Tv,point3Tv;

    public CommentHead(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initHead();
    }

    public CommentHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initHead();
    }

    public CommentHead(Context context) {
        super(context);
        this.context = context;
        initHead();
    }

    private void initHead() {
        view = View.inflate(context, R.layout.comment_head,this);
        rb1=(RatingBar)view.findViewById(R.id.rb1);
        rb2=(RatingBar)view.findViewById(R.id.rb2);
        rb3=(RatingBar)view.findViewById(R.id.rb3);
		// pointTv is looked up directly here as well, so it is set even when no binder runs.
		pointTv=(TextView)view.findViewById(R.id.point);
        point1Tv=(TextView)view.findViewById(R.id.point1);
        point2Tv=(TextView)view.findViewById(R.id.point2);
        point3Tv=(TextView)view.findViewById(R.id.point3);
    }


    /**
     * Only the first list element is read, so an empty list throws IndexOutOfBoundsException; each
     * text gets the score with a 分 suffix, e.g. a rate of "4.5" shows as "4.5分".
     */
    public void setData(List<ComInfoData> info) {
		pointTv.setText(String.format("%s分",info.get(0).getConRate()));
        point1Tv.setText(String.format("%s分",info.get(0).getConRequirements()));
        point2Tv.setText(String.format("%s分",info.get(0).getConSatisfaction()));
        point3Tv.setText(String.format("%s分",info.get(0).getConServiceAttitude()));
        // The overall rate has no rating bar; the three category scores must parse as floats, or
        // parseFloat throws NullPointerException on null and NumberFormatException on non-numeric
        // text.
        rb1.setRating(Float.parseFloat(info.get(0).getConRequirements()));
        rb2.setRating(Float.parseFloat(info.get(0).getConSatisfaction()));
        rb3.setRating(Float.parseFloat(info.get(0).getConServiceAttitude()));
    }
}
