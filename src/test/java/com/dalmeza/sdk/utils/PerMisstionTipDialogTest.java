package com.dalmeza.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PerMisstionTipDialogTest {

    @Test
    public void showsTitleMessageAndTwoButtonsWithTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PerMisstionTipDialog tip = new PerMisstionTipDialog(activity);
        String label = activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()).toString();
        assertEquals("是否允许\"" + label + "\"安装应用?", tip.getmTitletv().getText().toString());

        final List<String> clicked = new ArrayList<>();
        tip.setmTitle("安装权限");
        tip.setMessage("请允许安装未知应用");
        tip.setSubmit("去设置", v -> clicked.add("submit"));
        tip.setCancle("取消", v -> clicked.add("cancel"));
        tip.show();
        assertTrue(tip.isShowing());

        List<TextView> texts = new ArrayList<>();
        collect(tip.getWindow().getDecorView(), texts);
        StringBuilder shown = new StringBuilder();
        for (TextView text : texts) {
            shown.append(text.getText()).append('|');
        }
        // title, separator, message, then [cancel] [ok]
        assertEquals("安装权限||请允许安装未知应用|取消|去设置|", shown.toString());
        texts.get(3).performClick();
        texts.get(4).performClick();
        assertEquals("[cancel, submit]", clicked.toString());
    }

    private static void collect(View view, List<TextView> into) {
        if (view instanceof TextView) {
            into.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
