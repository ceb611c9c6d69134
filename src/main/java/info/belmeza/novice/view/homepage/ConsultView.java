/*
 * Shows a one-line consultation banner that can be tapped to open a chat or closed. The direction
 * depends on whether the logged-in account is the consultant: the banner text and the from/to
 * codes passed to the listener are swapped. setConsult must be called before showData or any tap,
 * since both read the consult fields.
 */
package info.belmeza.novice.view.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.homepage.newversion.Consult;
import info.belmeza.novice.util.Preferences;

public class ConsultView extends LinearLayout {


    private LinearLayout mainLayout;
    private TextView nameTv,hintTv;
    private ImageView closeIv;
    private Consult consult;

    private ConsultViewListener listener;



    public void setListener(ConsultViewListener listener) {
        this.listener = listener;
    }

    public ConsultView setConsult(Consult consult) {
        this.consult = consult;
        return this;
    }

    public ConsultView(Context context) {
        super(context);
        initView();
    }

    public ConsultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_homepage_consult, this ,true);
        mainLayout = view.findViewById(R.id.main_layout);
        nameTv = view.findViewById(R.id.hint2);
        closeIv = view.findViewById(R.id.close_iv);
        hintTv = view.findViewById(R.id.hint1);

        mainLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // If the current user is the consultant, the chat goes from the consultant to
                    // the asking user and is labeled with the user's nickname; otherwise from the
                    // user to the consultant, labeled with the consultant's name.
                    if(consult.getConsultantCode().equals(Preferences.getUserAccount())) {
                        listener.onClickChat(consult.getConsultantCode(), consult.getUserCode(), consult.getNikeName());
                    }else {
                        listener.onClickChat(consult.getUserCode(), consult.getConsultantCode(), consult.getConName());
                    }
                }
            }
        });

        closeIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClickClose();
                }
            }
        });
    }

    /**
     * Uses the same account comparison as the click handler, so the text on the banner matches the
     * chat that a tap opens.
     */
    public void showData() {
        if(consult.getConsultantCode().equals(Preferences.getUserAccount())) {
            nameTv.setText(consult.getNikeName());
            hintTv.setText("有人咨询：");
        }else {
            nameTv.setText(consult.getConName());
            hintTv.setText("正在咨询：");
        }
    }


    /**
     * from and to are account codes ordered as the tap handler builds them; name is the display
     * name of the other party.
     */
    public interface ConsultViewListener{
        void onClickChat(String from,String to,String name);
        void onClickClose();
    }
}
