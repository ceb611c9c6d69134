/*
 * Shows the signed-in user's company profile and lets each row be edited, either in place through
 * two wheel pickers or by opening a dedicated editing screen. loadData fetches the company record,
 * caches its fields in Preferences, stores it in data and calls setData, which fills the rows and
 * then rebuilds both pickers from data. Picker selections and event-bus results go through upInfo,
 * which picks the matching update endpoint and calls loadData again on success, so the screen
 * always redraws from the server's copy. The pickers exist only after a first successful load,
 * which is why their click handlers check for null.
 */
package info.belmeza.novice.activity.company;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.AddressActivity;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.CompanyInfo;
import info.belmeza.novice.bean.CompanyInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.ReflashAddress;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 企业资料
 */
public class CompanyInfoActivity extends BaseCommonActivity {

    /**
     * The company record from the last successful load. It is assigned before setData runs because
     * both picker builders read it. It is null until then.
     */
    CompanyInfoData data;
    @Bind(R.id.layout)
    RelativeLayout layout;
    @Bind(R.id.headrl)
    RelativeLayout headLayout;
    @Bind(R.id.namerl)
    RelativeLayout nameLayout;
    @Bind(R.id.industryrl)
    RelativeLayout industryLayout;
    @Bind(R.id.numberrl)
    RelativeLayout numberLayout;
    @Bind(R.id.describerl)
    RelativeLayout describeLayout;
    @Bind(R.id.naturerl)
    RelativeLayout natureLayout;
    @Bind(R.id.phonerl)
    RelativeLayout phoneLayout;
    @Bind(R.id.emailrl)
    RelativeLayout emailLayout;
    @Bind(R.id.cityrl)
    RelativeLayout cityLayout;
    @Bind(R.id.telephonerl)
    RelativeLayout telephoneLayout;
    @Bind(R.id.addressrl)
    RelativeLayout addressLayout;
    @Bind(R.id.name)
    TextView nameTv;
    @Bind(R.id.industry)
    TextView industryTv;
    @Bind(R.id.number)
    TextView numberTv;
    @Bind(R.id.describe)
    TextView describeTv;
    @Bind(R.id.nature)
    TextView natureTv;
    @Bind(R.id.phone)
    TextView phoneTv;
    @Bind(R.id.email)
    TextView emailTv;
    @Bind(R.id.city)
    TextView cityTv;
    @Bind(R.id.telephone)
    TextView telephoneTv;
    @Bind(R.id.address)
    TextView addressTv;
    /**
     * Wheel picker for company size; null until the first successful load builds it.
     */
    private OptionsPickerView numberOptions;
    /**
     * Size labels, refilled on every rebuild; clear() prevents duplicates when the pickers are
     * rebuilt after each reload.
     */
    private ArrayList<String> numberItems = new ArrayList<>();

    /**
     * Wheel picker for company nature; built together with the size picker in setData.
     */
    private OptionsPickerView natureOptions;
    private ArrayList<String> natureItems = new ArrayList<>();

