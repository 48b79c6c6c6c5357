/*
 * Feeds JsonParser a topic list through a context whose raw resources all return the same JSON,
 * and checks that a parse failure keeps the topics read so far. The second entry has no updated
 * field. The expected result is a single topic, so the well-formed third entry is never returned
 * either. That topic keeps its name, both flags and its commands in order.
 */
package voiceapp.commands.siri.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import voiceapp.commands.siri.model.Topic;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @Test
    public void brokenListKeepsTopicsParsedBeforeTheFault() {
        String json = "[{\"name\":\"Музыка\",\"icon\":\"ic_music\",\"new\":true,\"updated\":false,"
                + "\"blocks\":[{\"tip\":\"t\",\"commands\":[{\"text\":\"Включи музыку\"},{\"text\":\"Громче\"}]}]},"
                + "{\"name\":\"Погода\",\"icon\":\"ic_weather\",\"new\":false,\"blocks\":[]},"
                + "{\"name\":\"Later\",\"icon\":\"ic_alarm\",\"new\":false,\"updated\":false,\"blocks\":[]}]";

        // Any resource id gets the same stream, because rawOnly ignores the id.
        List<Topic> topics = JsonParser.parseTopicList(rawOnly(json), 1);

        assertEquals(1, topics.size());
        Topic topic = topics.get(0);
        assertEquals("Музыка", topic.getName());
        assertEquals(true, topic.isNew());
        assertEquals(false, topic.isUpdated());
        assertEquals("Громче", topic.getGroups().get(0).getCommands().get(1));
    }

    /**
     * A context whose every raw resource holds this text.
     */
    private static Context rawOnly(String text) {
        Context app = RuntimeEnvironment.getApplication();
        Resources real = app.getResources();
        // Built on the real assets, metrics and configuration so other lookups still work; only
        // openRawResource is replaced.
        Resources raw = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public InputStream openRawResource(int id) {
                // A fresh stream on each call, encoded as UTF-8 so the Cyrillic names survive the
                // round trip.
                return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
            }
        };
        // Everything except getResources is delegated to the application.
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return raw;
            }
        };
    }
}
