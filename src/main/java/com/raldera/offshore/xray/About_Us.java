package com.raldera.offshore.xray;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/** The about screen: the app's name and a short text about it. */
public class About_Us extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
    }
}
