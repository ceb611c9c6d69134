/*
 * A HorizontalScrollView that reports every scroll position change to one optional listener,
 * passing itself and the new and old coordinates.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CustHorizontalScrollView extends HorizontalScrollView {

    private onHorizontalScrollListener mListener;

    public CustHorizontalScrollView(Context context) {
        super(context);
    }

    public CustHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface onHorizontalScrollListener{
        void onHorizontalScrollChange(CustHorizontalScrollView scrollview,int x, int y,
                                      int oldx, int oldy);
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops the reporting.
     */
    public void setOnHorizontalScrollListener(onHorizontalScrollListener listener){
        this.mListener=listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Keeps the base behavior before forwarding; with no listener set, the override adds
        // nothing.
        super.onScrollChanged(x, y, oldx, oldy);
        if(mListener!=null){
            mListener.onHorizontalScrollChange(this,x,y,oldx,oldy);
        }
    }
}
