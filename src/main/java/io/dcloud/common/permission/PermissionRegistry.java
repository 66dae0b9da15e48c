/*
 * Holds static permission state: names granted outright, and per-name lists of allowed API names.
 * isAllowed passes when the name is granted or when its list holds the lowercased API name. The
 * class also answers built-in module checks and looks up error messages by name.
 */
package io.dcloud.common.permission;

import java.util.ArrayList;
import java.util.HashMap;

public final class PermissionRegistry {
	static HashMap apiPermissions = new HashMap(2);

	static ArrayList grantedNames = new ArrayList();

	static {
		HashMap errorMessages = new HashMap(2);
		PermissionRegistry.errorMessages = errorMessages;
		errorMessages.put("invocation", "应用未添加invocation模块，无法使用Native.js相关API，请在manifest.json文件中permissions下添加Invocation节点。");
	}

	/**
	 * The static block assigns this field before its declaration; because the field has no
	 * initializer, the map set there is kept.
	 */
	static HashMap errorMessages;
	
	public static void grant(String name) {
		grantedNames.add(name);
	}

	public static void setApiPermissions(String name, ArrayList apiNames) {
		PermissionRegistry.apiPermissions.remove(name);
		PermissionRegistry.apiPermissions.put(name, apiNames);
	}

	public static boolean isAllowed(String name, String apiName) {
		ArrayList temp = (ArrayList) PermissionRegistry.apiPermissions.get(name);
		// Stored API names must be lowercase to match, since only the queried name is lowercased.
		return PermissionRegistry.grantedNames.contains(name) || temp != null && temp.contains(apiName.toLowerCase());
	}

	public static void revoke(String name) {
		PermissionRegistry.grantedNames.remove(name);
	}
	
	/**
	 * 判断是否为内置模块名
	 */
	public static boolean isBuiltinModule(String name) {
		return "console".equals(name) || "events".equals(name.toLowerCase());
	}

	/**
	 * 根据模块名获取错误提示信息
	 */
	public static String getErrorMessage(String name) {
		return (String) errorMessages.get(name);
	}
}
