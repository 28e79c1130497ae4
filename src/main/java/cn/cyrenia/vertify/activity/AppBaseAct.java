/*
 * Base activity: it keeps itself as mContext, builds a loading dialog that cannot be cancelled,
 * opens the stored profile and turns a map into JSON text.
 */
package cn.cyrenia.vertify.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import cn.cyrenia.vertify.base.ClientPersionInfo;

import java.util.Map;

import org.json.JSONObject;

public class AppBaseAct extends Activity {
    protected Context mContext;
    protected Dialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    protected Dialog createLoadingDialog(int textId) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(textId));
        // Back cannot dismiss the dialog, so the caller must.
        dialog.setCancelable(false);
        return dialog;
    }

    public ClientPersionInfo getInfo() {
        // Each call makes a new reader over the same stored file.
        return new ClientPersionInfo(this);
    }

    public void setTopMenuViewColor() {
    }

    public String map2Json(Map<String, Object> map) {
        // For example, a map of "userId" to "1" becomes {"userId":"1"}.
        return new JSONObject(map).toString();
    }
}
