/*
 * Robolectric tests that drive the app from the launcher. Each test launches the person centre
 * with a member signed in to a fresh MemberService, taps entries, follows started activities with
 * next, and checks screen text, stored profile values and results.
 */
package cn.cyrenia.vertify.activity.persion;

import static cn.cyrenia.ckj10799961.Start.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import cn.cyrenia.ckj10799961.*;
import cn.cyrenia.mcd.util.imge.ImgUtil;
import cn.cyrenia.mcd.widget.picker.util.DateUtils;
import cn.cyrenia.vertify.base.ClientPersionInfo;

import java.nio.file.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The launcher for this test, made on the first open; JUnit makes a new instance per test, so
     * each test starts with none.
     */
    private Activity center;

    /**
     * userId counts only on the first call; later calls reuse center, so open(..., "9") after
     * launch("1") still runs as the stored member.
     */
    private <T extends Activity> T open(int entry, String userId) throws Exception {
        center = center == null ? launch(userId) : center;
        center.findViewById(entry).performClick();
        return next(center);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rows(Activity act) {
        // Header and footer views wrap the adapter, so the rows are read from the wrapped one.
        ListAdapter adapter = ((HeaderViewListAdapter) ((ListView) act.findViewById(R.id.msgcenter_listview)).getAdapter()).getWrappedAdapter();
        String rows = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, null);
            TextView badge = row.findViewById(R.id.msgcenter_item_tv_number);
            // Each row adds its title, the badge only when visible, and a space, for example
            // "贴吧消息2 ".
            rows += ((TextView) row.findViewById(R.id.msgcenter_item_tv_title)).getText() + "" + (badge.getVisibility() == View.VISIBLE ? badge.getText() : "") + " ";
        }
        return rows;
    }

    @Test
    public void msgCenterRowsFollowSettingsWithUnreadCount() throws Exception {
        // The settings file gives three rows, and only the tieba row has 2 unread; the top bar's
        // left button finishes the screen.
        PersonMsgCenterAct act = open(R.id.center_tv_msg, "1");
        assertEquals("系统消息 客服消息 贴吧消息2 ", rows(act));
        assertEquals(Color.WHITE, ((TextView) act.findViewById(R.id.t_topmenu_tv_title)).getCurrentTextColor());
        act.findViewById(R.id.t_topmenu_btn_left).performClick();
        assertTrue(act.isFinishing());
    }


    @Test
    public void msgCenterRowsOpenTheirScreensAndTiebaClearsBadge() throws Exception {
        PersonMsgCenterAct act = open(R.id.center_tv_msg, "1");
        String[] titles = {"系统消息", "客服消息", "贴吧消息"};
        // Position 0 is the list header, so the rows sit at positions 1 to 3.
        for (int position = 1; position <= 3; position++) {
            ((ListView) act.findViewById(R.id.msgcenter_listview)).performItemClick(null, position, 0);
            Activity screen = next(act);
            screen.onBackPressed();
            // For example "系统消息true": the right title, and the screen finished after back.
            assertEquals(titles[position - 1] + true, screen.getTitle() + "" + screen.isFinishing());
        }
        assertEquals("系统消息 客服消息 贴吧消息 ", rows(act));
        // The stored last-message time for member 1 has moved on.
        assertNotEquals("2019-08-06 23:23:051", new ClientPersionInfo(act).getLastMsgTime("1", null));
    }

    @Test
    public void msgCenterWithoutSettingsOrCountReply() throws Exception {
        center = launch("1");
        // Opened directly with no extras, it shows only the 系统消息 row and the default title 消息中心.
        Activity act = Start.open(new Intent(center, PersonMsgCenterAct.class));
        assertEquals("系统消息 消息中心", rows(act) + text(act, R.id.t_topmenu_tv_title));
        // No service listens there, so the count request fails; the rows still show, without
        // badges.
        YYGYContants.SERVER_URL = "http://localhost:1/";
        assertEquals("系统消息 客服消息 贴吧消息 ", rows(open(R.id.center_tv_msg, "1")));
    }

    @Test
    public void infoShowsProfileAndDetailInTraditionalAndBackReturnsOne() throws Exception {
        // Static flags outlive the test, so they are reset below.
        HQCHApplication.isTraditional = HQCHApplication.isMacao = "1";
        PlusInfo info = open(R.id.center_tv_info, "2");
        info.findViewById(R.id.buy_personinfo_ll_head).performClick();
        // Reset before the assertions, so a failing assertion cannot leave the flags set.
        HQCHApplication.isTraditional = HQCHApplication.isMacao = "0";
        assertEquals("暱稱 小紅 女 1992-10-12 更換頭像", text(info, R.id.buy_personinfo_tv_nickname) + " " + text(info, R.id.buy_personinfo_tv_nikename)
                + " " + text(info, R.id.buy_personinfo_tv_sex) + " " + text(info, R.id.buy_personinfo_tv_birthday) + " " + ((TextView) popup().findViewById(R.id.xf_tv)).getText());
        assertEquals(View.INVISIBLE, info.findViewById(R.id.buy_personinfo_img_nikename).getVisibility());
        // The head image arrives on a worker thread, so the test waits for the 64-pixel bitmap.
        assertTrue(await(() -> headWidth(info) == 64));
        info.findViewById(R.id.buy_personinfo_btn_back).performClick();
        PlusInfo again = open(R.id.center_tv_info, "2");
        // The back key with no event object must finish the screen too; both screens return result
        // 1.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(info.isFinishing() && again.isFinishing());
        assertEquals("1 1", shadowOf(info).getResultCode() + " " + shadowOf(again).getResultCode());
    }

    @Test
    public void infoOfUnknownMemberShowsErrorAndRetryAsksAgain() throws Exception {
        center = launch("1");
        // launch signed in member 1; the stored id is changed afterwards because open ignores its
        // userId once center exists.
        new ClientPersionInfo(center).update("userId", "9");
        PlusInfo info = open(R.id.center_tv_info, "9");
        TextView progress = (TextView) ((ViewGroup) info.findViewById(R.id.wid_loaddata)).getChildAt(1);
        assertEquals("个人信息获取失败 加载失败，点击重试", ShadowToast.getTextOfLatestToast() + " " + progress.getText());
        new ClientPersionInfo(center).update("userId", "1");
        // The tap reaches reloadData only because showError set the error flag.
        info.findViewById(R.id.wid_loaddata).performClick();
        // Checked before the looper runs, while the new request is still pending.
        assertEquals("正在加载…", progress.getText().toString());
        assertTrue(await(() -> "1990-05-01".equals(text(info, R.id.buy_personinfo_tv_birthday))));
    }

    @Test
    public void updateInfoEditsEmailSexAndSign() throws Exception {
        PlusInfo info = open(R.id.center_tv_info, "1");
        // Each row opens UpdateInfo; the test both appends "!" and picks female, and the screen
        // saves only the control that fits its field.
        for (int row : new int[]{R.id.buy_personinfo_ll_email, R.id.buy_personinfo_ll_sex, R.id.buy_personinfo_ll_sign}) {
            info.findViewById(row).performClick();
            UpdateInfo update = next(info);
            ((EditText) update.findViewById(R.id.updateinfo_et_value)).append("!");
            ((RadioGroup) update.findViewById(R.id.updateinfo_rg_sex)).check(R.id.updateinfo_rb_female);
            update.findViewById(R.id.updateinfo_btn_save).performClick();
        }
        // Called by hand so PlusInfo reads the stored profile again.
        info.onResume();
        assertEquals("xiaoming@example.com! 女 学而时习之!", text(info, R.id.buy_personinfo_tv_email) + " "
                + text(info, R.id.buy_personinfo_tv_sex) + " " + text(info, R.id.buy_personinfo_tv_sign));
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static int headWidth(Activity info) {
        return ((BitmapDrawable) ((ImageView) info.findViewById(R.id.buy_personinfo_img_head)).getDrawable()).getBitmap().getWidth();
    }

    /** What the gallery and the crop app do: write an image 48 pixels wide. */
    private static Uri writeImage(Activity info, Uri uri) throws Exception {
        // The path is relative to the working directory, so the tests must run from the module
        // root.
        Files.copy(Paths.get("src/main/res/drawable/icon_msg_sys.png"), info.getContentResolver().openOutputStream(uri));
        return uri;
    }

    @Test
    public void cameraAfterPermissionAndGalleryPhotoThroughCropToHeadImage() throws Exception {
        // Denial starts nothing, while a grant starts the camera and closes the menu. A gallery
        // pick goes to cropping, the crop result becomes the head image, and a reopened info
        // screen shows it too.
        PlusInfo info = open(R.id.center_tv_info, "1");
        info.findViewById(R.id.buy_personinfo_ll_head).performClick();
        popup().findViewById(R.id.dialog_selpic_btn_camera).performClick();
        String[] camera = shadowOf(info).getLastRequestedPermission().requestedPermissions;
        shadowOf(info).clearNextStartedActivities();
        // Request code 1 matches the one PublicUtil uses; -1 is PERMISSION_DENIED and 0, below, is
        // PERMISSION_GRANTED.
        info.onRequestPermissionsResult(1, camera, new int[]{-1});
        assertNull(shadowOf(info).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        info.onRequestPermissionsResult(1, camera, new int[]{0});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(info).getNextStartedActivity().getAction());
        assertFalse(popup().isShown());
        info.findViewById(R.id.buy_personinfo_ll_head).performClick();
        popup().findViewById(R.id.dialog_selpic_btn_pic).performClick();
        // Plays the gallery's part: a new media entry holding the image.
        Uri picked = writeImage(info, ImgUtil.newImageUri(info, "gallery"));
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals(picked, crop.getData());
        // Writes where the crop intent asked, the URI ImgUtil keeps in cropImageUri.
        writeImage(info, crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        // Waits for the 48-pixel head image and for the loading dialog to close.
        assertTrue(await(() -> headWidth(info) == 48 && !ShadowDialog.getLatestDialog().isShowing()));
        PlusInfo again = open(R.id.center_tv_info, "1");
        assertTrue(await(() -> headWidth(again) == 48));
    }

    @Test
    public void pickedBirthdayIsSavedAndNoFutureDate() throws Exception {
        // The picker ends at today; moving the year to 1995 keeps the month and day, and
        // confirming saves the date, which a reopened screen also shows.
        PlusInfo info = open(R.id.center_tv_info, "1");
        info.findViewById(R.id.buy_personinfo_ll_birthday).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom frame holds the picker root, whose children 0 to 2 are the title,
        // the line and the wheels.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        NumberPicker year = (NumberPicker) ((ViewGroup) root.getChildAt(2)).getChildAt(0);
        NumberPicker day = (NumberPicker) ((ViewGroup) root.getChildAt(2)).getChildAt(2);
        // The year and day maxima equal today's, so the range ends today and today is selected.
        assertEquals(DateUtils.getYear() + " " + DateUtils.getDay(), year.getMaxValue() + " " + day.getMaxValue());
        year.setValue(1995);
        // setValue does not call the listener, so the test calls it as a scroll would, letting
        // limit widen the month and day ranges.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, DateUtils.getYear(), 1995);
        // For example, month 3 and day 9 give "1995-03-09".
        String picked = String.format("1995-%02d-%02d", DateUtils.getMonth(), DateUtils.getDay());
        assertEquals(picked, ((TextView) root.getChildAt(0)).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> picked.equals(text(info, R.id.buy_personinfo_tv_birthday))));
        assertEquals(picked, text(open(R.id.center_tv_info, "1"), R.id.buy_personinfo_tv_birthday));
    }
}
