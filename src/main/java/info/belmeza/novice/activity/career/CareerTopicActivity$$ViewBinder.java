/*
 * Connects CareerTopicActivity to its layout: bind looks up thirteen views in source by resource
 * id, casts each to the type of the matching field and stores it on the target, and unbind sets
 * those same thirteen fields back to null. The quoted text passed with each id names the field, so
 * a lookup or cast that fails can say which field it was for. bind has to run after the activity's
 * layout is in place, or the required lookups cannot find their views.
 */
package info.belmeza.novice.activity.career;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.career.module.IndexBar1;

/**
 * The bound T lets this binder fill any CareerTopicActivity subclass. It writes the fields
 * directly, so they must stay visible to this package.
 */
public class CareerTopicActivity$$ViewBinder<T extends CareerTopicActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each step is a pair of calls. findRequiredView fails at once if the id is missing from source,
   * and castView fails if the view is not the field's type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = ((RelativeLayout)finder.castView(view, R.id.main_layout, "field 'mainLayout'"));
    view = (View)finder.findRequiredView(source, R.id.scrollableLayout, "field 'scrollableLayout'");
    target.scrollableLayout = ((ScrollableLayout)finder.castView(view, R.id.scrollableLayout, "field 'scrollableLayout'"));
    view = (View)finder.findRequiredView(source, R.id.cover, "field 'coverIv'");
    target.coverIv = ((ImageView)finder.castView(view, R.id.cover, "field 'coverIv'"));
    view = (View)finder.findRequiredView(source, R.id.name, "field 'nameTv'");
    target.nameTv = ((TextView)finder.castView(view, R.id.name, "field 'nameTv'"));
    view = (View)finder.findRequiredView(source, R.id.description, "field 'descriptionTv'");
    target.descriptionTv = ((TextView)finder.castView(view, R.id.description, "field 'descriptionTv'"));
    view = (View)finder.findRequiredView(source, R.id.follow_num, "field 'followNum'");
    target.followNum = ((TextView)finder.castView(view, R.id.follow_num, "field 'followNum'"));
    view = (View)finder.findRequiredView(source, R.id.question_num, "field 'questionNum'");
    target.questionNum = ((TextView)finder.castView(view, R.id.question_num, "field 'questionNum'"));
    view = (View)finder.findRequiredView(source, R.id.answer_num, "field 'answerNum'");
    target.answerNum = ((TextView)finder.castView(view, R.id.answer_num, "field 'answerNum'"));
    view = (View)finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = ((ListView)finder.castView(view, R.id.listview, "field 'listView'"));
    // indexBar is a custom IndexBar1. If the element under R.id.bar1 in the layout has another
    // class, the cast here fails.
    view = (View)finder.findRequiredView(source, R.id.bar1, "field 'indexBar'");
    target.indexBar = ((IndexBar1)finder.castView(view, R.id.bar1, "field 'indexBar'"));
    view = (View)finder.findRequiredView(source, R.id.buttom_layout, "field 'buttomLayout'");
    target.buttomLayout = ((LinearLayout)finder.castView(view, R.id.buttom_layout, "field 'buttomLayout'"));
    view = (View)finder.findRequiredView(source, R.id.ask_tv, "field 'askTv'");
    target.askTv = ((TextView)finder.castView(view, R.id.ask_tv, "field 'askTv'"));
    view = (View)finder.findRequiredView(source, R.id.follow_tv, "field 'followTv'");
    target.followTv = ((TextView)finder.castView(view, R.id.follow_tv, "field 'followTv'"));
  }
  
  /**
   * Dropping every view reference lets the views be reclaimed while the activity object lives on.
   * Any field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target)
  {
    target.mainLayout = null;
    target.scrollableLayout = null;
    target.coverIv = null;
    target.nameTv = null;
    target.descriptionTv = null;
    target.followNum = null;
    target.questionNum = null;
    target.answerNum = null;
    target.listView = null;
    target.indexBar = null;
    target.buttomLayout = null;
    target.askTv = null;
    target.followTv = null;
  }
}
