/*
 * Callback for showing or hiding the red dot of a labelled tab.
 */
package info.belmeza.novice.business.personal;

public interface INoticeShowRedDot {

    void showRedDot(String fragLable, boolean isShow);
}
