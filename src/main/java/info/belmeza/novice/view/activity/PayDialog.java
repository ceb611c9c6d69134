/*
 * A DialogFragment for a wallet payment that shows the payment type and amount above a grid
 * password field. When every cell of the field is filled the entered password goes to the
 * listener; the dialog stays open, and only its close button dismisses it here. setData may come
 * before the view exists, so showData runs both from setData and from onCreateView.
 */
package info.belmeza.novice.view.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;

import info.belmeza.novice.R;

/**
 * 钱包支付时输入 6 位支付密码, 输满后交给 OnMyListener
 */
public class PayDialog extends DialogFragment {
    private TextView typeTv;
    private TextView priceTv;
    private GridPasswordView passwordView;
    private String type;
    private String price;
    private OnMyListener onMyListener;

    public interface OnMyListener {
        void onHolderClick(String pwd);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.ChooseDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before the content is set, as the dialog requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_pay_password, container, false);
        typeTv = (TextView) v.findViewById(R.id.pay_dialog_type);
        priceTv = (TextView) v.findViewById(R.id.pay_dialog_price);
        passwordView = (GridPasswordView) v.findViewById(R.id.pay_dialog_password);
        v.findViewById(R.id.pay_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            // Fires once all cells are filled; the listener decides what happens next.
            @Override
            public void onInputFinish(String psw) {
                if (onMyListener != null) {
                    onMyListener.onHolderClick(psw);
                }
            }
        });
        // Shows values given to setData before the view existed.
        showData();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refocuses the password field each time the dialog resumes.
        passwordView.forceInputViewGetFocus();
    }

    /**
     * 可在 show 之后、界面建好之前调用
     */
    public void setData(String type, String price) {
        // Kept so onCreateView can show them if the views are not built yet.
        this.type = type;
        this.price = price;
        showData();
    }

    public void setOnMyListener(OnMyListener onMyListener) {
        this.onMyListener = onMyListener;
    }

    private void showData() {
        // The TextViews are null until onCreateView; the values wait in the fields until then.
        if (typeTv != null) {
            typeTv.setText(type);
            priceTv.setText("￥" + price);
        }
    }
}
