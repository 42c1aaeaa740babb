/*
 * Subclass of HttpRequest whose factories build this type. The readTimeout, connectTimeout and
 * form overrides call super and return this, so chains made of those calls keep the SCCHttpRequest
 * type.
 */
package com.velvaro.sys.sdk.http;

import com.github.kevinsawicki.http.HttpRequest;

import java.util.Map;

/**
 * HttpRequest under the SDK's own name; the chained setters the SDK uses return this type.
 */
public class SCCHttpRequest extends HttpRequest {

    public SCCHttpRequest(CharSequence url, String method) throws HttpRequestException {
        super(url, method);
    }

    /**
     * Being static, these hide the base class's post and get of the same signature.
     */
    public static SCCHttpRequest post(CharSequence url) throws HttpRequestException {
        return new SCCHttpRequest(url, METHOD_POST);
    }

    public static SCCHttpRequest get(CharSequence url) throws HttpRequestException {
        return new SCCHttpRequest(url, METHOD_GET);
    }

    @Override
    public SCCHttpRequest readTimeout(int timeout) {
        super.readTimeout(timeout);
        // It returns this rather than the super result so the static type survives chaining; any
        // other base setter returns plain HttpRequest.
        return this;
    }

    @Override
    public SCCHttpRequest connectTimeout(int timeout) {
        super.connectTimeout(timeout);
        return this;
    }

    @Override
    public SCCHttpRequest form(Map<?, ?> values) throws HttpRequestException {
        super.form(values);
        return this;
    }
}
