package com.m1905.mobile.videopolymerization.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.m1905.mobile.videopolymerization.BaseApplication;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.content.SearchFragment;
import com.umeng.fb.FeedbackAgent;

/**
 * The main screen: home, category, search and personal tabs over one content frame. An intent with
 * TAG_KEY_PARENT "personal" opens the personal tab on the page named by TAG_KEY_CHILD.
 */
public class MainAct extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG_KEY_PARENT = "TAG_KEY_PARENT";
    public static final String TAG_KEY_CHILD = "TAG_KEY_CHILD";

    static final int TAB_HOME = 0;
    static final int TAB_CATEGORY = 1;
    static final int TAB_SEARCH = 2;
    static final int TAB_PERSONAL = 3;

    private static final int[] TAB_IDS = {R.id.linHome, R.id.linChannel, R.id.linSearch, R.id.linMember};

    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    private String personalChild;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        if (!handleIntent(getIntent())) {
            selectTab(TAB_HOME);
        }
        new FeedbackAgent(this).getDefaultConversation().sync(new MainFeedbackListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Returns true when the intent chose the tab. The personal tab is built anew so that it opens
     * on the requested page.
     */
    private boolean handleIntent(Intent intent) {
        if (intent != null && "personal".equals(intent.getStringExtra(TAG_KEY_PARENT))) {
            personalChild = intent.getStringExtra(TAG_KEY_CHILD);
            tabs[TAB_PERSONAL] = null;
            selectTab(TAB_PERSONAL);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    void selectTab(int index) {
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.frlMain, tabs[index]).commitAllowingStateLoss();
        BaseApplication.setCurrentTab(index);
    }

    /**
     * Each tab's page joins here with the part of the app that brings it.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new com.m1905.mobile.videopolymerization.content.VideoCategoryFragment();
            case 1:
                return new com.m1905.mobile.videopolymerization.content.CategoryFragment2();
            case TAB_SEARCH: return new SearchFragment();
            default:
                return new Fragment();
        }
    }
}
