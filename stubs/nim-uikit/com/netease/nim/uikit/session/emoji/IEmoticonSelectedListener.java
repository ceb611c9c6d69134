// Stand-in for NetEase NIM UIKit's IEmoticonSelectedListener: hears the emoticon picker's keys
// ("/DEL" for delete).
package com.netease.nim.uikit.session.emoji;

public interface IEmoticonSelectedListener {

    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}
