/*
 * A LinearLayout that inflates view_coin_head into itself and shows one text value, set through
 * setData. Every constructor runs initView, so numTv is bound before setData can be called.
 */
package info.belmeza.novice.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.belmeza.novice.R;

public class CoinHeadView extends LinearLayout {
    private TextView numTv;

    public CoinHeadView(Context context) {
        super(context);
        initView();
    }

    public CoinHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CoinHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // With this as parent and attachToRoot true, the layout's children are added to this view
        // and the returned root is this view, so findViewById searches the new children.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_coin_head, this, true);
        numTv = (TextView) root.findViewById(R.id.num);
    }

    public void setData(String num) {
        numTv.setText(num);
    }
}
