/*
 * Drives EditSourceActivity only through its toolbar menu, list row buttons and dialogs, and
 * checks each action against the app's SourceRepository. Each helper idles the main looper around
 * its action, so posted work and dialog showing have finished before the next step reads state.
 * The first test walks one manual source through add, rename, move, uncheck and delete, then adds
 * another source and restores the defaults. The second test checks that a rename dialog left open
 * across an activity recreation still renames the source.
 */
package com.pritatra.newslibrary.ui.editsource;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.pritatra.newslibrary.Constants;
import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.TestSupport;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.model.repository.SourceRepository;
import com.pritatra.newslibrary.ui.editsource.dialog.ResetSourceFragment;
import com.pritatra.newslibrary.ui.editsourceendpoint.EditSourceEndpointActivity;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Managing sources through the screen's own views, menu and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class EditSourceActivityTest {

    /**
     * Each test sets this field and replaces it after a recreate, so the helpers always act on the
     * current screen.
     */
    private EditSourceActivity mActivity;

    @After
    public void tearDown() throws Exception {
        TestSupport.tearDown();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private void menu(int itemId) {
        idle();
        // The item is looked up on the toolbar's menu and passed to the handler, as a tap on it
        // would.
        mActivity.onOptionsItemSelected(((Toolbar) mActivity.findViewById(R.id.toolbar)).getMenu()
                .findItem(itemId));
        idle();
    }

    private View row(int position, int viewId) {
        idle();
        RecyclerView list = (RecyclerView) mActivity.findViewById(R.id.edit_source_list);
        // A tall list, so that the added source's row is laid out too
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // findViewHolderForAdapterPosition only finds rows that have been laid out, so the list is
        // first given a fixed size of 1080 by 4000 and laid out.
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    private void click(int position, int viewId) {
        row(position, viewId).performClick();
        idle();
    }

    /** Types the title into the open add/edit dialog and presses OK. */
    private void answerTitle(String title) {
        // The add and edit dialogs share the tag fragment_edit_source, so one helper answers
        // either. After a recreate, it finds the rebuilt fragment's dialog.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) mActivity.getSupportFragmentManager()
                .findFragmentByTag("fragment_edit_source")).getDialog();
        ((EditText) dialog.findViewById(R.id.source_title)).setText(title);
        // OK is pressed through the dialog's own positive button, so the screen's validation of
        // the title runs, as it does for a user.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static List<Source> stored() {
        return TestSupport.sources().getAll();
    }

    @Test
    public void addRenameMoveUncheckDeleteAndRestore() {
        mActivity = Robolectric.buildActivity(EditSourceActivity.class).setup().get();
        // The starting count is the number of bundled sources. The first added source is expected
        // at that index, the end of the list.
        int bundled = stored().size();

        // An empty title is refused
        menu(R.id.edit_source_add_source);
        // The refused title shows the error toast and stores nothing.
        answerTitle("");
        assertEquals(mActivity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertEquals(bundled, stored().size());

        // A title adds a manual source and opens its endpoints
        menu(R.id.edit_source_add_source);
        answerTitle("Mine");
        Source mine = stored().get(bundled);
        assertEquals("Mine", mine.getTitle());
        assertTrue(mine.getManual());
        Intent endpoints = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(EditSourceEndpointActivity.class.getName(),
                endpoints.getComponent().getClassName());
        // The endpoints screen is told the new source by its position in the list, which is the
        // count of bundled sources.
        assertEquals(bundled, endpoints.getIntExtra(Constants.SOURCE_POSITION, -1));

        // Only manual sources can be edited or deleted
        assertEquals(View.GONE, row(0, R.id.source_delete).getVisibility());
        assertEquals(View.GONE, row(0, R.id.source_edit).getVisibility());

        // Position bundled holds Mine, the only manual row, so its edit button is visible and
        // opens the rename dialog.
        click(bundled, R.id.source_edit);
        answerTitle("Renamed");
        assertEquals("Renamed", stored().get(bundled).getTitle());
        // The renamed source is still the user's at the next start
        assertTrue(new SourceRepository(TestSupport.app()).getAll()
                .contains(new Source("Renamed", null)));

        // Move down and up
        String first = stored().get(0).getTitle();
        String second = stored().get(1).getTitle();
        // Down on row 0 swaps the first two sources, and up on row 1 swaps them back. first and
        // second are read before the moves so both directions can be checked.
        click(0, R.id.source_down);
        assertEquals(second, stored().get(0).getTitle());
        assertEquals(first, stored().get(1).getTitle());
        click(1, R.id.source_up);
        assertEquals(first, stored().get(0).getTitle());

        // Unchecked sources leave the active list
        click(0, R.id.source_checkbox);
        // The unchecked source stays in getAll but is missing from getActive.
        assertFalse(TestSupport.sources().getActive().contains(stored().get(0)));

        // Delete after the confirmation
        click(bundled, R.id.source_delete);
        // The delete button opens a plain AlertDialog, found as the latest one Robolectric
        // recorded. The source goes only when its OK is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
        idle();
        assertEquals(bundled, stored().size());
        assertFalse(stored().contains(new Source("Renamed", null)));

        // Restore defaults after the confirmation
        menu(R.id.edit_source_add_source);
        // A second manual source is added so that the restore has one to remove.
        answerTitle("Another");
        menu(R.id.edit_source_restore_default);
        ResetSourceFragment reset = null;
        // The reset dialog is found by its fragment class among the attached fragments.
        for (Fragment fragment : mActivity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ResetSourceFragment) {
                reset = (ResetSourceFragment) fragment;
            }
        }
        ((AlertDialog) reset.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After the restore, the stored list, the active list and the adapter each hold exactly
        // the bundled sources. So Another is gone, the source unchecked earlier is active again,
        // and the screen shows the new list.
        assertEquals(bundled, stored().size());
        assertEquals(bundled, TestSupport.sources().getActive().size());
        assertEquals(bundled, ((RecyclerView) mActivity.findViewById(R.id.edit_source_list))
                .getAdapter().getItemCount());
    }

    @Test
    public void theRenameDialogStillRenamesAfterTheScreenIsRecreated() {
        // The source is added to the repository before the screen is built, so it appears as the
        // last row.
        TestSupport.sources().addSource(new Source("Mine", null).setManual(true));
        int position = stored().size() - 1;
        ActivityController<EditSourceActivity> controller =
                Robolectric.buildActivity(EditSourceActivity.class).setup();
        mActivity = controller.get();
        click(position, R.id.source_edit);

        // A rotation rebuilds the screen and its open dialog
        mActivity = controller.recreate().get();
        // answerTitle finds the dialog by tag on the recreated activity, so the restored dialog
        // must still know which source it renames.
        answerTitle("Renamed");
        assertEquals("Renamed", stored().get(position).getTitle());
        // The rename must replace the source in place, not add another one.
        assertEquals(position + 1, stored().size());
        assertEquals(mActivity.getString(R.string.edited), ShadowToast.getTextOfLatestToast());
    }
}
