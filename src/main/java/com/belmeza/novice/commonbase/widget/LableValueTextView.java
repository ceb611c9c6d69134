/*
 * Text view that prefixes its displayed content with a label read from the lable XML attribute.
 */
package com.belmeza.novice.commonbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.belmeza.novice.commonbase.R;

public class LableValueTextView extends AppCompatTextView {
    private String mLableStr;

    public LableValueTextView(Context context) {
        this(context, null);
    }

    public LableValueTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LableValueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the attribute once, at construction, and recycles the TypedArray straight away.
        // When the attribute is absent, the label is null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LableValueTextView);
        mLableStr = typedArray.getString(R.styleable.LableValueTextView_lable);
        typedArray.recycle();
    }

    public void setContentText(String contentStr) {
        // Example: label "Name" with content "Tom" shows "Name：Tom", using a full-width colon. A
        // null or empty label shows the content alone.
        if (!TextUtils.isEmpty(mLableStr)) {
            setText(mLableStr + "："+ contentStr);
        } else {
            setText(contentStr);
        }
    }
}
