package info.belmeza.novice.backend;

import com.xiaomai.environmentswitcher.EnvironmentSwitcher;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the app's server, which can't be had here: a loopback HTTP server for runs and
 * tests. It answers each path with the body that the run or test gave it for that path (404 where
 * none was given) and records every request, so that a run can read what the app sent.
 * <p>
 * One server serves the whole JVM: {@link #get()} starts it once and points the app at it through
 * EnvironmentSwitcher's setting, since {@code Urls.HOST} is read once, when {@code Urls} loads.
 */
public final class BackendStandIn {
    /** The base path of every endpoint, {@code Urls.MAIN_URL}. */
    public static final String BASE = "/zdmj/";

    private static BackendStandIn instance;

    private final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private final List<Call> calls = new CopyOnWriteArrayList<>();

    /** One request as the server received it. */
    public static final class Call {
        public final String method;
        /** The path without the query, such as {@code /zdmj/public/login}. */
        public final String path;
        public final Map<String, String> query;
        /** The fields of a form body, or the text parts of a multipart body; empty for other bodies. */
        public final Map<String, String> form;
        /** The file parts of a multipart body: part name to the file's name; empty for other bodies. */
        public final Map<String, String> files;
        public final String body;

        Call(String method, String path, Map<String, String> query, Map<String, String> form,
             Map<String, String> files, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.files = files;
            this.body = body;
        }

        /** A query parameter, else a form field, else null. */
        public String param(String name) {
            return query.containsKey(name) ? query.get(name) : form.get(name);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + query + " " + form + (files.isEmpty() ? "" : " " + files);
        }
    }

    private BackendStandIn() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                Call call = record(request);
                calls.add(call);
                MockResponse answer = answers.get(call.path);
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
    }

    /** The server of this JVM, started on first use; the app's HOST is set to it. */
    public static synchronized BackendStandIn get() {
        if (instance == null) {
            try {
                instance = new BackendStandIn();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in could not start", e);
            }
            System.setProperty(EnvironmentSwitcher.APP_URL_PROPERTY, instance.url());
        }
        return instance;
    }

    /** The server's address, such as {@code http://127.0.0.1:40123}, with no trailing slash. */
    public String url() {
        String url = server.url("/").toString();
        return url.substring(0, url.length() - 1);
    }

    /** Forgets every answer and every recorded request. */
    public void reset() {
        answers.clear();
        calls.clear();
    }

    /**
     * Answers every request to {@code path} with {@code json}. A path without a leading slash is
     * taken under {@link #BASE}, so {@code "public/login"} means {@code /zdmj/public/login}.
     */
    public BackendStandIn answer(String path, String json) {
        return answer(path, 200, json);
    }

    public BackendStandIn answer(String path, int status, String body) {
        answers.put(full(path), new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body));
        return this;
    }

    /** Every request received since the last reset, oldest first. */
    public List<Call> calls() {
        return Collections.unmodifiableList(new ArrayList<>(calls));
    }

    /** The requests to one path, oldest first. */
    public List<Call> calls(String path) {
        String full = full(path);
        List<Call> out = new ArrayList<>();
        for (Call call : calls) {
            if (call.path.equals(full)) {
                out.add(call);
            }
        }
        return out;
    }

    /** The last request to {@code path}, or null if none came. */
    public Call last(String path) {
        List<Call> list = calls(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private static String full(String path) {
        return path.startsWith("/") ? path : BASE + path;
    }

    private static Call record(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        Map<String, String> query = new LinkedHashMap<>();
        for (String name : url.queryParameterNames()) {
            query.put(name, url.queryParameter(name));
        }
        byte[] bytes = request.getBody().readByteArray();
        String body = new String(bytes, StandardCharsets.UTF_8);
        Map<String, String> form = new LinkedHashMap<>();
        Map<String, String> files = new LinkedHashMap<>();
        String type = request.getHeader("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded") && !body.isEmpty()) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(decode(name), decode(value));
            }
        } else if (type != null && type.startsWith("multipart/")) {
            readParts(type, bytes, form, files);
        }
        return new Call(request.getMethod(), url.encodedPath(), query, form, files, body);
    }

    /** Splits a multipart body at its boundary into text fields and file parts. */
    private static void readParts(String type, byte[] bytes, Map<String, String> form, Map<String, String> files) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!boundary.find()) {
            return;
        }
        // ISO-8859-1 keeps every byte as one char, so binary file parts survive the split.
        String raw = new String(bytes, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(Pattern.quote("--" + boundary.group(1)))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            String content = part.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (fileName.find()) {
                files.put(name.group(1), fileName.group(1));
            } else {
                form.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
