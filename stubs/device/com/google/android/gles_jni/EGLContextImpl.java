// Stands in for Android's com.google.android.gles_jni.EGLContextImpl, whose static initialiser
// needs JNI that the JVM host does not have. There is no GPU here: this context holds no GL.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
   public EGLContextImpl(long ctx) {
   }

   @Override
   public GL getGL() {
      return null;
   }
}
