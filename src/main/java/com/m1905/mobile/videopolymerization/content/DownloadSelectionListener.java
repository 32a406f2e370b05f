/*
 * Turns the adapter's reported selection count into button labels: "取消全选" (deselect all) only when
 * every row is selected, and "删除" followed by the count in parentheses when any are.
 */
package com.m1905.mobile.videopolymerization.content;

class DownloadSelectionListener implements ProgressListener {
    final DownloadsFragment fragment;

    DownloadSelectionListener(DownloadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(int progress) {
        // The non-zero check keeps an empty list from reading as fully selected: 0 of 0 shows
        // "全选". With 5 rows, 5 selected shows "取消全选" and 2 selected shows "全选".
        if (progress != 0 && progress == fragment.adapter.getCount()) {
            fragment.selectAllButton.setText("取消全选");
        } else {
            fragment.selectAllButton.setText("全选");
        }

        StringBuffer buffer = new StringBuffer("删除");
        if (progress > 0) {
            // For example, 2 selected gives "删除(2)", while 0 leaves just "删除".
            buffer.append("(").append(progress).append(")");
        }

        fragment.deleteButton.setText(buffer.toString());
    }
}
