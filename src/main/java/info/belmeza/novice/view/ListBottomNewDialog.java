/*
 * Shows a bottom list dialog, without a displayed title text, that reports the tapped row and
 * closes. Tapping the title view also closes it without any callback. The options come from an
 * optional arguments bundle under "list", and the caller may set a listener and an initially
 * checked position beforehand. onCreate applies the style, onCreateView builds the list and
 * handlers, and onStart places the full-width window at the bottom above the lock screen.
 */
package info.belmeza.novice.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.ListDialogAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 底部列表选择dialog
 */
public class ListBottomNewDialog extends DialogFragment {

    private TextView titleTv;
    private ListView itemLv;
    /**
     * This empty list is used as it is when no arguments bundle is given, so the dialog then shows
     * no rows.
     */
    private List<String> data = new ArrayList<>();
    /**
     * Defaults to 0, so the adapter receives the first row as checked unless setCheckPosition is
     * called first.
     */
    private int checkPosition;


    private ListDialogAdapter listDialogAdapter;

    private OnDialogClickListener onDialogClickListener;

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
        // Lets the dialog show over the lock screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate so that the style is in place before the dialog window is created.
        setStyle(STYLE_NORMAL, R.style.ChooseDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 点击Dialog外部消失
        getDialog().setCanceledOnTouchOutside(true);
        View v = inflater.inflate(R.layout.view_list_bottom_dialog_new, container, false);
        // Unlike the other bottom list dialog, arguments are optional here.
        if(getArguments() != null){
            data = getArguments().getStringArrayList("list");
        }
        itemLv = (ListView) v.findViewById(R.id.view_list_bottom_dialog_itemLv);
        // This view is never given text; it serves only as a close target.
        titleTv = (TextView) v.findViewById(R.id.title);

        listDialogAdapter = new ListDialogAdapter(getContext(), checkPosition);
        listDialogAdapter.setListData(data);
        itemLv.setAdapter(listDialogAdapter);

        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses plain dismiss, which, unlike the row click's dismissAllowingStateLoss, is
                // not meant to be called after the host's state has been saved.
                dismiss();
            }
        });

        itemLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener the tap only closes the dialog, and neither the checked row
                // nor any callback changes.
                if (onDialogClickListener != null) {
                    listDialogAdapter.setCheckPosition(position);
                    onDialogClickListener.onItemClickListener(position, data.get(position));
                }
                dismissAllowingStateLoss();
            }
        });

        return v;
    }


    /**
     * Sets the same field as setListener; whichever is called last wins.
     */
    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void onItemClickListener(int position, String data);
    }

}
