/*
 * Tests the volume list (Volumes_DisplayNew), the page viewer and the older Volumes_Display, with
 * a fresh PublicationServer for each test. Rows are reached through the RecyclerView once
 * loadedList has seen an adapter and a first child. Tapping a row downloads the volume unless it
 * is already on disk, sets GlobalNames.filename_path and starts the viewer. Failures show toasts
 * rather than the alerts the menu uses.
 */
package in.zalralio.budget2023;

import static in.zalralio.budget2023.PublicationServer.downloads;
import static in.zalralio.budget2023.PublicationServer.writePdf;
import static in.zalralio.budget2023.Screens.follow;
import static in.zalralio.budget2023.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import in.zalralio.budget2023.Utils.GlobalDeclarations;
import in.zalralio.budget2023.Utils.GlobalNames;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The volume list, the viewer and the older volume list. */
@RunWith(AppTestRunner.class)
public class VolumesTest {

    PublicationServer server;

    @Before
    public void startServer() throws Exception {
        server = new PublicationServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static RecyclerView loadedList(Volumes_DisplayNew list) throws InterruptedException {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The list fills in the background, so both an adapter and a laid-out row are awaited
        // before any row is read.
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        return rows;
    }

    private static void tapRow(RecyclerView rows, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // positions near the top are tapped.
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void menuOpensTheVolumeListWhoseSearchKeepsMatchingRows() throws Exception {
        MenuScreen menu = Robolectric.buildActivity(MenuScreen.class).setup().get();
        Volumes_DisplayNew list = follow(menu, R.id.volume, Volumes_DisplayNew.class);
        assertEquals("Budget Volumes", text(list.findViewById(R.id.tvlab)));
        RecyclerView rows = loadedList(list);
        // With nothing typed there are 34 rows; the search then narrows the adapter itself, so
        // item counts rather than children are checked.
        assertEquals(34, rows.getAdapter().getItemCount());
        assertEquals("I/1", text(rows.getChildAt(0).findViewById(R.id.tv1)));
        assertEquals("Annual Financial Statement and Explanatory Memorandum on Budget 2023-24",
                text(rows.getChildAt(0).findViewById(R.id.tv_desc)));

        EditText search = list.findViewById(R.id.search);
        search.setText("LEGISLATURE");
        // The first change is followed by a looper idle so the list redraws and child 0 is the one
        // match; the later changes check only counts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("III/1", text(rows.getChildAt(0).findViewById(R.id.tv1)));
        // Lower-case iii/1 still finds rows, so the filter ignores case.
        search.setText("iii/1");
        assertEquals(10, rows.getAdapter().getItemCount());
        search.setText("");
        assertEquals(34, rows.getAdapter().getItemCount());
    }

    @Test
    public void tappingAVolumeDownloadsItAndOpensItInTheViewer() throws Exception {
        server.serve("Volume-II", 2);
        Volumes_DisplayNew list = Robolectric.buildActivity(Volumes_DisplayNew.class).setup().get();
        RecyclerView rows = loadedList(list);

        // Row 2 maps to Volume-II, as the viewer's title and path assertions show.
        tapRow(rows, 2);
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        PagesDisplayScreen viewer = Robolectric.buildActivity(PagesDisplayScreen.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Detailed Estimates of Revenue and Reciepts", text(viewer.findViewById(R.id.tvlab)));
        assertEquals(downloads("Volume-II").getPath(), GlobalNames.filename_path);
        assertEquals("1/2", text(viewer.findViewById(R.id.pages)));

        // With the file now on disk, the second tap starts the viewer at once with no wait, and
        // the server sees no second request.
        tapRow(rows, 2);
        assertEquals(PagesDisplayScreen.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of("Volume-II.pdf"), server.requests);
    }

    @Test
    public void failedVolumeDownloadsShowToasts() throws Exception {
        server.statuses.put("Volume-I-2.pdf", 403);
        Volumes_DisplayNew list = Robolectric.buildActivity(Volumes_DisplayNew.class).setup().get();
        RecyclerView rows = loadedList(list);

        // Nothing is served, so row 0 meets a 404 and the refused toast; row 1, whose file is
        // forced to 403, gives No Data Found.
        tapRow(rows, 0);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(MenuJobsTest.NOT_YET, ShadowToast.getTextOfLatestToast());
        tapRow(rows, 1);
        waitFor(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aDroppedOrCutVolumeShowsNoDataFoundAndKeepsNoPartOfIt() throws Exception {
        server.serve("Volume-I-1", 1).serve("Volume-I-2", 1).serve("Volume-II", 1);
        server.statuses.put("Volume-I-1.pdf", PublicationServer.DROP);
        server.statuses.put("Volume-I-2.pdf", PublicationServer.CUT);
        Volumes_DisplayNew list = Robolectric.buildActivity(Volumes_DisplayNew.class).setup().get();
        RecyclerView rows = loadedList(list);
        // A good download of row 2 first, whose started viewer is taken here, so the null check
        // after the failures sees only starts they caused.
        tapRow(rows, 2);
        waitFor(() -> shadowOf(list).getNextStartedActivity() != null);

        for (int row : new int[] {0, 1}) {
            // The toast count before each tap lets the wait tell a new toast from the previous
            // row's identical one.
            int shown = ShadowToast.shownToastCount();
            tapRow(rows, row);
            waitFor(() -> ShadowToast.shownToastCount() > shown);
            assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(downloads("Volume-I-2").exists());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void viewerShowsThePagesWithACounterAndGoesBackToTheMenu() throws Exception {
        // The viewer takes its file from GlobalNames.filename_path and its title from
        // GlobalDeclarations.budget_booknames, so both are set before it is built.
        GlobalNames.filename_path = writePdf(downloads("Volume-IV"), 3).getPath();
        GlobalDeclarations.budget_booknames = "Public Account";
        PagesDisplayScreen viewer = Robolectric.buildActivity(PagesDisplayScreen.class).setup().get();
        assertEquals("Public Account", text(viewer.findViewById(R.id.tvlab)));
        assertEquals("1/3", text(viewer.findViewById(R.id.pages)));

        ViewPager pager = viewer.findViewById(R.id.pager);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView page = (ImageView) pager.getChildAt(0);
        // A default PDPage is US Letter, 612 points wide, and the adapter makes each bitmap the
        // page's width, so this shows the first page was rendered.
        assertEquals(612, ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());
        pager.setCurrentItem(1);
        assertEquals("2/3", text(viewer.findViewById(R.id.pages)));

        follow(viewer, R.id.btnback, MenuScreen.class);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void oldVolumeListOpensAFileOnDiskInTheViewer() throws Exception {
        // The old list opens files already in downloads; the empty request list shows it never
        // contacts the server.
        writePdf(downloads("Minorites"), 1);
        Volumes_Display old = Robolectric.buildActivity(Volumes_Display.class).setup().get();

        follow(old, R.id.rel_vol13, PagesDisplayScreen.class);
        assertEquals(downloads("Minorites").getPath(), GlobalNames.filename_path);
        assertTrue(server.requests.isEmpty());
    }
}
