/*
 * Shows counts of the user's questions, answers, likes and followed topics, each in a row that
 * opens the matching list activity. initViewsAndEvents fetches the counts once with the loading
 * overlay over mianLayout, then attaches the four click handlers. A null body, an unsuccessful
 * response or a network failure each show the error overlay, whose retry calls getData again.
 */
package info.belmeza.novice.activity.career;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.career.MyCareer;
import info.belmeza.novice.bean.career.MyCareerResponse;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 我的职观页面
 * 包括我的问题、我的回答、我的认可、话题关注，以及对应的个数
 */
public class MyCareerActivity extends BaseCommonActivity {
	@Bind(R.id.my_question)
	RelativeLayout myQuestionLayout;
	@Bind(R.id.question_num)
	TextView QuestionNumTv;
	@Bind(R.id.my_answer)
	RelativeLayout myAnswerLayout;
	@Bind(R.id.answer_num)
	TextView answerNumTv;
	@Bind(R.id.my_like)
	RelativeLayout mylikeLayout;
	@Bind(R.id.like_num)
	TextView likeNumTv;
	@Bind(R.id.topic)
	RelativeLayout topicLayout;
	@Bind(R.id.topic_num)
	TextView topicNumTv;
	@Bind(R.id.main)
	LinearLayout mianLayout;

	@Override
	protected String getTitleText() {
		return "我的职观";
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_mycareer;
	}

	@Override
	protected View getLoadingTargetView() {
		return mianLayout;
	}

	/**
	 * FLAG_ACTIVITY_SINGLE_TOP makes Android reuse an instance already on top of the task instead
	 * of stacking a second one.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, MyCareerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void initViewsAndEvents() {
		getData();
		setListener();
	}

	/**
	 * Each row starts its activity with a plain intent, so every tap pushes a new screen above
	 * this one.
	 */
	private void setListener() {
		//跳转至我的问题
		myQuestionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, MyQuestionActivity.class));
			}
		});
		//跳转至我的回答
		myAnswerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, MyAnswerActivity.class));
			}
		});
		//跳转至我的认可
		mylikeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, MyLikeActivity.class));
			}
		});
		// Opens the list of followed topics.
		topicLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, AttentionTopicActivity.class));
			}
		});
	}

	/**
	 * 获取职观数据
	 */
	private void getData() {
		// This screen has no pull-to-refresh, so every load, including retries, shows the loading
		// overlay.
		toggleShowLoading(true);
		request = HttpService.publicApi.getMyCareerQuestion(Preferences.getUserAccount());
		request.enqueue(new retrofit2.Callback<MyCareerResponse>() {
			@Override
			public void onResponse(Call<MyCareerResponse> call, Response<MyCareerResponse> res) {
				MyCareerResponse response = res.body();
				if (response == null){
					toggleShowError(true, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getData();
						}
					});
				}
				else {
					if (response.isSuccess()){
						toggleShowLoading(false);
						// The counts arrive as a list and only its first entry is read; the
						// overlay is cleared before the labels are filled.
						MyCareer data = response.getData().get(0);
						QuestionNumTv.setText(data.getQuestionNum());
						answerNumTv.setText(data.getAnswerNum());
						likeNumTv.setText(data.getLikeNum());
						topicNumTv.setText(data.getAttentionNum());
					}
					else {
						toggleShowError(true, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								getData();
							}
						});
					}
				}
			}

			@Override
			public void onFailure(Call<MyCareerResponse> call, Throwable t) {
				// A transport failure gets the same retry overlay as a bad response.
				toggleShowError(true, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getData();
					}
				});
			}
		});
	}
}
