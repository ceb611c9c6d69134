// Stands in for the app's local MagicIndicator module (magicindicator.*): CommonNavigatorAdapter, gives a
// CommonNavigator its tab count, a title view per tab and its indicator.
package magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
