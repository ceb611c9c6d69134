/*
 * Callbacks for views that react to list scroll state changes.
 */
package info.belmeza.novice.im.adapter;

public interface IScrollStateListener {
    // 还原view
    void reclaim();

    // 上下滑动不响应事件
    void onImmutable();
}
