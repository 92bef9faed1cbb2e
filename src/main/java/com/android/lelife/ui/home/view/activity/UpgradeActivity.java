/*
 * Plain Activity without a title bar that inflates activity_upgrade and caches its text views and
 * the cancel and start buttons in fields during onCreate. The other lifecycle overrides only call
 * through to the superclass.
 */
package com.android.lelife.ui.home.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.lelife.R;

public class UpgradeActivity extends Activity {

    private TextView tv;
    private TextView title;
    private TextView version;
    private TextView size;
    private TextView time;
    private TextView content;
    private Button cancel;
    private Button start;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content; otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_upgrade);
        tv=getView(R.id.tv);
        title=getView(R.id.title);
        version=getView(R.id.version);
        size=getView(R.id.size);
        time=getView(R.id.time);
        content=getView(R.id.content);
        cancel=getView(R.id.cancel);
        start=getView(R.id.start);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public <T extends View> T getView(int id) {
        // The cast is unchecked: a wrong T shows up as a ClassCastException at the caller's
        // assignment, and an id that is not in the layout yields null.
        return (T) findViewById(id);
    }
}
