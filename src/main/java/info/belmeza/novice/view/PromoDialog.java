/*
 * Shows a promotional image in a borderless dialog as wide as the screen. The caller sets the
 * drawable and an optional listener before the dialog builds its view, because onCreateView reads
 * the drawable only once. Tapping the image notifies the listener and then closes the dialog. The
 * close icon only closes it.
 */
package info.belmeza.novice.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.util.DisplayUtils;

public class PromoDialog extends DialogFragment{
    private ImageView closeIv;
    private ImageView promoIv;
    /**
     * Read only in onCreateView, so a drawable set after the view exists is not shown, and null
     * leaves the image empty.
     */
    private Drawable mDrawable;
    private String picUrl;
    private OnPromoClickListener listener;

    public void setListener(OnPromoClickListener listener) {
        this.listener = listener;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setDrawable(Drawable drawable){
        this.mDrawable = drawable;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is forced to the full screen width in pixels while the height keeps the
        // window's current value. A transparent background then removes the default inset, so the
        // layout can fill that width.
        Window window = getDialog().getWindow();
        //宽高
        window.setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        //设置dialog显示位置
        window.setGravity(Gravity.CENTER);
        //去除dialog默认内边距
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_promo, container, false);
        promoIv = (ImageView) v.findViewById(R.id.promo_pic);
        closeIv = (ImageView) v.findViewById(R.id.close);

        //比例4:3
        int width = (int)(DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.getScreenWidth(getContext())*0.2);
        // The image is 80% of the screen width, and its height is 4/3 of that in integer math: a
        // width of 1080 gives 864 by 1152.
        int height = width * 4/3;
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        promoIv.setLayoutParams(params);

        promoIv.setImageDrawable(mDrawable);

        setViewListener();

        return v;
    }

    private void setViewListener() {
        promoIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPromoClick();
                }
                // dismissAllowingStateLoss still works after the host has saved its state, where a
                // plain dismiss() would throw IllegalStateException.
                dismissAllowingStateLoss();
            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
    }

    public interface OnPromoClickListener {

        public void onPromoClick();
    }

}
