/*
 * Message-centre settings that Gson parses from res/raw/dyn5006.json, so field names must match
 * the JSON keys. The class is Serializable so it can travel in an Intent extra.
 */
package cn.cyrenia.mcd.vo.dyn;

import java.io.Serializable;

public class Dyn5006Vo implements Serializable {
    private int jsonVersion;
    /**
     * Gson leaves a field at 0 when its key is missing.
     */
    private int msg_haveSystemMsg;
    private int msg_haveService;
    private int msg_haveTieba;
    private int msg_haveNews;

    public int getJsonVersion() {
        return jsonVersion;
    }

    public int getMsg_haveSystemMsg() {
        return msg_haveSystemMsg;
    }

    public int getMsg_haveService() {
        return msg_haveService;
    }

    public int getMsg_haveTieba() {
        return msg_haveTieba;
    }

    public int getMsg_haveNews() {
        return msg_haveNews;
    }
}
