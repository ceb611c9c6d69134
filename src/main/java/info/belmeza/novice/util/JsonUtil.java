/*
 * Turns JSON text from a web page into an object of the given class, returning null instead of
 * throwing for bad or non-object input.
 */
package info.belmeza.novice.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * 网页传来的 json 转实体
 */
public class JsonUtil {

    /**
     * 解析失败返回 null. WebView 的 evaluateJavascript 把字符串结果再包一层引号, 这种情况先取出里面的 json.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            JsonElement element = new JsonParser().parse(json);
            // Example: the text {"a":1} wrapped in quotes first parses to a string primitive, and
            // its content then parses to the object.
            if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
                element = new JsonParser().parse(element.getAsString());
            }
            // Arrays, numbers, booleans and JSON null are refused here, so Gson is only ever given
            // objects.
            if (!element.isJsonObject()) {
                return null;
            }
            return new Gson().fromJson(element, clazz);
        } catch (RuntimeException e) {
            L.d("fromJson " + e.getMessage());
            return null;
        }
    }
}
