/*
 * Device stand-in for Android's GLImpl, whose real class needs the phone's GL natives. EGL10's
 * constants build one; nothing calls it.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Implements only the empty GL marker interface, unlike Android's GLImpl, which implements GL10
 * and GL11 through native calls.
 */
public class GLImpl implements GL {
}
