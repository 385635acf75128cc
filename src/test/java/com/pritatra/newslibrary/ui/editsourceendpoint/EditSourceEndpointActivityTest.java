/*
 * Drives EditSourceEndpointActivity for one source, chosen by the position passed in its intent,
 * through the helper view, toolbar menu, row buttons and dialogs. Results are read back from the
 * app's SourceRepository. For a manual source with no endpoints, a helper view stands in for the
 * empty list until an endpoint is added and returns when the last one is deleted. Bundled sources
 * show no add item and no edit or delete buttons, and an edit dialog open across a recreation
 * still saves its changes.
 */
package com.pritatra.newslibrary.ui.editsourceendpoint;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.pritatra.newslibrary.Constants;
import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.TestSupport;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.model.SourceEndpoint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Managing the endpoints of a source through the screen's views, menu and dialog. */
@RunWith(RobolectricTestRunner.class)
public class EditSourceEndpointActivityTest {

    private EditSourceEndpointActivity mActivity;

    @After
    public void tearDown() throws Exception {
        TestSupport.tearDown();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private EditSourceEndpointActivity open(int position) {
        mActivity = Robolectric.buildActivity(EditSourceEndpointActivity.class,
                new Intent().putExtra(Constants.SOURCE_POSITION, position)).setup().get();
        idle();
        return mActivity;
    }

    /**
     * Finds a button in the row at an adapter position. It can only find rows the RecyclerView has
     * laid out.
     */
    private View row(int position, int viewId) {
        idle();
        RecyclerView list = (RecyclerView) mActivity.findViewById(R.id.edit_source_endpoint_list);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    private void click(int position, int viewId) {
        row(position, viewId).performClick();
        idle();
    }

    /** Fills the open add/edit dialog and presses OK. */
    private void answer(String title, String url) {
        idle();
        // The add and edit dialogs share the tag fragment_edit_source_endpoint, so one helper
        // fills either of them.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) mActivity.getSupportFragmentManager()
                .findFragmentByTag("fragment_edit_source_endpoint")).getDialog();
        ((EditText) dialog.findViewById(R.id.source_endpoint_title)).setText(title);
        ((EditText) dialog.findViewById(R.id.source_endpoint_url)).setText(url);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Joins the stored endpoint titles of the source at position with spaces. An empty source
     * gives the empty string, and endpoints Top then World give "Top World".
     */
    private static String titles(int position) {
        StringBuilder titles = new StringBuilder();
        for (SourceEndpoint endpoint : TestSupport.sources().get(position).getEndpoints()) {
            titles.append(endpoint.getTitle()).append(' ');
        }
        return titles.toString().trim();
    }

    @Test
    public void manualSourceEndpointsAreAddedEditedMovedAndDeleted() {
        TestSupport.sources().addSource(new Source("Mine", null).setManual(true));
        // The new source is last, so its position is the list size minus one.
        int position = TestSupport.sources().getAll().size() - 1;
        open(position);
        View helper = mActivity.findViewById(R.id.edit_source_endpoint_helper);
        View list = mActivity.findViewById(R.id.edit_source_endpoint_list);
        // isShown holds only when the helper and all its parents are visible. The list stays gone
        // while the source has no endpoints.
        assertTrue(helper.isShown());
        assertEquals(View.GONE, list.getVisibility());

        // A malformed URL is refused
        helper.performClick();
        // A text that is not a URL is refused: the error toast shows and no endpoint is stored.
        answer("Top", "not a url");
        assertEquals(mActivity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertEquals("", titles(position));

        helper.performClick();
        answer("Top", "http://localhost/top.xml");
        assertEquals(View.VISIBLE, list.getVisibility());
        // After the first endpoint the list is shown and the helper becomes invisible rather than
        // gone.
        assertEquals(View.INVISIBLE, helper.getVisibility());

        idle();
        // A manual source has the add item in its toolbar menu, and the second endpoint is added
        // through it.
        mActivity.onOptionsItemSelected(((Toolbar) mActivity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.edit_source_add_source_endpoint));
        answer("World", "http://localhost/world.xml");
        assertEquals("Top World", titles(position));
        List<SourceEndpoint> stored = TestSupport.sources().get(position).getEndpoints();
        // An endpoint added on this screen is stored with the URL typed in and marked as manual.
        assertEquals("http://localhost/world.xml", stored.get(1).getEndpoint());
        assertTrue(stored.get(1).getManual());

        // Editing row 1 replaces World in place, keeping its position after Top.
        click(1, R.id.source_endpoint_edit);
        answer("Science", "http://localhost/science.xml");
        assertEquals("Top Science", titles(position));

        // Down on row 0 swaps the two endpoints, and up on row 1 swaps them back.
        click(0, R.id.source_endpoint_down);
        assertEquals("Science Top", titles(position));
        click(1, R.id.source_endpoint_up);
        assertEquals("Top Science", titles(position));

        for (int i = 0; i < 2; i++) {
            // Row 0 is deleted twice, confirming each time, so both endpoints go.
            click(0, R.id.source_endpoint_delete);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
                    .performClick();
            idle();
        }
        assertEquals("", titles(position));
        // With no endpoints left, the list is hidden again and the helper shown.
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(helper.isShown());
    }

    @Test
    public void bundledEndpointsCannotBeAddedEditedOrDeleted() {
        open(0);
        // A null from findItem means the add item is not in the menu at all.
        assertNull(((Toolbar) mActivity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.edit_source_add_source_endpoint));
        // Row 0 exists, so the bundled source at position 0 has at least one endpoint.
        assertEquals(View.GONE, row(0, R.id.source_endpoint_edit).getVisibility());
        assertEquals(View.GONE, row(0, R.id.source_endpoint_delete).getVisibility());
    }

    @Test
    public void theEditDialogStillEditsAfterTheScreenIsRecreated() {
        Source mine = new Source("Mine", null).setManual(true);
        mine.getEndpoints().add(new SourceEndpoint("Top", "http://localhost/top.xml", true));
        TestSupport.sources().addSource(mine);
        int position = TestSupport.sources().getAll().size() - 1;
        ActivityController<EditSourceEndpointActivity> controller =
                Robolectric.buildActivity(EditSourceEndpointActivity.class,
                        new Intent().putExtra(Constants.SOURCE_POSITION, position)).setup();
        mActivity = controller.get();
        // The edit dialog for the source's one endpoint is opened before the screen is rebuilt.
        click(0, R.id.source_endpoint_edit);

        // A rotation rebuilds the screen and its open dialog
        mActivity = controller.recreate().get();
        // The dialog found by tag now belongs to the recreated activity, and saving it must still
        // reach the source at position.
        answer("Science", "http://localhost/science.xml");
        // The only endpoint is renamed rather than a second one added.
        assertEquals("Science", titles(position));
        assertEquals(mActivity.getString(R.string.edited), ShadowToast.getTextOfLatestToast());
    }
}
