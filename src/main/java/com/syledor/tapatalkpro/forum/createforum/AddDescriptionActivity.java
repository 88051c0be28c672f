/*
 * Edits a forum's description and submits it through ForumApi.updateForum when the Done item is
 * tapped. The request runs on an io thread, delivers on the main thread and is bound to the
 * activity lifecycle. The response's data object decides whether the screen closes or shows the
 * server's error text in a toast. Configuration changes reapply the horizontal margin to the
 * content view.
 */
package com.syledor.tapatalkpro.forum.createforum;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.api.ForumApi;

import com.melvodex.base.network.engine.ParsedResponse;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.util.StringUtils;
import app.util.JsonObjectReader;
import app.util.KeyboardUtils;
import app.base2.ForumActivity;

public class AddDescriptionActivity extends ForumActivity {

    public AddDescriptionActivity self;
    public EditText descriptionEdit;
    public View contentView;
    public ForumApi presenter;

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // contentView is set only in onCreate, so the check skips padding if a configuration
        // change arrives before the layout exists.
        if (null != contentView) {
            int padding = (int) getResources().getDimension(com.melvodex.iap.R.dimen.activity_lone_horizontal_margin);
            contentView.setPadding(padding, 0, padding, 0);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.melvodex.volvocarsclub.R.layout.add_forum_description_lay);
        contentView = findViewById(com.melvodex.volvocarsclub.R.id.create_content);
        descriptionEdit = findViewById(com.melvodex.volvocarsclub.R.id.description_txt);
        self = this;
        setupToolbar((Toolbar) findViewById(com.melvodex.volvocarsclub.R.id.toolbar));
        getSupportActionBar().setTitle(com.melvodex.iap.R.string.forum_description);

        presenter =  new ForumApi(self);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        // 77777 identifies the Done item; onOptionsItemSelected matches the same id.
        MenuItem menuItem = menu.add(1, 77777, 0, self.getString(com.melvodex.iap.R.string.done).toUpperCase());
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (77777 == item.getItemId()) {
            // An empty description consumes the tap and sends nothing.
            if (StringUtils.isEmpty(descriptionEdit.getEditableText().toString())) return true;

            // Accepted length is 4 to 150 characters; a 3-character or a 151-character entry shows
            // the tip toast.
            if (descriptionEdit.getEditableText().toString().length() > 150 ||
                    descriptionEdit.getEditableText().toString().length() < 4) {
                Toast.makeText(self,
                        self.getString(com.melvodex.iap.R.string.edit_description_tips), Toast.LENGTH_LONG).show();
            }
            KeyboardUtils.hideKeyboard(self);
            // The numeric forum id becomes a string by concatenation, and the field name
            // description selects what the server updates; bindToLifecycle stops delivery once the
            // activity's lifecycle ends.
            presenter.updateForum(melvodexForum.getId() + "", "description", descriptionEdit.getEditableText().toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        // Errors produce no feedback, so the screen stays open with no message.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object resultObject) {
                            ParsedResponse parsedResponse = (ParsedResponse)resultObject;
                            // A null response ends handling silently.
                            if (parsedResponse == null) return;
                            JsonObjectReader jsonReader = new JsonObjectReader(parsedResponse.dataObject);
                            boolean status = jsonReader.getBoolean("status");
                            JSONObject data = jsonReader.optJSONObject("data");
                            String responseMsg;
                            JsonObjectReader dataReader = new JsonObjectReader(data);
                            // The data object's result flag decides the outcome: true closes the
                            // activity, false toasts data.error, so a response whose data is
                            // result false with error Too short keeps the screen open and shows
                            // Too short.
                            boolean result = dataReader.getBoolean("result");
                            if(result){
                                responseMsg = dataReader.optString("info");
                            }else{
                                jsonReader.optJSONObject("description");
                                responseMsg = new JsonObjectReader(data).optString("error");
                            }
                            if (!result) {
                                Toast.makeText(self, responseMsg, Toast.LENGTH_LONG).show();
                            } else {
                                self.finish();
                            }
                        }
                    });
        }

        return super.onOptionsItemSelected(item);
    }

}
