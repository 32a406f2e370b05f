/*
 * Drives a search screen that switches among three panels: a home panel with saved history and a
 * suggestion list, an association panel of title matches while typing, and a result list loaded
 * page by page. Input listeners call startSearch, loadAssociations or applyKeyword, which send
 * requests through a SearchLoader that this fragment observes. Each loader notification arrives in
 * update, which routes it by the loader's requestType to the suggestion, result or association
 * handler. Lists are created once in onCreate and shared with their adapters, views are bound in
 * onActivityCreated, and the observer is removed in onDestroy.
 */
package com.m1905.mobile.videopolymerization.content;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.adapter.AssociationAdapter;
import com.m1905.mobile.videopolymerization.adapter.SearchHistoryAdapter;
import com.m1905.mobile.videopolymerization.adapter.RankAdapter;
import com.m1905.mobile.videopolymerization.adapter.SearchResultAdapter;
import com.m1905.mobile.videopolymerization.bean.Searchs;
import com.m1905.mobile.videopolymerization.dao.SearchRecord;
import com.m1905.mobile.videopolymerization.history.SearchRecordStore;
import com.m1905.mobile.videopolymerization.request.SearchLoader;
import com.m1905.mobile.videopolymerization.ui.SRListView;
import com.m1905.mobile.videopolymerization.ui.XGridView;
import com.m1905.mobile.videopolymerization.utils.AnalyticsUtils;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SearchFragment extends Fragment implements View.OnClickListener, Observer {

    /**
     * Package-private, unlike most views here, so other classes in the package can read them.
     */
    EditText searchInput;
    ImageButton actionButton;
    TextView clearText;
    View footerView;
    private ProgressWheel footerProgress;
    private TextView footerText;
    private ListView resultListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than with the views, because the lists and adapters must exist before
        // initViews hands them to the widgets.
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be bound first, since showHistory and loadSuggestions toggle panels that
        // initViews looks up.
        initViews();
        showHistory();
        loadSuggestions();
    }

    private void initData() {
        // Each list is shared with its adapter, so handlers change it in place and call
        // notifyDataSetChanged; assigning a new list object would leave the adapter on the old
        // one.
        historyRecords = new ArrayList<>();
        historyAdapter = new SearchHistoryAdapter(historyRecords);
        suggestions = new ArrayList<>();
        suggestAdapter = new RankAdapter(suggestions);
        searchResults = new ArrayList<>();
        searchResultAdapter = new SearchResultAdapter(searchResults);
        associations = new ArrayList<>();
        associationAdapter = new AssociationAdapter(associations);
        searchManager = new SearchRecordStore(getActivity());
        searchModel = new SearchLoader();
        // The matching deleteObserver call is in onDestroy().
        searchModel.addObserver(this);
    }

    private void initViews() {
        bindSearchBar();
        bindHistoryPanel();
        bindAssociationPanel();
        bindResultPanel();
    }

    private void bindSearchBar() {
        editorActionListener = new SearchEditorActionListener(this);
        // focusHolder takes focus away from the input when the keyboard is hidden.
        focusHolder = getView().findViewById(R.id.search_holder);
        searchInput = (EditText) getView().findViewById(R.id.search_input);
        searchInput.setOnEditorActionListener(editorActionListener);
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        actionButton = (ImageButton) getView().findViewById(R.id.search_action);
        actionButton.setOnClickListener(this);
        clearText = (TextView) getView().findViewById(R.id.search_clear_text);
        clearText.setOnClickListener(this);
    }

    private void bindHistoryPanel() {
        homePanel = getView().findViewById(R.id.search_home_panel);
        historyPanel = homePanel.findViewById(R.id.search_history_panel);
        // Its id, widget_cancel_btn, is what onClick maps to hideHistory, which clears the stored
        // history.
        clearHistoryButton = (ImageButton) historyPanel.findViewById(R.id.widget_cancel_btn);
        clearHistoryButton.setOnClickListener(this);
        historyGrid = (XGridView) historyPanel.findViewById(R.id.history_grid_view);
        historyGrid.setAdapter(historyAdapter);
        historyGrid.setOnItemClickListener(new SearchRecordClickListener(this));
        suggestPanel = homePanel.findViewById(R.id.search_suggest_panel);
        suggestList = (SRListView) suggestPanel.findViewById(R.id.suggest_list);
        suggestList.setAdapter(suggestAdapter);
        suggestList.setOnItemClickListener(new SearchResultClickListener(this));
        suggestStatus = suggestPanel.findViewById(R.id.widget_loading_status);
        suggestStatus.setOnClickListener(new SearchCloseListener(this));
        suggestStatusText = (TextView) suggestStatus.findViewById(R.id.widget_status_text);
        suggestStatusProgress = (ProgressWheel) suggestStatus.findViewById(R.id.widget_status_progress);
        suggestStatusIcon = (ImageView) suggestStatus.findViewById(R.id.widget_status_icon);
    }

    private void bindAssociationPanel() {
        associationPanel = getView().findViewById(R.id.search_association_panel);
        associationList = (ListView) associationPanel.findViewById(R.id.association_list);
        associationList.setAdapter(associationAdapter);
        associationList.setOnItemClickListener(new SearchTitleClickListener(this));
    }

    private void bindResultPanel() {
        resultContainer = getView().findViewById(R.id.search_result);
        resultListView = (ListView) resultContainer.findViewById(R.id.search_result_list);
        resultListView.setAdapter(searchResultAdapter);
        resultListView.setOnItemClickListener(new SearchItemClickListener(this));
        resultListView.setOnScrollListener(new ScrollLoadListener(this));
        // The footer shows paging state; updateFooter changes its spinner, text and enabled flag.
        footerView = getActivity().getLayoutInflater().inflate(R.layout.search_list_footer, null);
        footerView.setOnClickListener(new SearchInputClickListener(this));
        footerProgress = (ProgressWheel) footerView.findViewById(R.id.footer_refreshing_progress);
        footerText = (TextView) footerView.findViewById(R.id.footer_refresh_text);
        resultListView.addFooterView(footerView);
        messageView = resultContainer.findViewById(R.id.search_error_panel);
        messageView.setOnClickListener(new SearchPanelClickListener(this));
        // These status views are looked up from resultContainer; showResultProgress and
        // showResultError switch them between the loading look and the error look.
        messageText = (TextView) resultContainer.findViewById(R.id.widget_status_text);
        messageProgress = (ProgressWheel) resultContainer.findViewById(R.id.widget_status_progress);
        messageIcon = (ImageView) resultContainer.findViewById(R.id.widget_status_icon);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so page time is tracked only while the fragment is
        // resumed.
        com.umeng.analytics.MobclickAgent.onPageStart(SearchFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(SearchFragment.class.getSimpleName());
    }

    private SearchRecordStore searchManager;
    private SearchLoader searchModel;
    private View focusHolder;
    private TextView.OnEditorActionListener editorActionListener;

    View homePanel;
    View historyPanel;
    private XGridView historyGrid;
    private ImageButton clearHistoryButton;
    private View suggestPanel;
    private SRListView suggestList;
    private View suggestStatus;
    private TextView suggestStatusText;
    private ProgressWheel suggestStatusProgress;
    ImageView suggestStatusIcon;
    private View associationPanel;
    private ListView associationList;

    private View resultContainer;
    private TextView messageText;
    ImageView messageIcon;
    private ProgressWheel messageProgress;
    private View messageView;

    List<SearchRecord> historyRecords;
    SearchHistoryAdapter historyAdapter;
    private List<Searchs.DataEntity.DatalistEntity> suggestions;
    RankAdapter suggestAdapter;
    private List<Searchs.DataEntity.DatalistEntity> searchResults;
    SearchResultAdapter searchResultAdapter;
    private List<Searchs.DataEntity.DatalistEntity> associations;
    AssociationAdapter associationAdapter;
    /**
     * Captured once by startSearch and reused by loadPage for every later page, so editing the
     * input does not change the paged query.
     */
    private String keyword;
    /**
     * currentPage is the last page whose items were appended; requestPage is the page most
     * recently requested.
     */
    int currentPage;
    int requestPage;
    /**
     * True from loadPage until loadSearchResult handles the reply.
     */
    boolean loadingMore;

    @Override
    public void onClick(View v) {
        // Only the action button, the clear text and the history clear button are routed; other
        // views are ignored.
        switch (v.getId()) {
            case R.id.search_action:
                onActionButtonClick();
                break;
            case R.id.search_clear_text:
                clearSearch();
                break;
            case R.id.widget_cancel_btn:
                hideHistory();
                break;
            default:
                break;
        }
    }

    /**
     * Returns to the home panel and reads recent records from the store again each time, so newly
     * saved keywords appear.
     */
    private void showHistory() {
        if (associationPanel.getVisibility() != View.GONE) {
            associationPanel.setVisibility(View.GONE);
        }
        if (resultContainer.getVisibility() != View.GONE) {
            resultContainer.setVisibility(View.GONE);
        }
        if (homePanel.getVisibility() != View.VISIBLE) {
            homePanel.setVisibility(View.VISIBLE);
        }

        historyRecords.clear();
        historyRecords.addAll(searchManager.getRecentRecords());
        historyAdapter.notifyDataSetChanged();

        // The history section is hidden when there are no records, leaving only the suggestions.
        if (historyRecords.isEmpty()) {
            if (historyPanel.getVisibility() != View.GONE) {
                historyPanel.setVisibility(View.GONE);
            }
        } else {
            if (historyPanel.getVisibility() != View.VISIBLE) {
                historyPanel.setVisibility(View.VISIBLE);
            }
        }

        // The clear text is hidden on the home panel and shown by the result and association
        // panels.
        if (clearText.getVisibility() != View.GONE) {
            clearText.setVisibility(View.GONE);
        }

    }

    private void showSuggestLoading() {
        if (suggestList.getVisibility() != View.GONE) {
            suggestList.setVisibility(View.GONE);
        }
        if (suggestStatusIcon.getVisibility() != View.GONE) {
            suggestStatusIcon.setVisibility(View.GONE);
        }
        if (suggestStatusProgress.getVisibility() != View.VISIBLE) {
            suggestStatusProgress.setVisibility(View.VISIBLE);
        }
        suggestStatusText.setText("加载中...");
        if (suggestStatus.getVisibility() != View.VISIBLE) {
            suggestStatus.setVisibility(View.VISIBLE);
        }
    }

    final void loadSuggestions() {
        // Suggestions are fetched only while the cache is empty; later visits reuse the loaded
        // list.
        if (suggestions.isEmpty()) {
            showSuggestLoading();
            searchModel.refreshHitsWeek();
        } else {
            showSuggestLoadingResult();
        }
    }

    private void showResultPanel() {
        if (associationPanel.getVisibility() != View.GONE) {
            associationPanel.setVisibility(View.GONE);
        }
        if (homePanel.getVisibility() != View.GONE) {
            homePanel.setVisibility(View.GONE);
        }
        if (resultContainer.getVisibility() != View.VISIBLE) {
            resultContainer.setVisibility(View.VISIBLE);
        }
        if (clearText.getVisibility() != View.VISIBLE) {
            clearText.setVisibility(View.VISIBLE);
        }

        // Rebinding the adapter each time the panel is shown refreshes the list from
        // searchResults.
        resultListView.setAdapter(searchResultAdapter);
    }

    private void showResultList() {
        if (messageView.getVisibility() != View.GONE) {
            messageView.setVisibility(View.GONE);
        }
        if (resultListView.getVisibility() != View.VISIBLE) {
            resultListView.setVisibility(View.VISIBLE);
        }
        searchResultAdapter.notifyDataSetChanged();
    }

    private void showResultProgress() {
        if (resultListView.getVisibility() != View.GONE) {
            resultListView.setVisibility(View.GONE);
        }
        if (messageIcon.getVisibility() != View.GONE) {
            messageIcon.setVisibility(View.GONE);
        }
        if (messageProgress.getVisibility() != View.VISIBLE) {
            messageProgress.setVisibility(View.VISIBLE);
        }
        messageText.setText("找呀，找呀，找电影...");
        if (messageView.getVisibility() != View.VISIBLE) {
            messageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty input does nothing.
     */
    final void startSearch() {
        keyword = searchInput.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            hideKeyboard();
            // Clearing old results first makes loadPage treat this as a fresh search and show the
            // full-panel progress rather than the footer spinner.
            if (!searchResults.isEmpty()) {
                searchResults.clear();
                searchResultAdapter.notifyDataSetChanged();
            }
            showResultPanel();
            // The keyword is saved to history before the request, so it is kept even if the search
            // fails.
            searchManager.saveKeyword(keyword);
            currentPage = 1;
            loadPage(currentPage);
        }
    }

    private void showAssociationPanel() {
        if (resultContainer.getVisibility() != View.GONE) {
            resultContainer.setVisibility(View.GONE);
        }
        if (homePanel.getVisibility() != View.GONE) {
            homePanel.setVisibility(View.GONE);
        }
        if (associationPanel.getVisibility() != View.VISIBLE) {
            associationPanel.setVisibility(View.VISIBLE);
        }
        if (clearText.getVisibility() != View.VISIBLE) {
            clearText.setVisibility(View.VISIBLE);
        }
        associationList.setAdapter(associationAdapter);
    }

    private void showAssociations() {
        showAssociationPanel();
        associationAdapter.notifyDataSetChanged();
    }

    // status 100 means success; 0, -1 and -2 are failures
    private void onSuggestResult(int status, Object result) {
        // For each failure status, the error view appears only when no suggestions are cached;
        // with, say, 10 cached items and status -2, the old list stays visible.
        switch (status) {
            case 100:
                Searchs searchs = ((Searchs) result);
                if (searchs == null || searchs.getData() == null || searchs.getData().getDatalist() == null ||
                        searchs.getData().getDatalist().isEmpty()) {
                    if (suggestions.isEmpty()) {
                        showSuggestError("⊙﹏⊙‖∣，我们也有不顺的时候...", R.drawable.search_status_failure);
                    } else {
                        showSuggestLoadingResult();
                    }
                } else {
                    // Replaces the cached list, unlike search results, which are appended page by
                    // page.
                    suggestions.clear();
                    suggestions.addAll(searchs.getData().getDatalist());
                    showSuggestLoadingResult();
                }
                break;
            case 0:
                if (suggestions.isEmpty()) {
                    showSuggestError("⊙﹏⊙‖∣，我们也有不顺的时候...", R.drawable.search_status_failure);
                } else {
                    showSuggestLoadingResult();
                }
                break;
            case -1:
                if (suggestions.isEmpty()) {
                    showSuggestError("⊙﹏⊙，我已经很努力了，可是...", R.drawable.search_status_failure);
                } else {
                    showSuggestLoadingResult();
                }
                break;
            case -2:
                if (suggestions.isEmpty()) {
                    showSuggestError("⊙﹏⊙‖∣失联！这个可是大事件...", R.drawable.ic_network_error);
                } else {
                    showSuggestLoadingResult();
                }
                break;
            default:
                break;
        }
    }

    private void showSuggestLoadingResult() {
        if (suggestStatus.getVisibility() != View.GONE) {
            suggestStatus.setVisibility(View.GONE);
        }
        if (suggestList.getVisibility() != View.VISIBLE) {
            suggestList.setVisibility(View.VISIBLE);
        }
        suggestAdapter.notifyDataSetChanged();
    }

    private void showSuggestError(String label, int errorIconRes) {
        if (suggestList.getVisibility() != View.GONE) {
            suggestList.setVisibility(View.GONE);
        }
        if (suggestStatusProgress.getVisibility() != View.GONE) {
            suggestStatusProgress.setVisibility(View.GONE);
        }
        if (suggestStatusIcon.getVisibility() != View.VISIBLE) {
            suggestStatusIcon.setVisibility(View.VISIBLE);
        }
        suggestStatusIcon.setImageResource(errorIconRes);
        suggestStatusText.setText(label);
        if (suggestStatus.getVisibility() != View.VISIBLE) {
            suggestStatus.setVisibility(View.VISIBLE);
        }
    }

    private void loadSearchResult(int status, Object result) {
        // Reset before the status check, so every reply, failures included, allows another page
        // load.
        loadingMore = false;
        switch (status) {
            case 100:
                Searchs searchs = ((Searchs) result);
                if (searchs == null || searchs.getData() == null ||
                        searchs.getData().getDatalist() == null ||
                        searchs.getData().getDatalist().isEmpty()) {
                    // An empty reply means no match when nothing is shown yet, but only the end of
                    // the data when items are already listed.
                    if (searchResults.isEmpty()) {
                        showResultError("⊙﹏⊙‖∣它好像藏起来了，换个关键词试试！", R.drawable.search_status_failure);
                    } else {
                        updateFooter(false, "⊙﹏⊙‖∣没有更多啦", false);
                    }
                } else {
                    // Appends, so results build up across pages; startSearch clears the list for a
                    // new keyword.
                    searchResults.addAll(searchs.getData().getDatalist());
                    showResultList();
                    // a full page of 15 items means more may follow
                    if (searchs.getData().getDatalist().size() >= 15) {
                        updateFooter(false, "上拉加载更多", true);
                    } else {
                        updateFooter(false, "⊙﹏⊙‖∣没有更多啦", false);
                    }
                    // currentPage moves only on a non-empty success; with currentPage 2, a failed
                    // request for page 3 leaves it at 2, so the same page can be requested again.
                    currentPage = requestPage;
                }
                break;
            case -1:
                if (searchResults.isEmpty()) {
                    showResultError("⊙﹏⊙，我已经很努力了，可是...", R.drawable.search_status_failure);
                } else {
                    // Failures after the first page keep the list and report in the footer, which
                    // is left enabled.
                    updateFooter(false, "⊙﹏⊙，我已经很努力了，可是...", true);
                }
                break;
            case 0:
                if (searchResults.isEmpty()) {
                    showResultError("⊙﹏⊙‖∣，我们也有不顺的时候...", R.drawable.search_status_failure);
                } else {
                    updateFooter(false, "⊙﹏⊙‖∣，我们也有不顺的时候...", true);
                }
                break;
            case -2:
                if (searchResults.isEmpty()) {
                    showResultError("⊙﹏⊙‖∣失联！这个可是大事件...", R.drawable.ic_network_error);
                } else {
                    updateFooter(false, "⊙﹏⊙‖∣失联！这个可是大事件...", true);
                }
                break;
            default:
                break;
        }
    }

    private void updateFooter(boolean show, CharSequence text, boolean enable) {
        // The spinner goes INVISIBLE rather than GONE, so the footer text keeps its position.
        if (show) {
            if (footerProgress.getVisibility() != View.VISIBLE) {
                footerProgress.setVisibility(View.VISIBLE);
            }
        } else {
            if (footerProgress.getVisibility() != View.INVISIBLE) {
                footerProgress.setVisibility(View.INVISIBLE);
            }
        }
        // Disabled while a page loads and once no more data remains.
        footerView.setEnabled(enable);
        footerText.setText(text);
    }

    private void showResultError(String label, int errorIconRes) {
        if (resultListView.getVisibility() != View.GONE) {
            resultListView.setVisibility(View.GONE);
        }
        if (messageProgress.getVisibility() != View.GONE) {
            messageProgress.setVisibility(View.GONE);
        }
        if (messageIcon.getVisibility() != View.VISIBLE) {
            messageIcon.setVisibility(View.VISIBLE);
        }
        messageIcon.setImageResource(errorIconRes);
        messageText.setText(label);
        if (messageView.getVisibility() != View.VISIBLE) {
            messageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a non-empty successful reply changes the screen; empty replies and failures leave the
     * current panel as it is.
     */
    private void onAssociationResult(int status, Object result) {
        switch (status) {
            case 100:
                Searchs searchs = ((Searchs) result);
                if (searchs == null || searchs.getData() == null || searchs.getData().getDatalist() == null ||
                        searchs.getData().getDatalist().isEmpty()) {
                } else {
                    associations.clear();
                    associations.addAll(searchs.getData().getDatalist());
                    showAssociations();
                }
            default:
                break;
        }
    }

    /**
     * Runs a search for a chosen keyword: it fills the input, puts the cursor at the end and
     * searches. Empty input is ignored.
     */
    void applyKeyword(CharSequence keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            focusSearchInput();
            searchInput.setSelected(true);
            searchInput.setText(keyword);
            searchInput.setSelection(keyword.length());
            startSearch();
        }
    }

    final void loadAssociations() {
        String input = searchInput.getText().toString();
        if (!TextUtils.isEmpty(input)) {
            // The adapter gets the typed text before the request, so it is in place when the
            // results arrive.
            associationAdapter.setKeyword(input);
            searchModel.loadSearchTitleFirst(input);
        } else {
            // Cleared input cancels any pending title lookup instead of requesting one.
            searchModel.cancelSearchTitleCached();
        }
    }


    /**
     * Hides the soft keyboard only when some view holds focus with a window token, then always
     * moves focus to focusHolder.
     */
    private void hideKeyboard() {
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null && currentFocus.getWindowToken() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager
                    .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        focusHolderView();
    }

    private void focusSearchInput() {
        focusHolder.clearFocus();
        searchInput.requestFocus();
        searchInput.findFocus();
    }

    private void focusHolderView() {
        searchInput.clearFocus();
        focusHolder.requestFocus();
    }

    private void onActionButtonClick() {
        // In the selected state the button clears the input instead of searching.
        if (actionButton.isSelected()) {
            searchInput.setText("");
        } else {
            startSearch();
            AnalyticsUtils.trackSearch();
        }
    }

    private void clearSearch() {
        searchInput.setText("");
        hideKeyboard();
        showHistory();
    }

    private void hideHistory() {
        // History is cleared from the store at once; the animation only hides the panels on
        // screen.
        searchManager.clearHistory();
        // Slides upward by the history panel's measured height; the duration grows with the grid's
        // column count, so 4 columns give (4 + 1) * 200 = 1000 ms.
        Animation hideAnimation = new TranslateAnimation(0, 0, 0, -historyPanel.getMeasuredHeight());
        hideAnimation.setDuration((historyGrid.getNumColumns() + 1) * 200);
        hideAnimation.setAnimationListener(new SearchAnimationListener(this));
        historyPanel.startAnimation(hideAnimation);
        // The same Animation object drives both panels, so they move together.
        suggestPanel.startAnimation(hideAnimation);
    }

    void loadPage(int page) {
        loadingMore = true;
        requestPage = page;
        // The first page shows a full-panel progress view; later pages show the footer spinner
        // with the footer disabled.
        if (searchResults.isEmpty()) {
            showResultProgress();
        } else {
            updateFooter(true, "加载中...", false);
        }
        searchModel.loadSearchTitlePage(keyword, page);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops loader notifications from reaching this fragment after it is destroyed.
        searchModel.deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Status and request type are read from the loader's fields when the notification arrives,
        // and data carries the parsed reply.
        if (observable instanceof SearchLoader) {
            int status = ((SearchLoader) observable).status;
            // request type: 1 search results, 2 suggestions, 3 associations
            switch (((SearchLoader) observable).requestType) {
                case 1:
                    loadSearchResult(status, data);
                    break;
                case 2:
                    onSuggestResult(status, data);
                    break;
                case 3:
                    onAssociationResult(status, data);
                    break;
                default:
                    break;
            }
        }
    }

}
