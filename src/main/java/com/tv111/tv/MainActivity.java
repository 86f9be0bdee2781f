/*
 * Shows the strings of the responseArrayList extra in one TextView that is the whole content view,
 * joined with newlines so each value gets its own line.
 */
package com.tv111.tv;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView textView = new TextView(this);
        textView.setText(TextUtils.join("\n", getIntent().getStringArrayListExtra("responseArrayList")));
        setContentView(textView);
    }
}
