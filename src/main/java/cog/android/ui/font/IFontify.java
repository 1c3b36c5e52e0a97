/*
 * Declares font application for single views, arrays, lists, view trees and dialogs. Each comes as
 * a pair: one uses the implementer's default font path, the other an explicit asset path.
 */
package cog.android.ui.font;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface IFontify {
	void fontify(ViewGroup layout);
	void fontify(ViewGroup layout, String fontPath);
	void fontify(View view);
	void fontify(View view, String fontPath);
	void fontify(View[] views);
	void fontify(View[] views, String fontPath);
	void fontify(List<View> views);
	void fontify(List<View> views, String fontPath);
	void fontify(Dialog dialog);
	void fontify(Dialog dialog, String fontPath);
}
