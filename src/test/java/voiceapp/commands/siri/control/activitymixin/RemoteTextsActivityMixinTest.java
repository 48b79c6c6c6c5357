/*
 * Checks that a link button takes the first candidate whose app is not installed, and is hidden
 * when a link has text but no URL. Keys are built from the prefix and name: "help" and "link1" in
 * the EN locale give HELP_LINK1_PACKAGE_EN, HELP_LINK1_TEXT_EN and HELP_LINK1_URL_EN. The second
 * candidate adds a 2 after PACKAGE, TEXT and URL.
 */
package voiceapp.commands.siri.control.activitymixin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import voiceapp.commands.siri.AppTestBase;

@RunWith(RobolectricTestRunner.class)
public class RemoteTextsActivityMixinTest extends AppTestBase {

    @Test
    public void linkButtonSkipsInstalledAppsAndHidesWithoutTextOrUrl() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "installed.app";
        // installed.app is registered with the shadow package manager, so the first candidate is
        // skipped and missing.app's "Get it" is used.
        shadowOf(app().getPackageManager()).installPackage(installed);
        remote("HELP_LINK1_PACKAGE_EN", "installed.app", "HELP_LINK1_TEXT_EN", "Installed",
                "HELP_LINK1_URL_EN", "http://a.example", "HELP_LINK1_PACKAGE2_EN", "missing.app",
                "HELP_LINK1_TEXT2_EN", "Get it", "HELP_LINK1_URL2_EN", "http://b.example",
                "HELP_LINK2_TEXT_EN", "No url");
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        Button link1 = new Button(app());
        Button link2 = new Button(app());

        RemoteTextsActivityMixin.initBtnWithFirstNotInstalledAppOrWithHttpUrlOtherwise(app(), config, "help", "link1", link1);
        RemoteTextsActivityMixin.initBtnWithFirstNotInstalledAppOrWithHttpUrlOtherwise(app(), config, "help", "link2", link2);

        assertEquals("Get it", link1.getText().toString());
        assertEquals(View.VISIBLE, link1.getVisibility());
        // link2 has only a text key, so it is hidden.
        assertEquals(View.GONE, link2.getVisibility());
    }
}
