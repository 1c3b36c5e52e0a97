/*
 * Applies a font loaded from the app's assets to text widgets: one view, an array, a list, a whole
 * view tree, or the standard parts of a dialog that is showing. The two-argument constructor loads
 * a default font once and caches it, and each overload without a path forwards that default path
 * to its twin. The twins reuse the cache when the given path is empty or equal to the default.
 * Otherwise they load the given asset, or the default path when the given path is empty. With no
 * path at all they change nothing.
 */
package cog.android.ui.font;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FontUtil implements IFontify {
	private Context ctx;
	/**
	 * It stays empty after the one-argument constructor, so the overloads without a path then
	 * return without touching any view.
	 */
	private String mFontPath="";
	/**
	 * It is set only by the two-argument constructor and stays null otherwise.
	 */
	private Typeface typeface;
	
	public FontUtil(Context context, String fontPath) {
		this(context);
		mFontPath=fontPath;
		typeface=Typeface.createFromAsset(ctx.getAssets(), mFontPath);
	}
	
	/**
	 * Fontify without any default path
	 * @param context
	 */
	public FontUtil(Context context) {
		ctx=context;
	}
	
	@Override
	public void fontify(ViewGroup layout) {
		fontify(layout, mFontPath);
	}
	@Override
	public void fontify(ViewGroup layout, String fontPath) {
		// The loop recurses into nested ViewGroups. Button and EditText extend TextView, so any
		// TextView goes to fontify(View, String), and other views that are not groups are skipped.
		// Because that call resolves the typeface for each widget, a non-default path is loaded
		// once per widget.
		int childCount=layout.getChildCount();
		View currentView;
		for(int i=0; i<childCount; i++){
			currentView=layout.getChildAt(i);
			if((currentView instanceof Button ||
			currentView instanceof TextView)
			|| currentView instanceof EditText){
				fontify(currentView, fontPath);
			}else if(currentView instanceof ViewGroup){
				fontify((ViewGroup) currentView, fontPath);
			}
		}
	}

	@Override
	public void fontify(View view) {
		fontify(view, mFontPath);
	}
	@Override
	public void fontify(View view, String fontPath) {
		try{
			Typeface tf=null;
			// An example: with default "a.ttf" cached, a call with path "" or "a.ttf" reuses the
			// cache, while "b.ttf" loads a new Typeface.
			if(typeface!=null && (TextUtils.isEmpty(fontPath) || fontPath.equals(mFontPath))){
				tf=typeface;
			}else{
				if(TextUtils.isEmpty(fontPath)){
					if(TextUtils.isEmpty(mFontPath)){
						return;
					}else{
						tf=Typeface.createFromAsset(ctx.getAssets(), mFontPath);
					}
				}else{
					tf=Typeface.createFromAsset(ctx.getAssets(), fontPath);
				}
			}
			// Each branch ends in setTypeface, so every TextView subclass gets the font. The order
			// only picks which cast is used.
			if(view instanceof Button){
				Button button=(Button) view;
				button.setTypeface(tf);
			}else if(view instanceof TextView){
				TextView tv=(TextView) view;
				tv.setTypeface(tf);
			}else if(view instanceof EditText){
				EditText et=(EditText) view;
				et.setTypeface(tf);
			}else if(view instanceof CheckBox){
				CheckBox et=(CheckBox) view;
				et.setTypeface(tf);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void fontify(View[] views) {
		fontify(views, mFontPath);
	}
	@Override
	public void fontify(View[] views, String fontPath) {
		// The typeface is resolved once for the whole array, so a non-default path is loaded only
		// once per call.
		Typeface tf=null;
		if(typeface!=null && (TextUtils.isEmpty(fontPath) || fontPath.equals(mFontPath))){
			tf=typeface;
		}else{
			if(fontPath==null || TextUtils.isEmpty(fontPath)){
				if(TextUtils.isEmpty(mFontPath)){
					return;
				}else{
					tf=Typeface.createFromAsset(ctx.getAssets(), mFontPath);
				}
			}else{
				tf=Typeface.createFromAsset(ctx.getAssets(), fontPath);
			}
		}
		// Each element has its own try, so one failure does not stop the rest. Null elements fail
		// every instanceof test and are skipped.
		for (int i = 0; i < views.length; i++) {
			try{
				if(views[i] instanceof Button){
					Button button=(Button) views[i];
					button.setTypeface(tf);
				}else if(views[i] instanceof TextView){
					TextView tv=(TextView) views[i];
					tv.setTypeface(tf);
				}else if(views[i] instanceof EditText){
					EditText et=(EditText) views[i];
					et.setTypeface(tf);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void fontify(List<View> views) {
		fontify(views, mFontPath);
	}
	@Override
	public void fontify(List<View> views, String fontPath) {
		// This follows the same resolution as the array version: one load per call, then one try
		// per view.
		Typeface tf=null;
		if(typeface!=null && (TextUtils.isEmpty(fontPath) || fontPath.equals(mFontPath))){
			tf=typeface;
		}else{
			if(fontPath==null || TextUtils.isEmpty(fontPath)){
				if(TextUtils.isEmpty(mFontPath)){
					return;
				}else{
					tf=Typeface.createFromAsset(ctx.getAssets(), mFontPath);
				}
			}else{
				tf=Typeface.createFromAsset(ctx.getAssets(), fontPath);
			}
		}
		for(View view : views){
			try{
				if(view instanceof Button){
					Button button=(Button) view;
					button.setTypeface(tf);
				}else if(view instanceof TextView){
					TextView tv=(TextView) view;
					tv.setTypeface(tf);
				}else if(view instanceof EditText){
					EditText et=(EditText) view;
					et.setTypeface(tf);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void fontify(Dialog dialog) {
		fontify(dialog, mFontPath);
	}
	@Override
	public void fontify(Dialog dialog, String fontPath) {
		try{
			// It works only while the dialog is showing. Standard ids missing from the layout give
			// null, which fontify(View, String) passes over. A non-TextView under one of these ids
			// makes the cast throw, and the empty catch then silently drops the rest.
			if(dialog.isShowing()){
				List<TextView> tvList=new ArrayList<TextView>();
				TextView message=(TextView)dialog.findViewById(android.R.id.message);
				TextView title=(TextView)dialog.findViewById(android.R.id.title);
				TextView button1=(TextView)dialog.findViewById(android.R.id.button1);
				TextView button2=(TextView)dialog.findViewById(android.R.id.button2);
				tvList.add(message);
				tvList.add(title);
				tvList.add(button1);
				tvList.add(button2);
				for (TextView tv : tvList) {
					fontify(tv, fontPath);
				}
			}
		}catch(Exception e){
			
		}
	}
}
