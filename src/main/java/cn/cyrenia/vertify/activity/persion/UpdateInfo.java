/*
 * Opens with the current value of one profile field and shows a text box or, for sex, a
 * male/female choice. On save it writes the new value back to the stored profile and closes.
 */
package cn.cyrenia.vertify.activity.persion;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.cyrenia.ckj10799961.R;
import cn.cyrenia.vertify.activity.AppBaseAct;

/** Edits one field of the stored profile: "type" 3 email, 4 sex ("1" 男, "0" 女), 5 sign. */
public class UpdateInfo extends AppBaseAct {
    private static final String[] KEYS = {"userEmail", "userSex", "userSign"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_updateinfo);
        // type 3 to 5 indexes KEYS 0 to 2, so 4 gives "userSex"; no extra means 3, and other
        // values throw.
        final String key = KEYS[getIntent().getIntExtra("type", 3) - 3];
        final boolean isSex = "userSex".equals(key);
        final EditText valueEdit = findViewById(R.id.updateinfo_et_value);
        final RadioGroup sexGroup = findViewById(R.id.updateinfo_rg_sex);
        String value = getInfo().get(key);
        if (isSex) {
            valueEdit.setVisibility(View.GONE);
            // Anything but "0", null included, selects male.
            sexGroup.check("0".equals(value) ? R.id.updateinfo_rb_female : R.id.updateinfo_rb_male);
        } else {
            sexGroup.setVisibility(View.GONE);
            valueEdit.setText(value);
        }
        findViewById(R.id.updateinfo_btn_save).setOnClickListener(v -> {
            String female = sexGroup.getCheckedRadioButtonId() == R.id.updateinfo_rb_female ? "0" : "1";
            // apply updates the store in memory at once, so the previous screen sees the change on
            // resume.
            getInfo().update(key, isSex ? female : valueEdit.getText().toString());
            finish();
        });
    }
}
