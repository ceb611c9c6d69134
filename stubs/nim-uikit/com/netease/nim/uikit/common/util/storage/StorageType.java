// Stand-in for NetEase NIM UIKit's StorageType: the kinds of files the kit keeps, each in a folder.
package com.netease.nim.uikit.common.util.storage;

public enum StorageType {
    TYPE_AUDIO("audio"),
    TYPE_IMAGE("image");

    private final String folder;

    StorageType(String folder) {
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }
}
