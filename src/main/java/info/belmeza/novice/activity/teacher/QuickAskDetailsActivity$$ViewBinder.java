/*
 * Binds the quick-ask details screen's header layout, scroll container and comment list to the
 * activity's fields by view id, and routes taps on the comment button to the activity's comment()
 * method. Unbinding drops the three field references.
 */
package info.belmeza.novice.activity.teacher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.belmeza.novice.R;

public class QuickAskDetailsActivity$$ViewBinder<T extends QuickAskDetailsActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.top_main, "field 'topMianLayout'");
		target.topMianLayout = finder.castView(view, R.id.top_main, "field 'topMianLayout'");
		view = finder.findRequiredView(source, R.id.mianll, "field 'mianLayout'");
		target.mianLayout = finder.castView(view, R.id.mianll, "field 'mianLayout'");
		view = finder.findRequiredView(source, R.id.list, "field 'listView'");
		target.listView = finder.castView(view, R.id.list, "field 'listView'");
		view = finder.findRequiredView(source, R.id.comment, "method 'comment'");
		// The debouncing listener drops repeat taps that arrive in quick succession, so one burst
		// of taps opens one dialog.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					android.view.View p0
			) {
				target.comment();
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the field references are cleared; the click listener stays on the comment view.
		target.topMianLayout = null;
		target.mianLayout = null;
		target.listView = null;
	}
}
