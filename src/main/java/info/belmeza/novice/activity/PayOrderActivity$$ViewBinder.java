/*
 * Connects PayOrderActivity's layout to its fields and click handlers. bind finds each view by id
 * in the source, casts it into the matching field of the target, and attaches debounced click
 * listeners that call the pay and method-selection methods. unbind clears the same nine fields, so
 * bind must run before the activity touches any bound view.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.belmeza.novice.R;

public class PayOrderActivity$$ViewBinder<T extends PayOrderActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so if the layout lacks any of these ids, binding fails at that
     * lookup with the quoted description in the error, and no later field is set.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
        target.mainLayout = (RelativeLayout) finder.castView(view, R.id.main_layout, "field 'mainLayout'");
        view = finder.findRequiredView(source, R.id.cx, "field 'xiaobaiIv'");
        target.xiaobaiIv = (ImageView) finder.castView(view, R.id.cx, "field 'xiaobaiIv'");
        view = finder.findRequiredView(source, R.id.cw, "field 'weiIv'");
        target.weiIv = (ImageView) finder.castView(view, R.id.cw, "field 'weiIv'");
        view = finder.findRequiredView(source, R.id.cz, "field 'zhiIv'");
        target.zhiIv = (ImageView) finder.castView(view, R.id.cz, "field 'zhiIv'");
        view = finder.findRequiredView(source, R.id.xiaom, "field 'balanceTv'");
        target.balanceTv = (TextView) finder.castView(view, R.id.xiaom, "field 'balanceTv'");
        view = finder.findRequiredView(source, R.id.xiaobx, "field 'noMoneyHintTv'");
        target.noMoneyHintTv = (TextView) finder.castView(view, R.id.xiaobx, "field 'noMoneyHintTv'");
        view = finder.findRequiredView(source, R.id.money, "field 'moneyTv'");
        target.moneyTv = (TextView) finder.castView(view, R.id.money, "field 'moneyTv'");
        view = finder.findRequiredView(source, R.id.type, "field 'typeTv'");
        target.typeTv = (TextView) finder.castView(view, R.id.type, "field 'typeTv'");
        // The pay view is both stored in payBtn and wired to pay(), so a single lookup serves both
        // the field and the click handler.
        view = finder.findRequiredView(source, R.id.pay, "field 'payBtn' and method 'pay'");
        target.payBtn = (TextView) finder.castView(view, R.id.pay, "field 'payBtn'");
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap on pay does
        // not start the selected payment path twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pay();
            }
        });
        // The cxr, cwr and czr views are looked up only to attach their click handlers and are not
        // kept in any field of the target.
        view = finder.findRequiredView(source, R.id.cxr, "method 'xiaobaiPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.xiaobaiPay();
            }
        });
        view = finder.findRequiredView(source, R.id.cwr, "method 'weixinPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.weixinPay();
            }
        });
        view = finder.findRequiredView(source, R.id.czr, "method 'aliPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.aliPay();
            }
        });
    }

    /**
     * Only the nine fields are cleared; the listeners attached in bind stay on their views and
     * still reference the target.
     */
    @Override
    public void unbind(T target) {
        target.mainLayout = null;
        target.xiaobaiIv = null;
        target.weiIv = null;
        target.zhiIv = null;
        target.balanceTv = null;
        target.noMoneyHintTv = null;
        target.moneyTv = null;
        target.typeTv = null;
        target.payBtn = null;
    }
}
