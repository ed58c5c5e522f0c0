package com.appsflyer.adx.commons;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import rx.Observable;

/**
 * Calls the app's servers, at the base URL that AppConfig holds.
 */
public class ApiCaller {

    /**
     * The server's answer to a POST of body to its "/api" action endpoint. AppConfig must have
     * been created first: it holds the server's base URL.
     */
    public static Observable<String> loadAppsForSuggest(final String body) {
        return callApi(AppConfig.instance, body);
    }

    /**
     * The server's house ad, for this device's fields.
     */
    public static Observable<String> loadHouseAd(Context context) {
        Map<String, String> params = DeviceUtils.getInstance(context).creatDeviceInfoParams();
        params.put("action", "house_ad");
        return callApi(AppConfig.getInstance(context), EncryptionUtils.getPostDataStringEncrypt(params));
    }

    private static Observable<String> callApi(AppConfig config, final String body) {
        final String url = config.getServerUrl() + "/api";
        return Observable.fromCallable(() -> post(url, body));
    }

    public static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return answer(url, connection);
    }

    /**
     * Blocking GET; any answer but 200 throws.
     */
    public static String get(String url) throws IOException {
        return answer(url, (HttpURLConnection) new URL(url).openConnection());
    }

    private static String answer(String url, HttpURLConnection connection) throws IOException {
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + ": " + connection.getResponseCode());
            }
            return read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
