/*
 * A list row view that inflates view_list_dialog_item into this RelativeLayout and keeps its
 * divider image, label and marker image. Callers set the label, the bottom divider's visibility
 * and the selected state. Unlike the other row variants, selection never changes the marker's
 * visibility. It swaps the marker between a checked and an unchecked drawable and colours the
 * label #ffd50c or #474747.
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

public class ListDialogItem3 extends RelativeLayout {

    private Context context;
    private TextView textTv;
    private ImageView lineIv,img;


    public ListDialogItem3(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ListDialogItem3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ListDialogItem3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // With attachToRoot true the children join this row, so the findViewById calls below
        // search it.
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
            // INVISIBLE keeps the divider's space so rows stay the same height.
            lineIv.setVisibility(INVISIBLE);
        }
    }

    //单选
    public void selectItem(boolean select){
        if(select){
            textTv.setTextColor(Color.parseColor("#ffd50c"));
            img.setImageResource(R.drawable.checked_icon);
        }else{
            textTv.setTextColor(Color.parseColor("#474747"));
            // Every row shows an icon in both states, so a row that is never selected keeps
            // whatever image the layout gives it until selectItem(false) is called.
            img.setImageResource(R.drawable.uncheck_icon);
        }
    }
}
