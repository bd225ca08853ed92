/*
 * Checks the home activity's navigation and settings. Two launcher apps are installed before each
 * test, open() builds a fresh activity, and shown() reads whichever fragment sits in
 * container_body so each step can check which screen a click led to. The tests cover the
 * first-start lock-type prompt, the sectioned app list and its lock switches, the drawer rows and
 * home buttons, the settings list, the outgoing-call receiver that brings back the launcher icon,
 * and the ads screen. Every test but the first marks the first start as done before opening, since
 * otherwise the set-password screen replaces the app list.
 */
package com.selrira.fancyapplocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Switch;

import com.Utils.SharedPreference;
import com.selrira.fancyapplocker.fragments.HomeFragment;
import com.selrira.fancyapplocker.fragments.ImageHideFragment;
import com.selrira.fancyapplocker.fragments.SetPasswordFragment;
import com.selrira.fancyapplocker.fragments.SettingsFragment;
import com.selrira.fancyapplocker.fragments.VideoHideFragment;
import com.services.AppCheckServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HomeScreen home;

    @Before
    public void installApps() {
        // com.whatsapp ends up under Recommended Apps and com.example.notes under Other Apps, as
        // the sectioned-list test shows.
        Device.installLauncherApp("com.whatsapp", "WhatsApp");
        Device.installLauncherApp("com.example.notes", "Notes");
    }

    private void open() {
        // setup() takes the activity through create, start and resume; idling afterwards lets work
        // it posted finish before any view is read.
        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Device.idle();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        Device.idle();
    }

    /**
     * The platform fragment manager is read here, matching the android.app.Fragment types these
     * screens use.
     */
    private Fragment shown() {
        return home.getFragmentManager().findFragmentById(R.id.container_body);
    }

    @Test
    public void firstStartAsksForALockTypeOverTheAppList() {
        open();
        assertTrue(shown() instanceof SetPasswordFragment);
        // Choosing PIN starts PinSetActivity with the toolbar flag set and swaps the body back to
        // the app list, so the chooser does not remain once the PIN screen closes.
        click(R.id.btnPINLock);
        Intent pinSet = shadowOf(home).getNextStartedActivity();
        assertEquals(PinSetActivity.class.getName(), pinSet.getComponent().getClassName());
        assertTrue(pinSet.getBooleanExtra("isShowToolBar", false));
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void opensWithTheAppsInSectionsAndStartsTheLockService() {
        Device.styleLabel("com.whatsapp");
        Device.styleLabel("com.example.notes");
        new SharedPreference().setFirstTime(app, false);
        open();
        // Texts come out in reading order: the recommended header with its one app, then the other
        // header with the rest, so a package's section decides its place rather than its label.
        assertEquals(Arrays.asList("Recommended Apps", "WhatsApp", "Other Apps", "Notes"), Device.texts(home.findViewById(R.id.appsList)));
        // Opening the home screen alone starts the lock-checking service.
        assertEquals(AppCheckServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void switchingAnAppLocksAndUnlocksIt() {
        new SharedPreference().setFirstTime(app, false);
        open();
        // findViewById returns the first appSwitch in the list, which belongs to the recommended
        // app since its row comes first.
        Switch whatsAppSwitch = (Switch) home.findViewById(R.id.appSwitch);
        whatsAppSwitch.performClick();
        // The lock map is keyed by package name; one click stores true and a second click stores
        // false rather than removing the key.
        assertEquals(Boolean.TRUE, SharedPreference.getManageAppsData(app).get("com.whatsapp"));
        assertEquals("WhatsApp is locked.", ShadowToast.getTextOfLatestToast());
        whatsAppSwitch.performClick();
        assertEquals(Boolean.FALSE, SharedPreference.getManageAppsData(app).get("com.whatsapp"));
        assertEquals("WhatsApp is unlocked.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerRowsAndButtonsOpenTheirScreens() {
        new SharedPreference().setFirstTime(app, false);
        open();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        ViewGroup toolbar = (ViewGroup) home.findViewById(R.id.toolbar);
        View navigationButton = null;
        // The toolbar's navigation button has no id, so it is found as the ImageButton child; if
        // there were several, the last one would be used.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                navigationButton = toolbar.getChildAt(i);
            }
        }
        // rows and screens are parallel arrays; a null screen marks a row that starts an activity
        // instead of changing the body, namely the background picker and the rating page.
        int[] rows = {R.id.txtAppLock, R.id.txtPhotoHide, R.id.txtVideoHide, R.id.txtChangeBackground,
                R.id.txtChangePassword, R.id.txtSettings, R.id.txtRateUs};
        Class<?>[] screens = {HomeFragment.class, ImageHideFragment.class, VideoHideFragment.class, null,
                SetPasswordFragment.class, SettingsFragment.class, null};
        for (int i = 0; i < rows.length; i++) {
            // The drawer is opened on every pass because each row click closes it again.
            navigationButton.performClick();
            assertTrue(drawer.isDrawerOpen(Gravity.START));
            click(rows[i]);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            if (screens[i] != null) {
                assertTrue(screens[i].isInstance(shown()));
            }
            if (rows[i] == R.id.txtChangeBackground) {
                assertEquals(Intent.ACTION_PICK, shadowOf(home).getNextStartedActivity().getAction());
            }
        }
        // Started intents are read in order and the background pick was already taken inside the
        // loop, so the next one is the rate-us intent for this package's store page.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());

        int[] buttons = {R.id.btnPhotoHide, R.id.btnVideoHide, R.id.btnChangePassword};
        Class<?>[] buttonScreens = {ImageHideFragment.class, VideoHideFragment.class, SetPasswordFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each button lives on the app list screen, so the app list is brought back before
            // every press.
            click(R.id.txtAppLock);
            click(buttons[i]);
            assertTrue(buttonScreens[i].isInstance(shown()));
        }
        click(R.id.txtAppLock);
        click(R.id.btnChangeBackground);
        assertEquals(Intent.ACTION_PICK, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void settingsHideTheIconAskForAdminAndShowAboutUs() {
        new SharedPreference().setFirstTime(app, false);
        open();
        click(R.id.txtSettings);
        // Settings are clicked by position: 0 hides the icon, 8 asks for device admin and 7 opens
        // the about screen, so reordering the settings list breaks these indexes.
        ListView settings = (ListView) home.findViewById(android.R.id.list);
        settings.performItemClick(null, 0, 0);
        // Confirming the dialog disables the HomeScreen component, which is what hides the
        // launcher icon.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, HomeScreen.class)));

        settings.performItemClick(null, 8, 8);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(home).getNextStartedActivity().getAction());

        settings.performItemClick(null, 7, 7);
        assertEquals(AboutUs.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dialingTheCodeBringsTheIconBack() {
        ComponentName homeScreen = new ComponentName(app, HomeScreen.class);
        app.getPackageManager().setComponentEnabledSetting(homeScreen, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        // A plain 12345 leaves the component disabled; only the full *#12345#* string re-enables
        // it, so the receiver matches the whole dialed number.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "12345"));
        Device.idle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(homeScreen));
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "*#12345#*"));
        Device.idle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(homeScreen));
    }

    @Test
    public void adsScreenShowsTheAdThenCloses() {
        // isAddOpen is a static flag on the service; creating the ads activity alone must clear it
        // and finish the screen.
        AppCheckServices.isAddOpen = true;
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class).create().get();
        assertFalse(AppCheckServices.isAddOpen);
        assertTrue(ads.isFinishing());
    }
}
