/*
 * Binds live-broadcast entries for a HelperAdapter list, building the same row as the attention
 * list: titles, a Glide head image, a themed-entry layout, a company-name override, a start time
 * or live indicator by status, and a click handler. It differs in taking its list in the
 * constructor, preferring the personal photo over the company logo, and having no mode that hides
 * the themed badge. HelpConvert runs for each visible row and sets every view it touches, so
 * recycled rows do not keep old content.
 */
package info.belmeza.novice.adapter.live;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.bumptech.glide.Glide;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.LiveThematicActivity;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.bean.LiveListInfoData;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.util.XiaobaiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class LiveNewAdapter extends HelperAdapter<LiveListInfoData> {

    public LiveNewAdapter(List<LiveListInfoData> mList, Context context, int... layoutIds) {
        super(mList, context, layoutIds);
    }


    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position, final LiveListInfoData data) {
        ImageView head = viewHolder.getView(R.id.head);
        RelativeLayout rootLayout =  viewHolder.getView(R.id.root);
        viewHolder.setText(R.id.title1, data.getTitle());
        viewHolder.setText(R.id.title2, data.getName() + "  |  " + data.getCompanyName() + " " + data.getPositionName());
        viewHolder.setText(R.id.title3, data.getEntryNum() + "人参加");
        RelativeLayout liveLayout =  viewHolder.getView(R.id.live);
        RelativeLayout typeLayout =  viewHolder.getView(R.id.type);
        TextView time =  viewHolder.getView(R.id.time);
        ImageView logo_live =  viewHolder.getView(R.id.logo_live);
        // The photo is used first and the company logo otherwise, while the cover URL is used only
        // by the themed branch below.
        if (!TextUtils.isEmpty(data.getPhoto())) {
            Glide.with(mContext).load(data.getPhoto()).apply(GlideUtil.getDefaultOption().centerCrop()).into(head);
        } else {
            Glide.with(mContext).load(data.getComLogo()).apply(GlideUtil.getDefaultOption().centerCrop()).into(head);
        }

        /**
         * 主题直播
         */
        TextView thematic =  viewHolder.getView(R.id.thematic);
        // For type "2" the cover replaces the head image loaded above, and the subtitles switch to
        // the speakers plus the session and participant counts.
        if (TextUtils.equals(data.getType(), "2")) {
            thematic.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(data.getCoverUrl()).apply(GlideUtil.getDefaultOption().centerCrop()).into(head);
            viewHolder.setText(R.id.title2, data.getConsultantsName() + " " + "等人主讲");
            viewHolder.setText(R.id.title3, "共" + data.getLiveNum() + "场直播 | " + data.getEntryNum() + "人参加");
        } else {
            thematic.setVisibility(View.GONE);
        }

        // This runs after the themed branch, so the company name is what title2 finally shows for
        // company entries.
        if (data.isCompany()) {
            viewHolder.setText(R.id.title2, data.getComName());
        }

        // Status "2" shows the start time, "3" shows the live indicator, and other values hide the
        // status block entirely.
        switch (data.getLiveStatus()) {
            case "2":
                typeLayout.setVisibility(View.VISIBLE);
                time.setVisibility(View.VISIBLE);
                liveLayout.setVisibility(View.GONE);
                Pattern pattern = Pattern.compile("[0-9]*");
                // Digit-only start times go straight to the formatter as a long, and other text is
                // parsed as "yyyy-MM-dd HH:mm:ss" in the device time zone, then converted to
                // milliseconds and back through a string.
                if (pattern.matcher(data.getStartTime()).matches()) {
                    time.setText(XiaobaiHelper.parseDateToTimeLive(Long.parseLong(data.getStartTime())));
                } else {
                    SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    String times = null;
                    try {
                        Date date = sdr.parse(data.getStartTime());
                        times = String.valueOf(date.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    time.setText(XiaobaiHelper.parseDateToTimeLive(Long.parseLong(times)));
                }
                break;
            case "3":
                typeLayout.setVisibility(View.VISIBLE);
                liveLayout.setVisibility(View.VISIBLE);
                time.setVisibility(View.GONE);
                break;
            default:
                typeLayout.setVisibility(View.GONE);
                break;
        }
        // Casting the background requires the playing resource to be an animation list, and it is
        // started again on each bind.
        logo_live.setBackgroundResource(R.drawable.playing);
        AnimationDrawable drawable = (AnimationDrawable) logo_live.getBackground();
        drawable.start();

        // The listener is replaced on every bind and captures this row's data, so the tap opens
        // the item the row currently shows.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Themed entries open their series page by subject code, and others need storage
                // read and write permission from the host PermissionActivity before the live view
                // starts.
                if (TextUtils.equals(data.getType(), "2")) {
                    LiveThematicActivity.start(mContext, data.getSubjectCode());
                } else {
                    ((PermissionActivity) mContext).checkPermission(new PermissionActivity.CheckPermListener() {
                        @Override
                        public void superPermission() {
                            LiveHelper.start(mContext, data);
                        }
                    }, "请给予权限，才能正常使用", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        });
    }
}
