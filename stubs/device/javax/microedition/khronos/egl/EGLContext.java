/*
 * Device stand-in for Android's EGLContext, which needs the phone's native EGL. It comes before
 * android-all on the test class path. getEGL() answers eglChooseConfig with one config and every
 * other call with its type's empty value, which is all that libGDX's AndroidGraphics asks of it.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

    /**
     * Unlike Android's native EGL, this proxy implements only EGL10 and answers every call except
     * eglChooseConfig with false, 0 or null.
     */
    private static final EGL EGL_STAND_IN = (EGL) Proxy.newProxyInstance(
            EGLContext.class.getClassLoader(), new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("eglChooseConfig")) {
                    EGLConfig[] configs = (EGLConfig[]) args[2];
                    if (configs != null && configs.length > 0) {
                        configs[0] = new EGLConfig() { };
                    }
                    ((int[]) args[4])[0] = 1;
                    return true;
                }
                return method.getReturnType() == boolean.class ? Boolean.FALSE
                        : method.getReturnType() == int.class ? Integer.valueOf(0) : null;
            });

    public static EGL getEGL() {
        return EGL_STAND_IN;
    }

    public abstract GL getGL();
}
