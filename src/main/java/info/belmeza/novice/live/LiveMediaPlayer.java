/*
 * PLVideoView subclass whose prepare() applies the playback options: a 10-second timeout, a
 * live-streaming flag taken from isLiveStream, and software decoding. setIsLiveStream returns this
 * for chaining and must be called before prepare(), since prepare reads the flag only once.
 */
package info.belmeza.novice.live;

import android.content.Context;
import android.util.AttributeSet;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoView;

public class LiveMediaPlayer extends PLVideoView {

    /**
     * Read only by prepare(); defaults to false, which sets live-streaming to 0.
     */
    private boolean isLiveStream;

    private Context context;

    private String videoPath;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns this so a call like setIsLiveStream(true).prepare() can be chained.
     */
    public LiveMediaPlayer setIsLiveStream(boolean isLiveStream) {
        this.isLiveStream = isLiveStream;
        return this;
    }

    public LiveMediaPlayer(Context context) {
        super(context);
    }

    public LiveMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveMediaPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void prepare() {
        AVOptions options = new AVOptions();
        // 超时时间，单位 ms
        options.setInteger("timeout", 10 * 1000);
        // For example, after setIsLiveStream(true) this writes 1; otherwise it writes 0.
        if (isLiveStream) {
            options.setInteger("live-streaming", 1);
        } else {
            options.setInteger("live-streaming", 0);
        }
        // 1 -> hw codec enable, 0 -> disable
        int codec = 0;
        // codec is fixed at 0, so hardware decoding is never turned on by this method.
        options.setInteger("mediacodec", codec);
        setAVOptions(options);
        setDisplayAspectRatio(2);
    }
}
