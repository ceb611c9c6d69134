/*
 * Full-screen guide overlay that shows the images in ids one at a time; each tap moves on by one,
 * and a tap past the last image tells the listener and dismisses. show() goes back to the first
 * image and calls onGuideStart before displaying. release() drops the image and asks for garbage
 * collection once the guide is no longer needed. currentIndex is the position shared by show and
 * the click handler.
 */
package info.belmeza.novice.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import info.belmeza.novice.R;

public class LiveGuidePopWindow {
    /**
     * 上下文
     */
    private Context mContext;

    private View root;
    private ImageView view;
    /**
     * Holds a single image, so the first tap on the overlay already ends the guide.
     */
    private int[] ids = {
            R.drawable.user_guide2,
    };
    /**
     * Index into ids of the image on screen; it goes one past the end only at the moment the guide
     * ends.
     */
    private int currentIndex;

    //PopupWindow对象
    private PopupWindow popupWindow;

    private GuidePopWindowListener listener;

    public void setListener(GuidePopWindowListener listener) {
        this.listener = listener;
    }

    public LiveGuidePopWindow(Context context, View root) {
        this.mContext = context;
        this.root = root;
        view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageDrawable(context.getResources().getDrawable(ids[currentIndex]));

        // PopupWindow对象,并且设置宽高
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // 点击切换到下一张引导图，最后一张后关闭
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with one id: the index goes from 0 to 1, 1 >= 1 holds, so onGuideEnd
                // runs and the popup closes.
                currentIndex++;
                if (currentIndex >= ids.length) {
                    if (listener != null) {
                        listener.onGuideEnd();
                    }
                    // The listener is called before the dismiss, so it runs while the overlay is
                    // still showing.
                    popupWindow.dismiss();
                } else {
                    view.setImageDrawable(mContext.getResources().getDrawable(ids[currentIndex]));
                }
            }
        });
    }

    /**
     * 显示窗口
     */
    public void show() {
        if (listener != null) {
            listener.onGuideStart();
        }
        // Reset here so a second show starts from the first image instead of past the end.
        currentIndex = 0;
        view.setImageDrawable(mContext.getResources().getDrawable(ids[currentIndex]));
        popupWindow.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    public boolean isShowing() {
        // False when the popup has not been shown or has been dismissed.
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void release() {
        // Any drawing-cache bitmap of the image view is recycled, then the image is cleared; after
        // this the view shows nothing until show() sets the image again.
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        view.setImageDrawable(null);
        // System.gc is only a request, so memory is not certain to be freed at this point.
        System.gc();
    }

    /**
     * onGuideStart comes from show() and onGuideEnd from the tap past the last image; a plain
     * dismiss() calls neither.
     */
    public interface GuidePopWindowListener {
        void onGuideEnd();

        void onGuideStart();
    }
}
