/*
 * Builds and shows a dialog whose message text holds two bracketed titles, "《服务协议》" and "《隐私政策》",
 * and turns each into a tappable link. Tapping a link starts an ACTION_VIEW activity for a fixed
 * URI through the activity passed in. Each link's range is found by searching the finished text
 * for its title, so every append must run before the spans are set.
 */
package com.dalmeza.sdk.privacyutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 服务协议和隐私政策
 */
public class ServiceAgreement {

    /**
     * The activity both owns the dialog and launches the link viewers, so it must still be running
     * when a link is tapped.
     */
    public void showPrivacyPolicyDialog(final Activity mactivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mactivity);
        builder.setTitle("服务协议和隐私政策");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("请你务必审慎阅读、充分理解“服务协议\"和“隐私政策\"各条款,包括但不限于:为了更好的向你提供服务,我们需要收集你的设备标识、" +
                "操作日志等信息用于分析、优化应用性能。你可阅读");
        String agreementTitle = "《服务协议》";
        spannableStringBuilder.append(agreementTitle);
        spannableStringBuilder.append("和");
        String policyTitle = "《隐私政策》";
        spannableStringBuilder.append(policyTitle);
        spannableStringBuilder.append("了解详细信息。如果你同意,请点击下面按钮开始接受我们的服务。");


        // This starts whichever activity handles VIEW for the parsed URI; if none resolves,
        // startActivity throws ActivityNotFoundException.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Uri uri = Uri.parse("<Your Service Agreement URL>");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mactivity.startActivity(intent);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Uri uri = Uri.parse("<Your Privacy Policy URL>");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mactivity.startActivity(intent);
            }
        };
        // indexOf finds the first match, so the link covers [k, k + 6) for a six-character title
        // found at index k. The lead-in text quotes the names without 《》, so it cannot match
        // first; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
        spannableStringBuilder.setSpan(clickableSpan1, spannableStringBuilder.toString().indexOf(agreementTitle), spannableStringBuilder.toString().indexOf(agreementTitle) + agreementTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan2, spannableStringBuilder.toString().indexOf(policyTitle), spannableStringBuilder.toString().indexOf(policyTitle) + policyTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = new TextView(mactivity);
        textView.setText(spannableStringBuilder);
        // Without LinkMovementMethod the spans still render, but taps never reach their onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setView(textView);
        // Both listeners are empty, and AlertDialog dismisses itself after a button's listener
        // returns, so either button just closes the dialog.
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("暂时不同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog ad = builder.create();
        ad.show();

    }
}
