/*
 * Exercises setting a pattern or PIN, the recovery question, and the lock screen that
 * AppCheckServices shows over a locked app. Setters are driven through their own screens;
 * lockScreenOverLockedApp then marks a package as locked, reports it in the usage stats and
 * process list, creates the service and polls with waitFor until its timer shows a dialog.
 * bringToFront moves the latest usage time to another package, and leaveAndReopen uses that to
 * hide and re-show the lock screen, so tests can check what survives a reopen. The service
 * controller lives in a field so the After method can destroy it.
 */
package com.selrira.fancyapplocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.Utils.SharedPreference;
import com.services.AppCheckServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreference preferences = new SharedPreference();
    /**
     * Set only by lockScreenOverLockedApp; it stays null in tests that never start the service,
     * hence the null check in stopService.
     */
    private ServiceController<AppCheckServices> service;

    @Before
    public void freshService() {
        // previousApp is static on AppCheckServices and outlives a test, so it is cleared to give
        // each service run no remembered app.
        AppCheckServices.previousApp = "";
    }

    @After
    public void stopService() {
        if (service != null) {
            // Destroying the service keeps one created in this test from staying alive into the
            // next.
            service.destroy();
        }
    }

    /**
     * Drawing twice alike is what saves a pattern: the first draw proposes it and the second
     * confirms it, after which the screen finishes.
     */
    private void setPattern(int... nodes) {
        PasswordSetActivity screen = Robolectric.buildActivity(PasswordSetActivity.class).setup().get();
        Device.drawPattern(screen.findViewById(R.id.lock_9_view), nodes);
        Device.drawPattern(screen.findViewById(R.id.lock_9_view), nodes);
        assertTrue(screen.isFinishing());
    }

    /**
     * Digit keys are found by resource name, btnNum0 to btnNum9 in the app's package, so no R.id
     * constant is needed per digit.
     */
    private static void press(View screen, int... digits) {
        for (int digit : digits) {
            screen.findViewById(screen.getResources().getIdentifier("btnNum" + digit, "id", screen.getContext().getPackageName())).performClick();
        }
    }

    private PinSetActivity pinSetScreen() {
        // isSetPassword makes the PIN screen a setter rather than a checker, and isShowToolBar
        // makes its toolbar visible, which the PIN test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinSetActivity.class)
                .putExtra("isSetPassword", true).putExtra("isShowToolBar", true);
        return Robolectric.buildActivity(PinSetActivity.class, intent).setup().get();
    }

    /** Locks WhatsApp, brings it to the front and waits for the service's timer to cover it. */
    private Dialog lockScreenOverLockedApp() throws InterruptedException {
        // The app is locked in the saved map, given the latest usage time and listed as a running
        // process, so the service finds it in front whichever of these it reads.
        Device.installLauncherApp("com.whatsapp", "WhatsApp");
        HashMap<String, Boolean> apps = new HashMap<>();
        apps.put("com.whatsapp", true);
        preferences.saveManageAppsData(app, apps);
        // Time 1 is the earliest stamp used; later moves pass larger times so they count as more
        // recent.
        bringToFront("com.whatsapp", 1);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = "com.whatsapp";
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));

        service = Robolectric.buildService(AppCheckServices.class).create();
        // The dialog comes from the service's timer, not from this thread, so it must be polled
        // for rather than read at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Tells the usage stats that the given app was last used at the given time. */
    private void bringToFront(String packageName, long time) {
        // Each call adds a daily usage record with first stamp 0 and last use at the given time;
        // the newest last-used time marks the front app.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName)
                        .setFirstTimeStamp(0).setLastTimeStamp(time).setLastTimeUsed(time).build());
    }

    /** Lets the service's timer and the main thread run until done holds, for five seconds at most. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 50 steps of 100 ms give the five seconds; on timeout it returns quietly, so the caller's
        // own assertion reports the failure.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Device.idle();
        }
    }

    /** Goes to another app, back to the locked one at the given time, and returns its lock screen. */
    private Dialog leaveAndReopen(Dialog dialog, long time) throws InterruptedException {
        // The given time must beat the locked app's last use: with time 2, notes is stamped 2 and
        // the locked app 3 on its return.
        bringToFront("com.example.notes", time);
        waitFor(() -> !dialog.isShowing());
        bringToFront("com.whatsapp", time + 1);
        // The latest dialog is read again because reopening may show a new Dialog instance rather
        // than the old one.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void patternIsSavedWhenDrawnTwiceAlike() {
        PasswordSetActivity screen = Robolectric.buildActivity(PasswordSetActivity.class).setup().get();
        View lock = screen.findViewById(R.id.lock_9_view);
        // 1236 and 1239 differ, so the pair is rejected and a fresh first pattern is asked for.
        Device.drawPattern(lock, 1, 2, 3, 6);
        Device.drawPattern(lock, 1, 2, 3, 9);
        assertEquals("Patterns did not match. Draw a new pattern", ((TextView) screen.findViewById(R.id.txtPatternInfo)).getText().toString());
        Device.drawPattern(lock, 1, 5, 9);
        Device.drawPattern(lock, 1, 5, 9);
        // The stored password is the node numbers joined in order, so 1, 5, 9 is saved as 159.
        assertEquals("159", preferences.getPassword(app));
        assertEquals(SharedPreference.SECURITY_TYPE_PATTERN, preferences.getSecurityType(app));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pinIsSavedWhenEnteredTwiceAlikeWithBackAndClearKeys() {
        PinSetActivity screen = pinSetScreen();
        View pad = screen.findViewById(R.id.mainLayoutLin);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.toolbar).getVisibility());
        // Trace: 1, 2, 9 then back leaves 12, and 3, 4 complete 1234 as the first PIN; 7 starts
        // the confirmation and clear wipes it, so 1235 is checked against 1234 and fails.
        press(pad, 1, 2, 9);
        screen.findViewById(R.id.btnBack).performClick();
        press(pad, 3, 4);
        press(pad, 7);
        screen.findViewById(R.id.btnClear).performClick();
        press(pad, 1, 2, 3, 5);
        assertEquals("PINs did not match. Enter a new PIN", ((TextView) screen.findViewById(R.id.hintText)).getText().toString());
        press(pad, 1, 2, 3, 4, 1, 2, 3, 4);
        assertEquals(SharedPreference.SECURITY_TYPE_PIN, preferences.getSecurityType(app));
        assertEquals(4, preferences.getPassword(app).length());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void patternLockScreenRefusesAWrongPatternAndOpensForTheRightOne() throws Exception {
        setPattern(1, 2, 3, 6);
        Dialog dialog = lockScreenOverLockedApp();
        View lock = dialog.findViewById(R.id.lock_9_view);
        // The wrong pattern 147 gives a toast and a 250 ms vibration while the dialog stays up.
        Device.drawPattern(lock, 1, 4, 7);
        assertEquals("Wrong Pattern Try Again", ShadowToast.getTextOfLatestToast());
        assertEquals(250, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        assertTrue(dialog.isShowing());
        Device.drawPattern(lock, 1, 2, 3, 6);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lockScreenGoesWhenTheLockedAppLeavesTheFront() throws Exception {
        setPattern(1, 2, 3, 6);
        Dialog dialog = lockScreenOverLockedApp();
        // Notes at time 2 is newer than the locked app's time 1, so it counts as the front app.
        bringToFront("com.example.notes", 2);
        waitFor(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fiveWrongPatternsMakeTheUserWaitAlsoWhenTheLockedAppIsOpenedAgain() throws Exception {
        setPattern(1, 2, 3, 6);
        Dialog dialog = lockScreenOverLockedApp();
        // Four wrong draws on this dialog, then the fifth on the reopened one starts the wait,
        // which shows the wrong count survives a reopen.
        for (int i = 0; i < 4; i++) {
            Device.drawPattern(dialog.findViewById(R.id.lock_9_view), 7, 8, 9);
        }
        dialog = leaveAndReopen(dialog, 2);
        Device.drawPattern(dialog.findViewById(R.id.lock_9_view), 7, 8, 9);
        TextView info = (TextView) dialog.findViewById(R.id.textView);
        waitFor(() -> info.getText().toString().startsWith("Try again after"));
        // The countdown starts in the twenties and may tick while polling, so any value from 20 to
        // 29 passes.
        assertTrue(info.getText().toString().matches("Try again after 2\\d seconds."));
        // Reopening at 4 stamps notes 4 and the locked app 5; the new lock screen still shows the
        // countdown.
        dialog = leaveAndReopen(dialog, 4);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lockviewFrame).getVisibility());
        assertTrue(((TextView) dialog.findViewById(R.id.textView)).getText().toString().startsWith("Try again after"));
    }

    @Test
    public void switchingStraightToAnotherLockedAppLeavesOneLockScreen() throws Exception {
        setPattern(1, 2, 3, 6);
        Dialog first = lockScreenOverLockedApp();
        HashMap<String, Boolean> apps = SharedPreference.getManageAppsData(app);
        // The second app is locked only after the service started, so the service must read the
        // lock map again on later checks.
        apps.put("com.example.notes", true);
        preferences.saveManageAppsData(app, apps);
        bringToFront("com.example.notes", 2);
        // Waiting for a new latest dialog, then checking the old one is gone, proves only one lock
        // screen remains.
        waitFor(() -> ShadowDialog.getLatestDialog() != first);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(first.isShowing());
    }

    @Test
    public void pinLockScreenOnTheDefaultBackgroundRefusesAWrongPinAndOpensForTheRightOne() throws Exception {
        // The PIN 2026 is entered twice, first to propose and then to confirm it.
        press(pinSetScreen().findViewById(R.id.mainLayoutLin), 2, 0, 2, 6, 2, 0, 2, 6);
        Dialog dialog = lockScreenOverLockedApp();
        View pad = dialog.findViewById(R.id.mainLayoutLin);
        // With no picture picked, the PIN pad shows the default lock_background drawable.
        assertEquals(R.drawable.lock_background, shadowOf(pad.getBackground()).getCreatedFromResId());
        press(pad, 2, 0, 2, 5);
        assertEquals("Wrong PIN", ((TextView) dialog.findViewById(R.id.hintText)).getText().toString());
        assertTrue(dialog.isShowing());
        press(pad, 2, 0, 2, 6);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void securityQuestionIsSavedWithItsAnswer() {
        PasswordRecoverSetActivity screen = Robolectric.buildActivity(PasswordRecoverSetActivity.class).setup().get();
        // Saving with an empty answer is refused and the screen stays open.
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter an answer.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        setQuestion(2, "Rome");
        // The spinner position is stored as given, under question_number and answer in the
        // MyPreferences file.
        assertEquals(2, app.getSharedPreferences("MyPreferences", 0).getInt("question_number", -1));
        assertEquals("Rome", app.getSharedPreferences("MyPreferences", 0).getString("answer", null));
    }

    private void setQuestion(int question, String answer) {
        PasswordRecoverSetActivity screen = Robolectric.buildActivity(PasswordRecoverSetActivity.class).setup().get();
        ((Spinner) screen.findViewById(R.id.spinnerQuestion)).setSelection(question);
        ((EditText) screen.findViewById(R.id.edtAnswer)).setText(answer);
        screen.findViewById(R.id.btnSave).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forgotPasswordAsksTheSecurityQuestionBeforeANewPatternIsSet() throws Exception {
        setPattern(1, 2, 3, 6);
        setQuestion(2, "Rome");
        Dialog dialog = lockScreenOverLockedApp();
        TextView forgot = (TextView) dialog.findViewById(R.id.action_forgotPw);
        // btn_more toggles the forgot option; idling a second lets the change settle before
        // visibility is read.
        dialog.findViewById(R.id.btn_more).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, forgot.getVisibility());
        dialog.findViewById(R.id.btn_more).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, forgot.getVisibility());
        // The third press is not followed by idling, so the forgot option is clicked right after
        // it is shown.
        dialog.findViewById(R.id.btn_more).performClick();
        // The recovery screen is started from the application, not an activity, so it is read from
        // the application's shadow.
        forgot.performClick();
        assertFalse(dialog.isShowing());

        Intent recovery = shadowOf(app).getNextStartedActivity();
        PasswordRecoveryActivity screen = Robolectric.buildActivity(PasswordRecoveryActivity.class, recovery).setup().get();
        // The question shown is the security_questions entry at the saved index.
        assertEquals(app.getResources().getStringArray(R.array.security_questions)[2],
                ((TextView) screen.findViewById(R.id.txtQuestion)).getText().toString());
        EditText answer = (EditText) screen.findViewById(R.id.edtAnswer);
        answer.setText("Paris");
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Wrong answer.", ShadowToast.getTextOfLatestToast());
        answer.setText("Rome");
        screen.findViewById(R.id.btnSubmit).performClick();
        // A right answer starts PasswordSetActivity for a new pattern and finishes the recovery
        // screen.
        assertEquals(PasswordSetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pickedPictureIsDrawnBehindTheLockScreen() throws Exception {
        // A 7 by 5 picture is used so its width tells it apart from the default background.
        File picture = new File(Environment.getExternalStorageDirectory(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registering the uri lets the home screen turn the picked content uri into a file path.
        Device.addMedia(uri, picture.getPath());
        // A PIN is set first so the lock screen later shows the PIN pad whose background is
        // checked.
        press(pinSetScreen().findViewById(R.id.mainLayoutLin), 1, 1, 1, 1, 1, 1, 1, 1);

        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(R.id.btnChangeBackground).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        // Cancelling the picker keeps the default, stored as the drawable's resource id in string
        // form.
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(String.valueOf(R.drawable.lock_background), SharedPreference.getBackgroundImage(app));
        // A successful pick stores the resolved file path instead of a resource id.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(picture.getPath(), SharedPreference.getBackgroundImage(app));

        Dialog dialog = lockScreenOverLockedApp();
        BitmapDrawable background = (BitmapDrawable) dialog.findViewById(R.id.mainLayoutLin).getBackground();
        // Width 7 proves the picked picture, not the default drawable, is behind the PIN pad.
        assertEquals(7, background.getBitmap().getWidth());
    }
}
