/*
 * Shows a message passed in the "msg" extra with a single button that shuts the app down.
 */
package com.velvaro.sys.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCUIUtils;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;

import android.support.v4.app.ActivityCompat;

/**
 * 说明弹框
 */

public class SCCUn18AgeShowAlterActivity extends Activity implements View.OnClickListener {
    private LinearLayout scc_activity_un_18_btn;
    private TextView scc_activity_un_18_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SCCUIUtils.setWindowSize(this);
        setContentView(ResourceUtils.getLayoutId(this, "scc_activity_18_age"));
        Intent intent = getIntent();
        String msg = intent.getStringExtra("msg");
        scc_activity_un_18_msg = findViewById(ResourceUtils.getId(this, "scc_activity_un_18_msg"));
        scc_activity_un_18_msg.setText(msg);
        scc_activity_un_18_btn = findViewById(ResourceUtils.getId(this, "scc_activity_un_18_btn"));
        scc_activity_un_18_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The clicked id is compared with the id ResourceUtils resolves by name for the button.
        if (v.getId() == ResourceUtils.getId(this, "scc_activity_un_18_btn")) {
            // First closes this activity and those below it in its task. Next it finishes the host
            // activity from ElvoViaVSDK, or the one ElvoViaCenterSDK holds when that is null.
            // Finally System.exit(0) ends the process.
            ActivityCompat.finishAffinity(this);
            Activity host = ElvoViaVSDK.getInstance().getActivity();
            (host != null ? host : ElvoViaCenterSDK.getActivity()).finish();
            System.exit(0);
        }
    }
}
