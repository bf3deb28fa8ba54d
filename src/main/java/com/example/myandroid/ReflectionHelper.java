/*
 * Creates a fresh instance of a class named at run time, calls one of its declared methods by
 * reflection and logs the result. A negative arg selects the overload with no parameters, while
 * zero or more calls the overload that takes one int with that value. The five reflection
 * exceptions caught below are logged rather than thrown.
 */
package com.example.myandroid;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;

final class ReflectionHelper {

	public static void invokeMethod(String className, String method, int arg) {

		Class[] param = new Class[0];
		Class[] intParams = new Class[] { int.class };
		Object[] paramData = new Object[0];
		Object[] intParamData = new Object[] { 1 };

		try {
			Class<?> cls = Class.forName(className);
			// Needs an accessible no-argument constructor; otherwise InstantiationException or
			// IllegalAccessException is raised and logged below.
			Object instance = cls.newInstance();
			String res = "";

			if (arg < 0) {
				res = String.valueOf(cls.getDeclaredMethod(method, param).invoke(instance,
						paramData));

				Log.w("Reflection", className + "." + method
						+ "() RESULT: " + res);
			} else {
				// The placeholder 1 in intParamData is replaced here by the caller's value.
				intParamData[0] = arg;

				res = String.valueOf(cls.getDeclaredMethod(method, intParams)
						.invoke(instance, intParamData));

				Log.w("Reflection", className + "." + method
						+ "(" + arg + ") RESULT: " + res);
			}
		} catch (ClassNotFoundException e) {
			Log.e("Reflection", className + " Class Not Found Exception " + e
                    + " cause " + e.getCause());

		} catch (InstantiationException e) {
			Log.e("Reflection", className + " Instantiation Exception " + e
                    + " cause " + e.getCause());

		} catch (IllegalAccessException e) {
			Log.e("Reflection", className + " " + method
                    + " Illegal Access Exception " + e + " cause "
                    + e.getCause());
		} catch (NoSuchMethodException e) {
			Log.e("Reflection", className + " " + method
                    + " No Such Method Exception " + e + " cause "
                    + e.getCause());
		} catch (InvocationTargetException e) {
			// This exception wraps whatever the invoked method threw, so getCause shows the
			// method's own failure.
			Log.e("Reflection", className + " " + method
                    + " Invocation Target Exception " + e + " cause "
                    + e.getCause());
		}
	}
}
