/*
 * A centred dialog with no title that shows a heading over a list of strings, where the user picks
 * one. The caller must call setString, and setOnDialogClickListener if it wants the choice, before
 * the view is built, because onCreateView reads context, data and content at that point. onStart
 * sizes the window to the screen width less 80dp. A tap on a row marks it in the adapter, reports
 * its position and text to the listener, then dismisses the dialog even when no listener is set.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.ListDialogAdapter;
import info.belmeza.novice.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ListCentreDialog extends DialogFragment {
    private Context context;
    private List<String> data = new ArrayList<>();
    private String content;
    private TextView contentTv;
    private ListView list;
    private OnDialogClickListener onDialogClickListener;
    private ListDialogAdapter listDialogAdapter;

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * These values live only in fields, not in the fragment arguments, so the dialog must be given
     * them before its view is created; data replaces the empty default list and is handed to the
     * adapter as is.
     */
    public void setString(Context context, List<String> data, String content) {
        this.context = context;
        this.data = data;
        this.content = content;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getDialog().getWindow();
        // For example, on a 1080-pixel screen where 80dp comes to 240 pixels, the width is 840;
        // the height keeps the window's current height attribute.
        window.setLayout(dm.widthPixels - DisplayUtils.dip2px(getContext(), 80), getDialog().getWindow().getAttributes().height);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The feature must be requested before the dialog's content is set, which happens after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_list, container, false);
        // Colour 0 is fully transparent, so only the inflated layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        contentTv = (TextView) v.findViewById(R.id.content);
        list = (ListView) v.findViewById(R.id.list);
        contentTv.setText(content);
        listDialogAdapter = new ListDialogAdapter(context, -1);
        listDialogAdapter.setListData(data);
        list.setAdapter(listDialogAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onDialogClickListener != null) {
                    // Rows come from the same list, so data.get(position) is the tapped row's
                    // text; the check mark is set only when a listener exists.
                    listDialogAdapter.setCheckPosition(position);
                    onDialogClickListener.onItemClickListener(position, data.get(position));
                }
                dismissAllowingStateLoss();
            }
        });
        return v;
    }

    public interface OnDialogClickListener {
        void onItemClickListener(int position, String myRepairSort);
    }
}
