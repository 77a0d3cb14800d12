/*
 * Turns a response body into T with the Gson type adapter, logging the raw JSON first.
 */
package com.soldavio.six.converter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return parse(value);
    }

    public T parse(ResponseBody value) throws IOException {
        try {
            // string() reads the whole body into memory.
            String json = value.string();
            Log.e("json", json);
            return adapter.fromJson(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            value.close();
        }
    }

}
