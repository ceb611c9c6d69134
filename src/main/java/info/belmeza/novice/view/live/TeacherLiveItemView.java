/*
 * Renders one teacher live entry from a TeacherHotList. It shows a photo, the title, a "name |
 * company position" line, the participant count and a status area that depends on the live status
 * string. A tap on type "2" opens a thematic page by subject code. Any other type first asks for
 * storage read and write permissions, then starts the live through LiveHelper. The context must be
 * a PermissionActivity for that branch, since it is cast directly.
 */
package info.belmeza.novice.view.live;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.LiveThematicActivity;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.bean.live.TeacherHotList;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.util.XiaobaiHelper;

public class TeacherLiveItemView extends LinearLayout {

	private Context context;
	View view;
	ImageView head;
	TextView title1, title2, title3, time;
	RelativeLayout liveLayout, typeLayout;

	public TeacherLiveItemView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public TeacherLiveItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public TeacherLiveItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	private void initView() {
		view = View.inflate(context, R.layout.item_teacher_live, this);
		head = (ImageView) view.findViewById(R.id.head);
		title1 = (TextView) view.findViewById(R.id.title1);
		title2 = (TextView) view.findViewById(R.id.title2);
		title3 = (TextView) view.findViewById(R.id.title3);
		time = (TextView) view.findViewById(R.id.time);
		liveLayout = (RelativeLayout) view.findViewById(R.id.live);
		typeLayout = (RelativeLayout) view.findViewById(R.id.type);
	}

	public void setView(final TeacherHotList data) {
		// An empty photo skips loading, so head keeps whatever image it showed before.
		if (!TextUtils.isEmpty(data.getPhoto())) {
			Glide.with(context).load(data.getPhoto()).apply(GlideUtil.getDefaultOption()).into(head);
		}
		title1.setText(data.getTitle());
		title2.setText(data.getName() + "  |  " + data.getCompanyName() + " " + data.getPositionName());
		title3.setText(data.getEntryNum() + "人参加");

		// Status "2" shows the status area with the start time and hides the live marker; this
		// needs getStartTime to be a long in string form, or parseLong throws. Status "3" shows
		// the live marker instead of the time, and any other value hides the whole area.
		// getLiveStatus must not be null.
		if (data.getLiveStatus().equals("2")) {
			typeLayout.setVisibility(View.VISIBLE);
			time.setVisibility(View.VISIBLE);
			liveLayout.setVisibility(View.GONE);
			// 时间
			time.setText(XiaobaiHelper.parseDateToTimeLive(Long.parseLong(data.getStartTime())));
		} else if (data.getLiveStatus().equals("3")) {
			typeLayout.setVisibility(View.VISIBLE);
			liveLayout.setVisibility(View.VISIBLE);
			time.setVisibility(View.GONE);
		} else {
			typeLayout.setVisibility(View.GONE);
		}
		// The listener is set on the inflated root, so a tap anywhere in the item fires it, and
		// calling setView again replaces it with one bound to the new data.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// TextUtils.equals accepts a null type, which falls through to the live branch.
				if (TextUtils.equals(data.getType(), "2")) {
					LiveThematicActivity.start(context, data.getSubjectCode());

				} else {
					((PermissionActivity) context).checkPermission(new PermissionActivity.CheckPermListener() {
						@Override
						public void superPermission() {
							// LiveHelper.start runs from the permission callback rather than
							// directly in the click.
							LiveHelper.start(context, data);
						}
					}, "请给予权限，才能正常使用", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				}
			}
		});

	}
}
