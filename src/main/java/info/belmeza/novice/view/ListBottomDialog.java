/*
 * Shows a full-width list dialog pinned to the bottom of the screen that reports the tapped row
 * and then closes. The caller puts the options in the arguments bundle under "list" and can set a
 * title, an initially checked position and a listener beforehand. onCreate applies the dialog
 * style. onCreateView reads the list, builds the adapter and wires the row click. onStart then
 * places and animates the window.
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
public class ListBottomDialog extends DialogFragment {

    private TextView titleTv;
    private String title;
    private ListView itemLv;
    /**
     * Replaced in onCreateView by the list from the arguments; the row click looks up the tapped
     * string from this field.
     */
    private List<String> data = new ArrayList<>();
    /**
     * Defaults to 0, so the first row is the one the adapter receives as checked unless
     * setCheckPosition is called first.
     */
    private int checkPosition;


    private ListDialogAdapter listDialogAdapter;

    private OnDialogClickListener onDialogClickListener;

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
        // Lets the dialog appear above the lock screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style must be in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.ChooseDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 点击Dialog外部消失
        getDialog().setCanceledOnTouchOutside(true);
        View v = inflater.inflate(R.layout.view_list_bottom_dialog, container, false);
        // The caller must supply an arguments bundle containing a string list under "list"; this
        // code reads it without a null check.
        data = getArguments().getStringArrayList("list");
        titleTv = (TextView) v.findViewById(R.id.title);
        itemLv = (ListView) v.findViewById(R.id.view_list_bottom_dialog_itemLv);
        titleTv.setText(title);
        listDialogAdapter = new ListDialogAdapter(getContext(), checkPosition);
        listDialogAdapter.setListData(data);
        itemLv.setAdapter(listDialogAdapter);
        itemLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checked row and the callback change only when a listener is set; the dialog
                // closes in either case.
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
     * Writes the same field as setListener, so the later call of the two decides which listener is
     * used.
     */
    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void onItemClickListener(int position, String data);
    }

}
