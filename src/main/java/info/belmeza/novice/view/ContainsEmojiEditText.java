/*
 * EditText that strips emoji-like code points from anything typed or pasted and shows a toast when
 * it does so. Each constructor passes the current filters, including any set from XML attributes,
 * back through the overridden setFilters. This puts the emoji filter in front of them, and any
 * later setFilters call from code gets the same treatment.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import info.belmeza.novice.util.ToastUtil;

/**
 * 不能输入表情符号的输入框：输入或粘贴的表情被去掉并提示。代码另设的过滤器（长度、空格等）也保留这条规则。
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    /**
     * One instance is shared by all fields; it keeps no state between calls.
     */
    private static final InputFilter EMOJI_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // sb stays null while only allowed code points are seen, and returning null tells the
            // framework to accept the input unchanged. It is created at the first emoji, holding
            // the text before it, and then collects every later non-emoji code point.
            StringBuilder sb = null;
            int i = start;
            while (i < end) {
                // Walks by code point rather than by char, so a code point above 0xFFFF (two
                // chars, count 2) is tested and skipped as one unit.
                int codePoint = Character.codePointAt(source, i);
                int count = Character.charCount(codePoint);
                if (isEmoji(codePoint)) {
                    if (sb == null) {
                        sb = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (sb != null) {
                    sb.appendCodePoint(codePoint);
                }
                i += count;
            }
            if (sb == null) {
                return null;
            }
            // One toast per filtered edit, not one per removed character.
            ToastUtil.show("不支持输入表情符号");
            return sb.toString();
        }
    };

    public ContainsEmojiEditText(Context context) {
        super(context);
        // Sending the current filters back through the override puts the emoji filter in front of
        // any filters set from attributes.
        setFilters(getFilters());
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(getFilters());
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(getFilters());
    }

    /**
     * 保证表情过滤始终在过滤器之首
     */
    @Override
    public void setFilters(InputFilter[] filters) {
        // This is an identity check: if the filter is already in the array, the array is used as
        // given, so repeated calls never add it twice.
        for (InputFilter filter : filters) {
            if (filter == EMOJI_FILTER) {
                super.setFilters(filters);
                return;
            }
        }
        // Otherwise a copy one slot longer is built with the emoji filter at index 0; for example,
        // a single length filter becomes [emoji, length].
        InputFilter[] all = new InputFilter[filters.length + 1];
        all[0] = EMOJI_FILTER;
        System.arraycopy(filters, 0, all, 1, filters.length);
        super.setFilters(all);
    }

    /**
     * 表情、符号图形、变体选择符和零宽连接符
     */
    static boolean isEmoji(int codePoint) {
        // All ranges are inclusive; any code point outside them passes the filter.
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D
                || codePoint == 0x20E3
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F);
    }
}
