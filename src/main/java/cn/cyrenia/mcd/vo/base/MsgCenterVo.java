/*
 * One row of the message-centre list: the adapter shows logoResource as the icon, title as the
 * text, and msgNumber as a badge only when it is above zero.
 */
package cn.cyrenia.mcd.vo.base;

public class MsgCenterVo {
    private int linType;
    /**
     * A drawable resource id, passed to ImageView.setImageResource.
     */
    private int logoResource;
    private String title;
    private int msgNumber;

    public int getLinType() {
        return linType;
    }

    public void setLinType(int linType) {
        this.linType = linType;
    }

    public int getLogoResource() {
        return logoResource;
    }

    public void setLogoResource(int logoResource) {
        this.logoResource = logoResource;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMsgNumber() {
        return msgNumber;
    }

    public void setMsgNumber(int msgNumber) {
        this.msgNumber = msgNumber;
    }
}
