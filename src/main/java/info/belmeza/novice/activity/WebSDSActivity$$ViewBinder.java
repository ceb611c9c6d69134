/*
 * Binds the web screen's root layout and hint image to its fields after the parent binder's own
 * views, and nulls both on unbind so the activity keeps no view references afterwards.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class WebSDSActivity$$ViewBinder<T extends WebSDSActivity> extends BaseWebActivity$$ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// Parent bindings run first so inherited fields are set before this class's own.
		super.bind(finder, target, source);

		View view;
		view = (View) finder.findRequiredView(source, R.id.root, "field 'root'");
		target.root = (RelativeLayout) finder.castView(view, R.id.root, "field 'root'");
		view = (View) finder.findRequiredView(source, R.id.hint, "field 'hintTv'");
		target.hintTv = (ImageView) finder.castView(view, R.id.hint, "field 'hintTv'");
	}

	@Override
	public void unbind(T target) {
		super.unbind(target);

		target.root = null;
		target.hintTv = null;
	}
}
