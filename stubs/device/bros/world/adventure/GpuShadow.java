// Stands in for the GPU behind android.opengl.GLES20: a Robolectric shadow, registered in
// src/test/resources/robolectric.properties. Robolectric's ShadowGLES20 already hands out ids for
// textures, shaders and programs; this adds what libGDX's AndroidGL20 also asks: glGetString,
// which names no extension, and "compiled" / "linked" for every shader and program. Nothing is
// drawn.
package bros.world.adventure;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class GpuShadow extends ShadowGLES20 {
   @Implementation
   protected static String glGetString(int name) {
      return "";
   }

   @Implementation
   protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
      params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? GLES20.GL_TRUE : 0);
   }

   @Implementation
   protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
      params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0);
   }
}
