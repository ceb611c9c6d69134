/*
 * Binds eleven views of a UseCouponsActivity. bind finds each view by resource id and casts it to
 * the type of the matching field before assigning it; unbind clears the same fields.
 */
package info.belmeza.novice.activity.coupons;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class UseCouponsActivity$$ViewBinder<T extends UseCouponsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Several field names differ from their ids: title_tv feeds titleTv, teacher feeds
        // teacherTv, and so on. The quoted description always names the field.
        View picView =(View)finder.findRequiredView(source,R.id.pic,"field \'pic\'");
        target.pic=(ImageView)finder.castView(picView,R.id.pic,"field \'pic\'");
        View titleView=(View)finder.findRequiredView(source,R.id.title_tv,"field \'titleTv\'");
        target.titleTv=(TextView)finder.castView(titleView,R.id.title_tv,"field \'titleTv\'");
        View teacherView=(View)finder.findRequiredView(source,R.id.teacher,"field \'teacherTv\'");
        target.teacherTv=(TextView)finder.castView(teacherView,R.id.teacher,"field \'teacherTv\'");
        View timeView=(View)finder.findRequiredView(source,R.id.time,"field \'timeTv\'");
        target.timeTv=(TextView)finder.castView(timeView,R.id.time,"field \'timeTv\'");
        View moneyView=(View)finder.findRequiredView(source,R.id.money,"field \'moneyTv\'");
        target.moneyTv=(TextView)finder.castView(moneyView,R.id.money,"field \'moneyTv\'");
        View couponsView=(View)finder.findRequiredView(source,R.id.coupons,"field \'couponsTv\'");
        target.couponsTv=(TextView)finder.castView(couponsView,R.id.coupons,"field \'couponsTv\'");
        View totalView=(View)finder.findRequiredView(source,R.id.total,"field \'totalTv\'");
        target.totalTv=(TextView)finder.castView(totalView,R.id.total,"field \'totalTv\'");
        View totalMoneyView=(View)finder.findRequiredView(source,R.id.total_money,"field \'total_moneyTv\'");
        target.total_moneyTv=(TextView)finder.castView(totalMoneyView,R.id.total_money,"field \'total_moneyTv\'");
        View goView=(View)finder.findRequiredView(source,R.id.go,"field \'goTv\'");
        target.goTv=(TextView)finder.castView(goView,R.id.go,"field \'goTv\'");
        View couponsLayoutView=(View)finder.findRequiredView(source,R.id.coupons_layout,"field \'couponsLayout\'");
        target.couponsLayout=(RelativeLayout)finder.castView(couponsLayoutView,R.id.coupons_layout,"field \'couponsLayout\'");
        // The root layout bound here is the area the activity uses as its loading target.
        View rootView=(View)finder.findRequiredView(source,R.id.root,"field \'rootLayout\'");
        target.rootLayout=(RelativeLayout)finder.castView(rootView,R.id.root,"field \'rootLayout\'");

    }

    /**
     * Clears exactly the eleven fields bind assigned. Keep this list in step with bind whenever a
     * view is added or removed.
     */
    @Override
    public void unbind(T target) {
        target.pic=null;
        target.titleTv=null;
        target.teacherTv=null;
        target.timeTv=null;
        target.moneyTv=null;
        target.couponsTv=null;
        target.totalTv=null;
        target.total_moneyTv=null;
        target.goTv=null;
        target.couponsLayout=null;
        target.rootLayout=null;
    }
}
