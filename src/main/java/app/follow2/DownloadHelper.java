/*
 * Enqueues one file download through Android's DownloadManager, adding forum cookies and headers
 * when a forum status is given, then watches the downloads provider with a ContentObserver to
 * react to that download's status. startDownload stores url, fileName, filePath, forumId and the
 * listener for the observer to reuse: on pause, failure or success it unregisters itself, a first
 * failure calls startDownload again, and success clears the task's downloading flag and posts a
 * finish runnable to the host activity. The listener must be a DownloadListenerWrapper, since the
 * observer casts it.
 */
package app.follow2;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.iap.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.host.HostContextProvider;
import app.util.AppUtil;
import app.util.DebugLog;
import app.util.DeviceInfo;
import app.util.ForumRegistry;
import app.util.UserAgentHelper;
import app.attachment.AttachmentView;
import app.attachment.DownloadListenerWrapper;
import app.attachment.DownloadTask;

public final class DownloadHelper {

	public String url;
	public String fileName;
	public String filePath;
	/**
	 * Observed with descendants included, so a change to any download triggers onChange, which
	 * then filters by downloadId.
	 */
	public final static Uri DOWNLOADS_URI = Uri
			.parse("content://downloads/my_downloads");

    public final DownloadManager downloadManager;
	/**
	 * Replaced by each startDownload, including the retry, so the observer queries the most recent
	 * request.
	 */
	public long downloadId = 0;
	public DownloadListener callback = null;

	public DownloadObserver observer;
	public final Context context;
	/**
	 * Only incremented and never reset here, so one helper retries a failed download at most once
	 * over its lifetime.
	 */
	public int retryCount = 0;
	public int forumId;
	
	public DownloadHelper(Context context){
		this.context = context;
		this.downloadManager = (DownloadManager) context.getSystemService( Context.DOWNLOAD_SERVICE);
	}

	public final void startDownload(String url, final String fileName,
                              String filePath, ForumStatus forumStatus, DownloadListener listener) {
		callback = listener;
		if(forumStatus!=null){
			forumId =forumStatus.getId();
		}
		this.url = url;
		this.fileName = fileName;
		this.filePath = filePath;

		List<String> list = new ArrayList<String>();
		List<String> ids = new ArrayList<String>();
		List<String> positions = new ArrayList<String>();
		Notification notification = new Notification();
		notification.when = System.currentTimeMillis();
		notification.audioStreamType = -1;
		list = new ArrayList<String>();

		DownloadManager.Request request = null;
		// If building the request throws, for example for a URI whose scheme is not http or https,
		// request stays null: nothing is enqueued, no observer is registered and the listener is
		// never told.
		try {
			Uri u = Uri.parse(url);
			request = new DownloadManager.Request(u);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (request != null) {

		    request.setTitle(fileName);

            final Context context = this.context;
			if(forumStatus!=null){
				String host = AppUtils.extractHost(forumStatus.getUrl());
				String host2 = AppUtils.extractHost(url);
				// The forum's cookie is sent only when the download host matches the forum host,
				// ignoring case; the other headers are added for any forum.
				if(host.equalsIgnoreCase(host2)){
					request.addRequestHeader("Cookie", forumStatus.getCookie());
				}
				request.addRequestHeader("Referer", AppUtils.normalizeHostUrl(forumStatus.getUrl()));
				request.addRequestHeader("Connection", "keep-alive");
				request.addRequestHeader("Accept",  "*/*");
				request.addRequestHeader("User-Agent", UserAgentHelper.getUserAgent(context, forumStatus));
				request.addRequestHeader("Accept-Language", DeviceInfo.getLocaleName(context));
				if(forumStatus.getUseZip()){
					request.addRequestHeader("Accept-Encoding", "gizp");
				}
			}
			
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setDescription(context.getString(R.string.download));
			File file = new File(AppUtil.getDownloadPath(context));
			if (!file.exists()) {
				file.mkdir();
			}
			this.filePath = AppUtil.getDownloadPath(context) + File.separator + fileName;
			request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(
							MimeTypeMap.getFileExtensionFromUrl(fileName)));
			request.allowScanningByMediaScanner();
			//设置默认下载路径
			request.setDestinationInExternalPublicDir(PreferenceManager.getDefaultSharedPreferences(context)
					.getString("prefernece.download", AppUtil.DEFAULT_DOWNLOAD_DIR), fileName);
			downloadId = downloadManager.enqueue(request);
			
			// A fresh observer is made per call; the failure branch unregisters the old one before
			// retrying, so a retry leaves one observer registered.
			observer = new DownloadObserver();
            context.getContentResolver().registerContentObserver(DOWNLOADS_URI, true,observer);
		}
	}

