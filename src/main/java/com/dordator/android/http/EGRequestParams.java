/*
 * Collects the text fields and file fields of one form in two insertion-ordered maps, which
 * HttpUtils.post writes out in that order.
 */
package com.dordator.android.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form fields of one request; files make it a multipart request.
 */
public class EGRequestParams {
    /**
     * Adding a name again replaces its value but keeps the name's first position.
     */
    private final Map<String, String> bodyParams = new LinkedHashMap<>();
    private final Map<String, File> fileParams = new LinkedHashMap<>();

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }
}
