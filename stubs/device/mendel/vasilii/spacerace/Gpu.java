/*
 * Device stand-in for the phone's GPU. gl20() is a GL20 that compiles and links every shader,
 * hands out ids from glCreate* and glGen*, and does nothing else; gl10() reports a GL version to
 * AndroidGraphics, as the GL thread's GL10 would.
 */
package mendel.vasilii.spacerace;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Gpu {

    private int mNextId = 1;

    public GL20 gl20() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    // Unlike a real driver, every pname other than compile or link status reads as
                    // 0, so info-log lengths are 0 and every shader and program builds.
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        int pname = (Integer) args[1];
                        boolean status = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
                        ((IntBuffer) args[2]).put(0, status ? 1 : 0);
                        return null;
                    }
                    if (name.startsWith("glGen") && args != null && args.length == 2 && args[1] instanceof IntBuffer) {
                        IntBuffer ids = (IntBuffer) args[1];
                        for (int i = 0; i < (Integer) args[0]; i++) {
                            ids.put(ids.position() + i, mNextId++);
                        }
                        return null;
                    }
                    if ((name.startsWith("glCreate") || name.startsWith("glGen")) && method.getReturnType() == int.class) {
                        return mNextId++;
                    }
                    // Every name, vendor and renderer included, gets the version string.
                    if (name.equals("glGetString")) {
                        return "OpenGL ES 2.0";
                    }
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0)
                            : type == String.class ? "" : null;
                });
    }

    public GL10 gl10() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> method.getName().equals("glGetString")
                        ? ((Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "stand-in")
                        : null);
    }
}
