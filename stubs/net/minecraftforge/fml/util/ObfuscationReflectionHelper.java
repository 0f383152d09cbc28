// Stand-in for Forge's ObfuscationReflectionHelper.
package net.minecraftforge.fml.util;

import java.lang.reflect.Method;

public final class ObfuscationReflectionHelper {
    private ObfuscationReflectionHelper() {}

    public static Method findMethod(Class<?> type, String name, Class<?>... parameterTypes) {
        try {
            // The name is looked up as given, with none of Forge's name remapping.
            Method method = type.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("No method " + name + " in " + type.getName(), e);
        }
    }
}
