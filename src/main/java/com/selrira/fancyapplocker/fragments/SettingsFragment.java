/*
 * Builds the settings screen from R.xml.settings and handles taps on five of its preferences:
 * hiding the HomeScreen component, changing the security question, rating on Google Play, opening
 * About, and requesting device-admin rights. The sound, new-app-reminder and install-alert entries
 * are looked up but get no click listener here. The admin entry is enabled only while the app is
 * not an active device admin. Its confirm dialog opens the system add-admin screen, and
 * onActivityResult checks the status again when that screen returns.
 */
package com.selrira.fancyapplocker.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Log;

import com.selrira.fancyapplocker.AboutUs;
import com.selrira.fancyapplocker.HomeScreen;
import com.selrira.fancyapplocker.PasswordRecoverSetActivity;
import com.selrira.fancyapplocker.R;
import com.services.AdminReceiver;

public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {

    Preference iconHide;
    Preference changeSecurityQuestion,soundOnOff,newAppReminder,appInstallAlert,rateUs,aboutUs,adminPermission;
    AlertDialog appHideAlert;
    CheckBoxPreference cbp;
    /**
     * Request code that links the add-admin screen's result back to onActivityResult. Any other
     * code is passed to the superclass.
     */
    final int ACTIVATION_REQUEST = 1111;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings);
        iconHide= findPreference("hide_app");
        changeSecurityQuestion = findPreference("change_security_question");
        soundOnOff = findPreference("app_sound");
        newAppReminder = findPreference("new_app_reminder");
        appInstallAlert = findPreference("app_install_alert");
        rateUs = findPreference("rate_us");
        aboutUs = findPreference("about_us");
        adminPermission = findPreference("admin_permission");
        // Only these five preferences get this fragment as their listener, so onPreferenceClick
        // only has to tell them apart.
        iconHide.setOnPreferenceClickListener(this);
        changeSecurityQuestion.setOnPreferenceClickListener(this);
        rateUs.setOnPreferenceClickListener(this);
        aboutUs.setOnPreferenceClickListener(this);
        adminPermission.setOnPreferenceClickListener(this);

        // Admin rights that are already active leave nothing to request, so the entry is disabled.
        if(isAppAnAdmin()) {
            adminPermission.setEnabled(false);
        }
        else {
            adminPermission.setEnabled(true);
        }
    }


    @Override
    public boolean onPreferenceClick(Preference preference) {

        if (preference == iconHide) {

            showAppHideDialog();

        }else if (preference == changeSecurityQuestion){
                Intent intent = new Intent(getActivity(),PasswordRecoverSetActivity.class);
                startActivity(intent);
            }else if (preference == rateUs){
                    // Opens the Play Store page for this app's own package name through an
                    // ACTION_VIEW intent.
                    final Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
                    startActivity(intent);
                }else if (preference == aboutUs){
                        Intent intent = new Intent(getActivity(),AboutUs.class);
                        startActivity(intent);
                    }else if(preference == adminPermission){
            showDialogToAskAdminForPermission();

        }
            // Returns true for every preference that reaches here, which marks the click as
            // handled.
            return true;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void openExplicitAdminIntent() {

        // Asks the system to activate AdminReceiver as a device admin. The user's answer comes
        // back in onActivityResult under ACTIVATION_REQUEST.
        Intent i = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        ComponentName comp = new ComponentName(getActivity(),AdminReceiver.class);
        i.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, comp);
        i.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                "Your boss told you to do this");
            startActivityForResult(i, ACTIVATION_REQUEST);

    }

    private boolean isAppAnAdmin() {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager)getActivity().getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName mComponentName =
                new ComponentName(getActivity(), AdminReceiver.class);
        // True only while AdminReceiver is an active admin. It is checked both when the screen is
        // created and after the activation screen returns.
        boolean isAdmin = devicePolicyManager.isAdminActive(mComponentName);
        return isAdmin;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ACTIVATION_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    Log.i("DeviceAdminSample", "Administration enabled!");
                    // RESULT_OK is not taken alone as proof. Admin status is read again, and the
                    // entry stays enabled only if the app is still not an admin.
                    if(!isAppAnAdmin()) {
                        adminPermission.setEnabled(true);
                    }
                    else {
                        adminPermission.setEnabled(false);
                    }
                } else {
                    Log.i("DeviceAdminSample", "Administration enable FAILED!");
                }
                break;

            default:
                super.onActivityResult(
                        requestCode,resultCode,data);
                break;
        }
    }

    public void showAppHideDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("AppIcon Hide Alert").setIcon(R.drawable.applockericn)
                .setMessage("This will hide the app locker icon you can recover it by dialing *#12345#* anytime. \nAre you sure you want to hide the app locker icon?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        PackageManager p = getActivity().getPackageManager();
                        ComponentName componentName = new ComponentName(getActivity(), HomeScreen.class);
                        // Disables the HomeScreen activity component. DONT_KILL_APP stops the
                        // package manager from killing this app's process for the change.
                        p.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    }
                });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });


        // A new dialog is created only when none exists yet or the last one has closed, so
        // repeated taps do not stack dialogs.
        if (appHideAlert == null || !appHideAlert.isShowing()) {
            appHideAlert = builder.create();
            appHideAlert.show();
        }
    }

    public  void showDialogToAskAdminForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Make App Locker an admin").setIcon(R.drawable.applockericn)
                .setMessage("We will use this permission to check and prevent accidental removal of app so that no one except you can uninstall this app from your phone.\nWould you like to grant this permission?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        openExplicitAdminIntent();
                    }
                });
        builder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        // The dialog is not cancelable, so back presses and outside taps do not close it; the user
        // must pick Yes or Not Now.
        dialog.setCancelable(false);
        dialog.show();
    }
}
