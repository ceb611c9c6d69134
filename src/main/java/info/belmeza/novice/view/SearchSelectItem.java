/*
 * A RelativeLayout for one option row in a selection list. Each constructor inflates the row
 * layout into this view. Callers then set the title, toggle the divider and mark the row selected
 * or not.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.R;

public class SearchSelectItem extends RelativeLayout{

    private Context context;
    private TextView textTv;
    private ImageView lineIv;
    private ImageView img;

    public SearchSelectItem(Context context,AttributeSet attrs,int defStyle){
        super(context, attrs, defStyle);
        this.context=context;
        initView();
    }

    public SearchSelectItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }

    public SearchSelectItem(Context context){
        super(context);
        this.context=context;
        initView();
    }

    private void initView(){
        // attachToRoot true places the inflated children inside this view, which is why
        // findViewById can be called directly on this.
        LayoutInflater.from(getContext()).inflate(R.layout.search_select_item, this, true);
        lineIv=(ImageView)findViewById(R.id.view_list_dialog_item_lineIv);
        textTv=(TextView)findViewById(R.id.view_list_dialog_item_textTv);
        img = (ImageView) findViewById(R.id.img);
    }

    //設置選項標題
    public void setTitle(String title){
        textTv.setText(title);
    }

    //設置是否展示分隔線
    public void showOrHideLine(boolean f){
        //展示分隔線
        if(f){
            lineIv.setVisibility(View.VISIBLE);
        }else{
            //隱藏分隔線
            lineIv.setVisibility(View.INVISIBLE);
        }
    }

    //設置選項是否被選中
    public void selectItem(boolean f){
        // Selected rows get #ebb100 text and a visible check image. Unselected rows get #777777
        // text and an INVISIBLE image that keeps its space.
        if(f){
            textTv.setTextColor(Color.parseColor("#ebb100"));
            img.setVisibility(View.VISIBLE);
        }else{
            textTv.setTextColor(Color.parseColor("#777777"));
            img.setVisibility(View.INVISIBLE);
        }
    }

}
