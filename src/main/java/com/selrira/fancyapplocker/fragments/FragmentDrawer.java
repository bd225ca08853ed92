/*
 * Builds the navigation drawer's menu of seven text entries and connects it to a DrawerLayout and
 * toolbar. onCreateView inflates the layout, tags each entry with its position and routes every
 * click through the shared onItemClick listener. That listener reports the position to the host's
 * FragmentDrawerListener and then asks AdsManager to show an ad. The host must call setUp with the
 * activity's DrawerLayout and Toolbar, which attaches an ActionBarDrawerToggle that refreshes the
 * options menu on open and close and fades the toolbar while the drawer slides.
 */
package com.selrira.fancyapplocker.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Utils.AdsManager;
import com.selrira.fancyapplocker.R;

public class FragmentDrawer extends Fragment {

    private static String TAG = FragmentDrawer.class.getSimpleName();

    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    /**
     * Host callback set through setDrawerListener; while it is null, clicks are ignored and no ad
     * is shown.
     */
    private FragmentDrawerListener drawerListener;
    private AdsManager adsManager = AdsManager.getInstance();

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        TextView txtAppLock,txtPhotoHide, txtVideoHide, txtChangeBackground, txtChangePassword, txtRateUs,txtSettings;
        txtAppLock = (TextView) layout.findViewById(R.id.txtAppLock);
        txtPhotoHide = (TextView) layout.findViewById(R.id.txtPhotoHide);
        txtVideoHide = (TextView) layout.findViewById(R.id.txtVideoHide);
        txtChangeBackground = (TextView) layout.findViewById(R.id.txtChangeBackground);
        txtChangePassword = (TextView) layout.findViewById(R.id.txtChangePassword);
        txtRateUs = (TextView) layout.findViewById(R.id.txtRateUs);
        txtSettings = (TextView) layout.findViewById(R.id.txtSettings);

        // Each tag holds a position as a string that onItemClick parses back to an int, so a
        // non-numeric tag would make Integer.parseInt throw. Settings is 5 and Rate Us is 6, even
        // though Rate Us is looked up before Settings.
        txtAppLock.setTag("0");
        txtPhotoHide.setTag("1");
        txtVideoHide.setTag("2");
        txtChangeBackground.setTag("3");
        txtChangePassword.setTag("4");
        txtSettings.setTag("5");
        txtRateUs.setTag("6");

        txtAppLock.setOnClickListener(onItemClick);
        txtRateUs.setOnClickListener(onItemClick);
        txtPhotoHide.setOnClickListener(onItemClick);
        txtVideoHide.setOnClickListener(onItemClick);
        txtChangeBackground.setOnClickListener(onItemClick);
        txtChangePassword.setOnClickListener(onItemClick);
        txtSettings.setOnClickListener(onItemClick);
        // The shared AdsManager is initialised with the hosting activity here, before any entry
        // can be clicked and call showAd.
        adsManager.initAds(getActivity());
        return layout;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Invalidating makes the activity rebuild its options menu after the drawer opens;
                // onDrawerClosed does the same after it closes.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // slideOffset runs from 0 when closed to 1 when open, so alpha falls from 1 to
                // 0.5. For example, half open gives 1 - 0.25 = 0.75.
                toolbar.setAlpha(1 - slideOffset / 2);
            }
        };

        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState is posted to the drawer's message queue so it runs after the current UI work,
        // which lets the toggle's indicator match the drawer's actual open or closed state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

    }

    /**
     * Single handler for all seven entries: the view's tag supplies the position, and the ad is
     * shown only after the host has been notified.
     */
    View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (drawerListener != null) {
                drawerListener.onDrawerItemSelected(v, Integer.parseInt(v.getTag().toString()));
                adsManager.showAd();
            }

        }
    };

    public interface FragmentDrawerListener {
        public void onDrawerItemSelected(View view, int position);
    }
}
