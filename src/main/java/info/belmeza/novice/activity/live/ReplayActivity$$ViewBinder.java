/*
 * Looks up the four views that ReplayActivity needs in the inflated layout by resource id and
 * assigns them to its package-visible fields; unbind clears the same four fields so the activity
 * stops holding the views.
 */
package info.belmeza.novice.activity.live;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pili.pldroid.player.widget.PLVideoView;

import info.belmeza.novice.R;
import info.belmeza.novice.live.real.RealPlayerRoot;

public class ReplayActivity$$ViewBinder<T extends ReplayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws, naming the field in the given description, when the id is
        // missing from the source, so every binding here is mandatory; castView then converts the
        // view to the field's declared type.
        view = finder.findRequiredView(source, R.id.player_root, "field 'playerRoot'");
        target.playerRoot = finder.castView(view, R.id.player_root, "field 'playerRoot'");
        view = finder.findRequiredView(source, R.id.control_layout, "field 'controlLayout'");
        target.controlLayout = finder.castView(view, R.id.control_layout, "field 'controlLayout'");
        view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
        target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
        view = finder.findRequiredView(source, R.id.danmu_layout, "field 'danmuLayout'");
        target.danmuLayout = finder.castView(view, R.id.danmu_layout, "field 'danmuLayout'");
    }

    @Override
    public void unbind(T target) {
        target.playerRoot = null;
        target.controlLayout = null;
        target.videoView = null;
        target.danmuLayout = null;
    }
}
