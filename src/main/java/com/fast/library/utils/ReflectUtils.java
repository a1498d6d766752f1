package com.fast.library.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 用于简单的设置、获取属性和调用方法
 */
public class ReflectUtils {
    /**
     * 通过反射查找方法（不会抛出异常，找不到时会向父类一层一层进行遍历，直到 Object 为止）
     *
     * @param instance       反射实例
     * @param methodName     方法名
     * @param parameterTypes 参数类型的反射数组
     * @return 返回反射方法，找不到时返回 null
     */
    public static Method findMethod(Object instance, String methodName, Class<?>... parameterTypes) {
        // A null instance throws NullPointerException here.
        Class clazz = instance.getClass();
        // The walk starts at the runtime class, so the nearest declaration wins, private ones
        // included. Methods declared only on Object are never found.
        while (clazz != Object.class) {
            try {
                return clazz.getDeclaredMethod(methodName, parameterTypes);
            } catch (Exception e) {
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    /**
     * 通过反射调用方法，没有参数
     *
     * @param target     反射实例
     * @param methodName 方法名
     * @return 返回方法的返回值
     */
    public static Object invokeMethod(Object target, String methodName) {
        // Null parameter types and null arguments are treated as an empty array, so this calls a
        // no-argument method.
        return invokeMethod(target, methodName, null, null);
    }

    /**
     * 通过反射调用方法
     *
     * @param target         反射实例
     * @param methodName     方法名
     * @param parameterTypes 方法的参数类型列表
     * @param arguments      方法的参数列表
     * @return 返回方法的返回值
     */
    public static Object invokeMethod(Object target, String methodName, Class<?>[] parameterTypes, Object[] arguments) {
        Method method = findMethod(target, methodName, parameterTypes);
        if (method != null) {
            try {
                // This lets private and protected methods be invoked.
                method.setAccessible(true);

                // 调用对应方法
                return method.invoke(target, arguments);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // Null covers a missing method, an invocation failure, and a void or null result alike.
        return null;
    }

}
