/*
 * Links and @mentions in the content stay plain text here, where the library turns them into
 * clickable spans. The library's XML attributes for line count, link words and colours are
 * ignored, so four lines, 全文, 收起 and one fixed link colour always apply.
 */
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for ExpandableTextView (ctetin; the library is not served): shows its content cut to a
 * few lines with a "全文" link that opens the whole text, which then ends with "收起" to cut it
 * again. Content that fits is shown as it is.
 */
public class ExpandableTextView extends TextView {
    private static final int COLLAPSED_LINES = 4;
    private static final String ELLIPSIS = "… ";
    private static final String EXPAND = "全文";
    private static final String COLLAPSE = "收起";

    private String content = "";
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows this content, cut short. */
    public void setContent(String content) {
        this.content = content == null ? "" : content;
        expanded = false;
        showContent();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            post(new Runnable() {
                @Override
                public void run() {
                    showContent();
                }
            });
        }
    }

    private void showContent() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            setText(content);
            return;
        }
        Layout full = new StaticLayout(content, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        if (full.getLineCount() <= COLLAPSED_LINES) {
            setMovementMethod(null);
            setText(content);
            return;
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (expanded) {
            text.append(content).append(" ");
            appendLink(text, COLLAPSE);
        } else {
            String suffix = ELLIPSIS + EXPAND;
            int end = full.getLineEnd(COLLAPSED_LINES - 1);
            float lastLineWidth = full.getLineWidth(COLLAPSED_LINES - 1);
            float suffixWidth = getPaint().measureText(suffix);
            int lineStart = full.getLineStart(COLLAPSED_LINES - 1);
            while (end > lineStart && (lastLineWidth + suffixWidth > width || content.charAt(end - 1) == '\n')) {
                end--;
                lastLineWidth = getPaint().measureText(content, lineStart, end);
            }
            text.append(content, 0, end).append(ELLIPSIS);
            appendLink(text, EXPAND);
        }
        setText(text);
    }

    private void appendLink(SpannableStringBuilder text, String word) {
        int start = text.length();
        text.append(word);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                expanded = !expanded;
                showContent();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#576B95"));
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
