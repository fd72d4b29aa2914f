/*
 * Shows the main layout and hands the backdrop view and this activity, as callback, to
 * ServiceAgreementDialog; both callbacks do nothing.
 */
package com.fensazo.takingphotos;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

public class MainActivity extends AppCompatActivity implements ServiceAgreementDialog.CallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before the dialog call, because the agreement choice is stored and read through
        // SpUtils.
        SpUtils.getInstance().init(this);
        ServiceAgreementDialog.showServiceAgreementDialog(this, findViewById(R.id.view_bg), this);
    }

    @Override
    public void next() {
    }

    @Override
    public void cancel() {
    }
}
