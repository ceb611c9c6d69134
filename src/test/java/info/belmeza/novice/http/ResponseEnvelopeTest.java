/*
 * These tests call the app's Retrofit services against the backend and check how the BaseResponse
 * envelope and its list form are read. Some tests use execute() synchronously. Others subscribe
 * through SchedulersUtil.io_main with a BaseObserver and wait with Await.until, since the result
 * arrives on another thread. The backend is reset before each test and records each request's
 * params, so the tests can assert on them.
 */
package info.belmeza.novice.http;

import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.bean.BaseListResponse;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.PosCity;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.testing.Await;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The envelope of BaseResponse through the app's real Retrofit services and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseEnvelopeTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void reset() {
        backend.reset();
    }

    @Test
    public void envelopeFieldsReachTheCallerAndParamsReachTheServer() throws Exception {
        // code arrives as the string "12.50", while status and num are JSON numbers. All five
        // envelope fields must reach the body unchanged.
        backend.answer("user/checkPayPassword", "{\"success\":true,\"desc\":\"ok\",\"code\":\"12.50\",\"status\":1,\"num\":3}");
        BaseResponse ok = HttpService.publicApi.getPayPassword("U100", "0").execute().body();
        assertTrue(ok.isSuccess());
        assertEquals("12.50", ok.getCode());
        assertEquals("ok", ok.getDesc());
        assertEquals(1, ok.getStatus());
        assertEquals(3, ok.getNum());
        assertEquals("U100", backend.last("user/checkPayPassword").param("userCode"));

        // Re-answering the same path replaces the earlier answer, so the second call gets the
        // refusal and its desc.
        backend.answer("user/checkPayPassword", "{\"success\":false,\"desc\":\"未设置支付密码\"}");
        BaseResponse refused = HttpService.publicApi.getPayPassword("U100", "0").execute().body();
        assertFalse(refused.isSuccess());
        assertEquals("未设置支付密码", refused.getDesc());
    }

    @Test
    public void gsonFactoryReadsNullTextAsEmptyAndEmptyNumbersAsZero() throws Exception {
        // Checks the converter's lenient reading: a null code becomes "", an empty num string
        // becomes 0, and the string "1" for status becomes 1.
        backend.answer("user/checkPayPassword", "{\"success\":true,\"code\":null,\"num\":\"\",\"status\":\"1\"}");
        Response<BaseResponse> res = HttpService.publicApi.getPayPassword("U100", "0").execute();
        assertEquals("", res.body().getCode());
        assertEquals(0, res.body().getNum());
        assertEquals(1, res.body().getStatus());
    }

    @Test
    public void listEnvelopeCarriesItsData() {
        backend.answer("company/positionCityList/C7", "{\"success\":true,\"data\":[{\"id\":\"1\",\"city\":\"北京\"},{\"id\":\"2\",\"city\":\"上海\"}]}");
        // The observer fills this list on delivery, and Await.until polls it because delivery is
        // asynchronous.
        final List<BaseListResponse<PosCity>> got = new ArrayList<>();
        RetrofitClient.getApiForPublic().positionCityList("C7")
                .compose(SchedulersUtil.<BaseListResponse<PosCity>>io_main())
                .subscribe(new BaseObserver<BaseListResponse<PosCity>>() {
                    @Override
                    public void onNext(BaseListResponse<PosCity> response) {
                        got.add(response);
                    }
                });
        Await.until(() -> !got.isEmpty());
        assertTrue(got.get(0).isSuccess());
        assertEquals(2, got.get(0).getData().size());
        assertEquals("上海", got.get(0).getData().get(1).getCity());
    }

    @Test
    public void serverErrorGoesToOnErrorNotOnNext() {
        // A 500 with body "{}". onError calls super first so BaseObserver's own handling still
        // runs, then records the error. A single entry proves onNext never ran.
        backend.answer("attention/check", 500, "{}");
        final List<Object> seen = new ArrayList<>();
        RetrofitClient.getApiForPublic().checkAttention("U1", "T1")
                .compose(SchedulersUtil.<BaseResponse>io_main())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        seen.add(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        seen.add(e);
                    }
                });
        Await.until(() -> !seen.isEmpty());
        assertEquals(1, seen.size());
        assertTrue(seen.get(0) instanceof HttpException);
        // The HttpException must carry the server's status, 500, and the request must still have
        // sent userCode U1.
        assertEquals(500, ((HttpException) seen.get(0)).code());
        assertEquals("U1", backend.last("attention/check").param("userCode"));
    }
}
