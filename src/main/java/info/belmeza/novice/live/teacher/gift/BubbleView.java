package info.belmeza.novice.live.teacher.gift;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The host's twin of {@link info.belmeza.novice.live.gift.BubbleView}, which it is.
 */
public class BubbleView extends info.belmeza.novice.live.gift.BubbleView {

    public BubbleView(Context context) {
        super(context);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
