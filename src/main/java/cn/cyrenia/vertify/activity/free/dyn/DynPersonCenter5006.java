/*
 * Launcher screen with two entries. The info entry opens PlusInfo; the message entry reads the
 * settings file, parses it into a Dyn5006Vo and opens PersonMsgCenterAct with that object and the
 * entry's text as the title.
 */
package cn.cyrenia.vertify.activity.free.dyn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cyrenia.ckj10799961.R;
import cn.cyrenia.mcd.vo.buy.JsonParserBuy;
import cn.cyrenia.mcd.vo.dyn.Dyn5006Vo;
import cn.cyrenia.vertify.activity.AppBaseAct;
import cn.cyrenia.vertify.activity.persion.PersonMsgCenterAct;
import cn.cyrenia.vertify.activity.persion.PlusInfo;

import java.util.Scanner;

/** 个人中心, the launcher; the message centre's settings are res/raw/dyn5006.json. */
public class DynPersonCenter5006 extends AppBaseAct implements View.OnClickListener {
    /**
     * Extra keys for the message-centre intent.
     */
    public static final String PARAM_CENTERVO = "centerVo";
    public static final String PARAM_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_center);
        findViewById(R.id.center_tv_msg).setOnClickListener(this);
        findViewById(R.id.center_tv_info).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view is treated as the message entry.
        if (v.getId() == R.id.center_tv_info) {
            startActivity(new Intent(this, PlusInfo.class));
            return;
        }
        // The "\A" delimiter makes the whole file one token; the file is read again on every tap.
        String json = new Scanner(getResources().openRawResource(R.raw.dyn5006), "UTF-8").useDelimiter("\\A").next();
        Intent intent = new Intent(this, PersonMsgCenterAct.class);
        // The tapped view must be a TextView; its text becomes the next screen's title.
        intent.putExtra(PARAM_TITLE, ((TextView) v).getText().toString());
        intent.putExtra(PARAM_CENTERVO, (Dyn5006Vo) JsonParserBuy.parseJson2Vo(json, Dyn5006Vo.class));
        startActivity(intent);
    }
}
