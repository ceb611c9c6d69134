/*
 * Connects every view field of AnswerDetailsActivity to its view in the inflated layout, and
 * clears them again. bind looks up each id in source through the finder, which requires the view
 * to be present, and then casts it to the field's declared type. unbind sets the same nineteen
 * fields back to null so the activity stops holding those views. The two methods must list the
 * same fields, so a view added to one needs a matching line in the other.
 */
package info.belmeza.novice.activity.career;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

/**
 * T is bounded by AnswerDetailsActivity so the binder can assign that class's package-visible
 * fields directly.
 */
public class AnswerDetailsActivity$$ViewBinder<T extends AnswerDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a pair of calls. findRequiredView fetches the view by id from source, and
   * castView converts it to the field type. The quoted text names the field so that a missing view
   * or a wrong type can be reported against it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.head, "field 'headIv'");
    target.headIv = (ImageView) finder.castView(view, R.id.head, "field 'headIv'");
    // The field is named autIv but is bound to R.id.jiav. Field names and layout ids differ in
    // several places, so match by id when editing the layout.
    view = finder.findRequiredView(source, R.id.jiav, "field 'autIv'");
    target.autIv = (ImageView) finder.castView(view, R.id.jiav, "field 'autIv'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTv'");
    target.nameTv = (TextView) finder.castView(view, R.id.name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.date, "field 'dateTv'");
    target.dateTv = (TextView) finder.castView(view, R.id.date, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.details, "field 'detailsTv'");
    target.detailsTv = (TextView) finder.castView(view, R.id.details, "field 'detailsTv'");
    view = finder.findRequiredView(source, R.id.like_layout, "field 'likeLayout'");
    target.likeLayout = (RelativeLayout) finder.castView(view, R.id.like_layout, "field 'likeLayout'");
    // The icon ids are generic: pic1 feeds likeIv here, and pic2 feeds hateIv further down.
    view = finder.findRequiredView(source, R.id.pic1, "field 'likeIv'");
    target.likeIv = (ImageView) finder.castView(view, R.id.pic1, "field 'likeIv'");
    view = finder.findRequiredView(source, R.id.like_num, "field 'likeNumTv'");
    target.likeNumTv = (TextView) finder.castView(view, R.id.like_num, "field 'likeNumTv'");
    view = finder.findRequiredView(source, R.id.hint1, "field 'likeTv'");
    target.likeTv = (TextView) finder.castView(view, R.id.hint1, "field 'likeTv'");
    view = finder.findRequiredView(source, R.id.hate_layout, "field 'hateLayout'");
    target.hateLayout = (RelativeLayout) finder.castView(view, R.id.hate_layout, "field 'hateLayout'");
    view = finder.findRequiredView(source, R.id.pic2, "field 'hateIv'");
    target.hateIv = (ImageView) finder.castView(view, R.id.pic2, "field 'hateIv'");
    view = finder.findRequiredView(source, R.id.hate_num, "field 'hateNumTv'");
    target.hateNumTv = (TextView) finder.castView(view, R.id.hate_num, "field 'hateNumTv'");
    view = finder.findRequiredView(source, R.id.hint2, "field 'hateTv'");
    target.hateTv = (TextView) finder.castView(view, R.id.hint2, "field 'hateTv'");
    view = finder.findRequiredView(source, R.id.main, "field 'mainLayout'");
    target.mainLayout = (RelativeLayout) finder.castView(view, R.id.main, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'");
    target.commentLayout = (RelativeLayout) finder.castView(view, R.id.comment_layout, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.comment_num, "field 'commentNumTv'");
    target.commentNumTv = (TextView) finder.castView(view, R.id.comment_num, "field 'commentNumTv'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // R.id.title is a separate view from R.id.title_tv, bound above. This one becomes titleTopTv,
    // which the activity uses for its scroll-to-top tap.
    view = finder.findRequiredView(source, R.id.title, "field 'titleTopTv'");
    target.titleTopTv = (TextView) finder.castView(view, R.id.title, "field 'titleTopTv'");
  }

  /**
   * Called when the binding is released. After this, any field read from a delayed callback is
   * null, which is why the activity's postDelayed runnables check for null.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.headIv = null;
    target.autIv = null;
    target.nameTv = null;
    target.dateTv = null;
    target.detailsTv = null;
    target.likeLayout = null;
    target.likeIv = null;
    target.likeNumTv = null;
    target.likeTv = null;
    target.hateLayout = null;
    target.hateIv = null;
    target.hateNumTv = null;
    target.hateTv = null;
    target.mainLayout = null;
    target.commentLayout = null;
    target.commentNumTv = null;
    target.scrollView = null;
    target.titleTopTv = null;
  }
}
