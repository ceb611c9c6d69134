package info.belmeza.novice.bean.search;

/**
 * An item of SearchCompanyInfo. No code reads its fields.
 */
public class SearchCompanyInfoData {
}
