/*
 * Vertical layout holding a text view and, below it, a toggle label that switches the text between
 * a capped line count and unlimited lines. Every change to the text, the cap or the state goes
 * through applyState. applyState sets the line cap and the label text together, then posts
 * updateToggle, because the line count and ellipsis are known only after layout. toggleDisabled
 * overrides that check and keeps the label hidden. The listener hears only taps on the label.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开的文字：收起时最多显示 maxLines 行（默认3行），超出时下方出现"展开"/"收起"按钮。
 * 点击文字本身交给外部的点击监听。
 */
public class ExpandableTextView extends LinearLayout {

    private static final int DEFAULT_MAX_LINES = 3;

    private final TextView contentTv;
    private final TextView toggleTv;
    private int maxCollapsedLines = DEFAULT_MAX_LINES;
    /**
     * Flipped only by a tap on the label, and reset to true by setLayoutParams.
     */
    private boolean collapsed = true;
    /**
     * setVGone 之后不再显示展开按钮
     */
    private boolean toggleDisabled = false;
    private OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentTv = new TextView(context);
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentTv.setTextColor(Color.parseColor("#353535"));
        contentTv.setLineSpacing(0, 1.2f);
        // Ellipsizing at the end lets updateToggle detect that the last shown line was cut off.
        contentTv.setEllipsize(TextUtils.TruncateAt.END);
        addView(contentTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        toggleTv = new TextView(context);
        toggleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        toggleTv.setTextColor(Color.parseColor("#4A90E2"));
        toggleTv.setGravity(Gravity.END);
        toggleTv.setText("展开");
        toggleTv.setVisibility(GONE);
        toggleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips first, so applyState and the listener both see the new value;
                // the listener gets true when the text is now expanded.
                collapsed = !collapsed;
                applyState();
                if (listener != null) {
                    listener.onExpandStateChanged(contentTv, !collapsed);
                }
            }
        });
        addView(toggleTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Applies the collapsed cap and posts the first overflow check; the label stays hidden
        // until that check runs.
        applyState();
    }

    public void setText(CharSequence text) {
        contentTv.setText(text);
        applyState();
    }

    public CharSequence getText() {
        return contentTv.getText();
    }

    /**
     * 收起时显示的最多行数
     */
    public void setMaxLines(int maxLines) {
        // Applied at once; while the text is expanded, the new cap takes effect only after
        // collapsing.
        maxCollapsedLines = maxLines;
        applyState();
    }

    /**
     * 恢复为收起状态（列表项复用时调用）
     */
    public void setLayoutParams() {
        // Also clears toggleDisabled, so a recycled row that had called setVGone shows the label
        // again if its new text overflows.
        collapsed = true;
        toggleDisabled = false;
        applyState();
    }

    /**
     * 隐藏展开/收起按钮，保持当前的显示行数
     */
    public void setVGone() {
        toggleDisabled = true;
        // Hides the label now, and toggleDisabled keeps later posted checks from showing it again;
        // the current line cap is left unchanged.
        toggleTv.setVisibility(GONE);
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    private void applyState() {
        contentTv.setMaxLines(collapsed ? maxCollapsedLines : Integer.MAX_VALUE);
        toggleTv.setText(collapsed ? "展开" : "收起");
        // 行数要在排版后才知道
        contentTv.post(new Runnable() {
            @Override
            public void run() {
                updateToggle();
            }
        });
    }

    private void updateToggle() {
        if (toggleDisabled) {
            toggleTv.setVisibility(GONE);
            return;
        }
        Layout layout = contentTv.getLayout();
        boolean overflow = layout != null && (layout.getLineCount() > maxCollapsedLines
                || (layout.getLineCount() > 0 && layout.getEllipsisCount(layout.getLineCount() - 1) > 0));
        // While expanded, the label stays visible even without overflow, so the text can be
        // collapsed again.
        toggleTv.setVisibility(overflow || !collapsed ? VISIBLE : GONE);
    }

    public interface OnExpandStateChangeListener {
        /**
         * @param textView   显示文字的控件
         * @param isExpanded 是否已展开
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}
