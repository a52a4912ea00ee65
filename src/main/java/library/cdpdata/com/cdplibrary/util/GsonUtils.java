/*
 * Wraps one shared Gson and parses a JSON envelope into a BaseModel whose data member is typed at
 * runtime by a given class.
 */
package library.cdpdata.com.cdplibrary.util;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import library.cdpdata.com.cdplibrary.bean.BaseModel;

public class GsonUtils {


    public final Gson gson;
    public static final GsonUtils instance = new GsonUtils();

    public static GsonUtils getInstance() {
        return instance;
    }

    public GsonUtils() {
        gson = new Gson();
    }

    
    /**
     * For example, fromJson(json, CheckUserModel.class) builds BaseModel<CheckUserModel>, so Gson
     * parses the "data" object into a CheckUserModel instead of a generic map.
     */
    public BaseModel fromJson(String jsonString, Class modelClass) {
        ParameterizedType type = createParameterizedType(BaseModel.class, modelClass);
        return gson.fromJson(jsonString, type);
    }

    /**
     * 获取指定泛型的type
     * @param raw
     * @param args
     * @return
     */
    public static ParameterizedType createParameterizedType(
            final Class raw, final Type... args) {

        // A null owner suits a top-level raw class such as BaseModel; Gson uses the raw type and
        // the arguments to choose its adapters.
        return new ParameterizedType() {

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }
}
