/*
 * Binds seven views of a SelectCouponsActivity. bind looks up each view in the source by resource
 * id and casts it to the widget type of the matching field before assigning it, and unbind clears
 * the same fields. The quoted text passed with each lookup names the target field, so a missing or
 * mistyped view can be traced to it.
 */
package info.belmeza.novice.activity.coupons;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import info.belmeza.novice.R;

public class SelectCouponsActivity$$ViewBinder<T extends SelectCouponsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // Each field takes two steps: findRequiredView locates the view by id, and castView
        // narrows it to the field's declared type.
        View listviewView =(View)finder.findRequiredView(source,R.id.listview,"field \'listview\'");
        target.listview=(ListView)finder.castView(listviewView,R.id.listview,"field \'listview\'");
        // The id and the field name differ here. The id is swipeLayout, while the quoted
        // description names the field swipeRefreshLayout.
        View swipeLayoutView =(View)finder.findRequiredView(source,R.id.swipeLayout,"field \'swipeRefreshLayout\'");
        target.swipeRefreshLayout=(SmartRefreshLayout)finder.castView(swipeLayoutView,R.id.swipeLayout,"field \'swipeRefreshLayout\'");
        View noMoreView =(View)finder.findRequiredView(source,R.id.no_more,"field \'no_moreLayout\'");
        target.no_moreLayout=(RelativeLayout)finder.castView(noMoreView,R.id.no_more,"field \'no_moreLayout\'");
        View sizeView=(View)finder.findRequiredView(source,R.id.sizetv,"field \'sizeTv\'");
        target.sizeTv=(TextView)finder.castView(sizeView,R.id.sizetv,"field \'sizeTv\'");
        View selectIvView=(View)finder.findRequiredView(source,R.id.select_iv,"field \'selectIv\'");
        target.selectIv=(ImageView)finder.castView(selectIvView,R.id.select_iv,"field \'selectIv\'");
        View selectLayoutView=(View)finder.findRequiredView(source,R.id.select_layout,"field \'selectLayout\'");
        target.selectLayout=(RelativeLayout)finder.castView(selectLayoutView,R.id.select_layout,"field \'selectLayout\'");
        View backView=(View)finder.findRequiredView(source,R.id.back,"field \'backIv\'");
        target.backIv=(ImageView)finder.castView(backView,R.id.back,"field \'backIv\'");

    }

    /**
     * Nulls the same seven fields that bind assigns, so the activity keeps no view references
     * after unbinding. Any field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.listview=null;
        target.swipeRefreshLayout=null;
        target.no_moreLayout=null;
        target.sizeTv=null;
        target.selectIv=null;
        target.selectLayout=null;
        target.backIv=null;
    }
}
