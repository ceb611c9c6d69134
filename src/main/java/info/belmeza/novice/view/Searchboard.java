/*
 * Drives a bar of three filter controls found inside a supplied root view: order, price and a
 * schoolmate toggle. The constructor looks up the views and wires their clicks. Each click updates
 * the matching label and then reports to the single SearchboardListener, if one is set. Order and
 * price clicks switch their arrow to the up icon, and the caller switches it back with
 * showOrderDown or showPriceDown. The schoolmate toggle keeps its on/off state in a field and
 * flips only when the stored school value allows it and a listener is present.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

public class Searchboard {
    private Context context;
    private View rootView;
    private RelativeLayout orderLayout, priceLayout, mateLayout;
    private TextView orderTv, mateTv, priceTv;

    private SearchboardListener listener;

    public void setSearchboardListener(SearchboardListener listener) {
        this.listener = listener;
    }

    /**
     * The root view must already contain the order, price and mate layouts and their labels, since
     * initViews casts and uses them at once; a missing id fails here.
     */
    public Searchboard(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        initViews();
    }

    private void initViews() {
        orderLayout = (RelativeLayout) rootView.findViewById(R.id.order);
        priceLayout = (RelativeLayout) rootView.findViewById(R.id.price);
        mateLayout = (RelativeLayout) rootView.findViewById(R.id.mate);

        orderTv = (TextView) rootView.findViewById(R.id.order_tv);
        mateTv = (TextView) rootView.findViewById(R.id.mate_tv);
        priceTv = (TextView) rootView.findViewById(R.id.price_tv);

        orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bounds are set by hand because setCompoundDrawables draws with the bounds the
                // drawable already has; left at zero size, the arrow would not show.
                Drawable drawable2 = context.getResources().getDrawable(R.drawable.search_up);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                orderTv.setCompoundDrawables(null, null, drawable2, null);

                if (listener != null)
                    listener.onClickOrder();
            }
        });

        priceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable2 = context.getResources().getDrawable(R.drawable.search_up);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                priceTv.setCompoundDrawables(null, null, drawable2, null);

                if (listener != null)
                    listener.onClickPrice();
            }
        });

        mateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a school, a toast asks the user to fill in the school first and nothing
                // changes. With a school but no listener the click is ignored, so the state and
                // color stay as they were.
                if (!hasFillSchool())
                    ToastUtil.show("请先填写学校，完善资料");
                else if (listener != null) {
                    // The new state is applied to the text color first, yellow when on and gray
                    // when off, and then passed to the listener, so the listener gets the state
                    // now shown.
                    isSelectSchoolMate = !isSelectSchoolMate;
                    if (isSelectSchoolMate)
                        mateTv.setTextColor(Color.parseColor("#ffd50c"));
                    else
                        mateTv.setTextColor(Color.parseColor("#8F8F8F"));
                    listener.onClickSchoolMate(isSelectSchoolMate);
                }
            }
        });
    }

    /**
     * Starts false for each new Searchboard; only the mate click changes it.
     */
    private boolean isSelectSchoolMate;

    private void changeBlue(TextView textView) {
        textView.setTextColor(Color.parseColor("#ebb100"));
        Drawable drawable2 = context.getResources().getDrawable(R.drawable.down_yellow);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        textView.setCompoundDrawablePadding(DisplayUtils.dip2px(context, 5));
        textView.setCompoundDrawables(null, null, drawable2, null);
    }

    private void changeGray(TextView textView) {
        textView.setTextColor(Color.parseColor("#8F8F8F"));
        Drawable drawable2 = context.getResources().getDrawable(R.drawable.down);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        textView.setCompoundDrawablePadding(DisplayUtils.dip2px(context, 5));
        textView.setCompoundDrawables(null, null, drawable2, null);

    }

    private void changeBlueBackground(View view) {
        view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_text_background_with_bluestroke));
    }

    private void changeNormalBackground(View view) {
        view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_text_background));
    }

    /**
     * An unset or empty value counts as filled. Otherwise the value must parse as an integer above
     * zero: "2" passes, "0" fails, and a value that is not a number throws NumberFormatException.
     */
    private boolean hasFillSchool() {
        String schoolSize = Preferences.getString("user_edu_size");
        if (TextUtils.isEmpty(schoolSize) || Integer.parseInt(schoolSize) > 0)
            return true;
        else
            return false;
    }

    public void setPriceText(String priceText) {
        priceTv.setText(priceText);
    }

    public void setOrderText(String orderText) {
        orderTv.setText(orderText);
    }

    public interface SearchboardListener {
        void onClickOrder();

        void onClickPrice();

        void onClickSchoolMate(boolean isCheck);
    }


    /**
     * Resets the order arrow to the down icon; no click here does this, so the arrow stays up
     * until the caller calls it.
     */
    public void showOrderDown() {
        Drawable drawable2 = context.getResources().getDrawable(R.drawable.search_down);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        orderTv.setCompoundDrawables(null, null, drawable2, null);
    }

    /**
     * Same as showOrderDown, for the price label.
     */
    public void showPriceDown() {
        Drawable drawable2 = context.getResources().getDrawable(R.drawable.search_down);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        priceTv.setCompoundDrawables(null, null, drawable2, null);
    }
}
