/*
 * Lets the user pick a lock type. The pattern button starts PasswordSetActivity, and the PIN
 * button starts PinSetActivity with isSetPassword and isShowToolBar set. Either way the new screen
 * fades in and the top back-stack entry is popped.
 */
package com.selrira.fancyapplocker.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selrira.fancyapplocker.PasswordSetActivity;
import com.selrira.fancyapplocker.PinSetActivity;
import com.selrira.fancyapplocker.R;

public class SetPasswordFragment extends Fragment{
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.set_password, container, false);
        Button pattLock=(Button)rootView.findViewById(R.id.btnPatternLock);
        Button pinLock=(Button)rootView.findViewById(R.id.btnPINLock);
        pattLock.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getActivity(),PasswordSetActivity.class);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.abc_fade_in,R.anim.abc_fade_out);
                // The pop happens right after startActivity, so the host has already gone back to
                // the previous fragment when the user returns from setup.
                setHomeFragment();
            }
        });
        pinLock.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getActivity(),PinSetActivity.class);
                i.putExtra("isSetPassword",true);
                i.putExtra("isShowToolBar",true);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.abc_fade_in,R.anim.abc_fade_out);
                setHomeFragment();
            }
        });
        return rootView;
    }

    /**
     * popBackStackImmediate runs synchronously and returns false with no change when the back
     * stack is empty.
     */
    private void setHomeFragment() {
        getFragmentManager().popBackStackImmediate();
    }

    @Override
	public void onDetach() {
		super.onDetach();
	}
}
