package info.belmeza.novice.view;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours a phrase whose marked parts stand between a pair of separators: with the separator
 * "<>", "find <java> jobs" gives "find java jobs" with "java" in the inner colour and the rest in
 * the outer colour. The separators themselves are left out.
 */
public class ColorPhrase {

    private final String pattern;
    private char open = '{';
    private char close = '}';
    private int innerColor = 0xFFFF0000;
    private int outerColor = 0xFF000000;

    private ColorPhrase(String pattern) {
        this.pattern = pattern;
    }

    /**
     * @throws IllegalArgumentException if the phrase is null
     */
    public static ColorPhrase from(String pattern) {
        if (pattern == null) {
            throw new IllegalArgumentException("phrase is null");
        }
        return new ColorPhrase(pattern);
    }

    /**
     * @param separator two characters: the one that opens a marked part and the one that closes it
     */
    public ColorPhrase withSeparator(String separator) {
        if (separator == null || separator.length() != 2) {
            throw new IllegalArgumentException("separator must be two characters: " + separator);
        }
        open = separator.charAt(0);
        close = separator.charAt(1);
        return this;
    }

    public ColorPhrase innerColor(int color) {
        innerColor = color;
        return this;
    }

    public ColorPhrase outerColor(int color) {
        outerColor = color;
        return this;
    }

    /**
     * @throws IllegalArgumentException if the separators don't pair up
     */
    public CharSequence format() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        StringBuilder part = new StringBuilder();
        boolean inner = false;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == open && !inner) {
                append(builder, part, outerColor);
                inner = true;
            } else if (c == close && inner) {
                append(builder, part, innerColor);
                inner = false;
            } else if (c == open || c == close) {
                throw new IllegalArgumentException("unpaired separator at " + i + " in " + pattern);
            } else {
                part.append(c);
            }
        }
        if (inner) {
            throw new IllegalArgumentException("unclosed separator in " + pattern);
        }
        append(builder, part, outerColor);
        return builder;
    }

    private static void append(SpannableStringBuilder builder, StringBuilder part, int color) {
        if (part.length() == 0) {
            return;
        }
        int start = builder.length();
        builder.append(part);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        part.setLength(0);
    }
}
