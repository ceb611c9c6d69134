/*
 * Full-screen popup anchored to the given root view that walks through six guide images, one per
 * tap. show resets to the first image and tells the listener the guide started before showing the
 * popup. Each tap on the image advances one page, and a tap past the last page tells the listener
 * the guide ended and dismisses the popup. release frees the image view's drawing cache bitmap and
 * clears its drawable.
 */
package info.belmeza.novice.live.teacher;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import info.belmeza.novice.R;

public class LiveGuidePopWindow {
    private Context mContext;
    private View root;
    private PopupWindow popupWindow;
    private ImageView view;
    /**
     * Guide pages in display order; their count decides how many taps end the guide.
     */
    private int[] ids = new int[]{R.drawable.gw2,R.drawable.gw3,R.drawable.gw4,R.drawable.gw5,
            R.drawable.gw6,R.drawable.gw7};
    private int currentIndex;
    private GuidePopWindowListener listener;

    public void setListener(GuidePopWindowListener listener){
        this.listener = listener;
    }

    public LiveGuidePopWindow(Context mContext, View root) {
        this.mContext = mContext;
        this.root = root;

        view = new ImageView(mContext);
        // The constructor already shows page 0, and show sets the same page again before each
        // showing.
        view.setImageDrawable(mContext.getResources().getDrawable(ids[currentIndex]));
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With six pages, the sixth tap moves currentIndex to 6, past the last index 5, so
                // onGuideEnd fires before the dismiss; the index stays at 6 until show resets it.
                currentIndex++;
                if(currentIndex>=ids.length){
                    if(listener !=null) {
                        listener.onGuideEnd();
                    }
                    popupWindow.dismiss();
                } else {
                    view.setImageDrawable(LiveGuidePopWindow.this.mContext.getResources().getDrawable(ids[currentIndex]));
                }
            }
        });
    }

    public void show() {
        if(listener !=null) {
            listener.onGuideStart();
        }
        // Reset so every showing starts again at the first page, even after a completed or
        // dismissed run.
        currentIndex = 0;
        view.setImageDrawable(mContext.getResources().getDrawable(ids[currentIndex]));
        popupWindow.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
    }

    public boolean isShowing(){
        return popupWindow!=null&&popupWindow.isShowing();
    }

    public void dismiss(){
        if(popupWindow!=null&&popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void release(){
        // Only a bitmap that exists and is not yet recycled is recycled.
        Bitmap bitmap = view.getDrawingCache();
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
        view.setImageDrawable(null);
        System.gc();
    }

    public static interface GuidePopWindowListener{
        public void onGuideStart();
        public void onGuideEnd();
    }
}
