/*
 * Inflates a row of four function tiles for the found section of the home page and forwards each
 * tile tap to an optional listener. The listener can be set or replaced at any time; while it is
 * null, taps are ignored. The callback fired for each tile follows the handler code, not the
 * layout ids: teacher_layout fires onClickQuickAsk and live_layout fires onClickSearchTeacher.
 */
package info.belmeza.novice.view.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import info.belmeza.novice.R;

public class FoundFuntionTab extends LinearLayout {

    private RelativeLayout firstLayout,secondLayout,thirdLayout,forthLayout;
    private FuntionTabListener listener;

    public void setListener(FuntionTabListener listener) {
        this.listener = listener;
    }

    public FoundFuntionTab(Context context) {
        super(context);
        initView();
    }

    public FoundFuntionTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_homepage_tab_found, this ,true);
        firstLayout = view.findViewById(R.id.career_layout);
        secondLayout = view.findViewById(R.id.teacher_layout);
        thirdLayout = view.findViewById(R.id.live_layout);
        forthLayout = view.findViewById(R.id.stuff_layout);

        firstLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClickCareer();
                }
            }
        });
        secondLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClickQuickAsk();
                }
            }
        });
        thirdLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClickSearchTeacher();
                }
            }
        });
        // The fourth tile, stuff_layout, fires onClickStuff.
        forthLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClickStuff();
                }
            }
        });
    }

    /**
     * Only onClickCareer, onClickQuickAsk, onClickSearchTeacher and onClickStuff are called from
     * this view.
     */
    public interface FuntionTabListener{
        void onClickCareer();
        void onClickQuickAsk();
        void onClickSearchTeacher();
        void onClickCompanyLive();
        void onClickLive();
        void onClickStuff();
    }
}
