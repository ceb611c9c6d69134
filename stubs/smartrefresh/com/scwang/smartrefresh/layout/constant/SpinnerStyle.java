// Stands in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): SpinnerStyle, how a header or footer moves
// while pulled (Translate: it moves with the content).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
