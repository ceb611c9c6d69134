/*
 * Callback for returning a wrapped view to an unused state.
 */
package info.belmeza.novice.im.adapter;

import android.view.View;

public interface IViewReclaimer {
    //包装的ViewHolder设置为不用
    void reclaimView(View view);
}
