/*
 * Holds fuzzy search hits on top of BaseResponse and flattens them into one list of non-empty
 * strings with getList.
 */
package info.belmeza.novice.bean.search;

import android.text.TextUtils;

import info.belmeza.novice.bean.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchFuzzyResponse extends BaseResponse {
	private List<SearchFuzzy> data;
	public void setData(List<SearchFuzzy> data){
	 this.data = data;
	 }
	 public List<SearchFuzzy> getData(){
	 return data;
	 }

     /**
      * Builds a new list in four passes over getData, so entries are grouped by kind: all company
      * names, then contents, then school names, then majors, each pass skipping null or empty text
      * and keeping duplicates. For example, items A(company X, content q) and B(company empty,
      * school S) give [X, q, S]. data must be non-null, or the first loop throws
      * NullPointerException.
      */
     public List<String> getList(){
         List<String> list=new ArrayList<>();
         for (SearchFuzzy searchFuzzy:getData()){
             if (!TextUtils.isEmpty(searchFuzzy.getCompanyName()))
                 list.add(searchFuzzy.getCompanyName());
         }

         for (SearchFuzzy searchFuzzy:getData()){
             if (!TextUtils.isEmpty(searchFuzzy.getContent()))
                 list.add(searchFuzzy.getContent());
         }

         for (SearchFuzzy searchFuzzy:getData()){
             if (!TextUtils.isEmpty(searchFuzzy.getSchoolName()))
                 list.add(searchFuzzy.getSchoolName());
         }

         for (SearchFuzzy searchFuzzy:getData()){
             if (!TextUtils.isEmpty(searchFuzzy.getMajor()))
                 list.add(searchFuzzy.getMajor());
         }
         return list;
     }

}
