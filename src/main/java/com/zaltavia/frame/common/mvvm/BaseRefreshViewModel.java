/*
 * Keeps the paging numbers that PageState reads: currentPage is set when a page is asked for, and
 * totalPage only by subclasses when an answer arrives.
 */
package com.zaltavia.frame.common.mvvm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * A view model whose list comes in pages: the page asked for last, and the page count of the last
 * answer.
 */
public abstract class BaseRefreshViewModel extends AndroidViewModel {
    /**
     * Pages start at 1; with totalPage also 1, loading more stops until an answer raises it.
     */
    private int currentPage = 1;
    private int totalPage = 1;

    public BaseRefreshViewModel(@NonNull Application application) {
        super(application);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    protected void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void loadTaskPage(int page) {
        // Set before the request, so refreshTaskList sends the new number.
        currentPage = page;
        refreshTaskList();
    }

    /** Asks again for the current page. */
    public abstract void refreshTaskList();
}
