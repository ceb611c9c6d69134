/*
 * Groups three independent lists of RecTeacher, named attention, fiveStart and newCon, each null
 * until set.
 */
package info.belmeza.novice.bean;

import info.belmeza.novice.bean.homepage.RecTeacher;

import java.util.List;

public class TaecherMain {
    private List<RecTeacher> attention;
    private List<RecTeacher> fiveStart;
    private List<RecTeacher> newCon;

    /**
     * Setting one list leaves the other two unchanged. Nothing merges them or removes duplicates
     * across them, so the same teacher can appear in more than one.
     */
    public void setNewCon(List<RecTeacher> newCon) {
        this.newCon = newCon;
    }

    public List<RecTeacher> getNewCon() {
        return newCon;
    }

    public void setFiveStart(List<RecTeacher> fiveStart) {
        this.fiveStart = fiveStart;
    }

    public List<RecTeacher> getFiveStart() {
        return fiveStart;
    }

    public void setAttention(List<RecTeacher> attention) {
        this.attention = attention;
    }

    public List<RecTeacher> getAttention() {
        return attention;
    }
}
