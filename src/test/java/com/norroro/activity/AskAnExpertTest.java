/*
 * Drives the Ask An Expert screen, drawer item 2 of a signed-in MainActivity, against SdaServer.
 * The helpers type and send a question, find a question's row by its text, and join the text views
 * in a row's answer layout into lines. The tests cover listing questions with their answerers,
 * empty and photo-carrying posts, the offline path, closing the loading dialog when the user
 * navigates away, and the reply dialog.
 */
package com.norroro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sdaserver.SdaServer;

public class AskAnExpertTest extends AppTestBase {

    /**
     * Drawer position 2 is Ask An Expert; the content frame returned is the view that the chosen
     * screen fills.
     */
    private static View askAnExpert(MainActivity activity) {
        clickDrawer(activity, 2);
        return activity.findViewById(R.id.content_frame);
    }

    private static void send(View screen, String question) {
        ((EditText) screen.findViewById(R.id.edit_ask_question)).setText(question);
        // Idling the main looper after the click lets onPostExecute and the list refresh run,
        // because AppTestBase makes AsyncTasks run inline.
        screen.findViewById(R.id.btn_ask_send).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The row of the question with this text, as the list shows it now. */
    private static View rowOf(View screen, String question) {
        // Each row is built through the adapter instead of taken from the laid-out children, so
        // rows off screen are searched as well; if no row matches, the AssertionError fails the
        // test and names the missing question.
        ListView list = (ListView) screen.findViewById(R.id.ask_list);
        for (int i = 0; i < list.getCount(); i++) {
            View row = row(screen, R.id.ask_list, i);
            if (text(row, R.id.txt_ask_ques).equals(question)) {
                return row;
            }
        }
        throw new AssertionError("not listed: " + question);
    }

    private static String answers(View row) {
        LinearLayout answers = (LinearLayout) row.findViewById(R.id.ly_ask_answer);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < answers.getChildCount(); i++) {
            // Only TextView children are taken, each followed by a newline, so an answer's text
            // and its "name | " line become consecutive lines: index 0 and index 1 in the first
            // test.
            if (answers.getChildAt(i) instanceof TextView) {
                shown.append(((TextView) answers.getChildAt(i)).getText()).append('\n');
            }
        }
        return shown.toString();
    }

    @Test
    public void listShowsQuestionsWithTheirAnswerers() {
        View row = rowOf(askAnExpert(signedIn()), "Yellow spots on my grape leaves: what should I spray?");

        // The creator view holds the asker's first name followed by " | ".
        assertEquals("Ravi | ", text(row, R.id.txt_ask_ques_creator));
        assertEquals("Looks like downy mildew: spray a copper fungicide before the rain.",
                answers(row).split("\n")[0]);
        assertTrue(answers(row).split("\n")[1].startsWith("Meena | "));
    }

    @Test
    public void postedQuestionsAppearAndOnlyTheFirstCarriesThePhoto() throws Exception {
        MainActivity activity = signedIn();
        View screen = askAnExpert(activity);
        // An empty question never reaches the server; only the toast appears.
        send(screen, "");
        assertEquals("Please write a query", ShadowToast.getTextOfLatestToast());

        File photo = File.createTempFile("leaf", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3, 4});
        // The gallery answer is a content URI. The cursor registered for it returns the temp
        // file's path in the DATA column, so looking up that URI leads to the four bytes written
        // above.
        Uri picked = Uri.parse("content://test.gallery/photos/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(java.util.Arrays.asList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][] {{photo.getPath()}});
        shadowOf(activity.getContentResolver()).setCursor(picked, cursor);
        screen.findViewById(R.id.btn_gallery_picker).performClick();
        // The picker must be a PICK intent on external images; the test then answers it as if the
        // user had chosen the photo.
        Intent pick = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        send(screen, "Which seed suits black soil?");
        rowOf(screen, "Which seed suits black soil?");
        // The highest key in SdaServer.images is taken as the newest post's image, and its bytes
        // must equal the four in the file, so the photo is expected to arrive unchanged.
        long first = SdaServer.images.keySet().stream().mapToLong(Long::longValue).max().getAsLong();
        assertArrayEquals(new byte[] {1, 2, 3, 4}, SdaServer.images.get(first));

        send(screen, "When should I sow wheat?");
        assertEquals("Ravi | ", text(rowOf(screen, "When should I sow wheat?"), R.id.txt_ask_ques_creator));
        // The next key holds nothing, so the test expects the second post to go without the photo
        // chosen for the first.
        assertNull(SdaServer.images.get(first + 1));
    }

    @Test
    public void noNetworkKeepsTheQuestionAndSaysSo() {
        View screen = askAnExpert(signedIn());
        offline();
        send(screen, "Is it late to spray?");

        // When offline the post fails with the alert, and the typed text stays in the box so it
        // can be sent again.
        assertEquals("No Internet connection available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("Is it late to spray?", text(screen, R.id.edit_ask_question));
    }

    @Test
    public void leavingWhileAPostRunsClosesItsDialog() {
        MainActivity activity = signedIn();
        View screen = askAnExpert(activity);
        ((EditText) screen.findViewById(R.id.edit_ask_question)).setText("Is it late to spray?");
        screen.findViewById(R.id.btn_ask_send).performClick();
        // Taken right after the click, before the looper is idled, so this is the loading dialog
        // while the post is still pending.
        Dialog loading = ShadowDialog.getLatestDialog();

        // Drawer item 0 swaps the screen; running the pending fragment transactions and idling
        // must leave the loading dialog closed.
        shadowOf((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(0);
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        assertFalse(loading.isShowing());
    }

    @Test
    public void replyAppearsUnderItsQuestionWithTheAnswerersName() {
        MainActivity activity = signedIn();
        // Writes the user name through literal preference and key names instead of Constants; the
        // new answer is still expected under "Meena | ", not under "expert".
        activity.getSharedPreferences("SKYMET_DISEASE_ALERT", 0).edit().putString("USERNAME", "expert").commit();
        View screen = askAnExpert(activity);
        String question = "Yellow spots on my grape leaves: what should I spray?";

        rowOf(screen, question).findViewById(R.id.btn_ask_reply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing OK with an empty box only shows a toast, and the dialog stays open for the
        // second try below.
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertEquals("Please write an answer", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.edit_ask_reply)).setText("Remove the spotted leaves too.");
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        ShadowLooper.idleMainLooper();

        // After a successful send the dialog is closed, and the list shows the reply directly
        // above its answerer line.
        assertFalse(dialog.isShowing());
        String shown = answers(rowOf(screen, question));
        assertTrue(shown.contains("Remove the spotted leaves too.\nMeena | "));
    }
}
