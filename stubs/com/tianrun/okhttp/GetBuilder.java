// Stand-in for a small OkHttp call-wrapper library (not served by any registry): builder of a GET call.
package com.tianrun.okhttp;

import okhttp3.Request;

public class GetBuilder {
    private String url;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).get().build());
    }
}
