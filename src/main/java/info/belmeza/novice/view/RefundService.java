/*
 * Shows a single formatted time in the given root view. The constructor finds the time text view,
 * and setData writes the epoch-millisecond string as month, day, hour and minute in the device's
 * default time zone.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import info.belmeza.novice.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 平台退款
 */
public class RefundService {
    private View rootView;
    private Context context;

    private TextView timeTv, nameTv;

    public RefundService(Context context, View rootView){
        this.context = context;
        this.rootView = rootView;

        initViews();
    }

    private void initViews(){
        timeTv = (TextView)rootView.findViewById(R.id.time);
    }

    public void setData(String time){
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
        Date curDate = new Date(Long.parseLong(time));
        timeTv.setText(formatter.format(curDate));
    }

}
