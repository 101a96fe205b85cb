/*
 * Minimal ParameterizedType that GsonRequest.parameterize uses to describe a generic type such as
 * clazz<innerClazz> for Gson. The raw type and the argument array are returned as given, and there
 * is no owner type.
 */
package com.lanmelin.upairs.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A simple ParameterizedType implementation for internal use
 * <p>
 */
class ParameterizedTypeImpl implements ParameterizedType {
    private final Class rawType;
    private final Type[] typeArguments;

    ParameterizedTypeImpl(Class rawType, Type[] typeArguments) {
        this.rawType = rawType;
        this.typeArguments = typeArguments;
    }

    public Type[] getActualTypeArguments() {
        return this.typeArguments;
    }

    public Type getOwnerType() {
        return null;
    }

    public Type getRawType() {
        return this.rawType;
    }
}
