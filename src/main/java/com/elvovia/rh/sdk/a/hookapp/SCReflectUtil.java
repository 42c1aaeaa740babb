/*
 * Package-private reflection helpers that read, write or invoke a member declared directly on
 * driverClass. getDeclared* does not find inherited members, so driverClass must be the class that
 * declares the member. Non-public members are made accessible first. Every exception is printed
 * and swallowed, so getMember and invoke return null both on failure and when the real value is
 * null.
 */
package com.elvovia.rh.sdk.a.hookapp;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class SCReflectUtil {

    /**
     * Pass a null receiver to read a static field.
     */
    static Object getMember(Class driverClass, Object receiver, String memberName) {
        try {
            Field field = driverClass.getDeclaredField(memberName);
            if(!Modifier.isPublic(field.getModifiers())) {
                field.setAccessible(true);
            }
            return field.get(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * parameterTypes must match the declared signature exactly, and a null receiver invokes a
     * static method. Exceptions thrown by the target method are also swallowed here.
     */
    static Object invoke(Class driverClass, Object receiver, String methodName, Class[] parameterTypes, Object[] parameters) {
        try {
            Method method = driverClass.getDeclaredMethod(methodName, parameterTypes);
            if(!Modifier.isPublic(method.getModifiers())) {
                method.setAccessible(true);
            }
            return method.invoke(receiver, parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * On failure the field keeps its old value, and the caller gets no signal.
     */
    static void setMember(Class driverClass, Object receiver, String memberName, Object object) {
        try {
            Field field = driverClass.getDeclaredField(memberName);
            if(!Modifier.isPublic(field.getModifiers())) {
                field.setAccessible(true);
            }
            field.set(receiver, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
