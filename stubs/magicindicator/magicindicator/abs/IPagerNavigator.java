// Stands in for the app's local MagicIndicator module (magicindicator.*): IPagerNavigator, what a MagicIndicator
// shows and passes the pager's (or the caller's) page events to.
package magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