    /**
     * Indices of the currently selected size and nature entries. Used as each picker's initial
     * selection; both start at 0.
     */
    int numberItemPtions, natureItemPtions;

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top of the task rather than stacking
     * a second copy.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CompanyInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "企业资料";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_companyinfo;
    }

    /**
     * The loading and error overlays toggled by toggleShowLoading and toggleShowError cover this
     * bound container.
     */
    @Override
    protected View getLoadingTargetView() {
        return layout;
    }

    /**
     * The request is only queued here; the listeners are attached before any response arrives, and
     * the picker rows stay inert until setData has built the pickers.
     */
    @Override
    protected void initViewsAndEvents() {
        loadData();
        setListener();
    }

    /**
     * Rebuilds the nature picker from a fixed list of labels, preselecting the entry equal to the
     * record's current nature.
     */
    private void initOptionNatureData() {
        natureItems.clear();
        natureItems.add("外资企业");
        natureItems.add("合资企业");
        natureItems.add("国企");
        natureItems.add("民营公司");
        natureItems.add("上市公司");
        natureItems.add("外企代表处");
        natureItems.add("政府机关");
        natureItems.add("事业单位");
        natureItems.add("非营利机构");

        // The selected index is set only on an exact string match. If the server value matches no
        // label, the index keeps its previous value, which is 0 on the first load.
        for (int i = 0; i < natureItems.size(); i++) {
            if (data.getComNatureName().equals(natureItems.get(i))) {
                natureItemPtions = i;
            }
        }
        //条件选择器
        natureOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Updating the index here takes effect in the next rebuild. The successful update
                // reloads the data, and setData constructs a fresh picker anyway.
                upInfo("nature", natureItems.get(options1));
                natureItemPtions = options1;
            }
        }).setSubmitColor(Color.parseColor("#353535"))
                .setCancelColor(Color.parseColor("#353535"))
                .setCyclic(true, false, false)
                .setSubCalSize(16)
                .setLineSpacingMultiplier(2)
                .setDividerColor(Color.parseColor("#8f8f8f"))
                .setTextColorCenter(Color.parseColor("#353535"))
                .setContentTextSize(18)
                .setSelectOptions(natureItemPtions)
                .isDialog(false)
                .build();
        // Fill the wheel after build(); the builder only holds the style and listener.
        natureOptions.setPicker(natureItems);
    }

    /**
     * Same scheme as the nature picker, applied to the six company-size bands. A selection is sent
     * as "scaleNum".
     */
    private void initOptionNumberData() {
        numberItems.clear();
        numberItems.add("少于15人");
        numberItems.add("15-50人");
        numberItems.add("50-150人");
        numberItems.add("150-500人");
        numberItems.add("500-2000人");
        numberItems.add("2000人以上");

        // If the stored scale text does not equal one of these labels exactly, the previous index
        // (0 at first) remains selected.
        for (int i = 0; i < numberItems.size(); i++) {
            if (data.getScaleNum().equals(numberItems.get(i))) {
                numberItemPtions = i;
            }
        }

        //条件选择器
        numberOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                upInfo("scaleNum", numberItems.get(options1));
                numberItemPtions = options1;
            }
        }).setSubmitColor(Color.parseColor("#353535"))
                .setCancelColor(Color.parseColor("#353535"))
                .setCyclic(true, false, false)
                .setSubCalSize(16)
                .setLineSpacingMultiplier(2)
                .setDividerColor(Color.parseColor("#8f8f8f"))
                .setTextColorCenter(Color.parseColor("#353535"))
                .setContentTextSize(18)
                .setSelectOptions(numberItemPtions)
                .isDialog(false)
                .build();
        numberOptions.setPicker(numberItems);
    }

    /**
     * Rows without a picker open a separate editing screen. Those screens report back through the
     * event bus, handled in onEventComming, or update the server themselves.
     */
    private void setListener() {
        industryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(CompanyIndustryActivity.class);
            }
        });
        headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CompanyLogoActivity.start(mContext);
            }
        });
        describeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, CompanyIntroduceActivity.class));
            }
        });
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CompanyAddressActivity.start(mContext);
            }
        });
        numberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker may still be null if the profile has not loaded yet; a tap then does
                // nothing.
                if (numberOptions != null) {
                    numberOptions.show();
                }
            }
        });

        natureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (natureOptions != null) {
                    natureOptions.show();
                }
            }
        });

        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address screen's result comes back as a FILL_ADDRESS event, which
                // onEventComming turns into a "city" update.
                AddressActivity.start(mContext);
            }
        });

        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current email is taken from the Preferences cache that loadData fills, not
                // from the text shown in the row.
                CompanyFillDataActivity.start(mContext, "联系邮箱", Preferences.getString("company_email"));
            }
        });

        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CompanyFillDataActivity
                        .start(mContext, "联系手机", Preferences.getString("company_mobilephone"));
            }
        });

        telephoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CompanyFillTelActivity.start(mContext);
            }
        });
    }

    /**
     * Maps type to one update endpoint: "subIndustry", "nature", "city" or "scaleNum". The title
     * value is sent as the new value for that field. Any other type leaves call null and only
     * shows the generic error toast.
     */
    private void upInfo(String type, String title) {
        String userCode = Preferences.getUserAccount();
        Call<BaseResponse> call = null;
        switch (type) {
            case "subIndustry":
                call = HttpService.companyApi.updComIndustry(userCode, title);
                break;
            case "nature":
                call = HttpService.companyApi.updComNatureName(userCode, title);
                break;
            case "city":
                call = HttpService.companyApi.updComCity(userCode, title);
                break;
            case "scaleNum":
                call = HttpService.companyApi.updComNum(userCode, title);
                break;
        }
        if (call == null) {
            ToastUtil.show(getResources().getString(R.string.error));
        } else {
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                    BaseResponse response = res.body();
                    if (response == null) {
                        ToastUtil.show(getResources().getString(R.string.error));
                    } else {
                        // A successful update triggers a full reload, so every row and both
                        // pickers are redrawn from the server's data rather than from the local
                        // choice.
                        if (response.isSuccess()) {
                            loadData();
                            ToastUtil.show("修改成功");
                        } else {
                            // When the server rejects the update, its description text is shown
                            // as-is.
                            ToastUtil.show(response.getDesc());
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    ToastUtil.show(getResources().getString(R.string.error));
                }
            });
        }
    }

    /**
     * Stores the call in the inherited request field. The loading overlay is switched off first in
     * onResponse whatever the body holds. A null body or a non-success result leaves the screen
     * unchanged, with no error shown.
     */
    private void loadData() {
        toggleShowLoading(true);
        request = HttpService.api.getCompany(Preferences.getUserAccount());
        request.enqueue(new Callback<CompanyInfo>() {
            @Override
            public void onResponse(Call<CompanyInfo> call, Response<CompanyInfo> res) {
                toggleShowLoading(false);
                CompanyInfo response = res.body();
                if (response != null) {

                    if (response.isSuccess()) {
                        CompanyInfo companyInfo = response;
                        if (response == null) {
                            ToastUtil.show(getResources().getString(R.string.error));
                        } else {
                            // The UI is filled only when the status is 1, and only the first
                            // record of the returned list is used.
                            if (companyInfo.getStatus() == 1) {
                                // The logo URL is stored under both "user_head" and
                                // "company_logo". The remaining keys feed editing screens such as
                                // the email and mobile rows, which read their starting text from
                                // them.
                                Preferences.saveString("user_head",
                                        companyInfo.getData().get(0).getComLogo());
                                Preferences.saveString("company_logo",
                                        companyInfo.getData().get(0).getComLogo());
                                Preferences.saveString("company_name",
                                        companyInfo.getData().get(0).getComName());
                                Preferences.saveString("company_number",
                                        companyInfo.getData().get(0).getScaleNum());
                                Preferences.saveString("company_industry",
                                        companyInfo.getData().get(0).getIndustryName());
                                Preferences.saveString("company_website",
                                        companyInfo.getData().get(0).getOfficialWebsite());
                                Preferences.saveString("company_address",
                                        companyInfo.getData().get(0).getComAddress());
                                Preferences.saveString("company_phone",
                                        companyInfo.getData().get(0).getComPhone());
                                Preferences.saveString("company_email",
                                        companyInfo.getData().get(0).getComEmail());
                                Preferences.saveString("company_mobilephone",
                                        companyInfo.getData().get(0).getMobilePhone());
                                Preferences.saveString("company_nature",
                                        companyInfo.getData().get(0).getComNatureName());
                                Preferences.saveString("company_city",
                                        companyInfo.getData().get(0).getCity());
                                Preferences.saveString("company_introduce",
                                        companyInfo.getData().get(0).getComIntroduce());
                                // Must come before setData, because the picker builders called at
                                // the end of setData read data rather than their argument.
                                data = companyInfo.getData().get(0);
                                setData(companyInfo.getData().get(0));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CompanyInfo> call, Throwable t) {
                // Unlike an empty response, a transport failure shows the error overlay; tapping
                // it retries the whole load.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadData();
                    }
                });
            }
        });
    }

    /**
     * The introduction and address rows only show a fixed "filled in" marker, never the text
     * itself. If either value is empty, the row keeps whatever text it already had.
     */
    private void setData(CompanyInfoData data) {
        nameTv.setText(data.getComName());
        industryTv.setText(data.getIndustryName());
        numberTv.setText(data.getScaleNum());

        if (!TextUtils.isEmpty(data.getComIntroduce())) {
            describeTv.setText("已填写");
        }
        if (!TextUtils.isEmpty(data.getComAddress())) {
            addressTv.setText("已填写");
        }
        natureTv.setText(data.getComNatureName());
        telephoneTv.setText(data.getComPhone());
        phoneTv.setText(data.getMobilePhone());
        emailTv.setText(data.getComEmail());
        cityTv.setText(data.getCity());

        // The pickers are rebuilt on every load so that their initial selections follow the
        // freshly loaded values.
        initOptionNumberData();
        initOptionNatureData();
    }

    /**
     * COMPANY_INFO reloads the profile. SEND_INDUSTRY carries a String that is sent as the new
     * industry. FILL_ADDRESS carries province and city, joined with two spaces, e.g. province "P"
     * and city "C" give "P  C", which is sent as the city value.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        super.onEventComming(eventCenter);
        if (eventCenter.getEventCode() == EventCenter.COMPANY_INFO) {
            loadData();
        }
        if (eventCenter.getEventCode() == EventCenter.SEND_INDUSTRY) {
            String code = (String) eventCenter.getData();
            upInfo("subIndustry", code);
        }
        if (eventCenter.getEventCode() == EventCenter.FILL_ADDRESS) {
            ReflashAddress address = (ReflashAddress) eventCenter.getData();
            String city = address.province + "  " + address.city;
            upInfo("city", city);
        }
    }

    /**
     * Returning true subscribes this screen to the events handled in onEventComming.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
}
