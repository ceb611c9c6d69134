/*
 * Connects the message screen's views to LeaveMessageActivity's fields and routes clicks on the
 * release and close buttons to its onViewClicked. bind looks up each view by id in source, so the
 * layout must already be inflated. unbind clears the field references afterwards.
 */
package info.belmeza.novice.business.userinfo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.belmeza.novice.R;
import info.belmeza.novice.view.ContainsEmojiEditText;

public class LeaveMessageActivity$$ViewBinder<T extends LeaveMessageActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The description string names the field and method the view feeds, and it appears in the
		// error findRequiredView raises when the id is missing from the layout.
		view = finder.findRequiredView(source, R.id.btn_release, "field 'btnRelease' and method 'onViewClicked'");
		target.btnRelease = (Button) finder.castView(view, R.id.btn_release, "field 'btnRelease'");
		// DebouncingOnClickListener suppresses rapid repeated clicks before they reach
		// onViewClicked.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_msg_title, "field 'tvMsgTitle'");
		target.tvMsgTitle = (TextView) finder.castView(view, R.id.tv_msg_title, "field 'tvMsgTitle'");
		view = finder.findRequiredView(source, R.id.tv_msg_count, "field 'tvMsgCount'");
		target.tvMsgCount = (TextView) finder.castView(view, R.id.tv_msg_count, "field 'tvMsgCount'");
		view = finder.findRequiredView(source, R.id.et_input_msg, "field 'etInputMsg'");
		target.etInputMsg = (ContainsEmojiEditText) finder.castView(view, R.id.et_input_msg, "field 'etInputMsg'");
		// The close button only gets a listener, and no field holds it, so unbind has nothing to
		// clear for it.
		view = finder.findRequiredView(source, R.id.ib_close, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the field references are cleared; the click listeners set in bind stay on the
		// views.
		target.btnRelease = null;
		target.tvMsgTitle = null;
		target.tvMsgCount = null;
		target.etInputMsg = null;
	}
}
