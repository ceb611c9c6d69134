/*
 * Presents a borderless, centred dialog that hosts an AudioRecordButton and shows a one-minute
 * countdown while recording runs. Callbacks from the button drive the countdown Handler: recording
 * starts it, and a cancel or too-short recording resets it. A finished recording passes its length
 * and file path to the OnContentClickListener, and then the dialog dismisses itself. setContent
 * must be called before the dialog is shown, because level updates look up drawables through that
 * Context.
 */
package info.belmeza.novice.view.voice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.ToastUtil;

public class VoiceDialog extends DialogFragment {
	private AudioRecordButton voiceBt;

	private TextView timeTv;

	private OnContentClickListener listener;

	private Context mContext;

	private ImageView picIv;

	private String content;

	public void setListener(OnContentClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		Window window = getDialog().getWindow();
		// Width is the screen width less 90dp; height keeps whatever value the window already has.
		window.setLayout(dm.widthPixels
				- DisplayUtils.dip2px(getContext(), 90),
				getDialog().getWindow().getAttributes().height);
		window.setGravity(Gravity.CENTER);
	}

	/**
	 * The stored Context is used only to look up the level drawables in updateVoiceLevel, so it
	 * must be set before recording starts.
	 */
	public void setContent(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
		View v = inflater.inflate(R.layout.view_voice_dialog, container, false);

		timeTv = (TextView) v.findViewById(R.id.time);

		voiceBt = (AudioRecordButton) v.findViewById(R.id.voiceBt);

		picIv = (ImageView) v.findViewById(R.id.pic);

		voiceBt.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {

			@Override
			public void onFinished(float seconds, String filePath) {
				Recorder recorder = new Recorder(seconds,
						filePath);
				if (listener != null) {
					listener.onClick(recorder.getTime(), recorder.getFilePathString());
				}
				// Pending ticks are dropped so the countdown stops touching timeTv once the dialog
				// closes; dismissing with state loss lets this run even after the host has saved
				// its state.
				handler.removeMessages(0);
				dismissAllowingStateLoss();
			}
		});

		voiceBt.setListener(new AudioRecordButton.OnContentClickListener() {

			@Override
			public void dimissDialog() {
				dismiss();
			}

			@Override
			public void recording() {
				// The label starts one second in, matching time = 1, and the first tick is queued
				// a second later.
				timeTv.setText("00:59");
				handler.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void wantToCancel() {
				timeTv.setText("01:00");
				// Resetting time to 1 lets the next recording count down from 00:59 again.
				time = 1;
				handler.removeMessages(0);
				ToastUtil.show("录音取消");
			}

			@Override
			public void tooShort() {
				timeTv.setText("01:00");
				time = 1;
				handler.removeMessages(0);
				ToastUtil.show("预告时间太短，未超过20s");
			}

			@Override
			public void updateVoiceLevel(int level) {
				 // Picks a drawable named v plus the level number, so level 3 resolves to v3 in
				 // the app package.
				 int resId = mContext.getResources().getIdentifier("v" + level, "drawable", mContext.getPackageName());
				 picIv.setImageResource(resId);
			}
		});

		return v;
	}

	/**
	 * Seconds elapsed in the current countdown, shared by the button callbacks and the handler.
	 */
	private int time = 1;

	// Counts the remaining recording time down once per second
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Example: the first tick moves time from 1 to 2 and shows 00:58; a remaining value
			// under 10 gets a leading zero, so 5 shows 00:05.
			time = time + 1;

			int nowTime = 60 - time;

			String timeString = nowTime + "";

			timeTv.setText("00:" + timeString);

			if (timeString.length() == 1) {
				timeTv.setText("00:0" + timeString);
			}

			// Rescheduling stops once time reaches 60, which leaves the label at 00:00.
			if (time < 60) {
				handler.sendEmptyMessageDelayed(0, 1000);
			}

			if (timeString.equals("60")) {
				timeTv.setText("00:00");
			}
		}
	};

	public interface OnContentClickListener {

		void onClick(float time, String filePathString);

	}

	/**
	 * Holds one finished recording's length and path just long enough to hand them to the
	 * listener.
	 */
	class Recorder {
		float time;
		String filePathString;

		public Recorder(float time, String filePathString) {
			super();
			this.time = time;
			this.filePathString = filePathString;
		}

		public float getTime() {
			return time;
		}

		public void setTime(float time) {
			this.time = time;
		}

		public String getFilePathString() {
			return filePathString;
		}

		public void setFilePathString(String filePathString) {
			this.filePathString = filePathString;
		}

	}
}
