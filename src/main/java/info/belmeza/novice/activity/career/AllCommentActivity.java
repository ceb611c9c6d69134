/*
 * Lists the comments on one answer, page by page, through the inherited list machinery, and lets
 * the user post a comment, reply to someone else's comment or delete one. start() passes the
 * answer ID, which initViewsAndEvents reads before it asks for the first page. requestData fetches
 * pages of 20 through an observable and hands the results to the base onSuccess/onFailure. Posting
 * and deleting use enqueued Retrofit calls. The answer ID, the sort order and the reply target are
 * shared by these paths. A reply target set by tapping a comment is cleared when the keyboard
 * hides, the list is dragged or a post succeeds.
 */
package info.belmeza.novice.activity.career;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.career.AllCommentAdapter;
import info.belmeza.novice.base.BaseListActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.career.Comment;
import info.belmeza.novice.bean.career.CommentResponse;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.ContainsEmojiEditText;
import info.belmeza.novice.view.KeyboardChangeListener;
import info.belmeza.novice.view.PopMenuCenter2;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AllCommentActivity extends BaseListActivity{

    @Bind(R.id.inputEt)
    ContainsEmojiEditText inputEt;
    @Bind(R.id.send)
    TextView sendTv;
    @Bind(R.id.title)
    TextView titleTv;
    @Bind(R.id.rightIv)
    ImageView menuIv;
    @Bind(R.id.back)
    ImageView backIv;
    List<Comment> data;
    private PopMenuCenter2 popMenu;
    /**
     * Sent as the last query parameter; the sort popup switches it between "1" and "2".
     */
    String orderBy = "1";
    /**
     * Kept in step by the KeyboardChangeListener; the scroll listener clears the draft only while
     * this is true.
     */
    boolean isShowKeyboard;
    String answerId;
    /**
     * Null means the next send is a top-level comment; holds a comment's appraise ID while
     * replying to it.
     */
    String toAppraiseId;

    @Override
    protected String getTitleText() {
        return "所有评论";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_allcomment;
    }

    public static void start(Context context, String answerId1) {
        // SINGLE_TOP reuses an instance already at the top of the stack instead of stacking a
        // second one.
        Intent starter = new Intent(context, AllCommentActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        starter.putExtra("answerId", answerId1);
        context.startActivity(starter);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Must be read before requestData, since every page request and every post sends it.
        answerId = getIntent().getStringExtra("answerId");
        requestData(true, true);
        initPopMenu();
    }

    private void initPopMenu() {
        popMenu = new PopMenuCenter2(mContext);
        String[] catelog = {"按时间正序排", "按时间倒序排"};
        popMenu.addItems(catelog);
        popMenu.setListener(new PopMenuCenter2.OnPopupWindowClickListener() {
            @Override
            public void onPopClick(int postion) {
                // Item 0 sends "2" and the other item sends "1", so the default "1" matches the
                // second item; the list then reloads from the first page without the loading
                // overlay.
                if (postion == 0) {
                    orderBy = "2";
                }else{
                    orderBy = "1";
                }
                requestData(false, true);
            }
        });
    }

    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        super.requestData(showLoading, isRefresh);
        // Requests the base class's current page with a fixed page size of "20", filtered by
        // answer and ordered by orderBy.
        RetrofitClient.getApiForPublic()
                .getAppraisesObservable(String.valueOf(page),"20",answerId,orderBy)
                .compose(SchedulersUtil.<CommentResponse>io_main_life(this))
                .subscribe(new BaseObserver<CommentResponse>() {
                    @Override
                    public void onNext(CommentResponse response) {
                        // A response that is not a success goes to the same failure handling as a
                        // network error.
                        if (response.isSuccess()) {
                            // Replaced by each response's list, so it holds only the last page.
                            data = response.getData();
                            onSuccess(response, response.getData(), isRefresh);
                        } else {
                            onFailure(showLoading, isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onFailure(showLoading, isRefresh);
                    }
                });
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return new AllCommentAdapter(R.layout.item_allcomment);
    }

    @Override
    protected boolean isMoreData() {
        // Returns true no matter how many comments the last page held.
        return true;
    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClickRightIv(getResources().getDrawable(R.drawable.yuandian), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort popup drops down from the right-hand icon.
                popMenu.showAsDropDown(menuIv);
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) { //只有显示软键盘后，才隐藏软键盘
                    // Clears the draft, the hint and the reply target before hiding the keyboard,
                    // so a half-typed reply is not sent later as a reply to the old comment.
                    if (isShowKeyboard){
                        inputEt.setText("");
                        inputEt.setHint("我来评论");
                        toAppraiseId = null;
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(inputEt.getWindowToken(),0);
                    }
                }
            }
        });


        new KeyboardChangeListener(this).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // On hide this does the same reset as a drag, so closing the keyboard by any route
                // returns the box to top-level comment mode.
                isShowKeyboard = isShow;
                if (!isShow){
                    inputEt.setText("");
                    inputEt.setHint("我来评论");
                    toAppraiseId = null;
                }
            }
        });

        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is only whitespace trims to empty and is ignored; addAppraise reads
                // and trims the box again itself.
                String s = inputEt.getText().toString().trim();
                if (s.length() > 0){
                    addAppraise();
                }
            }
        });

        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryTop();
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard before finishing so it does not stay up over the previous
                // screen.
                imm.hideSoftInputFromWindow(inputEt.getWindowToken(),0);
                finish();
            }
        });
    }

    @Override
    protected void OnItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClick(adapter, view, position);
        Comment comment = (Comment) adapter.getItem(position);
        // Tapping your own comment does nothing; tapping anyone else's turns the next send into a
        // reply to that comment.
        if (!comment.getUserCode().equals(Preferences.getUserAccount())){
            inputEt.setHint("回复" + comment.getUserName() + ":");
            toAppraiseId = comment.getAppraiseId();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Forcing the keyboard up also fires the KeyboardChangeListener, which sets
            // isShowKeyboard.
            imm.showSoftInput(inputEt,InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Time of the last title tap that was recorded rather than acted on.
     */
    protected long exitTime = 0;
    protected void tryTop() {
        // Two taps within one second scroll to the top. For example, with exitTime 0, a tap at
        // 5000 ms records 5000 and a tap at 5600 ms (600 apart) scrolls. exitTime is not updated
        // on the scroll, so a tap at 5900 ms scrolls again.
        if ((System.currentTimeMillis() - exitTime) > 1000) {
            exitTime = System.currentTimeMillis();
        } else {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * 发表评论
     */
    private void addAppraise() {
        showLoading(true);
        String s = inputEt.getText().toString().trim();
        // A null toAppraiseId posts a top-level comment; otherwise the text is posted as a reply
        // to that comment.
        Call<BaseResponse> calss = HttpService.publicApi.addAppraise(Preferences.getUserAccount(), s, answerId, toAppraiseId);
        calss.enqueue(new retrofit2.Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                dismissLoading();
                // Retrofit gives a null body for a non-2xx HTTP reply, which is reported as an
                // error; a body that is not a success shows nothing and keeps the draft.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response.isSuccess()) {
                    ToastUtil.show("评论成功");
                    // Reloads from the first page so the new comment appears, then resets the box
                    // to top-level comment mode.
                    requestData(false, true);
                    inputEt.setText("");
                    inputEt.setHint("我来评论");
                    toAppraiseId = null;
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });

    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // The menu item carries the appraise ID in its item ID and the adapter position in its
        // order; both are read only after the user confirms.
        showAlertDialog("", "确认删除评论？", "确定", "取消", new AlertDialog.OnChooseClickListener() {
            @Override
            public void onPositiveClick() {
                del(String.valueOf(item.getItemId()));
                // The row is removed from the adapter at once, without waiting for del's server
                // reply.
                mAdapter.remove(item.getOrder());
            }

            @Override
            public void onNegativeClick() {

            }
        });
        // Returning true marks the context menu selection as handled.
        return true;
    }

    /**
     * 删除评论
     * @param appraiseId
     */
    private void del(String appraiseId) {
        showLoading(true);
        Call<BaseResponse> call = HttpService.publicApi.delAppraise(Preferences.getUserAccount(), appraiseId);
        call.enqueue(new retrofit2.Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                dismissLoading();
                // Same handling as for a post: a null body shows the error text, and a non-success
                // body shows nothing.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response.isSuccess()) {
                    ToastUtil.show("删除成功");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    @Override
    protected void onDestroy() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard using inputEt's window token while the field is still set, before the
        // base teardown runs.
        imm.hideSoftInputFromWindow(inputEt.getWindowToken(),0);
        super.onDestroy();
    }
}
