// Stand-in for NetEase NIM UIKit's MoonUtil: puts message text with emoticons into text views. The
// picker stand-in gives Unicode emoji, which text shows as they are, so nothing is replaced.
package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

public class MoonUtil {

    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(value);
        }
    }

    public static void identifyFaceExpressionAndTags(Context context, View textView, String value, int align, float scale) {
        identifyFaceExpression(context, textView, value, align);
    }

    /** The text typed into editable from start (count characters) holds nothing to replace. */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
    }
}
