/*
 * Drives the menu's speech, brief and sync jobs against a PublicationServer on the loopback
 * address, moving between screens with the Screens helpers. Each test gets a fresh server, which
 * repoints the app's base URL, and a fresh MenuScreen. The server's requests list records which
 * file names were fetched and in what order, and its statuses map makes chosen names fail with an
 * HTTP status or a dropped or cut connection. Assertions then check counters, alerts, files left
 * in the downloads folder and the exact request sequence.
 */
package in.zalralio.budget2023;

import static in.zalralio.budget2023.PublicationServer.downloads;
import static in.zalralio.budget2023.Screens.alertAfter;
import static in.zalralio.budget2023.Screens.follow;
import static in.zalralio.budget2023.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import in.zalralio.budget2023.Utils.GlobalNames;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Speech, brief and sync against a publications server on 127.0.0.1. */
@RunWith(AppTestRunner.class)
public class MenuJobsTest {

    /**
     * The message expected when the server refuses a file with 404 or 501; VolumesTest reuses it
     * for its toast.
     */
    static final String NOT_YET = "Budget Publications will be available after Hon'ble Finance Minister's Speech in the Legislative Assembly.";

    PublicationServer server;
    MenuScreen menu;

    @Before
    public void openMenu() throws Exception {
        server = new PublicationServer();
        menu = Robolectric.buildActivity(MenuScreen.class).setup().get();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * The counter reads current page over page count, for example 1/2 on the first of two pages.
     */
    private static String counter(Activity screen) {
        return ((TextView) screen.findViewById(R.id.pages)).getText().toString();
    }

    private static void assertAlert(String title, String message, ShadowAlertDialog alert) {
        assertEquals(title, alert.getTitle().toString());
        assertEquals(message, alert.getMessage().toString());
    }

    @Test
    public void speechDownloadsTeluguAndSwitchesLanguages() throws Exception {
        server.serve("SpeechTelugu", 2).serve("SpeechEnglish", 3);

        SpeechVolumes speech = follow(menu, R.id.speech, SpeechVolumes.class);
        // Opening the speech screen starts the Telugu download by itself; waiting on the counter
        // covers both the download and the render.
        waitFor(() -> counter(speech).equals("1/2"));
        assertTrue(downloads("SpeechTelugu").exists());

        speech.findViewById(R.id.english).performClick();
        // English is fetched on its first use, so this counter needs a wait, while the later
        // switch back to Telugu is checked at once.
        waitFor(() -> counter(speech).equals("1/3"));
        ((ViewPager) speech.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals("3/3", counter(speech));
        speech.findViewById(R.id.telugu).performClick();
        assertEquals("1/2", counter(speech));
        // Only two requests: the second Telugu tap reused the file already on disk.
        assertEquals(List.of("SpeechTelugu.pdf", "SpeechEnglish.pdf"), server.requests);

        follow(speech, R.id.btnback, MenuScreen.class);
    }

    @Test
    public void briefDownloadsVolumeSixAndOpensItInTheViewer() throws Exception {
        server.serve("Volume-VI", 2);

        PagesDisplayScreen viewer = follow(menu, R.id.brief, PagesDisplayScreen.class);
        assertEquals("Budget Brief", ((TextView) viewer.findViewById(R.id.tvlab)).getText().toString());
        assertEquals("1/2", counter(viewer));
        // The viewer reads its file from the shared GlobalNames.filename_path, which the brief
        // download set to the copy in downloads.
        assertEquals(downloads("Volume-VI").getPath(), GlobalNames.filename_path);

        // A second tap finds Volume-VI on disk and opens the viewer without a new request.
        follow(menu, R.id.brief, PagesDisplayScreen.class);
        assertEquals(List.of("Volume-VI.pdf"), server.requests);
    }

    /** The screens with a sync control: the menu, the speech screen, the volume list and the viewer. */
    private List<Activity> syncScreens() throws Exception {
        server.serve("SpeechTelugu", 1);
        SpeechVolumes speech = follow(menu, R.id.speech, SpeechVolumes.class);
        waitFor(() -> counter(speech).equals("1/1"));
        // The viewer built next reads its file from this shared path, so the path is set first to
        // a PDF known to exist.
        GlobalNames.filename_path = downloads("SpeechTelugu").getPath();
        Activity viewer = Robolectric.buildActivity(PagesDisplayScreen.class).setup().get();
        Activity volumes = Robolectric.buildActivity(Volumes_DisplayNew.class).setup().get();
        return List.of(menu, speech, volumes, viewer);
    }

    @Test
    public void eachSyncStopsAtAFailedEntryAndResumesThere() throws Exception {
        server.serve("Volume-I-1", 1).serve("Volume-I-2", 1);
        for (Activity screen : syncScreens()) {
            server.requests.clear();
            ShadowAlertDialog alert = alertAfter(() -> screen.findViewById(R.id.sink).performClick());
            // Volume-II is not served, so its 404 ends each sync with the refused message, except
            // on the viewer, which shows No Data Found instead.
            assertEquals(screen instanceof PagesDisplayScreen ? "No Data Found" : NOT_YET, alert.getMessage().toString());
            assertEquals(List.of("Volume-I-1.pdf", "Volume-I-2.pdf", "Volume-II.pdf"), server.requests);
            // Deleting Volume-I-2 shows that the next sync does not start over: its first request,
            // index 3, is Volume-II, the entry that failed, not the missing file before it.
            assertTrue(downloads("Volume-I-2").delete());

            alertAfter(() -> screen.findViewById(R.id.sink).performClick());
            assertEquals("Volume-II.pdf", server.requests.get(3));
        }
    }

    @Test
    public void eachFullSyncEndsWithoutAlertAndTheNextTapStartsOver() throws Exception {
        for (String name : menu.volumeFileNames) {
            server.serve(name, 1);
        }
        for (Activity screen : syncScreens()) {
            int names = screen instanceof Volumes_DisplayNew ? 36 : 37;
            server.statuses.clear();
            server.requests.clear();
            screen.findViewById(R.id.sink).performClick();
            // Done means every name was requested and the last dialog, a progress dialog by the
            // next check, has closed, so no alert followed.
            waitFor(() -> server.requests.size() == names && !ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);

            // After a full run the next tap starts from the first name again: a 404 on Volume-I-1
            // makes it the request right after the previous run's names.
            server.statuses.put("Volume-I-1.pdf", 404);
            alertAfter(() -> screen.findViewById(R.id.sink).performClick());
            assertEquals("Volume-I-1.pdf", server.requests.get(names));
        }
    }

    @Test
    public void eachSyncStopsWithNoDataFoundAtADroppedOrCutDownloadAndKeepsNoPartOfIt() throws Exception {
        server.serve("Volume-I-1", 1).serve("Volume-I-2", 1);
        for (Activity screen : syncScreens()) {
            // DROP closes before any answer and CUT sends half of the declared body; both must end
            // the sync at Volume-I-2 with no partial file left.
            for (int drop : new int[] {PublicationServer.DROP, PublicationServer.CUT}) {
                server.requests.clear();
                server.statuses.put("Volume-I-2.pdf", drop);
                ShadowAlertDialog alert = alertAfter(() -> screen.findViewById(R.id.sink).performClick());
                assertEquals("No Data Found", alert.getMessage().toString());
                assertFalse(server.requests.contains("Volume-II.pdf"));
                assertFalse(downloads("Volume-I-2").exists());
            }
        }
    }

    @Test
    public void aDroppedOrCutSpeechOrBriefShowsNoDataFoundAndKeepsNoPartOfIt() throws Exception {
        server.serve("SpeechTelugu", 1).serve("SpeechEnglish", 1).serve("Volume-VI", 1);
        SpeechVolumes speech = follow(menu, R.id.speech, SpeechVolumes.class);
        waitFor(() -> counter(speech).equals("1/1"));
        follow(menu, R.id.brief, PagesDisplayScreen.class);
        assertTrue(downloads("Volume-VI").delete());

        // Volume-VI was deleted and SpeechEnglish was never fetched, so each tap downloads anew
        // and meets the failure.
        for (int drop : new int[] {PublicationServer.DROP, PublicationServer.CUT}) {
            server.statuses.put("SpeechEnglish.pdf", drop);
            server.statuses.put("Volume-VI.pdf", drop);
            assertAlert("Alert", "No Data Found", alertAfter(() -> speech.findViewById(R.id.english).performClick()));
            assertAlert("Alert", "No Data Found", alertAfter(() -> menu.findViewById(R.id.brief).performClick()));
            assertFalse(downloads("SpeechEnglish").exists());
            assertFalse(downloads("Volume-VI").exists());
        }
    }

    @Test
    public void failedDownloadsShowTheScreensAlert() throws Exception {
        server.statuses.put("SpeechTelugu.pdf", 404);
        server.statuses.put("SpeechEnglish.pdf", 403);
        ActivityController<SpeechVolumes> opening = Robolectric.buildActivity(SpeechVolumes.class);
        // The speech screen downloads Telugu during setup, so the alert is awaited around the
        // whole setup call.
        assertAlert("AP Budget", NOT_YET, alertAfter(opening::setup));
        SpeechVolumes speech = opening.get();
        assertAlert("Alert", "No Data Found", alertAfter(() -> speech.findViewById(R.id.english).performClick()));

        // On the same file and screen the status picks the alert: 501 gives the refused message,
        // while 403 below gives No Data Found.
        server.statuses.put("Volume-VI.pdf", 501);
        assertAlert("AP Budget", NOT_YET, alertAfter(() -> menu.findViewById(R.id.brief).performClick()));
        server.statuses.put("Volume-VI.pdf", 403);
        assertAlert("Alert", "No Data Found", alertAfter(() -> menu.findViewById(R.id.brief).performClick()));

        server.statuses.put("Volume-I-1.pdf", 403);
        assertAlert("Alert", "No Data Found", alertAfter(() -> menu.findViewById(R.id.sink).performClick()));

        server.statuses.put("Volume-I-1.pdf", 401);
        // A 401 on a sync from the viewer gives the session alert; the viewer needs a real PDF at
        // the shared path before it is built.
        GlobalNames.filename_path = PublicationServer.writePdf(downloads("Volume-VI"), 1).getPath();
        Activity viewer = Robolectric.buildActivity(PagesDisplayScreen.class).setup().get();
        assertAlert("Alert", "Session Expired Please Relogin",
                alertAfter(() -> viewer.findViewById(R.id.sink).performClick()));
    }
}
