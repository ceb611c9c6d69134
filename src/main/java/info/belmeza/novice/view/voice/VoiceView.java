/*
 * Controls a voice-note panel inside an existing layout. It has an add button that records through
 * VoiceDialog, a playback strip whose width grows with clip length, a delete button, and a toggle
 * that switches the voice note on or off. A clip either recorded by the dialog or decoded from
 * Base64 by setData is held in mPath, and playback and deletion act on that path. Changes are
 * reported to OnContentClickListener: onClick with the path or null, and onIsTrueClick with the
 * toggle state. The Context must be a BaseCommonActivity, and the add button also casts it to
 * PermissionActivity.
 */
package info.belmeza.novice.view.voice;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.media.record.AudioRecorder;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.manager.FileManager;
import info.belmeza.novice.manager.MediaManager;
import info.belmeza.novice.util.L;
import info.belmeza.novice.view.AlertDialog;

import java.io.File;
import java.util.UUID;

public class VoiceView  {
	private Context context;
	private View rootView;
	private MediaRecorder mRecorders = new MediaRecorder();
	protected AudioRecorder audioMessageHelper;
	
	private OnContentClickListener listener;
	
	private ImageView pIv;
	
	private TextView noTv;
	
	private TextView addTv;
	
	private ImageView delTv;
	
	private LinearLayout playlayout;
	
	private LinearLayout voicelayout;
	
	private RelativeLayout voiceSizelayout;
	
	private TextView sizeTimeTv;
	
	/**
	 * Path of the current clip file; null when no clip is present, which decides what the toggle
	 * shows when switching on.
	 */
	private String mPath;
	
	/**
	 * True while the voice note is switched off: a tap while false hides the panel and reports
	 * false, then the flag flips.
	 */
	private boolean isNotice;
	
	/**
	 * Set while a clip plays, so a second tap on the strip stops playback instead of restarting
	 * it.
	 */
	private boolean isPlaying;
	
	private MediaManager mediaManager;
	
	private AnimationDrawable drawable;
	
	public VoiceView(Context context, View rootView) {
		this.context = context;
		this.rootView = rootView;
		initViews();
	}
	
	
	
	public void setListener(OnContentClickListener listener) {
		this.listener = listener;
	}



