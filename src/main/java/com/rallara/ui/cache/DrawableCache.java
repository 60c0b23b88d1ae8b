/*
 * Keeps up to max drawables strongly referenced and demotes the oldest inserted ones to soft
 * references, which the garbage collector may clear.
 */
package com.rallara.ui.cache;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class DrawableCache {
	private HashMap<String, Drawable> map = null;
	private HashMap<String, SoftReference<Drawable>> softMap = null;
	private int size = 0;
	private ArrayList<String> list = null;
	
	public DrawableCache(int max) {
		size = max;
		
		map = new HashMap<String, Drawable>();
		softMap = new HashMap<String, SoftReference<Drawable>>();
		list = new ArrayList<String>();
	}
	
	public void put(String id, Drawable drawable) {
		if (!list.contains(id)) {
			list.add(id);
			// With max 15, the sixteenth distinct id makes the list 16 long, so the id at index 0
			// moves to softMap and its strong entry becomes null. Putting an id that is already in
			// the list keeps its place.
			if (list.size() > size) {
				String indexValue = list.get(0);
				
				softMap.put(indexValue, new SoftReference<Drawable>(map.get(indexValue)));
				map.put(indexValue, null);
				
				list.remove(0);
			}
		}
		
		map.put(id, drawable);
	}
	
	public Drawable get(String id) {
		Drawable d = map.get(id);
		
		// A strong miss falls back to the soft entry, which returns null once it has been
		// collected.
		if (d == null) { d = getSoftDrawable(id); }
		
		return d;
	}
	
	private Drawable getSoftDrawable(String id) {
		SoftReference<Drawable> sf = softMap.get(id);

		if (sf != null) return sf.get(); 
		else            return null;
	}
}
