/*
 * Runs on the UI thread after messages load. It builds a MessageAdapter over the loaded list,
 * attaches it to the fragment's ListView and installs MessageClickHandler as the adapter's click
 * listener.
 */
package jp.co.velrevo.fleekform.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import jp.co.velrevo.fleekform.R;

import kotlin.jvm.internal.Intrinsics;

final class MessageListUpdater implements Runnable {
    final List messages;

    final MessagesLoadedHandler parent;

    MessageListUpdater(MessagesLoadedHandler messagesLoadedHandler, List paramList) {
        this.parent = messagesLoadedHandler;
        this.messages = paramList;
    }

    @Override
    public void run() {
        FragmentActivity activity = this.parent.fragment.getActivity();
        // Nothing is shown once the fragment is detached or its view is gone.
        if (activity == null)
            return;

        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        // Each load creates a new adapter, replacing the previous one.
        MessageAdapter adapter = new MessageAdapter((Activity)activity, this.messages);
        // The lookup goes through the fragment's view cache and is null when the fragment has no
        // view.
        View parent = this.parent.fragment.findViewCached(R.id.list_view_message);

        ListView listView = (ListView)parent;
        if (listView == null)
            return;
        listView.setAdapter((ListAdapter)adapter);
        // The handler keeps a reference to this updater, which is how MediaDownloadCallback
        // reaches the fragment.
        adapter.setListener((MessageClickListener)new MessageClickHandler(this));
    }
}
