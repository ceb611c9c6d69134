/*
 * Shows a bottom list dialog in which tapping a row only marks it, and the choice is reported when
 * the confirm view is pressed. An optional back icon reports onClickBack instead. The options,
 * context and back-icon visibility come from the three-argument constructor. The title, listener
 * and a preselected position can be set afterwards. The row-click and confirm handlers share
 * checkPosition: the first writes it and the second reads it to decide whether to report a choice.
 */
package info.belmeza.novice.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.company.ListDialogAdapter3;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 底部列表选择dialog，点击确定后回调
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class ListBottomDialog2 extends DialogFragment {

    private TextView titleTv, confirmTv;
    private String title;
    private ListView itemLv;
    private List<String> data = new ArrayList<>();
    // -1 means nothing has been chosen. setCheckPosition or a row tap sets it, and confirm reports
    // it only when it is not -1.
    private int checkPosition = -1;
    private ImageView backIv;
    private Context context;
    private boolean showBack;


    private ListDialogAdapter3 listDialogAdapter;

    private OnDialogClickListener onDialogClickListener;

    // This constructor leaves data as an empty list and showBack false, so it produces a dialog
    // with no rows and a hidden back icon.
    public ListBottomDialog2() {
    }

    public ListBottomDialog2(Context context, List<String> data, boolean showBack) {
        // The adapter in onCreateView is built with this context rather than the fragment's own.
        this.context = context;
        this.data = data;
        this.showBack = showBack;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setListener(OnDialogClickListener listener) {
        this.onDialogClickListener = listener;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
    }


    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //设置Dialog的长宽
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.listDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ChooseDialog);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.view_list_bottom_dialog2, container, false);

        titleTv = (TextView) v.findViewById(R.id.title);
        itemLv = (ListView) v.findViewById(R.id.view_list_bottom_dialog_itemLv);
        confirmTv = (TextView) v.findViewById(R.id.confirm);
        backIv = (ImageView) v.findViewById(R.id.back);
        // INVISIBLE rather than GONE keeps the icon's space, so the title stays in the same place
        // whether or not the icon is shown.
        backIv.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
        titleTv.setText(title);
        // The adapter receives the starting position, so a value preset with setCheckPosition
        // appears checked as soon as the dialog opens.
        listDialogAdapter = new ListDialogAdapter3(context, checkPosition);
        listDialogAdapter.setListData(data);
        itemLv.setAdapter(listDialogAdapter);
        itemLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap updates the choice only when a listener is set. Without one, checkPosition
                // keeps its previous value.
                if (onDialogClickListener != null) {
                    checkPosition = position;
                    listDialogAdapter.setCheckPosition(position);
                }

            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // With no row chosen, confirm just closes. For example, after setCheckPosition(2),
                // pressing confirm right away reports position 2 and data.get(2).
                if (checkPosition != -1 && onDialogClickListener != null) {
                    onDialogClickListener.onItemClickListener(checkPosition, data.get(checkPosition));
                }
                dismissAllowingStateLoss();
            }
        });

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (onDialogClickListener != null) {
                    // The back action reports no selection; it only calls onClickBack and then
                    // closes.
                    onDialogClickListener.onClickBack();
                }
                dismissAllowingStateLoss();
            }
        });

        return v;
    }


    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void onItemClickListener(int position, String data);

        void onClickBack();
    }

}
