/*
 * Holds one hot search word and its type, both read-only strings set from outside this class; the
 * class is Serializable.
 */
package info.belmeza.novice.bean.search;

import java.io.Serializable;

/**
 * A hot search word.
 */
public class HotKey implements Serializable {

    private String word;
    private String type;

    public String getWord() {
        return word;
    }

    public String getType() {
        return type;
    }

}
