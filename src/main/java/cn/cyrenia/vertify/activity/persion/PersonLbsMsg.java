/*
 * Screen that only sets its title, 系统消息; the message centre's first row opens it.
 */
package cn.cyrenia.vertify.activity.persion;

import android.app.Activity;
import android.os.Bundle;

public class PersonLbsMsg extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("系统消息");
    }
}
