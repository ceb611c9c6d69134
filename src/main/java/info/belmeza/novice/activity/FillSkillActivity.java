/*
 * Screen for entering a skill name and choosing one of four levels. The "type" launch extra picks
 * the mode. With DELETE, it prefills the text and level from the intent, shows the matching check
 * mark and adds a right-hand delete action behind a confirmation dialog; any other type starts
 * blank. Tapping a level row stores its number as a string and shows only that row's check image.
 * Save first runs isTrue, then calls saveData for FIRSTJUMP and upData otherwise. Deleting sends
 * an asynchronous Retrofit request and, on success, posts four EventBus events and closes the
 * screen.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.ContainsEmojiEditText;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FillSkillActivity extends BaseCommonActivity {
    @Bind(R.id.skill_et)
    ContainsEmojiEditText skillEt;
    @Bind(R.id.save)
    TextView saveTv;
    @Bind(R.id.level1)
    RelativeLayout level1Layout;
    @Bind(R.id.level2)
    RelativeLayout level2Layout;
    @Bind(R.id.level3)
    RelativeLayout level3Layout;
    @Bind(R.id.level4)
    RelativeLayout level4Layout;
    @Bind(R.id.pic1)
    ImageView check1Iv;
    @Bind(R.id.pic2)
    ImageView check2Iv;
    @Bind(R.id.pic3)
    ImageView check3Iv;
    @Bind(R.id.pic4)
    ImageView check4Iv;


    /**
     * 第一次
     */
    public static final String FIRSTJUMP = "1";
    /**
     * 编辑已有技能（可删除）
     */
    public static final String DELETE = "2";

    /**
     * Launch mode read from the "type" extra and compared with FIRSTJUMP and DELETE; it is null
     * when the extra is absent.
     */
    private String type;
    /**
     * Skill id sent with the delete request; it is only read from the intent in DELETE mode.
     */
    private String id;
    /**
     * Selected level held as "1" to "4". When it is null or empty, no level has been chosen, and
     * isTrue rejects the form.
     */
    private String skillsLevel;

    @Override
    protected String getTitleText() {
        return "技能评价";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fill_skill;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * @param type    跳转类型
     */
    public static void start(Context context, String type) {
        // Only the type extra is added here. DELETE mode also reads skillId, skill and skillLevel,
        // so it must be launched with an intent that carries them. SINGLE_TOP reuses an instance
        // already at the top of the stack instead of stacking a second one.
        Intent intent = new Intent(context, FillSkillActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        // A missing extra gives null, which TextUtils.equals compares without throwing, so the
        // screen falls into the blank mode.
        type = getIntent().getStringExtra("type");
        if (TextUtils.equals(type, DELETE)) {
            id = getIntent().getStringExtra("skillId");
            setView();
            // The delete action is registered only in DELETE mode. Only the positive dialog choice
            // sends the request; the negative choice just closes the dialog.
            setOnClickRightTv("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlertDialog("是否删除?", "是", "否", new AlertDialog.OnChooseClickListener() {
                        @Override
                        public void onPositiveClick() {
                            delData();
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
                }
            });
        }
        // The level and save listeners are attached in every mode and after any prefill, so a
        // prefilled level can still be changed by tapping a row.
        setOnClick();

    }

    private void setView() {
        skillEt.setText(getIntent().getStringExtra("skill"));
        skillsLevel = getIntent().getStringExtra("skillLevel");
        // Shows only the incoming level's check mark. A value outside "1" to "4" matches no case
        // and leaves every mark as the layout set it, but skillsLevel still holds that value, so
        // isTrue accepts it.
        switch (skillsLevel) {
            case "1":
                check1Iv.setVisibility(View.VISIBLE);
                break;
            case "2":
                check2Iv.setVisibility(View.VISIBLE);
                break;
            case "3":
                check3Iv.setVisibility(View.VISIBLE);
                break;
            case "4":
                check4Iv.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setOnClick() {
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless both the text and the level are filled. Every type other
                // than FIRSTJUMP, including DELETE, goes to upData.
                if (isTrue()) {
                    if (TextUtils.equals(type, FIRSTJUMP)) {
                        saveData();
                    } else {
                        upData();
                    }
                }
            }
        });

        level1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skillsLevel = "1";
                // The chosen row's image is passed first because setCheckView shows only its first
                // argument.
                setCheckView(check1Iv, check2Iv, check3Iv, check4Iv);
            }
        });

        level2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skillsLevel = "2";
                setCheckView(check2Iv, check1Iv, check3Iv, check4Iv);

            }
        });
        level3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skillsLevel = "3";
                setCheckView(check3Iv, check2Iv, check1Iv, check4Iv);
            }
        });
        level4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skillsLevel = "4";
                setCheckView(check4Iv, check2Iv, check3Iv, check1Iv);
            }
        });
    }

    /**
     * Makes the first image visible and sets the rest to GONE, which removes them from layout. For
     * level 3 the call passes check3Iv first, so pic3 shows and pic1, pic2 and pic4 disappear.
     */
    private void setCheckView(ImageView... iv) {
        for (int i = 0; i < iv.length; i++) {
            if (i == 0) {
                iv[i].setVisibility(View.VISIBLE);
            } else {
                iv[i].setVisibility(View.GONE);
            }
        }
    }


    private boolean isTrue() {
        boolean flag = false;
        // Both empty cases show the same toast. The level check covers both null and empty. Text
        // made only of spaces passes, because only emptiness is tested.
        if (TextUtils.isEmpty(skillEt.getText().toString())) {
            ToastUtil.show("填写信息不完整");
        } else if (TextUtils.isEmpty(skillsLevel)) {
            ToastUtil.show("填写信息不完整");
        } else
            flag = true;
        return flag;
    }

    private void delData() {

        // Sends only the id taken from the intent. On Android, Retrofit delivers callbacks on the
        // main thread, so the handlers below can show toasts and call finish.
        Call<BaseResponse> call = HttpService.publicApi.delresski(id);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                // A null body, which Retrofit returns for a non-2xx status, shows the generic
                // error, and so does a body whose success flag is false.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else {
                    if (response.isSuccess()) {
                        // Four refresh events go out on the default EventBus before the screen
                        // closes. Subscribers elsewhere react to them by their EventCenter codes.
                        EventBus.getDefault().post(new EventCenter<>(EventCenter.TEACHER_INFO));
                        EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_ME_INFO));
                        EventBus.getDefault().post(new EventCenter<>(EventCenter.FILL_TEACHER));
                        EventBus.getDefault().post(new EventCenter<>(EventCenter.MY_RESUME));

                        finish();
                        ToastUtil.show("删除成功");
                    } else {
                        ToastUtil.show(getResources().getString(R.string.error));
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    private void upData() {
    }

    private void saveData() {

    }

    /**
     * Back never closes the screen directly. It always asks for confirmation, even when nothing
     * was edited, and only the positive button calls finish.
     */
    @Override
    public void onBackPressed() {
        showDialog();
    }

    private void showDialog() {
        showAlertDialog("尚未保存，确定返回吗?", "确定", "取消", new AlertDialog.OnChooseClickListener() {
            @Override
            public void onPositiveClick() {
                finish();
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

}
