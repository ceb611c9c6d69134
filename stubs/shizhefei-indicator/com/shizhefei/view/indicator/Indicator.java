// Stands in for shizhefei's ViewPagerIndicator (com.shizhefei.view.indicator): Indicator, a row of tabs from an
// IndicatorAdapter that marks the current tab with a bar and a text transition and reports tab taps.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ColorBar;

import java.util.ArrayList;
import java.util.List;

public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    void setScrollBar(ColorBar scrollBar);

    void setOnTransitionListener(OnTransitionListener onTransitionListener);

    void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener);

    /** Marks tab item as current (a tap on a tab also reports it to the OnItemSelectedListener). */
    void setCurrentItem(int item);

    void setCurrentItem(int item, boolean anim);

    /** Moves the bar and the text transition part of the way from tab position to the next. */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    interface OnTransitionListener {
        /** selectPercent is 1 on the current tab, 0 on the others, in between while a page scrolls. */
        void onTransition(View view, int position, float selectPercent);
    }

    abstract class IndicatorAdapter {

        interface DataSetObserver {
            void onChange();
        }

        private final List<DataSetObserver> observers = new ArrayList<>();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void notifyDataSetChanged() {
            for (DataSetObserver observer : new ArrayList<>(observers)) {
                observer.onChange();
            }
        }

        void registerObserver(DataSetObserver observer) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }

        void unregisterObserver(DataSetObserver observer) {
            observers.remove(observer);
        }
    }
}
