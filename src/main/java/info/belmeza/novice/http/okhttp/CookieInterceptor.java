/*
 * Adds authentication and signing headers to every outgoing OkHttp request before passing it on
 * with chain.proceed. The Token, Nonce, CurTime and CheckSum headers carry a SHA-1 digest of
 * token, nonce, timestamp and key. The sign header is an MD5 of the path after "zdmj/", the
 * request parameters and a salt. The parameters come from the query string when there is no body,
 * or from the body text otherwise, and are passed through XiaobaiHelper.getZiMu and then getValue.
 * The client type and app version are also sent, plus Authorization when ACache holds a value for
 * it.
 */
package info.belmeza.novice.http.okhttp;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.util.ACache;
import info.belmeza.novice.util.MD5Utils;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.SHA1;
import info.belmeza.novice.util.XiaobaiHelper;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class CookieInterceptor implements Interceptor {
    /**
     * Appended last to the SHA-1 checksum input, after token, nonce and time.
     */
    private final String encryptKey = "CHECKSUM_KEY_PLACEHOLDER";//用于编码的密文
    private final String HEADER_KEY1 = "Token";
    private final String HEADER_KEY2 = "Nonce";
    private final String HEADER_KEY3 = "CurTime";
    private final String HEADER_KEY4 = "CheckSum";
    private final String HEADER_KEY5 = "sign";
    private final String HEADER_KEY6 = "User-Agent";
    private final String HEADER_VALUE6 = "ANDROID";
    private final String HEADER_KEY7 = "versionCode";
    private final String HEADER_KEY8 = "versionName";
    /**
     * Used both as the header name and as the ACache key its value is read from.
     */
    private final String HEADER_KEY9 = "Authorization";  //cookiename



    @Override
    public Response intercept(Chain chain) throws IOException {
        String xToken;// token
        String nonce;// 随机字符串
        String curTime;// 当前时间戳
        String checkSum;// token+nonce+curTime+encryptKey 的SHA1
        String paramsSign;
        String versionCode,versionName;//版本
        // With no stored login token, "0" is sent as Token and also goes into the checksum.
        if(TextUtils.isEmpty(Preferences.getString("login_token"))){
            xToken = "0";
        }else{
            xToken = Preferences.getString("login_token");
        }
        nonce = XiaobaiHelper.get6Random();
        // Milliseconds since the epoch, not seconds.
        curTime = String.valueOf((System.currentTimeMillis()));
        // The parts are joined with no separators, so their order decides the digest.
        String s = xToken+nonce+curTime+encryptKey;
        s= SHA1.getDigestOfString(s);
        checkSum = s;

        // Appended after the parameter string as the last part of the MD5 input.
        String encryptToken = "SIGN_SALT_PLACEHOLDER";//
        paramsSign = "";//
        versionCode="";
        versionName="";
        //获取版本号
        try {
            // If the lookup fails, versionCode and versionName stay "" and are still sent as empty
            // headers.
            PackageInfo packageInfo = MyApplication.getApp()
                    .getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(MyApplication.getApp().getPackageName(), 0);
            versionCode = String.valueOf(packageInfo.versionCode);
            versionName = String.valueOf(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
         /*
          签名：/zdmj/路径 + 整理后的参数串 + 加密码字符，进行MD5加密
         */
        String paramValue = "";
        RequestBody requestBody = chain.request().body();
        // Keeps the text after the first "zdmj/" and then cuts off any query, e.g.
        // ".../zdmj/user/info?id=3" becomes "/zdmj/user/info".
        String url = chain.request().url().toString().split("zdmj/")[1];
        if (url.contains("?")){
            url="/zdmj/"+url.split("\\?")[0];
        }else{
            url = "/zdmj/"+url;
        }
        // With no body, the query string is signed, and a URL without "?" leaves paramValue "".
        if (null == requestBody) {//无请求体，取url参数
            String paramUrl = chain.request().url().toString();
            if (paramUrl.contains("?")){
                String[] params = paramUrl.split("\\?")[1].split("&");
                List<String> strings = XiaobaiHelper.getZiMu(Arrays.asList(params));
                paramValue = getValue(strings);
            }
        } else {
            Buffer buffer = new Buffer();
            try {
                requestBody.writeTo(buffer);
                // UTF-8 is used unless the body's content type names another charset.
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(Charset.forName("UTF-8"));
                }
                String params = buffer.readString(charset);

                // The body is split as form data, so a body like JSON becomes a single entry that
                // getValue keeps only if "=" splits it into exactly two parts.
                String[] split = params.split("&");
                List<String> strings = XiaobaiHelper.getZiMu(Arrays.asList(split));
                paramValue = getValue(strings);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Decoding happens after joining, so "name=a%20b" is signed as "name=a b".
        paramValue = URLDecoder.decode(paramValue);
        String s1 = url + paramValue + encryptToken;
        // E.g. for path "/zdmj/user/info" and params "id=3", the MD5 is taken over
        // "/zdmj/user/infoid=3" followed by the salt.
        paramsSign = MD5Utils.get32MD5Value(s1);

        String _cookie = ACache.get(MyApplication.getApp()).getAsString(HEADER_KEY9);

        // addHeader appends, so any header of the same name already on the request is kept
        // alongside these.
        Request.Builder builder = chain
                .request()
                .newBuilder()
                .addHeader(HEADER_KEY1, xToken)
                .addHeader(HEADER_KEY2, nonce)
                .addHeader(HEADER_KEY3, curTime)
                .addHeader(HEADER_KEY4, checkSum)
                .addHeader(HEADER_KEY5, paramsSign)
                .addHeader(HEADER_KEY6, HEADER_VALUE6)
                .addHeader(HEADER_KEY7, versionCode)
                .addHeader(HEADER_KEY8, versionName);

        if (!TextUtils.isEmpty(_cookie)) {//有cookie则在头部添加
            builder.addHeader(HEADER_KEY9, _cookie);
        }

        return chain.proceed(builder.build());
    }
    /**
     * Keeps entries that "=" splits into exactly two parts and joins them with "&": "id=3" is
     * kept, while "flag=" (trailing empty part dropped) and "a=b=c" are skipped.
     */
    private String getValue(List<String> strings){
        String paramValue="";
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < strings.size(); i++) {
            if (strings.get(i).split("=").length==2){
                // The "&" is left out only after the last list entry.
                if(i!=strings.size()-1){
                    buffer.append(strings.get(i)+"&");
                }else{//避免最后加个&
                    buffer.append(strings.get(i));
                }
            }
        }
        paramValue = buffer.toString();
        return paramValue;
    }
}
