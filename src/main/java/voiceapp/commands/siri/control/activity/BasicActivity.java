/*
 * Base for the app's activities: it caches the Remote Config singleton in onCreate and forwards
 * swipe and toolbar setup to static mixins, passing itself as the activity. Subclasses must call
 * super.onCreate before reading firebaseRemoteConfig, which is null until then.
 */
package voiceapp.commands.siri.control.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import voiceapp.commands.siri.control.activitymixin.BackSwipeActivityMixin;
import voiceapp.commands.siri.control.activitymixin.ToolbarActivityMixin;

abstract public class BasicActivity extends AppCompatActivity {

  protected FirebaseRemoteConfig firebaseRemoteConfig;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
  }

  protected void setViewSwipeable(View view) {
    BackSwipeActivityMixin.setViewSwipeable(this, view);
  }

  protected void initToolbar(Toolbar toolbar, String title, Integer imageResId) {
    ToolbarActivityMixin.initToolbar(this, toolbar, title, imageResId);
  }

  protected void setToolbarBackButton(Toolbar toolbar) {
    ToolbarActivityMixin.setToolbarBackButton(this, toolbar);
  }
}
