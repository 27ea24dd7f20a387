package com.valronor.einstallation.utils;

import com.valronor.einstallation.MainApplication;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Form posts of the older screens and the multipart uploads, all through MainApplication's client.
 */
public class HttpUtils {

    /**
     * Posts params as a form to url; the reply goes to callback. Returns the url with the params as
     * a query, for the log.
     */
    public static String sendPostRequest(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        HttpUrl.Builder logUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            form.add(entry.getKey(), value);
            logUrl.addQueryParameter(entry.getKey(), value);
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        MainApplication.okHttpClient.newCall(request).enqueue(callback);
        return logUrl.build().toString();
    }

    /**
     * Uploads file as the multipart part "file", reporting progress to listener.
     */
    public static void postFile(String url, File file, ProgressRequestBody.ProgressListener listener, Callback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        body.addFormDataPart("file", file.getName(), RequestBody.create(mediaType(file, "image/jpeg"), file));
        post(url, body.build(), listener, callback);
    }

    /**
     * Uploads a video as the multipart part "file", with the order's recordID as a form field.
     */
    public static void postVideo(String url, String recordID, File file, ProgressRequestBody.ProgressListener listener, Callback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        body.addFormDataPart("recordID", recordID == null ? "" : recordID);
        body.addFormDataPart("file", file.getName(), RequestBody.create(mediaType(file, "video/mp4"), file));
        post(url, body.build(), listener, callback);
    }

    private static void post(String url, RequestBody body, ProgressRequestBody.ProgressListener listener, Callback callback) {
        Request request = new Request.Builder().url(url).post(new ProgressRequestBody(body, listener)).build();
        MainApplication.okHttpClient.newCall(request).enqueue(callback);
    }

    private static MediaType mediaType(File file, String fallback) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return MediaType.parse(type == null ? fallback : type);
    }
}
