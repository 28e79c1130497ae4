/*
 * Checks a service reply: the dialog is dismissed first, then the result is true only if the
 * JSON's "retFlag" is "1".
 */
package cn.cyrenia.vertify.activity.buy;

import android.app.Dialog;
import android.widget.Toast;

import cn.cyrenia.vertify.activity.AppBaseAct;

import org.json.JSONObject;

public class BuyBaseAct extends AppBaseAct {
    public boolean checkResult(String result, String failMsg, Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        try {
            if ("1".equals(new JSONObject(result).getString("retFlag"))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any other flag, a missing key, or a null or non-JSON reply ends here with failMsg shown.
        Toast.makeText(this, failMsg, Toast.LENGTH_SHORT).show();
        return false;
    }
}
