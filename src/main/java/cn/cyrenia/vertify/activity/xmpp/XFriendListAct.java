/*
 * Screen that only sets its title, 客服消息; the message centre's second row opens it.
 */
package cn.cyrenia.vertify.activity.xmpp;

import android.app.Activity;
import android.os.Bundle;

public class XFriendListAct extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("客服消息");
    }
}
