/*
 * Captures a generic type at runtime, either from the type argument of an anonymous subclass or
 * from a Type passed in. The type is canonicalized once with Gson's helpers, its raw class and
 * hash code are cached, and two tokens are equal when their canonical types match.
 */
package app.json;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    public final Type runtimeType;
    public final Class<? super T> rawType;
    public final int hash;

    //constructors

    public TypeToken(){
        Type type = getClass().getGenericSuperclass();
        // Creating a TypeToken directly leaves Object as a plain Class superclass and fails here;
        // an anonymous subclass such as new TypeToken<List<String>>(){} supplies the argument.
        if(type instanceof Class)
            throw new RuntimeException("Missing type parameter.");
        runtimeType = $Gson$Types.canonicalize(((ParameterizedType)type).getActualTypeArguments()[0]);
        rawType = (Class<? super T>) $Gson$Types.getRawType(runtimeType);
        hash = runtimeType.hashCode();
    }

    public TypeToken(Type type){
        // Dereferences type so a null argument throws NullPointerException before any field is
        // set.
        type.getClass();
        runtimeType = $Gson$Types.canonicalize(type);
        rawType = (Class<? super T>) $Gson$Types.getRawType(runtimeType);
        hash = runtimeType.hashCode();
    }

    // overides

    @Override
    public final boolean equals(Object other){
        return other instanceof TypeToken &&
                $Gson$Types.equals(runtimeType, ((TypeToken)other).runtimeType);
    }

    @Override
    public final int hashCode(){
        return hash;
    }

    @Override
    public final String toString(){
        return $Gson$Types.typeToString(runtimeType);
    }
}
