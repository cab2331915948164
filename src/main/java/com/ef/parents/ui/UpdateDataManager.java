package com.ef.parents.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pages a list: asks for page 0 first, then for the next page each time the list is scrolled past
 * its end, until a page comes back shorter than the page size. A failed page can be asked for
 * again. Screens subclass it with the request to make in onStartCommand.
 */
public abstract class UpdateDataManager implements Parcelable {

    private final int pageSize;
    private transient IsLoadingListener loadingListener;

    private int nextPage;
    private int itemsCount;
    private boolean loading;
    private boolean allLoaded;

    public UpdateDataManager(int pageSize, IsLoadingListener loadingListener) {
        this.pageSize = pageSize;
        this.loadingListener = loadingListener;
    }

    /** Makes the request for one page: its size and its index, 0 for the first. */
    public abstract void onStartCommand(int pageSize, int pageIndex);

    public void callCommand(int pageIndex) {
        nextPage = pageIndex;
        setLoading(true);
        onStartCommand(pageSize, pageIndex);
    }

    /** A page came back with this many items, or failed. */
    public void addUpdatedCount(int count, boolean isError) {
        setLoading(false);
        if (isError) {
            return;
        }
        itemsCount += count;
        nextPage++;
        allLoaded = count < pageSize;
    }

    public void setAllItemsCount(int count) {
        itemsCount = count;
    }

    public void reset() {
        nextPage = 0;
        itemsCount = 0;
        allLoaded = false;
    }

    public boolean isNoData() {
        return itemsCount == 0;
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
        if (loadingListener != null) {
            loadingListener.isLoadingStateChanged(loading);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nextPage);
        dest.writeInt(itemsCount);
        dest.writeInt(allLoaded ? 1 : 0);
    }

    public interface IsLoadingListener {
        void isLoadingStateChanged(boolean isLoading);
    }

    /** Told by the list's layout manager when the list is scrolled past its last item. */
    public class OverScrollListener {
        public void onOverScroll() {
            if (!loading && !allLoaded) {
                callCommand(nextPage);
            }
        }
    }
}
