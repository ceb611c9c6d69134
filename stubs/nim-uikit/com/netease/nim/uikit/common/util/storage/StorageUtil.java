// Stand-in for NetEase NIM UIKit's StorageUtil: where the kit writes files, in the app's own
// files folder (nim/<type>/).
package com.netease.nim.uikit.common.util.storage;

import com.netease.nim.uikit.api.model.NimUIKit;

import java.io.File;

public class StorageUtil {

    /** The path to write fileName of this type to; its folder exists. */
    public static String getWritePath(String fileName, StorageType type) {
        if (NimUIKit.getContext() == null) {
            throw new IllegalStateException("NimUIKit.init has not run");
        }
        File folder = new File(new File(NimUIKit.getContext().getFilesDir(), "nim"), type.getFolder());
        folder.mkdirs();
        return new File(folder, fileName).getAbsolutePath();
    }
}
