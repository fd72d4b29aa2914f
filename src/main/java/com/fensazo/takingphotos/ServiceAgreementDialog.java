/*
 * Shows a one-time consent dialog for the privacy policy and user agreement, gated by a boolean
 * stored under the key "service_agreement". If the flag is already true, the background view is
 * hidden and next() runs at once. Otherwise a dialog opens with two tappable titles, and its
 * buttons store the choice, update the background view and call next() or cancel(). A static
 * dialog reference makes a repeat call do nothing while a dialog is showing.
 */
package com.fensazo.takingphotos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.fensazo.takingphotos.ppua.BrowserActivity;

/**
 * @Description服务条款弹框
 */

public class ServiceAgreementDialog {

    /**
     * Holds the dialog only while it is open, and both button handlers reset it to null so the
     * next call can build a new one.
     */
    private static AlertDialog dialog = null;
    /**
     * One decision calls one method: next() after agreeing or when consent was stored earlier, and
     * cancel() after declining.
     */
    public interface CallBack{
         void next();
         void cancel();
    }

    public static void showServiceAgreementDialog(final Activity context , final View view_bg, final CallBack listener) {
        if (dialog != null && dialog.isShowing()) return;

        // Defaults to false, so with no stored value the dialog is shown.
        boolean isAgree = SpUtils.getInstance().getBoolean("service_agreement", false);
        if (!isAgree) {
            // The background stays visible behind the dialog and is hidden only when the user
            // agrees.
            view_bg.setVisibility(View.VISIBLE);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_agreement, null);
            TextView tv_content = view.findViewById(R.id.sa_content);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("尊敬的用户，欢迎您的使用,为了保护您的隐私和个人信息安全，" +
                    "请在使用前认真阅读《隐私政策》《用户协议》，同意并接受后方可继续使用本软件，谢谢您的配合。");
            // Opens BrowserActivity with the page address under "URL" and the title under "name",
            // and turns off the underline so only the color and size spans mark the link.
            ClickableSpan privacyLink = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra("URL", "https://docs.example/hyzc/privacy_policy.html");
                    intent.putExtra("name", "隐私政策");
                    context.startActivity(intent);
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            ClickableSpan agreementLink = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra("URL", "https://docs.example/hyzc/user_agreeme.html");
                    intent.putExtra("name", "用户协议");
                    context.startActivity(intent);
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            // These are character indices into the appended text. 38 to 44 covers the six
            // characters of the bracketed privacy policy title, and 44 to 50 covers the bracketed
            // user agreement title, so any change to the message text needs new bounds.
            ssb.setSpan(privacyLink, 38, 44 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(agreementLink, 44, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_content.setText(ssb);

            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#6fff8d")), 38,
                    44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#6fff8d")), 44,
                    50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new RelativeSizeSpan(1.2f), 38,  44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            ssb.setSpan(new RelativeSizeSpan(1.2f), 44, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );


            // LinkMovementMethod is what makes the ClickableSpans answer taps, and the transparent
            // highlight hides the pressed-link color.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setHighlightColor(Color.TRANSPARENT);
            // Setting the text again after the color and size spans are added makes the view show
            // all six spans.
            tv_content.setText(ssb);
            builder.setView(view);
            // Back presses and outside taps do not close the dialog, so only the two buttons end
            // it.
            builder.setCancelable(false);
            dialog = builder.show();

            //设置对话框的大小
            Display display = context.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            // The width is 95 percent of the display width, so 1080 pixels gives 1026.
            p.width = (int) (display.getWidth() * 0.95);
            dialog.getWindow().setAttributes(p);

            view.findViewById(R.id.sa_disagree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining stores false, so the dialog appears again on the next call, and
                    // the background stays visible.
                    SpUtils.getInstance().putBoolean("service_agreement", false);
                    dialog.dismiss();
                    dialog = null;
                    view_bg.setVisibility(View.VISIBLE);
                    listener.cancel();
                }
            });
            view.findViewById(R.id.sa_agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Agreeing stores true, so later calls skip straight to next().
                    SpUtils.getInstance().putBoolean("service_agreement", true);
                    dialog.dismiss();
                    dialog = null;
                    view_bg.setVisibility(View.GONE);
                    listener.next();
                }
            });
        }else {
            // Consent is already stored, so no dialog is built.
            view_bg.setVisibility(View.GONE);
            listener.next();
        }
    }
}
