/*
 * Drives MainActivity the way a user reaches it: open() readies the host for a CPU ABI, taps Start
 * on the launcher screen, builds MainActivity from the intent that tap started and waits for
 * ffmpeg to load or fail. Tests then tap buttons, feed picker results and typed names, and check
 * dialogs, toasts, the screens started and the audio written. Two tests run ffmpeg and ffprobe on
 * the test machine, so those tools must be on its PATH.
 */
package com.lanbetec.ringtone.mixer.pstr;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The media store's rows as the picker's documents Uri names them: row N is /music/rowN.mp3. */
    public static class MediaRows extends ContentProvider {
        /**
         * Only a selection of exactly "_id=?" adds a row; any other query gets an empty cursor,
         * which getPath turns into null. One value per row fits the one-column projection that
         * getPath asks for.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if ("_id=?".equals(selection)) {
                cursor.addRow(new Object[]{"/music/row" + args[0] + ".mp3"});
            }
            return cursor;
        }

        /**
         * Only queries are used; the other calls do nothing, and onCreate returns true so the
         * provider counts as started.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private MainActivity open(String cpuAbi) throws Exception {
        // Must come before the launch, so MainActivity gets a fresh FFmpeg singleton and later
        // screens still resolve.
        AppHost.prepare(cpuAbi);
        StartApps start = StartAppsTest.launch();
        start.findViewById(R.id.iv_start).performClick();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        final File binary = new File(main.getFilesDir(), "ffmpeg");
        // The wait idles the main looper up to 600 times 50 ms, about 30 seconds, until the binary
        // is executable or, for an ABI the library cannot serve, an error dialog has appeared.
        AppHost.idleUntil(() -> binary.canExecute() || ShadowDialog.getLatestDialog() != null);
        // the permission requests of onResume are recorded as started activities too
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /**
     * Advancing the looper clock one second lets delayed or animated work posted by the tap run
     * before the checks.
     */
    private void tapAndBurst(MainActivity main, int button) {
        main.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String dialogText(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The OK button is expected to finish MainActivity once the looper has run its click handling.
     */
    private static void assertOkCloses(MainActivity main, AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    /** Taps Mix and answers the name dialog with the given name. */
    private void mixAs(MainActivity main, String name) {
        tapAndBurst(main, R.id.btnMix);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Makes a real 440 Hz sine WAV of the given length with the machine's ffmpeg, e.g. 2.0 gives a
     * two-second file; -y is needed because createTempFile has already made the empty file.
     */
    private static File tone(double seconds) throws Exception {
        File file = File.createTempFile("tone", ".wav");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, file.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        return file;
    }

    @Test
    public void opensWithFFmpegLoadedAndAsksPermissions() throws Exception {
        MainActivity main = open("x86");
        assertNotNull(main.ffmpeg);
        assertTrue(new File(main.getFilesDir(), "ffmpeg").canExecute());
        assertNull(ShadowDialog.getLatestDialog());
        // The onResume request must name both storage permissions.
        List<String> asked = Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        assertTrue(asked.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void unsupportedDeviceShowsErrorAndOkCloses() throws Exception {
        // With the mips ABI the load ends in the "Unsupported Exception" dialog rather than an
        // executable binary.
        MainActivity main = open("mips");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Unsupported Exception", dialogText(dialog));
        assertOkCloses(main, dialog);
    }

    @Test
    public void picksSetEachSlotAndOnlyFirstAsksForAd() throws Exception {
        MainActivity main = open("x86");
        int[] buttons = {R.id.btnMusic1, R.id.btnMusic2};
        // Registered under the media store's authority, so the query getPath sends to the external
        // files Uri for a documents pick lands in MediaRows.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        // The file Uri resolves to its own path; the documents id audio:7 is split at the colon to
        // 7, which MediaRows turns into /music/row7.mp3.
        Uri[] picked = {Uri.fromFile(new File("/music/a.mp3")),
                DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "audio:7")};
        for (int i = 0; i < 2; i++) {
            tapAndBurst(main, buttons[i]);
            ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
            assertEquals("audio/*", picker.intent.getType());
            // Feeds the picker's result back as if the user chose picked[i]; the first button
            // fills inputAudioPath1, the second inputAudioPath2.
            shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked[i]));
            assertEquals(i == 0 ? "/music/a.mp3" : "/music/row7.mp3", i == 0 ? main.inputAudioPath1 : main.inputAudioPath2);
            // prepare resets CC.counter to 0, and each pick is expected to raise it by one: 1
            // after the first, 2 after the second.
            assertEquals(i + 1, CC.counter);
        }
    }

    @Test
    public void mixRefusesMissingInputsBlankAndExistingNames() throws Exception {
        MainActivity main = open("x86");
        tapAndBurst(main, R.id.btnMix);
        // Without input paths Mix stops at a message dialog before any name is asked.
        assertEquals("Please select input audio.", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        main.inputAudioPath1 = "/music/a.mp3";
        main.inputAudioPath2 = "/music/b.mp3";
        // A name of spaces only counts as blank.
        mixAs(main, "   ");
        assertEquals("Please Enter file-name...", ShadowToast.getTextOfLatestToast());

        // A file already named taken.mp3 in the audio folder makes the name taken clash, since the
        // output is the name plus .mp3.
        assertTrue(new File(AppHost.audioFolder(), "taken.mp3").createNewFile());
        mixAs(main, "taken");
        assertEquals("File exist with same name.", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // None of the refusals may start an ffmpeg command.
        assertFalse(main.ffmpeg.isFFmpegCommandRunning());
    }

    @Test
    public void mixWritesShorterLengthMp3ThenOpensMyRingtones() throws Exception {
        final MainActivity main = open("x86");
        main.inputAudioPath1 = tone(2).getPath();
        main.inputAudioPath2 = tone(4).getPath();
        // The spaces round the name are dropped, giving tone.mp3.
        mixAs(main, " tone ");
        // Mixing runs off the main thread and is expected to open My Ringtones when done, so the
        // test waits for that start.
        AppHost.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MyRingtoneActivity.class.getName(), opened.getComponent().getClassName());
        RecyclerView list = Robolectric.buildActivity(MyRingtoneActivity.class, opened).setup().get().findViewById(R.id.ringtone_list);
        assertEquals(1, list.getAdapter().getItemCount());
        File mixed = new File(AppHost.audioFolder(), "tone.mp3");
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                mixed.getPath()).start();
        double seconds = Double.parseDouble(new Scanner(probe.getInputStream()).next());
        // ffprobe prints the bare duration in seconds; about 2.0, within 0.2, shows the mix takes
        // the shorter input's length, not the 4-second one.
        assertEquals(2.0, seconds, 0.2);
    }

    @Test
    public void ffmpegFailureShowsOutputAndOkCloses() throws Exception {
        final MainActivity main = open("x86");
        // Missing input files make the real ffmpeg run fail.
        main.inputAudioPath1 = "/missing/a.mp3";
        main.inputAudioPath2 = "/missing/b.mp3";
        mixAs(main, "broken");
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The error dialog is expected to show ffmpeg's output, which names the missing input
        // path.
        assertTrue(dialogText(dialog).contains("/missing/a.mp3"));
        // A failed mix must not open My Ringtones.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertOkCloses(main, dialog);
    }

    @Test
    public void myFilesOpensMyRingtonesAfterBurst() throws Exception {
        MainActivity main = open("x86");
        tapAndBurst(main, R.id.btnMyfile);
        assertEquals(MyRingtoneActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensMoreAppsWhoseBackLeaves() throws Exception {
        MainActivity main = open("x86");
        main.onBackPressed();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreApps.class.getName(), opened.getComponent().getClassName());
        assertTrue(main.isFinishing());
        MoreApps more = Robolectric.buildActivity(MoreApps.class, opened).setup().get();
        // More apps shows the same grid and link as the launcher.
        StartAppsTest.assertGridOpensLinks(more);
        more.onBackPressed();
        assertTrue(more.isFinishing());
    }
}
