// Stand-in for a small OkHttp call-wrapper library (not served by any registry): builder of a POST call
// whose body is a JSON string.
package com.tianrun.okhttp;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private String url;
    private String content = "";

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).post(RequestBody.create(JSON, content)).build());
    }
}
