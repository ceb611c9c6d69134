package info.belmeza.novice.adapter;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.PosCity;

/**
 * Lists PosCity entries by their city, or by their name when the city is empty. The entry whose
 * displayed text equals the selected string is drawn darker and in fake bold, and all others are
 * grey and regular.
 */
public class SingleStringAdapter extends BaseQuickAdapter<PosCity, BaseViewHolder> {
    /**
     * Compared with the displayed text, not with a field. setSelect does not redraw, so the caller
     * must notify the adapter for the change to show.
     */
    private String select;

    public SingleStringAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PosCity item) {
        TextView textView = helper.getView(R.id.str);
        TextPaint tp = textView.getPaint();
        String str = "";
        if (!TextUtils.isEmpty(item.getCity())) {
            str = item.getCity();
        } else {
            str = item.getName();
        }
        textView.setText(str);
        // Colour and fake bold are set both ways because the paint of a reused TextView keeps its
        // earlier state.
        if (TextUtils.equals(str, select)) {
            textView.setTextColor(Color.parseColor("#333333"));
            tp.setFakeBoldText(true);

        } else {
            textView.setTextColor(Color.parseColor("#666666"));
            tp.setFakeBoldText(false);
        }
    }

    public void setSelect(String select) {
        this.select = select;
    }
}