	public final class DownloadObserver extends ContentObserver {
		public DownloadObserver() {
			// With a null Handler, onChange is delivered on a binder thread rather than the main
			// thread, which is why success hands its work to runOnUiThread.
			super(null);
		}

		@Override
		public final void onChange(boolean selfChange) {

			final long downloadId = DownloadHelper.this.downloadId;

			DownloadManager.Query q = new DownloadManager.Query();
			q.setFilterById(downloadId);
			DownloadManager downloadManager = DownloadHelper.this.downloadManager;
			Cursor cursor = downloadManager.query(q);
			// If the row is missing, nothing is done and the observer stays registered.
			if (cursor != null && cursor.moveToFirst()) {

				int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
				int status = cursor.getInt(columnIndex);
				int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
				final Context context = DownloadHelper.this.context;

				switch (status) {
				case DownloadManager.STATUS_RUNNING:
					break;

				case DownloadManager.STATUS_PENDING:
					break;

				// A pause is handled as an end state: observing stops and the task is marked as
				// not downloading, so a later resume is not tracked.
				case DownloadManager.STATUS_PAUSED:
					try {
                        context.getContentResolver()
								.unregisterContentObserver(
										DownloadHelper.this.observer);
					} catch (Exception e) {
					}
					if (DownloadHelper.this.callback != null) {
						((DownloadListenerWrapper) DownloadHelper.this.callback).task.downloading = false;
					}
					break;

				case DownloadManager.STATUS_FAILED:
					//show  retry
					DebugLog.log(2, DownloadHelper.class.getSimpleName(), "FAILED");
					DebugLog.log(2, DownloadHelper.class.getSimpleName(), "Reason: " + reason);

					// Any exception from unregistering is swallowed so the retry decision still
					// runs.
					try {
                        context.getContentResolver()
								.unregisterContentObserver(
										DownloadHelper.this.observer);
					} catch (Exception e) {
					}

					// On the first failure retryCount goes from 0 to 1 and startDownload enqueues
					// a new request with a new id and observer; a second failure reaches the else
					// branch and only clears the downloading flag.
					if(retryCount==0){
						retryCount++;
						// The forum status is looked up again by the stored forumId; if the first
						// call had none, forumId keeps whatever value it held before.
						startDownload(url,fileName,filePath,ForumRegistry.Holder.INSTANCE.getForumStatus(forumId),callback);
					}else{
						if(DownloadHelper.this.callback!=null)
							((DownloadListenerWrapper) DownloadHelper.this.callback).task.downloading = false;
					}
				
					break;
				// On success the observer is unregistered before the callback runs.
				case DownloadManager.STATUS_SUCCESSFUL:
					DebugLog.log(2, DownloadHelper.class.getSimpleName(), "STATUS_SUCCESSFUL");
					try {
                        context.getContentResolver()
								.unregisterContentObserver(
										DownloadHelper.this.observer);
					} catch (Exception e) {
					}
					if(DownloadHelper.this.callback!=null) {
						DownloadListenerWrapper wrapper = (DownloadListenerWrapper) DownloadHelper.this.callback;
						DownloadTask task = wrapper.task;
						task.downloading = false;
						HostContextProvider view = (AttachmentView) task.getView();
						// The finish runnable is posted only while the attachment view still has a
						// host context, which is cast to Activity.
						if (view != null && view.getHostContext() != null) {
							((Activity) view.getHostContext()).runOnUiThread(new androidx.room.DownloadFinishedRunnable(wrapper, 11));
						}
					}
					break;
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	public interface DownloadListener {
	}

}
