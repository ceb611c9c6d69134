/*
 * Holds two ADInfoData values in the properties one and two. Each is set on its own and is null
 * until set, and the class only stores and returns the references.
 */
package info.belmeza.novice.bean.startup;

import info.belmeza.novice.bean.ADInfoData;

public class StartUpData {

    private ADInfoData one;
    private ADInfoData two;

    public ADInfoData getOne() {
        return one;
    }

    public void setOne(ADInfoData one) {
        this.one = one;
    }

    public ADInfoData getTwo() {
        return two;
    }

    public void setTwo(ADInfoData two) {
        this.two = two;
    }
}
