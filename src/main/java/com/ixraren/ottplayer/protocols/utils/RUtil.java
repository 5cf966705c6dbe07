/*
 * Resolves resource IDs by name for the package of the Context stored by init, using
 * Resources.getIdentifier. It also reads styleable values by reflection on the package's generated
 * R class. init must run before any other call, because every lookup dereferences sContext. A
 * missing resource gives 0 from getIdentifier, while getResourceId returns null when no field
 * matches.
 */
package com.ixraren.ottplayer.protocols.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.lang.reflect.Field;

public class RUtil {
	public static Context sContext;
	private static final String TAG = "-RUtil";

	public enum r_type {
		id, string, layout, anim, style, drawable, color, dimen
	}

	public static void init(Context c) {
		sContext = c;
	}

	/**
	 * The ID is looked up in sContext's package and resources, but the text is read through c, so
	 * both contexts must see the same resources.
	 */
	public static String getString(Context c, String fieldName) {
		int id = getId(sContext.getPackageName(), "string", fieldName);
		return c.getString(id);
	}

	public static String getString(Context c, String fieldName,
			Object... formatArgs) {
		int id = getId(sContext.getPackageName(), "string", fieldName);
		return c.getString(id, formatArgs);
	}

	public static int getStringId(String fieldName) {
		return getId(r_type.string, fieldName);
	}

	public static int getColorId(String fieldName) {
		return getId(r_type.color, fieldName);
	}

	public static int getDimenId(String fieldName) {
		return getId(r_type.dimen, fieldName);
	}

	public static int getLayoutId(String fieldName) {
		return getId(r_type.layout, fieldName);
	}

	public static int getId(String fieldName) {
		return getId(r_type.id, fieldName);
	}

	public static int getAnimId(String fieldName) {
		return getId(r_type.anim, fieldName);
	}

	public static int getDrawableId(String fieldName) {
		return getId(r_type.drawable, fieldName);
	}

	private static int getId(r_type type, String fieldName) {
		return RUtil.getId(type.toString(), fieldName);
	}

	/**
	 * An empty package name is only logged; the lookup still runs with it.
	 */
	public static int getId(String className, String fieldName) {
		if (TextUtils.isEmpty(sContext.getPackageName())) {
			LogUtils.d(TAG, "sPackageName is empty");
		}
		return getId(sContext.getPackageName(), className, fieldName);
	}

	/**
	 * getIdentifier returns 0 when no resource matches, and the catch also maps exceptions to 0.
	 */
	private static int getId(String packageName, String className,
			String fieldName) {
		try {
			Resources res = sContext.getResources();
			return res.getIdentifier(fieldName, className, packageName);
		} catch (Exception e) {
			LogUtils.e(TAG, e.toString());
		}
		return 0;
	}
	
	/**
	 * The named field must exist under R.styleable and hold an int; a null result from
	 * getResourceId fails when it is unboxed.
	 */
	public static int getStyleable(String name) {
		return (Integer) getResourceId(name, "styleable");
	}
	
	/**
	 * The field must hold an int array; any other value makes the cast throw ClassCastException.
	 */
	public static int[] getStyleableArray(String name) {
		return (int[]) getResourceId(name, "styleable");
	}

	/**
	 * 获取int类型的大数组如styleable
	 */
	private static Object getResourceId(String name, String type) {
		// Walks the public nested classes of <package>.R, picks the one whose simple name equals
		// type, and returns the value of its static field with the given name. Returns null when
		// the class, nested class or field is absent, or when reflection throws.
		try {
			String myclass = sContext.getPackageName() + ".R";
			Class<?> cls = Class.forName(myclass);
			Class<?>[] subClasses=cls.getClasses();  
		      
	        int length=subClasses.length;  
	      
	        for(int id=0;id<length;id++){   
	        	Class<?> subClass=subClasses[id];   
	        	String className= subClass.getSimpleName();
	        	if(className .equals(type)){
	        		Field[]fields=subClass.getFields(); 
	        		for(int j=0,jLen=fields.length;j<jLen;j++){ 
	        			Field f = fields[j];
	        			String fieldName = f.getName();
	        			if(fieldName.equals(name)){
							System.out.println(fieldName);
	        				return f.get(null);
	        			}
	        		}
	        	}
	        }
	        return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
