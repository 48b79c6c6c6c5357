/*
 * Builds one topic page as a table of rows. For each group it adds one row per command, then a tip
 * row if the flag is set, then one more command row with its pre-command text cleared. The "topic"
 * and "isTipRendered" arguments are supplied by TopicPagerAdapter.
 */
package voiceapp.commands.siri.control.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import voiceapp.commands.siri.R;
import voiceapp.commands.siri.model.Group;
import voiceapp.commands.siri.model.Topic;

public class TopicFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Topic topic = (Topic) getArguments().getSerializable("topic");

        boolean isTipRendered = getArguments().getBoolean("isTipRendered");

        List<Group> groupList = topic.getGroups();

        View view = inflater.inflate(R.layout.fragment_topic, container, false);
        TableLayout tableLayout = view.findViewById(R.id.table_commands);

        // Example: a group with 2 commands and tips on adds 4 rows: 2 commands, 1 tip, 1 trailing
        // row. With tips off it adds 3 rows.
        for (Group group : groupList) {
            List<String> commands = group.getCommands();
            String tip = group.getTip();

            for (String command : commands) {
                // Inflating with a null parent ignores the row root's layout_* attributes. addView
                // then applies the TableLayout's default row parameters.
                View rowCommand = getLayoutInflater().inflate(R.layout.row_command, null);
                TextView textCommand = rowCommand.findViewById(R.id.text_command);
                textCommand.setText(command);
                tableLayout.addView(rowCommand);
            }

            // When the flag is set, a tip row is added for every group, even if that group's tip
            // is empty.
            if (isTipRendered) {
                View rowTip = getLayoutInflater().inflate(R.layout.row_tip, null);
                TextView textTip = rowTip.findViewById(R.id.text_tip);
                textTip.setText(tip);
                tableLayout.addView(rowTip);
            }

            // This extra row is appended after every group, including the last one.
            View rowCommand = getLayoutInflater().inflate(R.layout.row_command, null);
            TextView textPreCommand = rowCommand.findViewById(R.id.text_precommand);
            textPreCommand.setText("");
            tableLayout.addView(rowCommand);
        }

        return view;
    }
}
