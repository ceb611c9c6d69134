/*
 * Video view that applies player options for either a live or a recorded stream. setIsLiveStream
 * must be called before prepare, since prepare reads the flag when it builds the options.
 */
package info.belmeza.novice.live.teacher;

import android.content.Context;
import android.util.AttributeSet;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoView;

public class LiveMediaPlayer extends PLVideoView{

    private String videoPath;
    private boolean isLiveStream;
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns this so the flag can be chained straight into a call to prepare.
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

    public LiveMediaPlayer(Context context, AttributeSet attrs, int theme) {
        super(context, attrs, theme);
    }

    public void prepare(){
        AVOptions options = new AVOptions();
        // 10 * 1000, that is 10000, passed as the player's timeout option.
        options.setInteger("timeout", 10 * 1000);
        // The live-streaming option is 1 for a live stream and 0 otherwise, taken from the flag at
        // the time prepare runs.
        if(isLiveStream){
            options.setInteger("live-streaming", 1);
        }else{
            options.setInteger("live-streaming", 0);
        }
        options.setInteger("mediacodec", 0);
        setAVOptions(options);
        setDisplayAspectRatio(3);
    }
}
