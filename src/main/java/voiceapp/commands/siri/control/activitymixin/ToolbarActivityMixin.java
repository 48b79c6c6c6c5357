/*
 * Installs a Toolbar as the activity's action bar, sets its title and optional icon, and adds a
 * back arrow that calls onBackPressed. initToolbar must run first, because getSupportActionBar()
 * is null until setSupportActionBar has been called.
 */
package voiceapp.commands.siri.control.activitymixin;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ToolbarActivityMixin{

    public static void initToolbar(AppCompatActivity activity, Toolbar toolbar,
                                   String toolbarTitle, Integer toolbarDrawableResId) {
        activity.setSupportActionBar(toolbar);
        activity.setTitle(toolbarTitle);
        // A null id skips the icon. A primitive int argument is boxed and is never null.
        if (toolbarDrawableResId != null)
            activity.getSupportActionBar().setIcon(toolbarDrawableResId);
    }

    public static void setToolbarBackButton(AppCompatActivity activity, Toolbar toolbar) {
        // The arrow is looked up by resource name. If the drawable is missing the id is 0.
        int backBtnIconResId = activity.getResources().getIdentifier("ic_arrow_left",
                "drawable", activity.getPackageName());
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(backBtnIconResId);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }
}
