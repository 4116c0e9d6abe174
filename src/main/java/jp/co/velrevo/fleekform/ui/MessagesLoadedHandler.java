/*
 * Kotlin one-argument function given to MediaApi.loadMessages: it stores the loaded list in the
 * fragment, then posts MessageListUpdater to the UI thread to display it.
 */
package jp.co.velrevo.fleekform.ui;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MessagesLoadedHandler extends Lambda implements Function1 {
    final MessageFragment fragment;

    MessagesLoadedHandler(MessageFragment messageFragment) {
        super(1);
        this.fragment = messageFragment;
    }

    @Override
    public Object invoke(Object ob) {
        List messages = (List)ob;
        Intrinsics.checkParameterIsNotNull(messages, "messages");
        // The list is stored before posting, so item clicks index the list being displayed.
        MessageFragment.setMessages(this.fragment, messages);
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            // A fragment with no activity keeps the list but shows nothing.
            activity.runOnUiThread((Runnable)new MessageListUpdater(this, messages));
        }

        // Returns Unit, as a Kotlin function result requires.
        return Unit.INSTANCE;
    }
}
