/*
 * Reads a raw resource as UTF-8 text and turns its top-level JSON array into Topic objects, each
 * holding Group entries built from nested blocks and their command texts. loadJsonFromRaw supplies
 * the whole text, and parseTopicList walks three nested arrays, so each Group is complete before
 * its Topic is created. Read and parse errors are logged rather than thrown.
 */
package voiceapp.commands.siri.data;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voiceapp.commands.siri.model.Group;
import voiceapp.commands.siri.model.Topic;

public class JsonParser {

    private static String loadJsonFromRaw(Context context, int resource) throws IOException {
        InputStream inputStream = context.getResources().openRawResource(resource);

        // Sizes the buffer from the byte count the stream reports as available, then fills it with
        // a single read call.
        int size = inputStream.available();
        byte[] buffer = new byte[size];
        //noinspection ResultOfMethodCallIgnored
        inputStream.read(buffer);

        inputStream.close();

        return new String(buffer, "UTF-8");
    }

    /**
     * Each top-level object needs name, icon, new, updated and blocks; each block needs tip and
     * commands; each command needs text. A missing key or wrong type throws JSONException, which
     * stops parsing, so the returned list keeps only the topics finished before that element. An
     * unreadable resource gives an empty list.
     */
    public static List<Topic> parseTopicList(Context context, int resource) {
        List<Topic> list = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(loadJsonFromRaw(context, resource));

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String name = jsonObject.getString("name");
                String icon = jsonObject.getString("icon");
                boolean isNew = jsonObject.getBoolean("new");
                boolean updated = jsonObject.getBoolean("updated");

                JSONArray blocks = jsonObject.getJSONArray("blocks");
                List<Group> groups = new ArrayList<>();

                for (int j = 0; j < blocks.length(); j++) {
                    JSONObject blockObject = blocks.getJSONObject(j);

                    String tip = blockObject.getString("tip");

                    JSONArray commands = blockObject.getJSONArray("commands");
                    List<String> commandList = new ArrayList<>();

                    for (int n = 0; n < commands.length(); n++) {
                        JSONObject commandObject = commands.getJSONObject(n);
                        String commandText = commandObject.getString("text");
                        commandList.add(commandText);
                    }
                    groups.add(new Group(tip, commandList));
                }
                // Topic takes updated before isNew, the reverse of the order they are read in.
                list.add(new Topic(name, icon, groups, updated, isNew));
            }

            Log.d("Json Parser", list.size() + " topics were parsed");
        } catch (JSONException | IOException e) {
            Log.e("Json Parser", e.getMessage());
        }

        return list;
    }

}
