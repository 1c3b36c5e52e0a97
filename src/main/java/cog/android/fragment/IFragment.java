/*
 * Contract through which an implementer reports a fragment id to load and whether it uses a single
 * layout.
 */
package cog.android.fragment;

public interface IFragment 
{

	public int getFragmentIdToLoad();
	
	public boolean isSingleLayout();
	
}
