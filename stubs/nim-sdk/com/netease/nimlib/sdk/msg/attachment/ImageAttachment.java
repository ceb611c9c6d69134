// Stand-in for NetEase NIM SDK's ImageAttachment: an image message's file on this device.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only path and name; NIM's ImageAttachment also carries url, size, md5 and image width and
 * height.
 */
public class ImageAttachment implements MsgAttachment {

    private String path;
    private String displayName;

    public ImageAttachment(String path, String displayName) {
        this.path = path;
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("path", path).put("name", displayName).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ImageAttachment fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return new ImageAttachment(object.optString("path", null), object.optString("name", null));
        } catch (JSONException e) {
            return null;
        }
    }
}
