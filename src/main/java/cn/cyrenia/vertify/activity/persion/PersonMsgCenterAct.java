package cn.cyrenia.vertify.activity.persion;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10799961.HQCHApplication;
import cn.cyrenia.ckj10799961.R;
import cn.cyrenia.ckj10799961.YYGYContants;
import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.more.StringUtil;
import cn.cyrenia.mcd.vo.base.MsgCenterVo;
import cn.cyrenia.mcd.vo.dyn.Dyn5006Vo;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.activity.AppBaseAct;
import cn.cyrenia.vertify.activity.free.dyn.DynPersonCenter5006;
import cn.cyrenia.vertify.activity.tieba.TMsg;
import cn.cyrenia.vertify.activity.xmpp.XFriendListAct;
import cn.cyrenia.vertify.adapter.PersonMsgCenterAdapter;
import cn.cyrenia.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心
 */
public class PersonMsgCenterAct extends AppBaseAct implements View.OnClickListener {

    public static final int LINETYPE_MSG = 1;            // 消息
    public static final int LINETYPE_TIEBA = 2;        // 贴吧
    public static final int LINETYPE_SERVICEMSG = 3;    //客服消息
    public static final int LINETYPE_PUSHMSG = 4;    //apns推送类消息
    private final int maxCount = 3;
    private final int headerCount = 1;
    private Button backButton;
    private MsgCenterHandler handler;
    private RelativeLayout topMenu;
    private PullDownListView listView;
    private PersonMsgCenterAdapter adapter;
    private ArrayList<MsgCenterVo> msgList = new ArrayList<MsgCenterVo>();
    private String lastMsgTime = "2019-08-06 23:23:051";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_msgcenter);
        initTopMenu();
        initListView();
        loadMsgList();
    }

    /**
     * Builds the rows of the message list in a fixed order: system, then service, then tieba. An
     * adapter is always attached, even when the list holds only the fallback row.
     */
    private void loadMsgList() {
        Intent intent = getIntent();
        Dyn5006Vo centerVo = (Dyn5006Vo) intent.getSerializableExtra(DynPersonCenter5006.PARAM_CENTERVO);
        // A missing center config, or any jsonVersion other than 1, falls back to a single
        // system-message row. This keeps the screen from ever showing an empty list.
        if (centerVo == null || centerVo.getJsonVersion() != 1)//无模块数据的异常情况下，过渡显示系统消息
        {
            MsgCenterVo msgVo = new MsgCenterVo();
            msgVo.setLinType(LINETYPE_PUSHMSG);
            msgVo.setLogoResource(R.drawable.icon_msg_sys);
            msgVo.setTitle("系统消息");
            msgList.add(msgVo);
        } else {
            if (centerVo.getMsg_haveSystemMsg() == 1) {
                MsgCenterVo msgVo = new MsgCenterVo();
                msgVo.setLinType(LINETYPE_PUSHMSG);
                msgVo.setLogoResource(R.drawable.icon_msg_sys);
                msgVo.setTitle("系统消息");
                msgList.add(msgVo);
            }

            if (centerVo.getMsg_haveService() == 1) {
                MsgCenterVo msgVo = new MsgCenterVo();
                msgVo.setLinType(LINETYPE_SERVICEMSG);
                msgVo.setLogoResource(R.drawable.icon_msg_service);
                msgVo.setTitle("客服消息");
                msgList.add(msgVo);
            }

            if (centerVo.getMsg_haveTieba() == 1) {
                MsgCenterVo msgVo = new MsgCenterVo();
                msgVo.setLinType(LINETYPE_TIEBA);
                msgVo.setLogoResource(R.drawable.icon_msg_tieba);
                msgVo.setTitle("贴吧消息");
                msgList.add(msgVo);
                requestUnreadCount();
            }

            // The return value is ignored, so no news row is ever added here.
            centerVo.getMsg_haveNews();

        }

        adapter = new PersonMsgCenterAdapter(mContext, msgList);
        listView.setAdapter(adapter);
    }


    /**
     * 初始化顶部
     */
    private void initTopMenu() {
        topMenu = findViewById(R.id.topmenu);
        FunctionPublic.setBackgroundColor(HQCHApplication.PERSIONCENTER_TOP_COLOR, topMenu);
        backButton = findViewById(R.id.t_topmenu_btn_left);
        backButton.setBackgroundResource(R.drawable.t_back_new);
        TextView titleText = findViewById(R.id.t_topmenu_tv_title);
        String showText = getIntent().getStringExtra(DynPersonCenter5006.PARAM_TITLE);
        if (StringUtil.isNotNull(showText)) {
            titleText.setText(showText);
        } else {
            titleText.setText("消息中心");
        }


        backButton.setOnClickListener(this);
        setTopMenuViewColor();
    }

    @Override
    public void setTopMenuViewColor() {
        FunctionPublic.setTextColorFromRootView(topMenu);
        FunctionPublic.setButtonBg(mContext, backButton, R.drawable.t_back_new, R.drawable.black_back);
    }

    private void initListView() {
        loadDialog = createLoadingDialog(R.string.loaddata);

        handler = new MsgCenterHandler();
        listView = findViewById(R.id.msgcenter_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // The pull-down list puts one header row before the data, so a click position is
                // one ahead of its index in msgList. For example, position 1 maps to
                // msgList.get(0).
                int currentLineType = msgList.get(position - headerCount).getLinType();

                switch (currentLineType) {
                    case LINETYPE_TIEBA:
                    case LINETYPE_PUSHMSG:
                        if (LINETYPE_TIEBA == currentLineType) {
                            // The read time is stored before TMsg opens. This way the unread count
                            // is measured from the moment the tieba messages were viewed.
                            lastMsgTime = PublicUtil.getFormatTime();
                            getInfo().updateLastMsgTime(getInfo().getUserId(), lastMsgTime);

                            intent = new Intent(mContext, TMsg.class);
                            startActivity(intent);

                            // The badge is cleared locally right away rather than waiting for a
                            // new count.
                            msgList.get(position - headerCount).setMsgNumber(0);
                            adapter.notifyDataSetChanged();
                        } else {
                            intent = new Intent(mContext, PersonLbsMsg.class);
                            startActivity(intent);
                        }


                        break;
                    case LINETYPE_SERVICEMSG:
                        intent = new Intent(mContext, XFriendListAct.class);
                        startActivity(intent);
                        break;

                }

            }

        });
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        // Calls onFootNodata(0, 0) so the list shows no "load more" footer. Every row is built
        // locally.
        listView.onFootNodata(0, 0);
        // The refresh listener is empty because nothing is reloaded on pull-down.
        listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
            }
        }, false);

    }


    /** Asks for the count of tieba messages newer than the stored read time (MsgCenterHandler case 3). */
    private void requestUnreadCount() {
        lastMsgTime = getInfo().getLastMsgTime(getInfo().getUserId(), lastMsgTime);
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("appId", HQCHApplication.CLIENT_FLAG);
        maps.put("id", getInfo().getUserId());
        maps.put("lastMsgTime", lastMsgTime);
        loadDialog.show();
        WebServicePool pool = new WebServicePool(3, handler, "json", map2Json(maps), "http://ws.app.example",
                YYGYContants.BUY_SUBURL_MEMBER, "unreadCount");
        pool.doRequest(pool);
    }

    /**
     * 贴吧动态
     *
     * @param result
     */
    private void parseUnreadCount(String result) {
        // Expects JSON containing retFlag and count. A missing key, or no reply at all (null), is
        // only logged.
        try {
            JSONObject jb = new JSONObject(result);
            String flag = jb.getString("retFlag");
            int count = jb.getInt("count");
            // On success the stored last-read time is refreshed, even when count is 0.
            if ("1".equals(flag)) {
                getInfo().updateLastMsgTime(getInfo().getUserId(), lastMsgTime);

                // Only the first tieba row gets the count. When the list has no tieba row, nothing
                // changes.
                if (count > 0 && msgList.size() > 0) {
                    for (int i = 0; i < msgList.size(); i++) {
                        if (msgList.get(i).getLinType() == LINETYPE_TIEBA) {
                            msgList.get(i).setMsgNumber(count);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives request results on the UI thread, with the body under the "soresult" key. The
     * loading dialog is dismissed for every message, whatever its what value.
     */
    class MsgCenterHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String information = data.getString("soresult");
            loadDialog.dismiss();
            switch (msg.what) {
                case 1:
                    listView.onHeadRefreshComplete();
                    break;
                case 3:
                    parseUnreadCount(information);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.t_topmenu_btn_left) {
            finish();
        }
    }


}
