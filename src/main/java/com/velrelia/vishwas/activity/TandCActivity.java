/*
 * Shows the terms page with Accept and Decline buttons and reports the member's choice to the
 * starting activity through the result code. The page itself is loaded by WebActivity's onCreate.
 */
package com.velrelia.vishwas.activity;

import android.os.Bundle;
import android.view.View;

import com.velrelia.vishwas.R;
import com.velrelia.vishwas.utility.WebActivity;

/**
 * Terms page shown after sign-in. Accept returns RESULT_OK; Decline, Up or Back return
 * RESULT_CANCELED.
 */
public class TandCActivity extends WebActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set before any click, so leaving by Back or Up still reports
        // RESULT_CANCELED, because neither of those sets a result.
        setResult(RESULT_CANCELED);
        findViewById(R.id.accept).setOnClickListener(this);
        findViewById(R.id.decline).setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        // This layout must also hold web_view, since WebActivity's onCreate looks it up, as well
        // as the accept and decline buttons.
        return R.layout.activity_t_and_c;
    }

    @Override
    public void onClick(View view) {
        setResult(view.getId() == R.id.accept ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
