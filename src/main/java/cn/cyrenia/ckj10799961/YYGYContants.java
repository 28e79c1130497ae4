package cn.cyrenia.ckj10799961;

public class YYGYContants {
    /** The member service's address: the start and the tests point it at the stand-in. */
    public static String SERVER_URL = "http://localhost:8080/";
    /**
     * Passed as subUrl, this gives SERVER_URL + "member/" + method.
     */
    public static final String BUY_SUBURL_MEMBER = "member";
}
