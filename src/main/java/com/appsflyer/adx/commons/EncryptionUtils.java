/*
 * Joins the map's entries as key=value pairs separated by '&', URL-encoding both sides as UTF-8,
 * in the map's iteration order.
 */
package com.appsflyer.adx.commons;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The POST body of a server request: the fields form-encoded, as the server stand-in reads them.
 */
public class EncryptionUtils {

    public static String getPostDataStringEncrypt(Map<String, String> params) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // String.valueOf turns a null value into the text "null" instead of throwing.
                // URLEncoder turns spaces into '+', so a value "a b" is sent as a+b.
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this is not expected to run.
            throw new IllegalStateException(e);
        }
        return body.toString();
    }
}
