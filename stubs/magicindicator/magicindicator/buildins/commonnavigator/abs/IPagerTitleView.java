// Stands in for the app's local MagicIndicator module (magicindicator.*): IPagerTitleView, one tab title of a
// CommonNavigator; told when it is selected, deselected, and how far a page move has entered or left it.
package magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);
}
