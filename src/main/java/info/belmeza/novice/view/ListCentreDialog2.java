/*
 * A centred dialog with no title that shows a heading over a list of strings for a single pick,
 * built on the dialog_list2 layout and ListDialogAdapter2. setString, and setOnDialogClickListener
 * if needed, must come before the view is built, because onCreateView reads context, data and
 * content then. onStart makes the window the screen width less 80dp and centres it. A tap marks
 * the row in the adapter, passes its index and text to the listener, and then always dismisses the
 * dialog.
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
import info.belmeza.novice.adapter.view.ListDialogAdapter2;
import info.belmeza.novice.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ListCentreDialog2 extends DialogFragment {
    private Context context;
    private List<String> data = new ArrayList<String>();
    private String content;
    private TextView contentTv;
    private ListView list;
    private OnDialogClickListener onDialogClickListener;
    private ListDialogAdapter2 listDialogAdapter;

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * Held only in fields, not in fragment arguments, so these must be set before the view exists;
     * the given list replaces the empty default and goes to the adapter unchanged.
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
        // Width is screen pixels minus 80dp converted by DisplayUtils.dip2px, e.g. 1080 − 240 =
        // 840 when 80dp is 240 pixels; height stays at the window's current value.
        window.setLayout(dm.widthPixels - DisplayUtils.dip2px(getContext(), 80), getDialog().getWindow().getAttributes().height);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requesting the feature has to happen before the dialog's content is set, which follows
        // this method.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_list2, container, false);
        // A fully transparent colour, so the layout supplies the only visible background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        contentTv = (TextView) v.findViewById(R.id.content);
        list = (ListView) v.findViewById(R.id.list);
        contentTv.setText(content);
        listDialogAdapter = new ListDialogAdapter2(context, -1);
        listDialogAdapter.setListData(data);
        list.setAdapter(listDialogAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onDialogClickListener != null) {
                    // The adapter holds the same list as data, so position indexes both; marking
                    // happens only when a listener is present.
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
