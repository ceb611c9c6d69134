/*
 * Binds the confirm text, the job container and the separate last-job layout of the job selection
 * screen to the activity's fields, and nulls the three references again on unbind.
 */
package info.belmeza.novice.activity.teacher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.belmeza.novice.R;

public class SelectLastJobActivity$$ViewBinder<T extends SelectLastJobActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails at bind time if the layout lacks this id.
		view = finder.findRequiredView(source, R.id.set_lastjob, "field 'setLastJobTv'");
		target.setLastJobTv = finder.castView(view, R.id.set_lastjob, "field 'setLastJobTv'");
		view = finder.findRequiredView(source, R.id.joblayout, "field 'joblayout'");
		target.joblayout = finder.castView(view, R.id.joblayout, "field 'joblayout'");
		view = finder.findRequiredView(source, R.id.lastjoblayout, "field 'lastjoblayout'");
		target.lastjoblayout = finder.castView(view, R.id.lastjoblayout, "field 'lastjoblayout'");
	}

	@Override
	public void unbind(T target) {
		target.setLastJobTv = null;
		target.joblayout = null;
		target.lastjoblayout = null;
	}
}
