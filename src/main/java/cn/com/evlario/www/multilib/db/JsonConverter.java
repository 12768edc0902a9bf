/*
 * Converts an object-valued property to and from a JSON string column with Gson; null stays null
 * in both directions.
 */
package cn.com.evlario.www.multilib.db;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.lang.reflect.Type;

/**
 * greenDAO converter that keeps an object-valued entity property as JSON text.
 */
class JsonConverter<T> implements PropertyConverter<T, String> {
    private static final Gson GSON = new Gson();
    /**
     * This is a reflection Type rather than a Class, so generic targets such as a list of some
     * element type can be rebuilt from JSON.
     */
    private final Type type;

    JsonConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : GSON.<T>fromJson(databaseValue, type);
    }

    @Override
    public String convertToDatabaseValue(T entityProperty) {
        return entityProperty == null ? null : GSON.toJson(entityProperty);
    }
}
