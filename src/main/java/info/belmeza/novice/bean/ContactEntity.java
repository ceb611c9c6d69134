/*
 * Adds no fields; the name given to the constructor goes straight to IndexEntity.
 */
package info.belmeza.novice.bean;

import com.yokeyword.indexablelistview.IndexEntity;

/**
 * 按首字母索引的城市列表中的一项
 */
public class ContactEntity extends IndexEntity {

    public ContactEntity(String name) {
        super(name);
    }
}
