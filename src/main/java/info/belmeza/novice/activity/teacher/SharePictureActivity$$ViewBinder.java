/*
 * Connects the eight view fields of a SharePictureActivity to views found in the source, and lets
 * go of them again. bind looks up each view by its resource id and casts it to the field's
 * declared type; unbind sets the same eight fields back to null.
 */
package info.belmeza.novice.activity.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import info.belmeza.novice.R;

public class SharePictureActivity$$ViewBinder<T extends SharePictureActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup reuses the one local view; the quoted text names the field and is only
        // passed to the finder for its messages.
        view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
        target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
        view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.describe_tv, "field 'desTv'");
        target.desTv = finder.castView(view, R.id.describe_tv, "field 'desTv'");
        view = finder.findRequiredView(source, R.id.code_iv, "field 'codeIv'");
        target.codeIv = finder.castView(view, R.id.code_iv, "field 'codeIv'");
        view = finder.findRequiredView(source, R.id.share_tv, "field 'shareTv'");
        target.shareTv = finder.castView(view, R.id.share_tv, "field 'shareTv'");
        view = finder.findRequiredView(source, R.id.save_tv, "field 'saveTv'");
        target.saveTv = finder.castView(view, R.id.save_tv, "field 'saveTv'");
        // main_layout fills mainlayout, the container the activity gives a random background and
        // renders when sharing or saving.
        view = finder.findRequiredView(source, R.id.main_layout, "field 'mainlayout'");
        target.mainlayout = finder.castView(view, R.id.main_layout, "field 'mainlayout'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in bind, so the target keeps no references to the views.
        target.userIcon = null;
        target.nameTv = null;
        target.titleTv = null;
        target.desTv = null;
        target.codeIv = null;
        target.shareTv = null;
        target.saveTv = null;
        target.mainlayout = null;
    }
}
