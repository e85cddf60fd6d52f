package com.appsflyer;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;

import io.JsonField;

public class GameSdk {
    /**
     * A field's JSON key is its io.JsonField value, or its own name where that is empty.
     */
    private static final Gson gson = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            JsonField key = field.getAnnotation(JsonField.class);
            return key == null || key.value().isEmpty() ? field.getName() : key.value();
        }
    }).create();

    public static Gson getGson() {
        return gson;
    }
}
