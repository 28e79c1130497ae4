package stubs;

import android.content.Context;

import cn.cyrenia.vertify.base.ClientPersionInfo;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the app's sign-in, which isn't here: stores a member of the stand-in service as the signed-in member. */
public class SignIn {
    public static void signIn(Context context, MemberService service, String userId) throws JSONException {
        JSONObject member = service.member(userId);
        ClientPersionInfo info = new ClientPersionInfo(context);
        for (Iterator<String> keys = member.keys(); keys.hasNext(); ) {
            String key = keys.next();
            info.update(key, member.getString(key));
        }
        info.update("userHeadFace", service.url() + member.getString("userHeadFace"));
    }
}
