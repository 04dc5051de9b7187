/*
 * Base for every DAO. It holds the common parameters sent with each request, sends a request
 * through RequestCacheUtil and parses the JSON reply with JsonUtil into the type the caller names.
 * The constructor chosen sets the common parameters: the context-only form adds just the app
 * version, and the SharedPreferences form also adds a key built from the stored member and
 * password entries. Two reflective helpers turn a bean, or a collection of beans, into prefixed
 * query-string fragments.
 */
package com.galsatra.hami.dao.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.galsatra.hami.util.AppInfo;
import com.galsatra.hami.util.JsonUtil;
import com.galsatra.hami.util.RequestCacheUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class BaseDao implements Requester{

    /**
     * This is the context passed to RequestCacheUtil on every request and used to read the version
     * code.
     */
    public Context context;
    /**
     * Parameters added to every request: "version" always, and "key" only when the
     * SharedPreferences constructor is used. They are filled once, during construction.
     */
    private Map<String,String> commonParams;

    public BaseDao(Context context){
        this.context = context;
        commonParams = new HashMap<>();
        // The version code is turned into a string by concatenation.
        commonParams.put("version",AppInfo.getVersionCode(context)+"");
    }

    public BaseDao(Context context, SharedPreferences sharedPreferences){
        this(context);
        // Missing entries come back as null, so with nothing stored the key becomes the literal
        // "null:null".
        String memberId = sharedPreferences.getString("KEY_MEMBER",null);
        String password = sharedPreferences.getString("KEY_PASSWORD",null);
        commonParams.put("key",memberId+":"+password);
    }

    @Override
    public Object execute(String url,String query,Type beanType,boolean onCache) {

        // The url, the query, the common parameters and the cache flag all go to RequestCacheUtil,
        // which returns the response body as a JSON string.
        String jsonStr = RequestCacheUtil.getCachedData(context,url,query,commonParams,onCache);
        Log.i("Jorik","response:===="+jsonStr);
        Object result;
        try {
            // Malformed JSON yields null instead of an exception, so callers must handle a null
            // result; other exceptions still propagate.
            result = JsonUtil.fromJson(jsonStr,beanType);
        } catch (com.google.gson.JsonSyntaxException e) {
            result = null;
        }
        Log.i("Jorik", "Object:====" + JsonUtil.toJson(result));
        return result;
    }

    /**
     * Each declared field (not inherited ones) with a public getX or isX getter becomes
     * "prefix.field=value&". For example, prefix "m" and field age whose getAge returns 3 give
     * "m.age=3&". A null value is written as "null", and the trailing '&' is kept.
     */
    protected String toQueryString(Object obj, String prefix){
        Class clazz = obj.getClass();

        Field[] fields = obj.getClass().getDeclaredFields();
        String name,firstLetter,methodName;
        Method method ;
        StringBuilder stringBuilder = new StringBuilder();

        for(Field field:fields){
          name = field.getName();
          // This expects a non-empty field name, which Java field names always are.
          firstLetter = name.charAt(0)+"";
          firstLetter = firstLetter.toUpperCase();
          methodName = "get"+firstLetter+name.substring(1);
          try {
              // getMethod finds only public methods, including inherited ones. If there is no
              // getX, the isX form used by boolean getters is tried next.
              method = clazz.getMethod(methodName);
          } catch (NoSuchMethodException e) {
             methodName = "is"+firstLetter+name.substring(1);
              try {
                  method = clazz.getMethod(methodName);
              } catch (NoSuchMethodException e1) {
                  e1.printStackTrace();
                  // A field with neither getter is left out of the output.
                  continue;
              }
          }
            try {
                stringBuilder.append(prefix).append(".").append(field.getName()).append("=")
                        .append(method.invoke(obj)).append("&");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        System.out.println(stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * The same reflection as toQueryString, but each element's prefix gets its index. For example,
     * two items with ids 7 and 8 under prefix "items" give "items[0].id=7&items[1].id=8&". Null
     * values are skipped here rather than written out.
     */
    protected String toListQueryString(Collection col,String prefix){
        StringBuilder stringBuilder = new StringBuilder();
        // The array is taken once, so the loop indexes a stable snapshot whose length matches
        // col.size().
        Object[] objects = col.toArray();
        for(int i=0;i<col.size();i++){
            Object obj = objects[i];

            Class clazz = obj.getClass();

            Field[] fields = obj.getClass().getDeclaredFields();
            String name,firstLetter,methodName;
            Method method ;


            for(Field field:fields){
                name = field.getName();
                firstLetter = name.charAt(0)+"";
                firstLetter = firstLetter.toUpperCase();
                methodName = "get"+firstLetter+name.substring(1);
                try {
                    method = clazz.getMethod(methodName);
                } catch (NoSuchMethodException e) {
                    methodName = "is"+firstLetter+name.substring(1);
                    try {
                        method = clazz.getMethod(methodName);
                    } catch (NoSuchMethodException e1) {
                        e1.printStackTrace();
                        continue;
                    }
                }
                try {
                    Object valueObj = method.invoke(obj);
                    if(valueObj != null) {
                        stringBuilder.append(prefix + "[" + i + "]").append(".").append(field.getName()).append("=")
                                .append(valueObj).append("&");
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            System.out.println(stringBuilder.toString());
        }
        return stringBuilder.toString();
    }
}
