package app.api;

import static org.junit.Assert.assertEquals;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.postlib.model.Topic;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;

import com.melvodex.volvocarsclub.AppTestRunner;

import java.util.List;

import rx.Emitter;
import rx.Observable;

/**
 * Searching topics across the user's forums, one forum at a time as SearchPageMapper chains it:
 * the forum's status is loaded (SearchForumAction), routed through a login when needed
 * (SearchRouter) and searched with search_topic (TopicSearchAction).
 */
// the topic parser is an app class in a "kotlin." package
@RunWith(AppTestRunner.class)
// the stand-in server's TLS runs on the JDK's own provider
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EngineSearchTest {

    @BeforeClass
    public static void startServer() {
        stubserver.StubServer.start();
    }

    @Before
    public void reset() {
        stubserver.Store.reset();
    }

    private static List<Topic> search(MelvodexForum forum, String keyword) throws Exception {
        SearchState state = new SearchState(RuntimeEnvironment.getApplication(), forum, keyword);
        final Object[] result = new Object[1];
        Observable.create(new SearchForumAction(state), Emitter.BackpressureMode.BUFFER)
                .flatMap(new SearchRouter(state)).subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(topics -> result[0] = topics);
        // the answers come back through the main looper
        for (int i = 0; i < 200 && result[0] == null; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return (List<Topic>) result[0];
    }

    private static MelvodexForum forum() {
        MelvodexForum forum = new MelvodexForum();
        forum.setId(1704);
        forum.setName("Car Club Forum");
        forum.setUrl("https://forum.example");
        forum.setFolder("mobiquo");
        forum.setExt("php");
        forum.setUserName("bob");
        forum.setRawPassword("pw");
        return forum;
    }

    @Test
    public void findsTheForumsTopicsForAKeyword() throws Exception {
        List<Topic> topics = search(forum(), "meetup");

        assertEquals(1, topics.size());
        assertEquals("Summer meetup", topics.get(0).getTitle());
        assertEquals("1704", topics.get(0).getMelvodexForumId());
    }
}
