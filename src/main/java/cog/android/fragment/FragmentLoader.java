/*
 * Wraps one activity's support FragmentManager to replace or add fragments in a container view,
 * committing each change at once. Callers get it through getInstance, which keeps a single shared
 * loader bound to the last activity passed.
 */
package cog.android.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentLoader 
{

	protected static FragmentLoader instance;
	protected FragmentActivity mActivity;
	protected FragmentManager fm;
	
	private FragmentLoader(FragmentActivity activity)
	{
		mActivity = activity;
		fm = mActivity.getSupportFragmentManager();
	}
	
	public static FragmentLoader getInstance(FragmentActivity activity)
	{
		// Activities are compared by identity. Passing a different activity rebuilds the shared
		// loader, and the previous one is dropped.
		if( instance == null || instance.mActivity != activity )
		{
			instance = new FragmentLoader(activity);
		}
		return instance;
	}
	
	protected FragmentManager getFragmentManager()
	{
		if( fm == null )
		{
			fm = mActivity.getSupportFragmentManager();
		}
		return fm;
	}
	
	protected FragmentTransaction getFragmentTransaction()
	{
		return getFragmentManager().beginTransaction();
	}
	
	public void updateFragment(Fragment f, int viewId)
	{
		updateFragment(f , viewId, false);
	}
	
	/**
	 * Replace removes the fragments already in viewId before adding f. With addToBackstack the
	 * transaction is recorded without a name, so Back reverses it.
	 */
	public void updateFragment(Fragment f, int viewId, boolean addToBackstack)
	{
		FragmentTransaction trx = getFragmentTransaction();
		trx.replace(viewId, f);
		if( addToBackstack )
		{
			trx.addToBackStack(null);
		}
		trx.commit();
	}
	
	/**
	 * Adds f alongside any fragments already in viewId, with no back-stack entry.
	 */
	public void addFragment(Fragment f, int viewId)
	{
		FragmentTransaction trx = getFragmentTransaction();
		trx.add(viewId, f);
		trx.commit();
	}
	
}
