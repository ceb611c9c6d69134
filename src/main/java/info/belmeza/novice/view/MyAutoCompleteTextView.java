/*
 * An auto-complete field that asks one of four fuzzy-search endpoints for suggestions as the user
 * types and shows them in its dropdown. The five-argument constructor attaches a TextWatcher that
 * passes each edit to the optional listener and sets isSearch when the content differs from the
 * last recorded text. setSearchType must then be called to start a subscription that debounces
 * text changes, queries the endpoint for the given type and fills the dropdown, but only while
 * isSearch is true. Picking a suggestion clears isSearch, so the field does not reopen the list
 * for its own text.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.jakewharton.rxbinding.widget.RxTextView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.search.SearchFuzzyResponse;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.L;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MyAutoCompleteTextView extends AppCompatAutoCompleteTextView {

	public static final int TYPE_COMPANY=1;
	public static final int TYPE_SCHOOL=2;
	public static final int TYPE_JOB=3;
	public static final int TYPE_DISCIPLINE=4;

	/**
	 * Optional callback; the watcher passes it every edit, including ones made through setText.
	 */
	private onTextChangedListener listener;
	public interface onTextChangedListener{
		void afterTextChanged(Editable s);
	}
	public void setListener(onTextChangedListener listener) {
		this.listener = listener;
	}


	public MyAutoCompleteTextView(Context context) {
		this(context, null);
	}

	public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.autoCompleteTextViewStyle);
	}

	public MyAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, 0);
	}

	/**
	 * Every shorter constructor ends up in the five-argument one, which passes only context, attrs
	 * and defStyleAttr to the superclass, so defStyleRes and popupTheme have no effect.
	 */
	public MyAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		this(context, attrs, defStyleAttr, defStyleRes, null);
	}

	private boolean isSearch=false;//控制联想是否显示，如果用setText会导致联想被重复显示（每改变一次就会显示一次）
	/**
	 * Last text recorded by the watcher; it is read from the view while the instance is being
	 * built, before the watcher exists.
	 */
	String text = getText().toString();
	public MyAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, Resources.Theme popupTheme) {
		super(context, attrs, defStyleAttr);
		this.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (listener!=null){
					listener.afterTextChanged(s);
				}
				// Only a real change of content sets isSearch. A setText with the string already
				// recorded leaves the flag as it was.
				if (!TextUtils.equals(s.toString(),text)){
					text = s.toString();
					isSearch=true;
				}
			}
		});
	}

    public void setSearchType(final Integer type) {
    	// The flag starts false, so no suggestions show until the watcher records a change. list
    	// is refilled in place for each response of this subscription.
    	isSearch=false;
    	final List<String> list = new ArrayList<>();
		// debounce waits for 400 ms of quiet: typing "ab" and then "abc" within that time sends
		// one request, for "abc".
		com.jakewharton.rxbinding.widget.RxTextView.textChanges(this)
				.debounce(400, TimeUnit.MILLISECONDS,AndroidSchedulers.mainThread())
				.subscribeOn(AndroidSchedulers.mainThread())
				.filter(new Func1<CharSequence, Boolean>() {
					@Override
					public Boolean call(CharSequence charSequence) {
						// Input that is empty or only whitespace never triggers a request, but the
						// query itself is sent untrimmed.
						return charSequence.toString().trim().length() > 0;
					}
				})
				.switchMap(new Func1<CharSequence, Observable<SearchFuzzyResponse>>() {
					@Override
					public Observable<SearchFuzzyResponse> call(CharSequence charSequence) {
						// Each case runs the request on the io scheduler; the result is observed
						// on the main thread further down.
						Observable<SearchFuzzyResponse> response=null;
						switch (type){
							case TYPE_COMPANY:
								response = HttpService.publicApi.getFuzzyCompany("" + charSequence)
										.subscribeOn(Schedulers.io());
								break;
							case TYPE_SCHOOL:
								response = HttpService.publicApi.getFuzzySchool("" + charSequence)
										.subscribeOn(Schedulers.io());
								break;
							case TYPE_JOB:
								response = HttpService.publicApi.getAssociate("" + charSequence)
										.subscribeOn(Schedulers.io());
								break;
							case TYPE_DISCIPLINE:
								response = HttpService.publicApi.getAssociativeMajor("" + charSequence)
										.subscribeOn(Schedulers.io());
								break;
						}
						// A failed request becomes an empty stream, so the outer subscription
						// survives network errors and goes on to the next query.
						return response.onErrorResumeNext(new Func1<Throwable, Observable<SearchFuzzyResponse>>() {
							@Override
							public Observable<SearchFuzzyResponse> call(Throwable throwable) {
								throwable.printStackTrace();
								L.d("Error"+throwable.getMessage());
								return Observable.empty();
							}
						});
					}
				})
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<SearchFuzzyResponse>() {
					@Override
					public void call(SearchFuzzyResponse strings) {
						// Responses that arrive while isSearch is false are ignored, for example
						// the one for text just set from a chosen item.
						if (isSearch){
							list.clear();
							list.addAll(strings.getList());
							MyAutoCompleteTextView.this.clearListSelection();
							// A new adapter is built for each response. Threshold 1 and
							// showDropDown open the list even for a one-character query.
							MyAutoCompleteTextView.this.setAdapter(new ArrayAdapter<>(getContext(), R.layout.app_simple_list_item, list));
							MyAutoCompleteTextView.this.setThreshold(1);
							MyAutoCompleteTextView.this.showDropDown();
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// A failed request is skipped above; any other error ends this subscription,
						// so no more suggestions arrive until setSearchType runs again.
						throwable.printStackTrace();
						L.d("Error"+throwable.getMessage());
					}
				});

		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clearing the flag before setText: if the chosen string equals the recorded text,
				// the watcher leaves it false and the pending response is dropped. If it differs,
				// the watcher sets the flag again.
				isSearch=false;
				setText((String) parent.getAdapter().getItem(position));
				// Puts the cursor after the inserted suggestion.
				setSelection(getText().toString().length());
			}
		});
	}

}
