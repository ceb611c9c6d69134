/*
 * A list row view: each constructor inflates view_list_dialog_item into this RelativeLayout and
 * keeps its divider image, label and marker image. Callers then set the label, choose whether the
 * bottom divider shows, and toggle the selected look. Selection colours the label #00a2ff and
 * shows the marker. Deselection colours it #474747 and hides the marker.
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

public class ListDialogItem extends RelativeLayout {

    private Context context;
    private TextView textTv;
    private ImageView lineIv,img;


    public ListDialogItem(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ListDialogItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ListDialogItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // Attaching to this view makes the layout's children its own, so the findViewById calls
        // below search this row.
        LayoutInflater.from(getContext()).inflate(R.layout.view_list_dialog_item, this, true);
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
            // INVISIBLE rather than GONE keeps the divider's space, so row height does not change.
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
            // The marker keeps its space when hidden, so the label does not shift between states.
            img.setVisibility(INVISIBLE);
        }
    }
}
