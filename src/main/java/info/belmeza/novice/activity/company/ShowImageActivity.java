/*
 * Opens a screen with no title that only inflates activity_showimage; it does no view setup and
 * has no loading target, and start reuses an instance already at the top of the task.
 */
package info.belmeza.novice.activity.company;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;

public class ShowImageActivity extends BaseCommonActivity {

    public static void start(Context context){
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_showimage;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
