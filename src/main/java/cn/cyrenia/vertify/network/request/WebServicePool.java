/*
 * Runnable request: run posts paramValue to SERVER_URL + subUrl + "/" + method. It always sends
 * the handler a message, holding the reply body when the server answered 200 and an empty bundle
 * otherwise.
 */
package cn.cyrenia.vertify.network.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.cyrenia.ckj10799961.YYGYContants;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** POSTs paramValue to the service's subUrl/method; the reply goes to the handler as what, under "soresult". */
public class WebServicePool implements Runnable {
    /**
     * One pool serves all instances; at most three requests run at once and the rest wait.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
    private final int what;
    private final Handler handler;
    private final String paramValue;
    private final String url;

    public WebServicePool(int what, Handler handler, String paramName, String paramValue, String nameSpace, String subUrl, String method) {
        this.what = what;
        this.handler = handler;
        this.paramValue = paramValue;
        // SERVER_URL is read here, so a later change does not redirect this request.
        url = YYGYContants.SERVER_URL + subUrl + "/" + method;
    }

    /**
     * Queues the given runnable, normally this object.
     */
    public void doRequest(Runnable request) {
        POOL.execute(request);
    }

    @Override
    public void run() {
        Bundle data = new Bundle();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Enabling output makes HttpURLConnection send a POST.
            conn.setDoOutput(true);
            conn.getOutputStream().write(paramValue.getBytes("UTF-8"));
            if (conn.getResponseCode() == 200) {
                // "\A" reads the whole body; an empty body throws and leaves no result.
                data.putString("soresult", new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message msg = handler.obtainMessage(what);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
