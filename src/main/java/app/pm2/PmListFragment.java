/*
 * Pages through one inbox on an io thread and appends each page on the main thread. fetchMessages
 * resolves and caches the box id and asks get_box for start..start+9; showPage then appends the
 * rows, moves start on by ten and sets hasMore from the page size. The loading, hasMore and start
 * fields are the paging state handed to the scroll listener, and each Rx chain is tied to the
 * fragment's lifecycle.
 */
package app.pm2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.forum.pm.MessageTask;
import com.syledor.tapatalkpro.forum.pm.PMContentActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.base2.BaseFragment;
import app.base2.ForumActivity;
import app.pm.MarkPmReadAction;
import app.pm.PmActionHelper;
import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The private messages of one forum's inbox (get_box, ten a page), shown in the forum home when a
 * grouped PM notification opens it. A row opens the message; "mark all read" reads them all on the
 * forum: mark_pm_read where the forum has it, else each unread message is fetched.
 */
public class PmListFragment extends BaseFragment {

    public ForumStatus forumStatus;
    public PmActionHelper pmRepository;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public PmMessageAdapter adapter;
    public View markReadView;
    /**
     * True while a page request is out; it is set before the first fetch and cleared by showPage
     * or by a failed fetch.
     */
    public boolean loading;
    public boolean hasMore = true;
    /**
     * Null until the first fetch, which fills it once from get_box_info and reuses it for later
     * pages.
     */
    public String boxId;
    /**
     * Index of the next page's first message: 0, then 10, 20 and on.
     */
    public int start;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pm_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        markReadView = view.findViewById(R.id.pm_list_mark_read);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a ForumActivity, or this cast fails.
        forumStatus = ((ForumActivity) getActivity()).getForumStatus();
        pmRepository = new PmActionHelper(getActivity(), forumStatus);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PmMessageAdapter(activity, forumStatus, true, (position, v) -> openMessage(position), null);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new PmScrollListener(this));
        markReadView.setOnClickListener(v -> markAllRead());
        loading = true;
        fetchMessages();
    }

    /** The next page of the inbox; the box id is the forum's stored one, else get_box_info's. */
    public void fetchMessages() {
        Observable.create(emitter -> {
            if (boxId == null) {
                MessageTask boxes = new MessageTask(forumStatus, getActivity());
                boxes.loadBoxIds();
                boxId = boxes.inboxId;
            }
            ArrayList<Object> args = new ArrayList<>();
            args.add(boxId);
            // Start and end index of the page, ten messages a page: start 0 asks for 0 to 9, and
            // the next call for 10 to 19.
            args.add(start);
            args.add(start + 9);
            new MelvodexEngine(new AbstractEngineCallback() {
                @Override
                public void onResult(EngineResponse response) {
                    ArrayList<PrivateMessage> page = new ArrayList<>();
                    // An answer that is not a map gives an empty page, which is still emitted, so
                    // showPage runs and sets hasMore false.
                    Object list = response.getResponse() instanceof HashMap ? ((HashMap) response.getResponse()).get("list") : null;
                    if (list instanceof Object[]) {
                        for (Object item : (Object[]) list) {
                            page.add(PrivateMessage.createPMBean((HashMap) item, getActivity(), boxId, true));
                        }
                    }
                    emitter.onNext(page);
                    emitter.onCompleted();
                }
            }, forumStatus, getActivity(), null).sendSyncList("get_box", args);
        }, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(page -> showPage((ArrayList<?>) page), e -> loading = false);
    }

    public void showPage(ArrayList<?> page) {
        loading = false;
        adapter.removeMelvodexLoading();
        adapter.getItems().addAll(page);
        // A full page of 10 keeps paging on, while a page of 7 rows means the box is done.
        hasMore = page.size() >= 10;
        // Moves by ten whatever the page held, keeping start in step with the requested range.
        start += 10;
        adapter.notifyDataSetChanged();
    }

    public void openMessage(int position) {
        // Rows that are not messages do nothing on a tap.
        if (!(adapter.getItem(position) instanceof PrivateMessage)) return;
        Intent intent = new Intent(getActivity(), PMContentActivity.class);
        intent.putExtra("PrivateMessage", (PrivateMessage) adapter.getItem(position));
        intent.putExtra("melvodex_forum_id", forumStatus.getId());
        startActivity(intent);
    }

    public void markAllRead() {
        // The forum config picks either one server call for the whole box or one fetch per unread
        // message.
        if (forumStatus.getConfig().isMarkPmRead()) {
            Observable.create(new MarkPmReadAction(pmRepository), Emitter.BackpressureMode.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new MarkReadSubscriber(this));
            return;
        }
        ArrayList<PrivateMessage> unread = new ArrayList<>();
        for (Object item : adapter.getItems()) {
            // A message state of 1 is what counts as unread here.
            if (item instanceof PrivateMessage && ((PrivateMessage) item).getMsgState() == 1) unread.add((PrivateMessage) item);
        }
        // flatMap runs MarkAsReadFunc on each unread message and toList waits for all of them, so
        // RefreshAction runs once. With no unread messages toList emits an empty list, and
        // RefreshAction still runs.
        Observable.from(unread)
                .flatMap(new MarkAsReadFunc(this))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new RefreshAction(this));
    }
}
