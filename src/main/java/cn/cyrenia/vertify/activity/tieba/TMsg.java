/*
 * Screen that only sets its title, 贴吧消息; the message centre's third row opens it.
 */
package cn.cyrenia.vertify.activity.tieba;

import android.app.Activity;
import android.os.Bundle;

public class TMsg extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("贴吧消息");
    }
}
