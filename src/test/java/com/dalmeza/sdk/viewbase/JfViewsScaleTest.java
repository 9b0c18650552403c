package com.dalmeza.sdk.viewbase;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.syrotor.huawei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w540dp-h960dp-mdpi")
public class JfViewsScaleTest {

    @Test
    public void inflatedSizesMarginsAndTextScaleToA1080ShortSide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.jfnotice_po, null);

        // the short side is 540 px: every design size is halved
        ViewGroup.MarginLayoutParams close = params(root.findViewWithTag("iv_close"));
        assertEquals(40, close.width);
        assertEquals(40, close.height);
        ViewGroup.MarginLayoutParams box = params(root.findViewWithTag("iv_ib_noagreecheckbox"));
        assertEquals(25, box.width);
        assertEquals(20, box.leftMargin);
        assertEquals(13, box.topMargin);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params(root.findViewWithTag("holdllview")).width);

        JfTextView label = findText((ViewGroup) root);
        assertEquals(50, params(label).height);
        assertEquals(55, params(label).leftMargin);
        assertEquals(18f, label.getTextSize(), 0f);

        // put back into its parent: scaled once only
        ViewGroup parent = (ViewGroup) label.getParent();
        parent.removeView(label);
        parent.addView(label);
        assertEquals(50, params(label).height);
        assertEquals(55, params(label).leftMargin);

        // a list row: the list's params have no margins
        JfTextView row = new JfTextView(activity);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        assertEquals(50, row.getLayoutParams().height);
    }

    private static ViewGroup.MarginLayoutParams params(View view) {
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    private static JfTextView findText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof JfTextView) {
                return (JfTextView) child;
            }
            if (child instanceof ViewGroup && findText((ViewGroup) child) != null) {
                return findText((ViewGroup) child);
            }
        }
        return null;
    }
}
