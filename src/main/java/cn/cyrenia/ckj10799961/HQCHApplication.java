package cn.cyrenia.ckj10799961;

import android.app.Application;

/** The app's settings; "1" turns traditional Chinese or Macao texts on. */
public class HQCHApplication extends Application {
    public static String PERSIONCENTER_TOP_COLOR = "#D32F2F";
    public static String CLIENT_FLAG = "10799961";
    /**
     * Static and shared by every screen; a test that sets "1" must set "0" again.
     */
    public static String isTraditional = "0";
    public static String isMacao = "0";
}
