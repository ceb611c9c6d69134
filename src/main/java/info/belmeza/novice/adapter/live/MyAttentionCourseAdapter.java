/*
 * Binds one followed-course row: it fills three title lines from a LiveListInfoData and picks an
 * avatar. Then the item's topic type, the adapter-wide type and the company flag each get a chance
 * to overwrite the badge and the second line, in that order. The live status chooses between a
 * start-time label, a live indicator or neither. A click opens either a topic screen or, after a
 * storage-permission check, the course itself. Each branch sets visibility both ways because
 * BaseQuickAdapter hands back recycled holders.
 */
package info.belmeza.novice.adapter.live;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.LiveThematicActivity;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.bean.LiveListInfoData;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.util.XiaobaiHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 我的关注课程
 */
public class MyAttentionCourseAdapter extends BaseQuickAdapter<LiveListInfoData, BaseViewHolder>{

    /**
     * Screen-level variant fixed at construction; the value "3" hides the topic badge on every
     * row, whatever each item's own type is.
     */
    private String type;

    public MyAttentionCourseAdapter(int layoutResId, String type) {
        // Starts with a null list, so rows appear only after data is supplied through the base
        // adapter.
        super(layoutResId, null);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LiveListInfoData data) {

        RoundedImageView head= helper.getView(R.id.head);
        RelativeLayout rootLayout= helper.getView(R.id.root);
        helper.setText(R.id.title1,data.getTitle());
        // Default second line, e.g. "A  |  B C" for name A, company B and position C; the topic
        // and company checks below may overwrite it.
        helper.setText(R.id.title2,data.getName() + "  |  " + data.getCompanyName() + " " + data.getPositionName());
        helper.setText(R.id.title3,data.getEntryNum() + "人参加");
        RelativeLayout live = helper.getView(R.id.live);
        RelativeLayout typeLayout = helper.getView(R.id.type);
        TextView time = helper.getView(R.id.time);
        ImageView logo_live = helper.getView(R.id.logo_live);
        //头像优先，其次公司logo，最后封面
        if (!TextUtils.isEmpty(data.getPhoto())) {
            Glide.with(mContext).load(data.getPhoto()).apply(GlideUtil.getDefaultOption().centerCrop()).into(head);
        } else if (!TextUtils.isEmpty(data.getComLogo())) {
            Glide.with(mContext).load(data.getComLogo()).apply(GlideUtil.getDefaultOption().centerCrop()).into(head);
        } else {
            Glide.with(mContext).load(data.getCoverUrl()).apply(GlideUtil.getDefaultOption().centerCrop()).into(head);
        }

        TextView thematic = helper.getView(R.id.thematic);
        //专题类型
        if (TextUtils.equals(data.getType(),"2")) {
            thematic.setVisibility(View.VISIBLE);
            // For topics the cover replaces the avatar chosen above, because Glide cancels the
            // earlier request on the same target. With 4 courses and 120 entries the lines read "A
            // 等人主讲" and "共4个课程 | 120人参加".
            Glide.with(mContext).load(data.getCoverUrl()).apply(GlideUtil.getDefaultOption().centerCrop()).into(head);
            helper.setText(R.id.title2,String.format("%s 等人主讲", data.getConsultantsName()));
            helper.setText(R.id.title3,String.format("共%s个课程 | %s人参加", data.getLiveNum(), data.getEntryNum()));
        } else {
            thematic.setVisibility(View.GONE);
        }
        // Runs after the topic check so it overrides the VISIBLE set there.
        if (TextUtils.equals("3", type)) {
            thematic.setVisibility(View.GONE);
        }

        //公司精选课程列表展示公司名称
        if (data.isCompany()) {
            // This is the last write to title2, so the company name wins even over the topic
            // speaker line.
            helper.setText(R.id.title2,data.getComName());
        }

        switch (data.getLiveStatus()) {
            case "2"://预约
                typeLayout.setVisibility(View.VISIBLE);
                time.setVisibility(View.VISIBLE);
                live.setVisibility(View.GONE);
                //startTime为规定格式
                //startTime为时间戳

                Pattern pattern = Pattern.compile("[0-9]*");
                // A digits-only start time such as "123" is treated as a timestamp and parsed
                // directly; any other value must match yyyy-MM-dd HH:mm:ss.
                if (pattern.matcher(data.getStartTime()).matches()) {//如果是时间戳
                    time.setText(XiaobaiHelper.parseDateToTimeLive(Long.parseLong(data.getStartTime())));
                } else {
                    SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    String times = null;
                    try {
                        // Turns the formatted string into epoch milliseconds, then into a string,
                        // so both branches hand XiaobaiHelper a long. On a parse failure times
                        // stays null and the time label keeps whatever text the recycled view had.
                        times = String.valueOf(sdr.parse(data.getStartTime()).getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //一般图片的展示
                    ImageLoader.getInstance().displayImage(data.getPhoto(), head, ImageUtil.initBYDisplayImageOptions());
                    if (times != null) {
                        time.setText(XiaobaiHelper.parseDateToTimeLive(Long.parseLong(times)));
                    }
                }
                break;
            case "3"://直播进行中
                typeLayout.setVisibility(View.VISIBLE);
                live.setVisibility(View.VISIBLE);
                time.setVisibility(View.GONE);
                break;
            default:
                // Hiding the parent container is enough here; the live and time children keep
                // their old visibility but are not shown.
                typeLayout.setVisibility(View.GONE);
                break;
        }

        logo_live.setBackgroundResource(R.drawable.playing);
        // The cast requires R.drawable.playing to be an animation-list; the animation is restarted
        // on every bind, even when its container is hidden.
        AnimationDrawable drawable = (AnimationDrawable) logo_live.getBackground();
        drawable.start();
        //点击跳转
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(data.getType(), "2")) { //专题
                    // Topics open by subject code without any permission check.
                    LiveThematicActivity.start(mContext, data.getSubjectCode());
                } else {//课程
                    ((PermissionActivity) mContext).checkPermission(new PermissionActivity.CheckPermListener() {
                                @Override
                                public void superPermission() {
                                    LiveHelper.start(mContext, data);
                                }
                            }, "请给予权限，才能正常使用", READ_EXTERNAL_STORAGE,
                            WRITE_EXTERNAL_STORAGE);
                }
            }
        });
    }
}
