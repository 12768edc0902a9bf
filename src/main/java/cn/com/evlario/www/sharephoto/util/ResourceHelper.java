/*
 * Resolves resource ids by name at runtime through Resources.getIdentifier, using the package name
 * and Resources captured in init. init must run before any lookup, because both static fields
 * start null. getIdentifier returns 0 when no resource of that name and type exists.
 */
package cn.com.evlario.www.sharephoto.util;

import android.content.Context;
import android.content.res.Resources;

public class ResourceHelper {
	private static Resources resources;
	private static String packageName;
	
	public static void init(Context context){
		packageName = context.getPackageName();
		resources = context.getResources();
	}

	public static int getLayoutId(String name) {
		return resources.getIdentifier(name, "layout", packageName);
	}
	
	public static int getViewId(String name){
		return resources.getIdentifier(name, "id", packageName);
	}
	
	public static int getDrawableId(String name){
		return resources.getIdentifier(name, "drawable", packageName);
	}
	
	public static int getDimenId(String name){
		return resources.getIdentifier(name, "dimen", packageName);
	}
	
	/**
	 * 根据name获取字符串资源的id
	 */
	public static int getStringId(String name){
		return resources.getIdentifier(name, "string", packageName);
	}
	
	public static String getStringByName(String name){
		int id = getStringId(name);
		// If the name matches no string resource, the id is 0 and getString throws
		// Resources.NotFoundException instead of returning a value.
		return resources.getString(id);
	}
	
}
