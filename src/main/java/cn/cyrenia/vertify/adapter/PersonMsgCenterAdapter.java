/*
 * Fills message-centre rows from MsgCenterVo items: an icon, a title, and a count badge that shows
 * only when the count is above zero.
 */
package cn.cyrenia.vertify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyrenia.ckj10799961.R;
import cn.cyrenia.mcd.vo.base.MsgCenterVo;

import java.util.List;

public class PersonMsgCenterAdapter extends ArrayAdapter<MsgCenterVo> {
    public PersonMsgCenterAdapter(Context context, List<MsgCenterVo> list) {
        // Resource 0 is fine because getView inflates its own row layout.
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Reused rows keep their old values, so every field, badge visibility included, is set
        // each time.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.p_msgcenter_item, parent, false);
        }
        MsgCenterVo vo = getItem(position);
        ((ImageView) view.findViewById(R.id.msgcenter_item_img_logo)).setImageResource(vo.getLogoResource());
        ((TextView) view.findViewById(R.id.msgcenter_item_tv_title)).setText(vo.getTitle());
        TextView number = view.findViewById(R.id.msgcenter_item_tv_number);
        // String.valueOf keeps the int from being read as a string resource id.
        number.setText(String.valueOf(vo.getMsgNumber()));
        number.setVisibility(vo.getMsgNumber() > 0 ? View.VISIBLE : View.GONE);
        return view;
    }
}
