/*
 * Replacement for OkGo 2.x's PostRequest: a POST whose params are sent as an
 * application/x-www-form-urlencoded body, or, once a File param is present, as
 * multipart/form-data, whose upload progress is reported to StringCallback.upProgress.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /** File param name to its files, in the order they were first put. */
    private final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public PostRequest(String url) {
        super(url);
    }

    /** Adds a file part (the body becomes multipart). Replaces earlier files of the key by default. */
    public PostRequest params(String key, File file, boolean... isReplace) {
        if (key != null && file != null) {
            boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
            List<File> files = fileParamsMap.get(key);
            if (files == null) {
                files = new ArrayList<>();
                fileParamsMap.put(key, files);
            }
            if (replace) {
                files.clear();
            }
            files.add(file);
        }
        return this;
    }

    /** Adds several file parts under one name (the body becomes multipart). */
    public PostRequest addFileParams(String key, List<File> files) {
        if (key != null && files != null && !files.isEmpty()) {
            List<File> list = fileParamsMap.get(key);
            if (list == null) {
                list = new ArrayList<>();
                fileParamsMap.put(key, list);
            }
            list.addAll(files);
        }
        return this;
    }

    @Override
    protected Request.Builder buildRequest(HttpUrl resolvedUrl, StringCallback callback) {
        RequestBody body;
        if (fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> pair : paramPairs()) {
                form.add(pair.getKey(), pair.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> pair : paramPairs()) {
                multipart.addFormDataPart(pair.getKey(), pair.getValue());
            }
            for (Map.Entry<String, List<File>> entry : fileParamsMap.entrySet()) {
                for (File file : entry.getValue()) {
                    multipart.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(contentTypeOf(file), file));
                }
            }
            body = new ProgressRequestBody(multipart.build(), callback, OkGo.getInstance().getDelivery());
        }
        return new Request.Builder().url(resolvedUrl).post(body);
    }

    private static MediaType contentTypeOf(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = type == null ? null : MediaType.parse(type);
        return mediaType == null ? OCTET_STREAM : mediaType;
    }
}
