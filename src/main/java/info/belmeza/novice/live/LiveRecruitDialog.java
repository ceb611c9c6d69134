/*
 * Shows a bottom-anchored dialog fragment that fetches a job list for a live code and reports the
 * entry the user taps. Before showing it, the caller sets the context, the codes and the listener.
 * onCreate restores the codes from saved state and uses the host activity as context and listener.
 * onCreateDialog builds the view and the loading helper, and onResume sizes the window and starts
 * the request. The Retrofit callback fills a two-colour count title and a LiveRecruitAdapter, or
 * shows an error view with a retry. The pending call is kept so onDestroyView can cancel it.
 */
package info.belmeza.novice.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.LiveRecruitAdapter;
import info.belmeza.novice.bean.JobListInfo;
import info.belmeza.novice.bean.JobListInfoData;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.loading.VaryViewHelperController;
import info.belmeza.novice.util.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveRecruitDialog extends DialogFragment {
    private TextView titileTv;
    private ListView listView;

    /**
     * Set only by a successful response; until then item clicks do nothing, and the adapter is
     * built from this same list.
     */
    private List<JobListInfoData> jobData;
    private String liveCode;
    private String comCode;
    private Context context;
    private JobClickListener listener;
    /**
     * Holds the latest request and is replaced by each loadData, so onDestroyView cancels only the
     * most recent one.
     */
    Call<JobListInfo> call;

    /**
     * Created in initView; the toggle methods throw while it is still null, so loadData must not
     * run before onCreateDialog.
     */
    private VaryViewHelperController mVaryViewHelperController = null;

    public void setListener(JobClickListener listener){
        this.listener = listener;
    }

    /**
     * Must be called before showing: liveCode is the request parameter and is also handed to the
     * adapter, while comCode is only saved and restored.
     */
    public void setData(String comCode,String liveCode){
        this.liveCode = liveCode;
        this.comCode = comCode;
    }

    /**
     * Used to inflate the layout and build the adapter, so it has to be set before the framework
     * calls onCreateDialog.
     */
    public void setContext(Context context){
        this.context = context;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // Changes the soft input mode of the host activity's window, not the dialog's window.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A dialog the system re-creates gets no setContext, setData or setListener; the host
        // activity stands in for the context and the listener.
        if (savedInstanceState != null) {
            context = activity;
            // The host activity must implement JobClickListener, or this cast throws
            // ClassCastException when the dialog is re-created.
            listener = (JobClickListener) activity;
            comCode = savedInstanceState.getString("comCode");
            liveCode = savedInstanceState.getString("liveCode");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones read back in onCreate; the context and listener cannot go in a
        // Bundle and are taken from the activity there.
        outState.putString("comCode", comCode);
        outState.putString("liveCode", liveCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // Full width, a fixed height from picker_height, pinned to the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.picker_height));
        window.setGravity(Gravity.BOTTOM);

        // Runs on every resume, so coming back to the dialog fetches the list again and replaces
        // the adapter.
        loadData();

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog_NoTitle2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // By this point onCreate has run, so a restored context is in place, and the loading
        // helper exists before onResume calls loadData.
        dialog.setContentView(initView());
        return dialog;
    }


    View initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_live_recruit, null);
        RelativeLayout mainLayout = (RelativeLayout)view.findViewById(R.id.main);
        titileTv = (TextView)view.findViewById(R.id.titleq);
        listView = (ListView)view.findViewById(R.id.listview);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (jobData!=null && listener != null){
                    // position indexes jobData directly because the adapter was built from the
                    // same list.
                    listener.onJobClick(jobData.get(position).getPosCode());
                }
            }
        });

        mVaryViewHelperController = new VaryViewHelperController(mainLayout);

        return view;
    }

    private void loadData() {
        toggleShowLoading(true);
        call = HttpService.publicApi.getPosList(liveCode);
        call.enqueue(new Callback<JobListInfo>() {
            @Override
            public void onResponse(Call<JobListInfo> call, Response<JobListInfo> res) {

                // The overlay is removed before the body is checked. A null body leaves the
                // earlier content with only a toast, and a body whose isSuccess is false changes
                // nothing on screen.
                toggleShowLoading(false);
                JobListInfo response = res.body();
                if (response == null){
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response != null && response.isSuccess()) {
                    jobData = response.getData();
                    String num = String.valueOf(jobData.size());
                    SpannableString msp = new SpannableString(num+"个招聘职位");
                    // With 12 jobs, num is "12": the first span colours indices 0 to 2 and the
                    // second covers the five-character suffix, indices 2 to 7.
                    msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ebb100")), 0, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new ForegroundColorSpan(Color.parseColor("#8f8f8f")), num.length(), num.length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titileTv.setText(msp);

                    // A new adapter is set on each successful load, replacing any earlier one.
                    listView.setAdapter(new LiveRecruitAdapter(jobData,context,liveCode,new int[]{R.layout.activity_live_recruit_item}));

                }
            }

            @Override
            public void onFailure(Call<JobListInfo> call, Throwable t) {
                // A request cancelled in onDestroyView ends here, with no error view or toast,
                // because the views are being torn down.
                if (call.isCanceled()) return;
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A retry reissues the request, which shows the loading overlay again and
                        // replaces call.
                        loadData();
                    }
                });
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    @Override
    public void onDestroyView() {
        // A pending request is cancelled so its callback does not update views that are being
        // torn down.
        if (call != null) call.cancel();
        super.onDestroyView();
    }

    /**
     * true shows the overlay with a fixed message and false restores the original content; it
     * throws IllegalArgumentException if initView has not run.
     */
    protected void toggleShowLoading(boolean toggle) {
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }

        if (toggle) {

            mVaryViewHelperController.showLoading("正在为您加载...");
        } else {
            mVaryViewHelperController.restore();
        }
    }

    /**
     * Follows the same contract for the error view; onClickListener is handed to the error view as
     * its click action.
     */
    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }


        if (toggle) {

            mVaryViewHelperController.showError(msg, onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    /**
     * Uses the R.string.error text, the same text the toast shows.
     */
    protected void toggleShowError(boolean toggle, View.OnClickListener onClickListener) {
        toggleShowError(toggle, getString(R.string.error), onClickListener);
    }


    /**
     * Implemented by whoever opens the dialog, and by the host activity when the dialog is
     * re-created.
     */
    public interface JobClickListener{
        public void onJobClick(String posCode);
    }
}