	/**
	 * Binds the views from rootView and wires all four click handlers; it runs once, from the
	 * constructor.
	 */
	private void initViews() {
		try {
			mRecorders.setAudioSource(MediaRecorder.AudioSource.MIC);
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			mRecorders.release();
		}
		
		pIv = (ImageView) rootView.findViewById(R.id.pIv);
		
		noTv = (TextView) rootView.findViewById(R.id.no);
		
		addTv = (TextView) rootView.findViewById(R.id.add);
		
		delTv = (ImageView) rootView.findViewById(R.id.delTv);
		
		playlayout = (LinearLayout) rootView.findViewById(R.id.play);
		
		voicelayout = (LinearLayout) rootView.findViewById(R.id.voicell);
		
		voiceSizelayout = (RelativeLayout) rootView.findViewById(R.id.voice_size);
		
		sizeTimeTv = (TextView) rootView.findViewById(R.id.sizetime);
		
		delTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((BaseCommonActivity) context).showAlertDialog("是否删除？", "是", "否", new AlertDialog.OnChooseClickListener() {
					
					@Override
					public void onPositiveClick() {
						// After confirmation the file is deleted, the add button comes back, and
						// the listener gets null to mark the clip as gone.
						FileManager.deleteFile(new File(mPath));
						mPath = null;
						addTv.setVisibility(View.VISIBLE);
						voicelayout.setVisibility(View.GONE);
						voiceStop();
						if (listener != null) {
							listener.onClick(null);
						}
					}
					
					@Override
					public void onNegativeClick() {
					}
				});
				
				
			}
		});
		
		playlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Playback starts only with a non-empty path and nothing playing; any other tap
				// stops playback through voiceStop.
				if (!isPlaying && !TextUtils.isEmpty(mPath)) {
					isPlaying = true;
					pIv.setBackgroundResource(R.drawable.playanimation);
					// The animation is read back from the background that was just set, and it is
					// kept so voiceStop can stop it.
					drawable = (AnimationDrawable) pIv.getBackground();
					drawable.start();
					mediaManager = new MediaManager();
					mediaManager.playSound(mPath,
							new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									voiceStop();
									 
									pIv.setBackgroundResource(R.drawable.left03);
								}
							});
				} else {
					voiceStop();
				}
			}
		});
		
		addTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((PermissionActivity)context).checkPermission(new PermissionActivity.CheckPermListener() {
					
					@Override
					public void superPermission() {
						// After RECORD_AUDIO is granted, the dialog is shown half a second later.
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								VoiceDialog dialog = new VoiceDialog();
								dialog.setContent(context);
								dialog.setListener(new VoiceDialog.OnContentClickListener() {
									
									@Override
									public void onClick(float time,String path) {
										if (!TextUtils.isEmpty(path)) {
											
											// The clip length in whole seconds comes from a
											// throwaway MediaPlayer; if the player cannot be
											// created, the length is 0.
											MediaPlayer player = MediaPlayer.create(context,
													Uri.fromFile(new File(path)));
											int tl = player != null ? player.getDuration() / 1000 : 0;
											if (player != null) {
												player.release();
											}
											
											Message msg = new Message();
											Bundle bundle = new Bundle();
											bundle.putInt("time", tl);
											msg.setData(bundle);
											// The length is sent in a Bundle under the key time
											// with a 500 ms delay, so the handler resizes the
											// strip after the dialog closes.
											handler.sendMessageDelayed(msg, 500);
											
											mPath = path;
											
											if (listener != null) {
												listener.onClick(path);
											}
										}
									}
								});
								dialog.setCancelable(true);
								FragmentTransaction ft = ((BaseCommonActivity)context).getSupportFragmentManager().beginTransaction();
								ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
								dialog.show(ft, "");
								
							}
						}, 500);
												
					}
				}, "请给予权限，才能正常使用", Manifest.permission.RECORD_AUDIO);
				
			}
		});
		
		noTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Switching off hides both the add button and the clip, stops playback and shows
				// the off icon. Switching on shows the clip if a path exists, and otherwise shows
				// the add button.
				if (!isNotice) {
					voicelayout.setVisibility(View.GONE);
					addTv.setVisibility(View.GONE);
					voiceStop();
					
					Drawable drawable = context.getResources().getDrawable(R.drawable.f_1_launch_live02);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					noTv.setCompoundDrawables(drawable, null, null, null);
					if (listener != null) {
						listener.onIsTrueClick(false);
					}
				} else {
					if (mPath != null) {
						voicelayout.setVisibility(View.VISIBLE);
					} else {
						addTv.setVisibility(View.VISIBLE);
					}
					
					Drawable drawable = context.getResources().getDrawable(R.drawable.f_1_launch_live03);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					noTv.setCompoundDrawables(drawable, null, null, null);
					if (listener != null) {
						listener.onIsTrueClick(true);
					}
				}
				isNotice = isNotice ? false : true;
			}
		});

	}
	
	/**
	 * Restores the panel from stored data. Empty input leaves the note switched off. Otherwise the
	 * content, with any [AMR] marker removed, is decoded as Base64 audio into a new file on
	 * external storage.
	 */
	public void setData(String mFile) {
		if (TextUtils.isEmpty(mFile)) {
			 voicelayout.setVisibility(View.GONE);
			 addTv.setVisibility(View.GONE);
			 Drawable drawable = context.getResources().getDrawable(R.drawable.f_1_launch_live02);
			 drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			 noTv.setCompoundDrawables(drawable, null, null, null);
			 // Marks the state as off so the next toggle tap switches it on.
			 isNotice = true;
			 if (listener != null) {
				 listener.onIsTrueClick(false);
			 }
		} else {
			String str = mFile;
			if (str.contains("[AMR]")) {
				str = str.replace("[AMR]", "");
			}
			
			// A random UUID keeps each decoded file name distinct.
			String path = Environment.getExternalStorageDirectory() + "/demo_recorder_audios"
	        		+ UUID.randomUUID().toString() + ".amr";
			
			try {
				// Decoding failures are only printed; mPath is still set, and the length falls to
				// 0 if the file cannot be opened.
				FileManager.decoderBase64File(str, path);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The decoded file is what play and delete use.
			mPath = path;
			
			int tl = 0;
			MediaPlayer player = MediaPlayer.create(context,
					Uri.fromFile(new File(path)));
		    if (player != null) {
		    	tl = player.getDuration() / 1000;
		    	player.release();
		    }
		    
		    L.d("player.getDuration()------------------" + path);
		    
		    LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) voiceSizelayout.getLayoutParams();
			// Width is four pixels per second plus 80, so a 10 second clip gives 120. The shown
			// count is then increased by one and capped at 60, so 10 becomes 11.
			linearParams.width = tl * 2 * 2 + 80;
			voiceSizelayout.setLayoutParams(linearParams);
			tl = (tl + 1) <= 60 ? tl + 1 : 60;
			sizeTimeTv.setText(tl + "");
			voicelayout.setVisibility(View.VISIBLE);
			
			Drawable drawable = context.getResources().getDrawable(R.drawable.f_1_launch_live03);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			noTv.setCompoundDrawables(drawable, null, null, null);
			if (listener != null) {
				listener.onIsTrueClick(true);
			}
		}
		
	}
	
	/**
	 * Resets the playing flag and the play icon. It can be called when nothing is playing, because
	 * the animation and the player are each null-checked.
	 */
	public void voiceStop() {
		isPlaying = false;
		if (drawable != null) {
			drawable.stop();
		}
		pIv.setBackgroundResource(R.drawable.left03);
		if (mediaManager != null) {
			mediaManager.pause();
			mediaManager.release();
		}
	}
	
	
	// Shows the recorded clip, sized by its length in seconds (capped at 60)
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			addTv.setVisibility(View.GONE);
			voicelayout.setVisibility(View.VISIBLE);
			int tl = msg.getData().getInt("time");
			
		    LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) voiceSizelayout.getLayoutParams();
			// Unlike setData, the width uses the already incremented length, so a 10 second clip
			// gives 11 * 4 + 80 = 124.
			linearParams.width = (tl + 1 <= 60? tl + 1 : 60) * 2 * 2 + 80;
			voiceSizelayout.setLayoutParams(linearParams);
			tl = (tl + 1) <= 60 ? tl + 1 : 60;
			sizeTimeTv.setText(tl + "”");
												
		}
	};

	/**
	 * onClick gets the new clip path, or null after deletion; onIsTrueClick reports whether the
	 * voice note is switched on.
	 */
	public interface OnContentClickListener {

		void onClick(String path);

		void onIsTrueClick(boolean isTrue);
	}
}
