/*
 * Plays one voice message shown in a supplied root view. The constructor turns the message text
 * into an audio file, reads its length for the label, and wires the voice area as a play/stop
 * toggle. Each playback uses a new MediaManager and runs the play animation on the icon. Natural
 * completion and voiceStop both clear the isPlaying flag, reset the icon and tell the listener,
 * which receives only start and stop events.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;

import info.belmeza.novice.R;
import info.belmeza.novice.manager.FileManager;
import info.belmeza.novice.manager.MediaManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class VoicePlayView {

    private Context context;
    private View rootView;
    private ImageView pIv;
    private LinearLayout voicelayout;
    private TextView sizeTimeTv;
    private String mFile;
    private OnPlayClickListener listener;

    public void setListener(OnPlayClickListener listener) {
        this.listener = listener;
    }

    public VoicePlayView(Context context, View rootView, String mFile) {
        this.context = context;
        this.rootView = rootView;
        this.mFile = mFile;
        initViews();
    }

    private MediaManager mediaManager;
    private AnimationDrawable drawable;

    private boolean isPlaying = false;

    private void initViews() {
        pIv = (ImageView) rootView.findViewById(R.id.pIv);
        voicelayout = (LinearLayout) rootView.findViewById(R.id.voicell);
        sizeTimeTv = (TextView) rootView.findViewById(R.id.sizetime);


        //字符串转换为amr格式
        final String memberPaht = StorageUtil.getWritePath(paserTime(System.currentTimeMillis()) + "-" + System.nanoTime() + "crash.log", StorageType.TYPE_AUDIO);
        // The marker is removed before decoding, so only the Base64 text reaches the decoder.
        if (mFile.contains("[AMR]"))
            mFile = mFile.replace("[AMR]", "");

        // A decoding failure is only printed; the file may then be missing, and the length below
        // falls back to zero.
        try {
            FileManager.decoderBase64File(mFile, memberPaht);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // MediaPlayer.create returns null when the file cannot be opened, which leaves time at 0.
        // This player is used only to read the duration and is released at once.
        MediaPlayer player = MediaPlayer.create(context, Uri.fromFile(new File(memberPaht)));
        int time = 0;
        if (player != null) {
            time = player.getDuration() / 1000;
            player.release();
        }


        final String path = memberPaht;

        // The label shows whole seconds plus one, capped at 60: 4500 ms gives 4 and then "5", 0
        // gives "1", and 75 seconds gives "60".
        int size = 60;
        if (time + 1 <= 60)
            size = time + 1;
        else
            size = 60;

        sizeTimeTv.setText(size + "”");

        voicelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPlaying) {
                    isPlaying = true;

                    if (listener != null)
                        listener.onStart();

                    pIv.setBackgroundResource(R.drawable.play_animation);
                    drawable = (AnimationDrawable) pIv.getBackground();
                    drawable.start();
                    mediaManager = new MediaManager();
                    // On completion the flag is cleared and the static left03 icon replaces the
                    // animated background, so the next click starts playback again.
                    mediaManager.playSound(path, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            isPlaying = false;

                            if (listener != null)
                                listener.onStop();

                            pIv.setBackgroundResource(R.drawable.left03);
                        }
                    });
                } else {
                    voiceStop();
                }
            }
        });
    }

    /**
     * Public, so the caller can stop playback too. Before any playback it only resets the flag and
     * icon and still calls the listener's onStop, since the animation and the manager are
     * null-checked.
     */
    public void voiceStop() {
        isPlaying = false;

        if (listener != null)
            listener.onStop();

        if (drawable != null)
            drawable.stop();
        pIv.setBackgroundResource(R.drawable.left03);

        if (mediaManager != null) {
            mediaManager.pause();
            mediaManager.release();
        }
    }

    /**
     * 时间转化,日期的格式化
     */
    private String paserTime(long milliseconds) {
        // Only this format uses the zone; the default time zone of the process is left as it is.
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        // The output has no colons or spaces, so it can sit in a file name. Two calls in the
        // same second return the same text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        format.setTimeZone(tz);
        return format.format(new Date(milliseconds));
    }

    public interface OnPlayClickListener {
        void onStart();

        void onStop();
    }


}
