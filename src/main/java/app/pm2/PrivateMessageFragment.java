package app.pm2;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.bean.PrivateMessage;

import java.util.ArrayList;
import java.util.HashMap;

import account.session.UserPrefs;
import app.base2.BaseFragment;
import app.base2.ForumActivity;
import app.pm.GetMessageAction;
import app.pm.PmActionHelper;
import app.pm.PmBoxIdLoader;
import app.topic2.CardData;
import app.util.StringUtils;
import app.util.ForumRegistry;
import app.util.ValueConverter;
import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The screen of one private message (inside PMContentActivity): loads the forum and logs in when
 * needed, fetches the message (get_message) and shows it, with the reply / reply all / forward
 * choices, reporting and deleting.
 */
public class PrivateMessageFragment extends BaseFragment {

    /** Hears the delete_message result before the local copy is removed. */
    public interface DeleteCallback extends EngineCallback {
    }

    public ForumActivity activity;
    public ForumStatus forumStatus;
    public PrivateMessage privateMessage;
    public PmActionHelper pmRepository;
    public UserBean currentUser;
    public ActionBar actionBar;
    public View progressView;
    public AlertDialog reportDialog;
    /** Reply all is offered only when the message went to more than one member. */
    public boolean singleRecipient = true;
    /** The notification type that opened the message ("mypm": one the user sent). */
    public String pmType;
    /** The link cards loaded for the message, by link. */
    public HashMap<String, CardData> attachmentCache;

    public TextView subjectView;
    public TextView fromView;
    public TextView toView;
    public TextView bodyView;

    public static PrivateMessageFragment newInstance(PrivateMessage privateMessage) {
        PrivateMessageFragment fragment = new PrivateMessageFragment();
        Bundle args = new Bundle();
        args.putSerializable("PrivateMessage", privateMessage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pm_content, container, false);
        progressView = view.findViewById(R.id.pm_progress);
        subjectView = view.findViewById(R.id.pm_subject);
        fromView = view.findViewById(R.id.pm_from);
        toView = view.findViewById(R.id.pm_to);
        bodyView = view.findViewById(R.id.pm_body);
        view.findViewById(R.id.pm_more).setOnClickListener(new MoreOptionsClickListener(this));
        view.findViewById(R.id.pm_report).setOnClickListener(v -> showReportDialog());
        view.findViewById(R.id.pm_delete).setOnClickListener(v -> deleteMessage());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (ForumActivity) getActivity();
        actionBar = activity.getSupportActionBar();
        privateMessage = (PrivateMessage) getArguments().getSerializable("PrivateMessage");
        pmType = activity.getIntent().getStringExtra("notificationType");
        bindMessage(this);
        // The forum's status first (logged in or not), then the message.
        activity.getForumObservable(activity.forumId)
                .flatMap(new ForumInitFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ForumLoginSubscriber(this));
    }

    /**
     * A message opened without its box (from a notification or a push) on a forum that names boxes
     * (API level 3 and up) first learns the box ids (get_box_info, PmBoxIdLoader), then loads.
     */
    public void loadMessageDetail() {
        pmRepository = new PmActionHelper(activity, forumStatus);
        currentUser = new UserBean(UserPrefs.getInstance().getAuid(), forumStatus.getId(), ValueConverter.toInt(forumStatus.getUserId()));
        if (StringUtils.isEmpty(privateMessage.getBoxId()) && forumStatus.getApiLevel() >= 3) {
            PmBoxIdLoader loader = new PmBoxIdLoader(activity, forumStatus);
            loader.listener = new OwnerCallback(this);
            loader.engine.sendAsyncList("get_box_info", new ArrayList());
            return;
        }
        reloadMessages();
    }

    /** get_message [msgId, boxId, bbcode?]; the answer replaces the shown message. */
    public void reloadMessages() {
        progressView.setVisibility(View.VISIBLE);
        Observable.create(new GetMessageAction(pmRepository, privateMessage.getMsgId(), privateMessage.getBoxId()), Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new PmRefreshSubscriber(this));
    }

    /** Logs in to the forum, then loads the message; a failed login goes to ForumLoginSubscriber. */
    public void checkLoginAndLoad() {
        ForumRegistry.SyncHolder.instance.getLoggedInStatus(activity, forumStatus.melvodexForum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ForumLoginSubscriber(this));
    }

    public static void bindMessage(PrivateMessageFragment fragment) {
        PrivateMessage pm = fragment.privateMessage;
        if (pm == null || fragment.subjectView == null) return;
        fragment.singleRecipient = pm.getMsgTo().size() <= 1;
        fragment.subjectView.setText(pm.getMsgSubject());
        fragment.fromView.setText(pm.getMsgFromUsernameOrDisplay());
        fragment.toView.setText(pm.getMsgToString());
        fragment.bodyView.setText(pm.getTextBody() != null ? pm.getTextBody() : pm.getShortContent());
    }

    /** This screen loads no images of its own, so a new message has none to cancel. */
    public void cancelImageLoads() {
    }

    /** 4 reply, 5 reply all, 6 forward: the composer opens with this message. */
    public void onPmAction(int action) {
        activity.hideProgress();
        pmRepository.handlePmAction(action, privateMessage);
    }

    public void showReportDialog() {
        EditText input = new EditText(activity);
        reportDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.report_pm)
                .setView(input)
                .setPositiveButton(R.string.report_pm, new ReportClickListener(this, input, privateMessage.getMsgId()))
                .setNegativeButton(R.string.cancel, null)
                .create();
        reportDialog.show();
    }

    /** delete_message; the screen closes when the forum has answered. */
    public void deleteMessage() {
        pmRepository.deleteMessage(privateMessage.getMsgId(), privateMessage.getBoxId(), new DeleteCallback() {
            @Override
            public void onResult(EngineResponse response) {
                activity.runOnUiThread(activity::finish);
            }

            @Override
            public void setHandled(boolean handled) {
            }

            @Override
            public boolean isHandled() {
                return false;
            }
        });
    }
}
