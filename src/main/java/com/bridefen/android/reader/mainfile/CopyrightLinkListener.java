package com.bridefen.android.reader.mainfile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bridefen.android.screen.phone.zgjjzk.R;

final class CopyrightLinkListener implements View.OnClickListener {
    private Reader reader;

    CopyrightLinkListener(Reader reader) {
        this.reader = reader;
    }

    public void onClick(View v) {
        this.reader.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.reader.getString(R.string.copyrightWeb))));
    }
}
