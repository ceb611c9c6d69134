/*
 * Dialog shown for "register" on the company login page. It inflates a fixed layout with two
 * actions: a link that opens the guide page in WebActivity, and a close button. Both actions
 * dismiss the dialog.
 */
package info.belmeza.novice.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.WebActivity;
import info.belmeza.novice.http.Urls;

/**
 * 企业登录页的"注册": 企业账号不在 app 里注册, 这里说明去处并可打开入驻指南
 */
public class CompanyRegDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.ChooseDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before content is set, so it is done here, ahead of
        // inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_company_reg, container, false);
        v.findViewById(R.id.company_reg_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.start(getActivity(), "入驻指南", Urls.StaticHtml.COMPANY_PUBLISH, false);
                // Dismissed after starting the page so the dialog isn't left on top when the user
                // returns.
                dismiss();
            }
        });
        v.findViewById(R.id.company_reg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return v;
    }
}
