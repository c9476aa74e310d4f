/*
 * Base for the app's fragments. It keeps the activity it is attached to and, on every resume, sets
 * the action bar title from the FRAGMENT_TITLE argument when the host is a BaseActivity. It can
 * merge extra keys into the existing arguments, and it flags itself once destroyed.
 */
package vn.com.mimenix.fragments;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vn.com.mimenix.unitv.BaseActivity;
import vn.com.mimenix.unitv.Constant;

public class BaseFragment extends Fragment implements Constant{

	/**
	 * Assigned in onAttach, so it stays null until the fragment is attached and getContext returns
	 * null before then.
	 */
	protected Activity activity;
	public boolean isDestroy = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// by default remove all children of the container first
		container.removeAllViews();
		View view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	protected Context getContext() {
		return activity != null ? activity : null;
	}
	/**
	 * Merges in place, and keys in bundle overwrite equal keys. Nothing happens when either bundle
	 * is null, so arguments must already exist.
	 */
	public void updateArguments(Bundle bundle){
		Bundle b = getArguments();
		if(b!=null && bundle!=null){
			b.putAll(bundle);
		}
	}
	

	@Override
	public void onResume() {
		super.onResume();
		
		Bundle b = getArguments();
		// With no arguments the title is an empty string.
		String title = b!=null ? b.getString(FRAGMENT_TITLE):"";
		FragmentActivity fullActivity = getActivity();
		// Only a BaseActivity host has its support action bar retitled; any other host is left
		// alone.
		if(fullActivity!=null && fullActivity instanceof BaseActivity){
			((BaseActivity)fullActivity).getSupportActionBar().setTitle(title);
		}
	}
	
	public void goBackFragment(){
		
		FragmentManager fm = activity.getFragmentManager();
		if(fm!=null){
			int count = fm.getBackStackEntryCount();
			if(count>0){
				count = count-1;
				FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(count);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Set after super.onDestroy and never reset, so code holding this fragment can tell it is
		// gone.
		isDestroy = true;
	}

}
