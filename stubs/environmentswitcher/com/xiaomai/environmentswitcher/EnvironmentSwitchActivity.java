/*
 * Builds its screen in code: a title with the module's name, then one radio button per
 * environment, checked where its url equals the current one; a tap saves that environment through
 * EnvironmentSwitcher.setAppEnvironment.
 */
package com.xiaomai.environmentswitcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.xiaomai.environmentswitcher.bean.EnvironmentBean;

/**
 * Stand-in for EnvironmentSwitcher's screen (the library is not served): lists the environments of
 * the module "App" and saves the one tapped.
 */
public class EnvironmentSwitchActivity extends Activity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, EnvironmentSwitchActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(EnvironmentSwitcher.MODULE_APP.getName());
        root.addView(title);
        RadioGroup group = new RadioGroup(this);
        final String current = EnvironmentSwitcher.getAppEnvironment(this, false);
        for (final EnvironmentBean bean : EnvironmentSwitcher.MODULE_APP.getEnvironments()) {
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setText(bean.getAlias() + "  " + bean.getUrl());
            group.addView(button);
            button.setChecked(bean.getUrl().equals(current));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EnvironmentSwitcher.setAppEnvironment(EnvironmentSwitchActivity.this, bean);
                }
            });
        }
        root.addView(group);
        setContentView(root);
    }
}
