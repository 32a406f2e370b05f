/*
 * Shows the search screen by inflating its layout; no views are wired and no data is loaded here.
 */
package com.m1905.mobile.videopolymerization.act;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.m1905.mobile.videopolymerization.R;

public class SearchActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);

    }
}
