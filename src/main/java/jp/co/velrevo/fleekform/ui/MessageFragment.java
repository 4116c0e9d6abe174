/*
 * Shows the messages of one form in a ListView. On start it asks MediaApi for the form's messages,
 * and MessagesLoadedHandler stores the list here and posts MessageListUpdater, which builds the
 * adapter. MessageItemClickListener reads the same stored list by position to download and open an
 * attachment. setDocument must be called before the fragment starts.
 */
package jp.co.velrevo.fleekform.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.List;

import jp.co.velrevo.fleekform.R;
import jp.co.velrevo.fleekform.callbacks.MediaApi;
import jp.co.velrevo.fleekform.model.Form;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class MessageFragment extends BaseFragment {
    public static final MessageFragmentCompanion Companion = new MessageFragmentCompanion((byte) 0);
    /**
     * Must be set through setDocument before onStart, which throws when it is null.
     */
    private Form document;
    /**
     * Starts as an empty list and is replaced by the loaded list; item clicks index into it, so it
     * has to match what the adapter shows.
     */
    private List messages;
    /**
     * Maps view ids to views found in the current view; cleared when the view is destroyed.
     */
    private HashMap viewCache6;

    /**
     * Static accessors let the listener and handler classes read and replace the list.
     */
    public static final List getMessages(MessageFragment fragment) {
        return fragment.messages;
    }

    public static final void setMessages(MessageFragment fragment, List messages) {
        fragment.messages = messages;
    }

    /**
     * Returns the cached view for the id, or finds it in the current view and caches it; returns
     * null when the fragment has no view. A null lookup result is also stored, but get returns
     * null for it, so the id is looked up again next time.
     */
    @Override
    public final View findViewCached(int viewId) {
        if(this.viewCache6 == null)
            this.viewCache6 = new HashMap();

        View view = (View) viewCache6.get(viewId);

        if(null != view) {
            return view;
        }
        else {
            view = getView();

            if(null == view)
                return null;
            else {
                view = view.findViewById(viewId);
                viewCache6.put(viewId, view);
                return view;
            }
        }
    }

    public final void setDocument(Form document) {
        this.document = document;
    }

    /**
     * The opening runs on the UI thread through OpenFileRunnable; nothing happens when the
     * fragment has no activity.
     */
    public final void openFile(@NotNull String filePath) {
        FragmentActivity activity = this.getActivity();
        if(activity != null) {
            activity.runOnUiThread((Runnable) new OpenFileRunnable(this, filePath));
        }
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache6 != null)
            this.viewCache6.clear();
    }

    public final Form getDocument() {
        return this.document;
    }

    @Override
    @NotNull
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");

        View view = inflater.inflate(R.layout.fragment_message, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        ListView listView = (ListView)view.findViewById(R.id.list_view_message);
        // Item clicks are wired here, before any messages arrive; each click resolves against the
        // list stored at click time.
        listView.setOnItemClickListener((AdapterView.OnItemClickListener)new MessageItemClickListener(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views keeps findViewCached from returning views of the destroyed layout.
        this.clearViewCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        Form document = this.document;
        if (document == null) {
            Intrinsics.throwNpe();
        }
        // Loading starts on every onStart, so returning to the fragment reloads the list and
        // rebuilds it.
        MediaApi.loadMessages(document, (Function1) new MessagesLoadedHandler(this));
    }

    public MessageFragment() {
        // The empty list means getMessages never sees null before loading finishes.
        this.messages = (List) EmptyList.INSTANCE;
    }
}
