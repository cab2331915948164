/*
 * Lists the apps that can handle a share and starts sharing when the user taps one. Call
 * prepareDataSource first: it builds the share intent through ShareController and queries the
 * package manager with it. Then call updateDataSource to load the results into the adapter. A
 * click records the chosen option in the data source and then hands it to ShareController,
 * together with the listener passed to the constructor.
 */
package com.ef.parents.presenters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ef.parents.R;
import com.ef.parents.database.ShareActionsDataSource;
import com.ef.parents.domain.media.ShareController;
import com.ef.parents.domain.media.share.PrepareShareMediaTask;
import com.ef.parents.models.share.ShareArgs;
import com.ef.parents.models.share.ShareOption;
import com.ef.parents.ui.adapters.AppArrayAdapter;

public class ShareActivityViewHolder implements AdapterView.OnItemClickListener {
    private ShareActionsDataSource dataSource;
    private final ShareController shareController;
    private ListView list;
    private AppArrayAdapter adapter;
    private View placeholder;
    private PrepareShareMediaTask.Listener listener;

    /**
     * The list uses this object as its click handler, so onItemClick receives the taps.
     */
    public ShareActivityViewHolder(final View view, final ShareController shareController,
                                   final Context context,
                                   final PrepareShareMediaTask.Listener listener) {
        this.shareController = shareController;

        this.adapter = new AppArrayAdapter(context);
        list = (ListView) view.findViewById(R.id.list);
        placeholder = view.findViewById(R.id.placeholder_no_items);
        this.listener = listener;
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        dataSource = new ShareActionsDataSource();
    }

    public void prepareDataSource(Activity activity, ShareArgs args) {
        dataSource.prepareDataSource(activity, activity.getPackageManager(), shareController.buildShareIntent(activity, args));
    }

    /**
     * Copies what the data source holds at call time, so it shows nothing new unless
     * prepareDataSource has run first.
     */
    public void updateDataSource() {
        adapter.addAll(dataSource.getDataSource());
    }

    public void showPlaceholder(boolean show) {
        placeholder.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        final Context context = list.getContext();
        final ShareOption shareOption = (ShareOption) view.getTag();
        dataSource.update(context, shareOption);
        shareController.share(context, shareOption, listener);
    }
}
