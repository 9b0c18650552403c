/*
 * Shows a centered, untitled permission prompt whose views are built in code by
 * GuamiPermission_xml rather than inflated from a layout resource. The constructor builds and
 * wires everything, so callers then use the setters to fill in the title, message and the two
 * button labels and click handlers before showing it.
 */
package com.dalmeza.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dalmeza.sdk.xml.GuamiPermission_xml;

public class PerMisstionTipDialog extends Dialog {
    private Activity mActivity;

    /**
     * 添加布局填充器
     */
    private LayoutInflater inflater;

    /**
     * 添加上下文
     */
    private Context mContext;


    /*
    提示消息
     */
    private TextView mMessage;
    /*
    确定按钮
     */
    private Button mSubmit;
    /*
    取消按钮
     */
    private Button mCancel;
    /*
    标题
     */

    private TextView mTitletv;
    /*
    自定义 Dialog 布局参数
    */
    private WindowManager.LayoutParams lp;

    public TextView getmTitletv() {
        return mTitletv;
    }

    public void setmTitle(String message) {
        mTitletv.setText(message);
    }

    public PerMisstionTipDialog(Context context) {
        super(context);
        mContext = context;
        // The cast requires the context to be an Activity, otherwise construction throws
        // ClassCastException.
        mActivity= (Activity) mContext;
        getWindow().setBackgroundDrawable(new BitmapDrawable());  //设置透明背景
        // Must run before setContentView below, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //去掉Title

        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        GuamiPermission_xml permission_xml=new GuamiPermission_xml(mActivity);
        View view=permission_xml.initViewxml();


        // These four views are read from the builder after initViewxml, and every setter here
        // dereferences them.
        mMessage=permission_xml.getTv_message();
        mSubmit=permission_xml.getBt_mok();
        mCancel=permission_xml.getBt_mCancel();
        mTitletv=permission_xml.getTv_zhuce();
        setContentView(view);
        // 获取窗口对象及参数对象
        lp = getWindow().getAttributes();

        lp.gravity = Gravity.CENTER;
        // 设置对话框弹出时的背景颜色及透明度，css: rgba(0, 0, 0, 0.5)
        lp.dimAmount = 0.5f;
        // 设置对话框的透明度
        lp.alpha = 1f;
        // Applies the centered gravity and half-strength dim behind the dialog, while keeping the
        // dialog itself fully opaque.
        getWindow().setAttributes(lp);
// 设置window背景  
        getWindow().setBackgroundDrawable(new BitmapDrawable()); //去掉边
    }

    /*

     设置提示信息
     */
    public void setMessage(String message) {
        mMessage.setText(message);
    }

    /**
     * Only the supplied listener runs on click, so it must dismiss the dialog itself if that is
     * wanted.
     */
    public void setSubmit(String name, View.OnClickListener listener) {
        mSubmit.setText(name);
        mSubmit.setOnClickListener(listener);
    }

    public void setCancle(String name, View.OnClickListener listener) {
        mCancel.setText(name);
        mCancel.setOnClickListener(listener);
    }

}
