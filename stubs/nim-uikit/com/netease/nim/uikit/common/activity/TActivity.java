// Stand-in for NetEase NIM UIKit's TActivity: the kit's base screen.
package com.netease.nim.uikit.common.activity;

import android.support.v7.app.AppCompatActivity;

public class TActivity extends AppCompatActivity {
}
