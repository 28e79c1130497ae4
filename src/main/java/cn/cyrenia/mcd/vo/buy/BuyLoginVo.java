/*
 * Member data with only getters, so values arrive through Gson or another parser setting the
 * private fields directly.
 */
package cn.cyrenia.mcd.vo.buy;

public class BuyLoginVo {
    private String nickNameRight;
    private String birthday;

    public String getNickNameRight() {
        return nickNameRight;
    }

    public String getBirthday() {
        return birthday;
    }
}
