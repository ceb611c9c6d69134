/*
 * A base RxJava Subscriber for requests that can show a CommonLoadingDialog from onStart until
 * onCompleted, which onError also calls once errors have gone to a lazily created ErrorHandler.
 * The loading dialog is turned on by the FragmentManager constructor or by the explicit flag, and
 * subclasses supply onNext.
 */
package info.belmeza.novice.http.rxjava;

import android.support.v4.app.FragmentManager;

import info.belmeza.novice.http.ErrorHandler;
import info.belmeza.novice.view.dialog.CommonLoadingDialog;

import rx.Subscriber;

public  abstract class BaseObserver<T> extends Subscriber<T> {

    private ErrorHandler errorHandler;
    private final String LOADING_TAG = "loading";
    private CommonLoadingDialog loadingDialog;
    private boolean  showLoading =false;
    private FragmentManager manager;

    public BaseObserver(){

    }
    public BaseObserver(FragmentManager manager){
        showLoading = true;
        this.manager = manager;
    }

    /**
     * Chains to another Subscriber through super, and loading stays off.
     */
    public  BaseObserver(Subscriber<?> subscriber){
        super(subscriber);
    }

    public  BaseObserver(FragmentManager manager, boolean showLoading){
        this.manager = manager;
        this.showLoading = showLoading;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A FragmentManager from the constructor is needed here, because the dialog is shown
        // through it.
        if(showLoading){
            loadingDialog = new CommonLoadingDialog();
            loadingDialog.show(manager,LOADING_TAG);
        }
    }

    @Override
    public  void onCompleted() {
        // The isAdded check skips dismiss when the dialog is no longer attached.
        if(showLoading && loadingDialog.isAdded()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (errorHandler == null){
            errorHandler = new ErrorHandler();
        }
        errorHandler.onError(e);
        // Calling onCompleted closes the loading dialog on failure as well as on success.
        onCompleted();
    }

    /**
     * 成功后的回调方法
     * @param response
     */
    @Override
    public abstract void onNext(T response);

}
