/*
 * A list row view like the first variant, but it inflates view_list_dialog_item2 into this
 * RelativeLayout and keeps its divider image, label and marker image. Callers set the label, the
 * bottom divider's visibility and the selected state. Selection turns the label #00a2ff and shows
 * the marker. Deselection turns it #474747 and hides the marker without freeing its space.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.R;

public class ListDialogItem2 extends RelativeLayout {

    private Context context;
    private TextView textTv;
    private ImageView lineIv,img;


    public ListDialogItem2(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ListDialogItem2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ListDialogItem2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // Attaching to this view makes the inflated children part of the row, so findViewById
        // below finds them here.
        LayoutInflater.from(getContext()).inflate(R.layout.view_list_dialog_item2, this, true);
        lineIv = (ImageView) findViewById(R.id.view_list_dialog_item_lineIv);
        textTv = (TextView) findViewById(R.id.view_list_dialog_item_textTv);
        img= (ImageView) findViewById(R.id.img);
    }

    public void setTitle(String text) {
        textTv.setText(text);
    }

    //是否显示底部的横线
    public void showOrHideLine(boolean isShow) {
        if (isShow) {
            lineIv.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the divider's space, so hiding it on one row leaves row heights
            // equal.
            lineIv.setVisibility(INVISIBLE);
        }
    }

    //单选
    public void selectItem(boolean select){
        if(select){
            textTv.setTextColor(Color.parseColor("#00a2ff"));
            img.setVisibility(VISIBLE);
        }else{
            textTv.setTextColor(Color.parseColor("#474747"));
            // The hidden marker still takes room, keeping the label's position fixed when
            // selection changes.
            img.setVisibility(INVISIBLE);
        }
    }
}
