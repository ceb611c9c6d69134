package com.yokeyword.indexablelistview;

/**
 * Stand-in for IndexableStickyListView's IndexEntity (the library is not served): an entry of an
 * indexed list, sorted and grouped by the first letter of its name.
 */
public abstract class IndexEntity {
    private String name;

    public IndexEntity() {
    }

    public IndexEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
