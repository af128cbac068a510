/*
 * Only these four finishing calls are declared here; the library's RefreshLayout also has setters
 * such as setEnableLoadMore and calls such as autoRefresh.
 */
package com.scwang.smartrefresh.layout.api;

/** What a refresh or load-more listener may call to end its work. */
public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();

    void finishLoadMore(int delayed);

    void finishLoadMoreWithNoMoreData();
}
