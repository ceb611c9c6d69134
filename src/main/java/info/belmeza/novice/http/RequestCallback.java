package info.belmeza.novice.http;

/**
 * The three outcomes of a request are parsed data, a message from the server, or a network error.
 */
public interface RequestCallback<T> {
    void onSuccess(T data);

    /**
     * 错误返回，会有服务器返回的错误信息
     *
     * @param msg 错误信息
     */
    void onFailure(String msg);

    /**
     * 网络错误回调
     */
    void onException();
}
