package com.appsflyer;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

import io.JsonField;

public class GameSdk {
    private static final JsonCodec codec = new JsonCodec();

    public static JsonCodec getGson() {
        return codec;
    }

    /**
     * JSON over Gson; a field's key is its io.JsonField value, or its own name where that is empty.
     */
    public static class JsonCodec {
        private final Gson gson = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
            @Override
            public String translateName(Field field) {
                JsonField key = field.getAnnotation(JsonField.class);
                return key == null || key.value().isEmpty() ? field.getName() : key.value();
            }
        }).create();

        public <T> T a(String json, Type type) {
            return gson.fromJson(json, type);
        }

        public <T> T b(String json, Class<T> type) {
            return gson.fromJson(json, type);
        }

        public String bJ(Object value) {
            return gson.toJson(value);
        }
    }
}
