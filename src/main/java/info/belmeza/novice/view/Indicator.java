/*
 * Draws a horizontal row of small dot images that marks which page of a set is current.
 * setupIndicator rebuilds the row with every dot unselected. setCurrentIndex then repaints all
 * dots so that only the one at the given index uses the selected image. Both methods get their
 * images from getBgBitmap, which loads each of the two drawables once and reuses the same bitmap
 * for every dot.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.util.BitmapUtil;
import info.belmeza.novice.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class Indicator extends LinearLayout {
    /**
     * 选中背景
     */
    public static final int COLUMN_BG_SELECTED = 0;

    /**
     * 未选中背景
     */
    public static final int COLUMN_BG_UNSELECT = 1;
    private List<ImageView> iconList = new ArrayList<>();
    private int currentIndex;

    private Bitmap selectedBitmapCache;

    private Bitmap unSelectBitmapCache;


    /**
     * -1 means no resource has been chosen yet; getBgBitmap replaces it with a drawable id on
     * first use, as it does with unSelectColor.
     */
    private int selectedColor = -1;

    private int unSelectColor = -1;

    public Indicator(Context context) {
        super(context);

        init();
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
    }


    /**
     * 设置Indicator
     *
     * @param number          游标数量
     * @param showOnlyOneMode 当游标数量为1时，是否仍显示该1个游标
     */
    public void setupIndicator(Integer number, boolean showOnlyOneMode) {


        // Clears both the views and iconList so that setCurrentIndex only ever walks the dots
        // built by the latest call.
        this.removeAllViews();
        iconList.clear();
        int basicNumber = 1;
        // With showOnlyOneMode false, a count of 1 builds no dots at all; with it true, one dot is
        // shown. A count of 0 builds nothing in either mode.
        if (showOnlyOneMode) basicNumber = 0;
        if (number > basicNumber) {
            for (int i = 0; i < number; i++) {
                ImageView icon = new ImageView(getContext());
                LayoutParams iconLayoutParams = new LayoutParams(DisplayUtils.dip2px(getContext(), 8),
                        DisplayUtils.dip2px(getContext(), 8));
                // The new ImageView has not been laid out, so getWidth() returns 0 and the gap
                // after each dot except the last is 10 pixels.
                if (i != (number - 1)) iconLayoutParams.setMargins(0, 0, icon.getWidth() / 2 + 10, 0);
                iconLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                icon.setLayoutParams(iconLayoutParams);
                // New dots always start unselected; a dot is highlighted only after
                // setCurrentIndex is called.
                Bitmap bitmap = getBgBitmap(COLUMN_BG_UNSELECT);
                icon.setImageBitmap(bitmap);
                iconList.add(icon);
                this.addView(icon);
            }
        }

    }

    /**
     * 取得游标图片
     */
    private Bitmap getBgBitmap(int columnBg) {
        Bitmap bitmap;
        switch (columnBg) {
            case COLUMN_BG_SELECTED:
                if (selectedColor == -1) {
                    selectedColor = R.drawable.diand;
                }
                // The bitmap is read once and then shared by every dot, so later changes to
                // selectedColor have no effect once the cache is filled.
                if (selectedBitmapCache == null) {
                    selectedBitmapCache = BitmapUtil.readBitMap(getContext(), selectedColor);

                }
                bitmap = selectedBitmapCache;
                break;
            case COLUMN_BG_UNSELECT:
                if (unSelectColor == -1) {
                    unSelectColor = R.drawable.dianx;
                }
                if (unSelectBitmapCache == null) {
                    unSelectBitmapCache = BitmapUtil.readBitMap(getContext(), unSelectColor);
                }
                bitmap = unSelectBitmapCache;
                break;
            default:
                bitmap = null;
        }
        return bitmap;

    }

    /**
     * An index outside 0..size-1 is still stored, but no dot matches it, so every dot is shown
     * unselected.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        if (iconList != null && iconList.size() > 0) {
            for (int i = 0; i < iconList.size(); i++) {
                ImageView icon = iconList.get(i);
                if (icon != null) {
                    Bitmap bitmap = getBgBitmap(COLUMN_BG_UNSELECT);
                    if (currentIndex == i) {
                        bitmap = getBgBitmap(COLUMN_BG_SELECTED);
                    }
                    icon.setImageBitmap(bitmap);

                }
            }
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }


}
