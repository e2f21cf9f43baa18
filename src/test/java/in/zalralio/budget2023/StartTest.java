/*
 * Follows the launch path: the launcher intent must name the splash, the splash must start the
 * home screen by itself, the home button opens the menu, and the menu's back control returns home
 * and finishes the menu.
 */
package in.zalralio.budget2023;

import static in.zalralio.budget2023.Screens.follow;
import static in.zalralio.budget2023.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenHomeWhoseControlOpensTheMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The version the splash reads is checked against a fixed value, so a change of version
        // must update this line.
        assertEquals("1.4", splash.app_version);
        // The splash starts home on its own, so the test waits instead of tapping anything.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        MenuScreen menu = follow(home, R.id.publications, MenuScreen.class);
        follow(menu, R.id.btnback, MainActivity.class);
        assertTrue(menu.isFinishing());
    }
}
