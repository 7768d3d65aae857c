// Stand-in for a small OkHttp call-wrapper library (not served by any registry): callback that reads
// the response body as a string.
package com.tianrun.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
