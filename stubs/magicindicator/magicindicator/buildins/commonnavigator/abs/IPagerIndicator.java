// Stands in for the app's local MagicIndicator module (magicindicator.*): IPagerIndicator, the mark under the
// current tab of a CommonNavigator; given where the titles lie and each page event.
package magicindicator.buildins.commonnavigator.abs;

import java.util.List;

import magicindicator.buildins.commonnavigator.model.PositionData;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
