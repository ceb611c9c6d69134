/*
 * Supplies the page indicator for an ImageWatcher image viewer. initialView inflates a label,
 * anchors it bottom-centre with a bottom margin and keeps it in a field. onPageChanged then
 * rewrites that label as a one-based "current/total" string. initialView must run before any page
 * change, because onPageChanged writes to the stored TextView.
 */
package info.belmeza.novice.business.company.uitls;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.ielse.imagewatcher.ImageWatcher;

import info.belmeza.novice.R;

import java.util.List;

public class CustomIndexProvider implements ImageWatcher.IndexProvider {
    TextView tv;

    @Override
    public View initialView(Context context) {
        View root = View.inflate(context, R.layout.view_indicator, null);
        tv = ((TextView) root.findViewById(R.id.indicator));

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        root.setLayoutParams(lp);

        // The density factor turns dp into pixels, and adding 0.5 before the int cast rounds to
        // the nearest pixel. For example, density 2.75 gives 165 + 0.5 = 165.5, which truncates to
        // 165.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).
                getDefaultDisplay().getMetrics(metrics);

        // 60dp bottom margin converted to pixels
        int bottomMargin = (int) (60 * metrics.density + 0.5);
        lp.setMargins(0, 0, 0, bottomMargin);

        return root;
    }

    @Override
    public void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> dataList) {
        // Position is zero-based, so the third of five images reads "3/5".
        tv.setText((position + 1) + "/" + dataList.size());
    }

}
