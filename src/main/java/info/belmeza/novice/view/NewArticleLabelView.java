/*
 * Wraps an existing root view, and is not itself a View, that holds a TagFlowLayout of article
 * labels and a close icon. setView copies each label's content into a list and builds an adapter
 * that inflates a selected-style tag for the index in select and a normal tag for the rest. A tag
 * click reports the index and then a close to the listener, and re-renders with that tag selected.
 * setView must run before setSelect, because the adapter is created there.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.article.ArticleLabelInfoData;
import info.belmeza.novice.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class NewArticleLabelView {
	private Context context;

	private View root;

	TagFlowLayout tagLayout;

	ImageView nextTv;

	private TagAdapter<String> adapter;

	private NewArticleLabelViewListener listener;

	public void setListener(NewArticleLabelViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Index of the highlighted tag; it starts at 0, so the first label shows as selected until
	 * another is picked.
	 */
	int select = 0;

	List<String> labels = new ArrayList<>();

	public NewArticleLabelView(Context context, View root) {
		this.context = context;
		this.root = root;
		initViews();
	}

	private void initViews() {
		tagLayout = (TagFlowLayout) root.findViewById(R.id.id_flowlayout);
		nextTv = (ImageView) root.findViewById(R.id.next);
		nextTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClose();
				}
			}
		});
	}

	public void setView(List<ArticleLabelInfoData> articleLabels) {
		// Labels are appended, so a second setView call adds to the ones already there.
		for (int i = 0; i < articleLabels.size(); i++) {
			labels.add(articleLabels.get(i).getContent());
		}
		adapter = new TagAdapter<String>(labels) {

			@Override
			public View getView(FlowLayout parent, int position, String s) {
				// The context must be a BaseCommonActivity or this cast fails; at the selected
				// position this first inflation is replaced by the selected layout.
				TextView tv = (TextView) LayoutInflater.from((BaseCommonActivity) context).inflate(R.layout.tag_normal, tagLayout, false);
				if (select == position) {
					tv = (TextView) LayoutInflater.from((BaseCommonActivity) context).inflate(R.layout.tag_selectl, tagLayout, false);
				}
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// setMargins takes pixels, so these margins are 12 px, unlike the dp padding
				// below.
				lp.setMargins(12, 12, 12, 12);
				tv.setLayoutParams(lp);
				// Two-character labels get 23 dp side padding instead of 10 dp, which makes short
				// tags wider; vertical padding is 5 dp in both cases.
				if (s.length() == 2) {
					tv.setPadding(DisplayUtils.dpToPx(context.getResources(), 23), DisplayUtils.dpToPx(context.getResources(), 5), DisplayUtils.dpToPx(context.getResources(), 23), DisplayUtils.dpToPx(context.getResources(), 5));
				} else {
					tv.setPadding(DisplayUtils.dpToPx(context.getResources(), 10), DisplayUtils.dpToPx(context.getResources(), 5), DisplayUtils.dpToPx(context.getResources(), 10), DisplayUtils.dpToPx(context.getResources(), 5));
				}
				tv.setText(s);
				return tv;
			}
		};
		tagLayout.setAdapter(adapter);
		tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				if (listener != null) {
					listener.onTab(position);
					listener.onClose();
				}
				setSelect(position);
				return true;
			}
		});
	}

	public void setSelect(int select) {
		this.select = select;
		adapter.notifyDataChanged();
	}

	public interface NewArticleLabelViewListener {
		void onClose();

		void onTab(int position);
	}
}
