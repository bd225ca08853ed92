/*
 * Main screen that swaps fragments into container_body by drawer position. The drawer and the home
 * fragment's buttons both end in displayView, the buttons going through BUTTON_SCREENS. Positions
 * 3 and 6 start other activities and leave the container as it is. Picking a background comes back
 * through onActivityResult, which turns the picked uri into a file path and stores it. onCreate
 * also records the screen size in AppLockConstants and starts AppCheckServices.
 */
package com.selrira.fancyapplocker;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import com.Utils.AppLockConstants;
import com.Utils.MediaProvider;
import com.Utils.SharedPreference;
import com.selrira.fancyapplocker.fragments.FragmentDrawer;
import com.selrira.fancyapplocker.fragments.HomeFragment;
import com.selrira.fancyapplocker.fragments.ImageHideFragment;
import com.selrira.fancyapplocker.fragments.SetPasswordFragment;
import com.selrira.fancyapplocker.fragments.SettingsFragment;
import com.selrira.fancyapplocker.fragments.VideoHideFragment;
import com.services.AppCheckServices;

import java.util.List;

/**
 * Launcher screen: toolbar, navigation drawer and the screen chosen in it, the app list first.
 */
public class HomeScreen extends Activity implements FragmentDrawer.FragmentDrawerListener, HomeFragment.onButtonClickListener {

    /**
     * The request code that onActivityResult matches to know that a result is a background pick.
     */
    static final int PICK_BACKGROUND = 103;

    /** Drawer positions opened by the button codes: photos, videos, password, background. */
    static final int[] BUTTON_SCREENS = {1, 2, 4, 3};

    /**
     * Kept so that a drawer choice can close the drawer after switching screens.
     */
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // A static screen size, in pixels, for other code that reads AppLockConstants.
        AppLockConstants.width = metrics.widthPixels;
        AppLockConstants.height = metrics.heightPixels;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        FragmentDrawer drawerFragment = (FragmentDrawer) getFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, drawerLayout, toolbar);
        drawerFragment.setDrawerListener(this);

        // Started on each creation; starting a service that is already running does not make a
        // second one.
        startService(new Intent(this, AppCheckServices.class));
        // On recreation the fragment manager restores the fragment that was shown, so only a fresh
        // start picks the home screen.
        if (savedInstanceState == null) {
            displayView(0);
            if (new SharedPreference().isFirstTime(this)) {
                // On the first run the lock chooser goes above home on the back stack, so going
                // back returns to the app list.
                displayView(4);
            }
        }
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
        drawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public void onButtonClick(int tag) {
        // tag must be 0 to 3 and indexes BUTTON_SCREENS; e.g. tag 1 opens position 2, the video
        // screen, and tag 3 opens position 3, the background picker.
        displayView(BUTTON_SCREENS[tag]);
    }

    private void displayView(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                HomeFragment homeFragment = new HomeFragment();
                homeFragment.setOnButtonClickListener(this);
                fragment = homeFragment;
                break;
            case 1:
                fragment = new ImageHideFragment();
                break;
            case 2:
                fragment = new VideoHideFragment();
                break;
            case 3:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_BACKGROUND);
                break;
            case 4:
                // The chooser pops itself off the back stack once a lock type is picked.
                getFragmentManager().beginTransaction().replace(R.id.container_body, new SetPasswordFragment())
                        .addToBackStack(null).commit();
                break;
            case 5:
                fragment = new SettingsFragment();
                break;
            case 6:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                break;
        }
        // The fragment is null for positions 3 and 6 and for any unknown position, so the current
        // screen stays.
        if (fragment != null) {
            getFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_BACKGROUND && resultCode == RESULT_OK && data != null) {
            // MediaProvider turns the returned uri into its file path, and the first path is
            // stored.
            List<String> picked = new MediaProvider(this, data.getData()).getList();
            if (!picked.isEmpty()) {
                SharedPreference.setBackgroundImage(this, picked.get(0));
            }
        }
    }
}
