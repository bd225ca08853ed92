/*
 * Shows the apps stored in SharedPreference as a sorted list split into a recommended section and
 * an other section, with a switch on each row that locks or unlocks that app. onCreateView loads
 * the app list, drops this app's own package, sorts by label and prunes the saved lock map down to
 * packages still listed, and then calls setAdapterInView to build the sectioned adapter. Toggling
 * a switch writes the whole lock map back to SharedPreference, shows a toast, may play a sound and
 * sometimes shows an ad. The four buttons do no work here; onClick forwards a numeric code to the
 * host's onButtonClickListener.
 */
package com.selrira.fancyapplocker.fragments;

import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Utils.AdsManager;
import com.Utils.AppLockConstants;
import com.Utils.DividerItemDecoration;
import com.Utils.SharedPreference;
import com.Utils.SoundPoolPlayer;
import com.selrira.fancyapplocker.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener{
    RecyclerView appsList;
    Button btnHidePhoto,btnVideoHide,btnChangePassword,btnChangeBackground;
    List<ResolveInfo> mApps;
    LinearLayout buttonsContainer,mainContainer;
    /**
     * Maps each package name to its locked flag. It is shared by every row's switch and saved in
     * full on each change.
     */
    HashMap<String, Boolean> appsData;
    SharedPreference preferenceManager;
    SoundPoolPlayer sounds;
    onButtonClickListener onButtonClickListener;

    /**
     * Reused on every setAdapterInView call; the sections hold these same list objects rather than
     * copies.
     */
    ArrayList<ResolveInfo> recoApps = new ArrayList<>();
    ArrayList<ResolveInfo> otherApps = new ArrayList<>();

    /**
     * Matched as substrings of package names, so for example com.android.settings counts as
     * recommended.
     */
    final String recommendedApps[] = {"settings", "facebook", "snapchat", "whatsapp", "instagram", "hike"};

    AdsManager adsManager = AdsManager.getInstance();

    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.content_home_screen, container, false);
        btnHidePhoto = (Button) rootView.findViewById(R.id.btnPhotoHide);
        btnVideoHide = (Button) rootView.findViewById(R.id.btnVideoHide);
        btnChangePassword = (Button) rootView.findViewById(R.id.btnChangePassword);
        btnChangeBackground = (Button) rootView.findViewById(R.id.btnChangeBackground);

        buttonsContainer = (LinearLayout) rootView.findViewById(R.id.buttonsContainer);
        sounds = new SoundPoolPlayer(getActivity());
        appsList = (RecyclerView) rootView.findViewById(R.id.appsList);
        appsList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        appsList.setLayoutManager(llm);

        appsList.setItemAnimator(new DefaultItemAnimator());
        //ADD Divider Decoration to build a line seperation for items
        appsList.addItemDecoration(new DividerItemDecoration(appsList.getContext(), R.drawable.recycler_divider));

        preferenceManager = new SharedPreference();

        mApps = preferenceManager.loadApps(getActivity());
        // Removes entries whose package matches this app's own package, so the locker does not
        // list itself.
        for(int i = 0; i <mApps.size() ; i++) {
            if(mApps.get(i).activityInfo.packageName.equals(getActivity().getPackageName())) {
                mApps.remove(i);
            }
        }
        // String.compareTo is case-sensitive, so a label like Zebra sorts before apple because
        // uppercase letters have lower char values.
        Collections.sort(mApps,new Comparator<ResolveInfo>() {
            @Override
            public int compare(ResolveInfo one, ResolveInfo other) {
                return one.activityInfo.loadLabel(getActivity().getPackageManager()).toString().
                        compareTo(other.activityInfo.loadLabel(getActivity().getPackageManager()).toString());
            }
        });
        // Null values in the saved map are replaced by false, so each kept entry has a usable
        // Boolean.
        appsData = new HashMap<>(preferenceManager.getManageAppsData(getActivity()));
        if (appsData != null) {
            for (String key : appsData.keySet()) {
                Boolean appVal = appsData.get(key);
                if (appVal == null) {
                    appsData.put(key, false);
                }
            }
        } else {
            appsData = new HashMap<>();
        }

        // Keeps only the saved entries whose package is still in mApps. For example, saved
        // {a:true, b:false} with only a listed leaves {a:true}. This pruned map replaces appsData
        // and is written back on the next toggle.
        HashMap<String, Boolean> tempData = new HashMap<>();
        for (int i = 0; i < mApps.size(); i++) {
            if (appsData.containsKey(mApps.get(i).activityInfo.packageName)) {
                    tempData.put(mApps.get(i).activityInfo.packageName, appsData.get(mApps.get(i).activityInfo.packageName));
            }
        }

        appsData.clear();
        appsData = new HashMap<String, Boolean>(tempData);
        tempData.clear();

        setAdapterInView();

        btnChangePassword.setOnClickListener(this);
        btnChangeBackground.setOnClickListener(this);
        btnHidePhoto.setOnClickListener(this);
        btnVideoHide.setOnClickListener(this);

        adsManager.initAds(getActivity().getApplicationContext());
        return rootView;
    }

    /**
     * Returns true as soon as any keyword appears anywhere in the package name, and false if none
     * matches.
     */
    private boolean isRecommanded(String app){
        boolean result = false;
        for(int i = 0 ; i<recommendedApps.length; i++){
            if(app.contains(recommendedApps[i])){
                result = true;
                break;
            }
        }
        return result;
    }

    public void filter(String searchedString) {
        List<ResolveInfo> filterdList = new ArrayList<>();
        for (int i = 0; i < mApps.size(); i++) {
            if (mApps.get(i).activityInfo.loadLabel(getActivity().getPackageManager()).toString().contains(searchedString)) {
                filterdList.add(mApps.get(i));
            }
        }
    }


    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btnChangeBackground:
                System.out.println("_ONCLICKED CHANGE BACKGROUND.......");

                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Listeners are set again on each resume; setOnClickListener replaces the earlier one, so
        // the listeners are not doubled.
        btnChangePassword.setOnClickListener(this);
        btnChangeBackground.setOnClickListener(this);
        btnHidePhoto.setOnClickListener(this);
        btnVideoHide.setOnClickListener(this);

    }

    private void setAdapterInView(){

        // Clearing both lists and detaching the old adapter lets this method rebuild both sections
        // from mApps. Because mApps is already sorted, each section keeps alphabetical order.
        recoApps.clear();
        otherApps.clear();
        appsList.setAdapter(null);
        for(int j = 0 ; j<mApps.size(); j++) {

            if (isRecommanded(mApps.get(j).activityInfo.packageName)) {
                recoApps.add(mApps.get(j));
            } else {otherApps.add(mApps.get(j));}
        }
        System.out.println("_Recon items size:::::"+recoApps.size());
        System.out.println("_ items size:::::"+recoApps.size());

        // The recommended section is added first, so it appears above Other Apps, and each section
        // renders its own header.
        SectionedRecyclerViewAdapter sectionAdapter = new SectionedRecyclerViewAdapter();
        MySection recommendedSection = new MySection("Recommended Apps", recoApps);
        MySection otherSection = new MySection("Other Apps", otherApps);

        sectionAdapter.addSection(recommendedSection);
        sectionAdapter.addSection(otherSection);

        appsList.setAdapter(sectionAdapter);
    }

    public void setOnButtonClickListener(onButtonClickListener listener) {
        this.onButtonClickListener = listener;
    }

    public interface onButtonClickListener {
        void onButtonClick(int tag);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Binds one titled group of apps: the header shows the title, and each item row shows the
     * icon, label and lock switch for one ResolveInfo.
     */
    class MySection extends StatelessSection {

        String title;
        List<ResolveInfo> list;

        public MySection(String title, List<ResolveInfo> list) {
            // Layouts are passed as header, footer and item, in that order.
            super(R.layout.item_header, R.layout.footer_layout, R.layout.apps_list_item);

            this.title = title;
            this.list = list;
        }

        @Override
        public int getContentItemsTotal() {
            return list.size();
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new Holder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder1, final int position) {
            Holder holder = (Holder) holder1;

            // Icon height and vertical margins are recomputed through AppLockConstants helpers
            // each time a row is bound.
            LinearLayout.LayoutParams icoLP = (LinearLayout.LayoutParams) holder.appIcon.getLayoutParams();
            icoLP.height = AppLockConstants.getWidth(150);
            icoLP.topMargin = icoLP.bottomMargin = AppLockConstants.getHeight(10);

            ResolveInfo ri = list.get(position);
            holder.appIcon.setImageDrawable(ri.activityInfo.loadIcon(getActivity().getPackageManager()));
            holder.appName.setText(ri.activityInfo.loadLabel(getActivity().getPackageManager()));

            // The listener is removed before setChecked so that restoring the state of a recycled
            // row does not fire the previous row's listener and save or toast a change the user
            // never made.
            holder.appSwitch.setOnCheckedChangeListener(null);
          // appsData.get returns null for a package with no saved entry, and unboxing that null
          // for setChecked throws NullPointerException, which is caught so the row shows as
          // unlocked.
          try {   holder.appSwitch.setChecked(appsData.get(ri.activityInfo.packageName));
          } catch(NullPointerException e) { e.printStackTrace(); holder.appSwitch.setChecked(false);}

            // position is captured as final, so the listener acts on the app that was bound at
            // this position.
            holder.appSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    System.out.println("_ITEM CLICKED.......");
                    appsData.put(list.get(position).activityInfo.packageName, isChecked);
                    // The whole map is saved, not just the changed entry, so the stored data
                    // mirrors appsData after each toggle.
                    preferenceManager.saveManageAppsData(getActivity(), appsData);
                        if (isChecked) {
                            Toast.makeText(getActivity(), list.get(position).activityInfo.loadLabel(getActivity().getPackageManager()) + " is locked.", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), list.get(position).activityInfo.loadLabel(getActivity().getPackageManager()) + " is unlocked.", Toast.LENGTH_SHORT).show();
                        }
                        if (preferenceManager.isSoundOn(getActivity())) {
                            sounds.playShortResource(R.raw.lock_on_off_sound);
                        }

                    // An ad is shown only when the random result is 1 or 2.
                    int  randomnum  = adsManager.getRandomNumber(4);
                    System.out.println("_Random Num ===== "+randomnum);
                    if(randomnum == 2 || randomnum == 1)  adsManager.showAd();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new SubheaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            SubheaderViewHolder headerHolder = (SubheaderViewHolder) holder;
            headerHolder.subheaderText.setText(title);
        }

        public class SubheaderViewHolder extends RecyclerView.ViewHolder {

            private Typeface meduiumTypeface = null;

            public TextView subheaderText;

            public SubheaderViewHolder(View itemView) {
                super(itemView);
                subheaderText = (TextView) itemView.findViewById(R.id.subheaderText);
            }
        }

        public class Holder extends RecyclerView.ViewHolder {
            ImageView appIcon;
            SwitchCompat appSwitch;
            TextView appName;
            public Holder(View view) {
                super(view);
                appIcon = (ImageView) view.findViewById(R.id.app_icon);
                appSwitch = (SwitchCompat) view.findViewById(R.id.appSwitch);
                appName = (TextView) view.findViewById(R.id.app_name);
            }
        }
    }

    /**
     * Codes sent to the host are photo hide 0, video hide 1, change password 2 and change
     * background 3. If no listener is set, the click does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == btnChangePassword){
            if (onButtonClickListener != null)
                onButtonClickListener.onButtonClick(2);
        }
        else if(v == btnChangeBackground){
            if (onButtonClickListener != null)
                onButtonClickListener.onButtonClick(3);
        }else if( v== btnHidePhoto){
            if (onButtonClickListener != null)
                onButtonClickListener.onButtonClick(0);
        }
        else  if( v== btnVideoHide){
            if (onButtonClickListener != null)
                onButtonClickListener.onButtonClick(1);
        }
    }
}
