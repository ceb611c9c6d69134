/*
 * Inflates item_skill and shows one resume skill, chosen by position, as its name, its description
 * and a level drawn both as a progress image and as a word.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.job.ResumeInfoData;

public class MySkillView extends LinearLayout {

	private Context context;
	private View view;
	private TextView nameTv;
	private TextView describeTv;
	private ImageView levelIv;
	private TextView levelTv;

	public MySkillView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public MySkillView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public MySkillView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		view = View.inflate(context, R.layout.item_skill, this);
		nameTv = (TextView) view.findViewById(R.id.name);
		levelIv = (ImageView) view.findViewById(R.id.level_piv);
		levelTv = (TextView) view.findViewById(R.id.level);
		describeTv = (TextView) view.findViewById(R.id.describe);
	}

	public void setData(ResumeInfoData resumeInfoData, int position) {
		// Description and name are set before the switch, so they still show when the level is not
		// recognised.
		describeTv.setText(resumeInfoData.getResumeSkills().get(position).getSkillsDesc());
		nameTv.setText(resumeInfoData.getResumeSkills().get(position).getSkillsName());
		// Levels map 1 to progress20/了解, 2 to progress50/熟悉, 3 to progress80/掌握 and 4 to
		// progress100/精通; any other string matches no case and leaves the image and level text as
		// they were, and a null level throws NullPointerException because a switch on a String
		// dereferences it.
		switch (resumeInfoData.getResumeSkills().get(position).getSkillsLevel()) {
		case "1":
			levelIv.setImageResource(R.drawable.progress20);
			levelTv.setText("了解");
			break;
		case "2":
			levelIv.setImageResource(R.drawable.progress50);
			levelTv.setText("熟悉");
			break;
		case "3":
			levelIv.setImageResource(R.drawable.progress80);
			levelTv.setText("掌握");
			break;
		case "4":
			levelIv.setImageResource(R.drawable.progress100);
			levelTv.setText("精通");
			break;
		}
	}
}
