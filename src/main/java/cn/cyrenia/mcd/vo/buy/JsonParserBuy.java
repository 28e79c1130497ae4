/*
 * Maps JSON onto a new instance of voClass with Gson; callers cast the result, and malformed JSON
 * throws.
 */
package cn.cyrenia.mcd.vo.buy;

import com.google.gson.Gson;

public class JsonParserBuy {
    public static Object parseJson2Vo(String json, Class<?> voClass) {
        return new Gson().fromJson(json, voClass);
    }
}
